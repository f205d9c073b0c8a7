/*
 * Holds one leaderboard entry; Gson reads the member IDs from the JSON keys memberId and
 * memberRefId.
 */
package com.jaltavia.library.model

import com.google.gson.annotations.SerializedName

data class LeaderBoardData (
    val name: String,
    val rank: Long,
    val points: Double,
    @SerializedName("memberId") val memberID:String,
    @SerializedName("memberRefId") val memberRefID:String
)
