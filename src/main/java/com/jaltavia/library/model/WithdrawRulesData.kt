/*
 * Carries withdraw rules, limits and balance, with every amount held as a String; hasRules tells
 * whether the rules list is non-empty.
 */
package com.jaltavia.library.model

/**
 * adUrl is typed Any, so readers must cast it.
 */
data class WithdrawRulesData(
    val adUrl: Any,
    val balance: String,
    val description: I18n,
    val differAmountLimit: String,
    val enableWithdraw: Boolean,
    val enableWithdrawAmount: String,
    val policy: String,
    val ruleName: String,
    val rules: List<Rule>,
    val minimumWithdrawAmount: String,
    val maximumWithdrawAmount: String,
    val maxWithdrawStatus: Boolean,
) {
    /**
     * True with one or more rules.
     */
    fun hasRules() = rules.isNotEmpty()
}
