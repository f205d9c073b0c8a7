/*
 * Holds one record with schedule times, status, round and rewards; entrantsFromContest is untyped,
 * so its elements arrive as Any?.
 */
package com.jaltavia.library.model

import com.google.gson.annotations.SerializedName

/**
 * Gson reads each property from the JSON key of the same name, except competitionID, which comes
 * from "competitionId".
 */
data class ContestsData(
    val statusCode: Long,
    val number: Long,
    val actualStart: String,
    val entrantsFromContest: List<Any?>,
    val description: String,
    val label: String,
    val jsonClass: String,
    val rewards: List<ClReward>,
    val scheduledStart: String,
    val id: String,
    val termsConditions: String,
    val status: String,
    val scheduledEnd: String,
    val round: Long,
    @SerializedName("competitionId")
    val competitionID: String,
    val roundType: String
)
