/*
 * Holds one payment method's limits and charge, plus a formatted charge string.
 */
package com.jaltavia.library.model

data class PaymentDetail(
    val banks: List<Bank>?,
    val charge: String,
    val chargeUnit: String,
    val maximum: Int,
    val method: String,
    val minimum: Int,
    val processing: List<TransationLog>,
    val quota: Int,
    val sort: Int,
    val transferType: String,
    val withdrawConut: Int,
    val optional: List<Int>,
    val originalItem: List<Int>
) {
    val chargeFormat: String
        get() {
            // Only the exact unit "percentage" appends "%", so charge "2.5" gives "2.5%"; any
            // other unit leaves it bare.
            return if (chargeUnit == "percentage") {
                "$charge%"
            } else {
                "$charge"
            }
        }
}
