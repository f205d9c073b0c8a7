/*
 * Holds exchange results; getAllReward sums each unclaimed reward after toInt, so rewards 3 and 5
 * give 8.
 */
package com.jaltavia.library.model

data class ExchangResultData(
    val points: Int,
    val receiveRewards: List<Int>,
    val unclaimedReward: List<UnclaimedReward>
) {
    /**
     * 取得總和
     * @return 未領取 獎勵
     */
    fun getAllReward(): Int {
        return unclaimedReward.sumOf { it.reward.toInt() }
    }
}
