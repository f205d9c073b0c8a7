/*
 * Immutable record of one transfer log entry; every field, including amount and status, is held as
 * a string.
 */
package com.jaltavia.library.model

data class TransationLog(
    val actualPaymentTransferNo: String,
    val amount: String,
    val applyId: String,
    val bankAccount: String,
    val createTime: String,
    val remark: String,
    val status: String,
    val transferType: String,
    val uitSite: String
)
