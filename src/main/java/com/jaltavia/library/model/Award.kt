/*
 * Holds award pricing with BigInteger points; pointsFormat passes points through unitFormat, and
 * hasDiscount is true only when discount parses as a number above zero.
 */
package com.jaltavia.library.model

import com.jaltavia.library.ext.unitFormat
import java.math.BigInteger

data class Award(
    val award: Int,
    val discount: String,
    val originalPoints: Int,
    val points: BigInteger,
    var userPoints: BigInteger?
) {

    /**
     * 数据格式化
     */
    fun pointsFormat(): String {
        return points.toString().unitFormat()
    }

    /**
     * 判断是否有折扣
     */
    fun hasDiscount(): Boolean = discount.toDoubleOrNull()?.let { it > 0.0 } ?: false

    /**
     * Gives plain decimal text, with no unitFormat step.
     */
    fun awardFormat(): String {
        return award.toString()
    }

}
