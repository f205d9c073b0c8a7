/*
 * Holds one transfer's accounts, bank codes, amount and a Long depositTime; amount may be null.
 */
package com.jaltavia.library.model

/**
 * Only receipt and method can be reassigned after construction.
 */
data class transactionBean(
    val amount: Int?,
    val applyerAccountNumber: String,
    val applyerBankCode: String,
    val applyerHolderName: String,
    val depositTime: Long,
    var receipt:String?,
    val targetAccountNumber: String,
    val targetBankCode: String,
    val transferType: String,
    var method: String=""
)
