/*
 * Immutable value pairing account number and bank code with branch and holder.
 */
package com.jaltavia.library.model

data class BankAccount(
    val bankAccount: String,
    val bankCode: String,
    val branch: String,
    val holderName: String,
)
