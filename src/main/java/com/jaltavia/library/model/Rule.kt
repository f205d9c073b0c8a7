/*
 * Groups an achieve flag, a next-level string and three Double values.
 */
package com.jaltavia.library.model

data class Rule(
    val achieve: Boolean,
    val differNextLevel: String,
    val greaterEqualThen: Double,
    val lessEqualThen: Double,
    val maxWithdrawAmount: Double
)
