/*
 * Groups bank info, a bonus, untyped payment details and a uidSite string.
 */
package com.jaltavia.library.model

data class PaymentInfo(
    val bankInfo: List<BankInfo>,
    val bonus: Int,
    val paymentDetail: List<Any>,
    val uidSite: String
)
