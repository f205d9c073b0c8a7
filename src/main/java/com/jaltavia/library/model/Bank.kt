/*
 * Immutable value holding an account's name, number, bank name and branch.
 */
package com.jaltavia.library.model

data class Bank(
    val accountName: String,
    val accountNumber: String,
    val bankName: String,
    val branch: String,
)
