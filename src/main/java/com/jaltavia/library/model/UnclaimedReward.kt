/*
 * Immutable record of one unclaimed reward; points and rewardSource are integers, the other fields
 * strings.
 */
package com.jaltavia.library.model

data class UnclaimedReward(
    val createTime: String,
    val exchangeTransferId: String,
    val points: Int,
    val reward: String,
    val rewardSource: Int,
    val rewardType: String
)
