/*
 * Award record with Int points and String discount, type and reward; awards defaults to null.
 */
package com.jaltavia.library.model

data class AwardsData(
    val award: Int,
    val points: Int,
    val originalPoints: Int,
    val discount: String,
    val reward: String,
    val type: String,
    val receiveReward: Int,
    val receiveNo: Int,
    var awards: List<Int>? = null
)
