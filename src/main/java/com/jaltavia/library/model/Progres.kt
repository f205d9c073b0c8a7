/*
 * Holds one progress record and formats deposit against target as text.
 */
package com.jaltavia.library.model

data class Progres(
    val achieve: Boolean,
    val date: String,
    val target: Int,
    val turnover: Int,
    var deposit: Double = 0.0,
) {
    // Shown progress is capped at the target.
    fun getNowProgress(): String {
        return when {
            // Deposit is truncated first: with target 100, a deposit of 149.9 gives 100/100 and
            // 49.9 gives 49/100.
            deposit.toInt() >= target -> {
                "${target}/$target"
            }
            else -> {
                "${deposit.toInt()}/$target"
            }
        }
    }
}
