/*
 * Holds a withdrawal outcome; balance, charge and realAmount are non-null strings.
 */
package com.jaltavia.library.model

data class withdrawResult(
    val applyId: String,
    val balance: String,
    val charge: String,
    val realAmount: String
)
