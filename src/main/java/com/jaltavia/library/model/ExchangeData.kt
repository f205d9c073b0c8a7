/*
 * Exchange request for an activity; type defaults to 1 and count to 0.
 */
package com.jaltavia.library.model

data class ExchangeData(
    val activityNo: String,
    val exchangeAward: Int,
    val exchangeType: Int = 1, // 兌換類型
    val numberOfTimes: Int = 0, // 兌換次數
)
