/*
 * Holds one reward type record; Gson reads accountID from the JSON key accountId and other fields
 * by name.
 */
package com.jaltavia.library.model

import com.google.gson.annotations.SerializedName

data class RewardTypeObject(
    val jsonClass: String,
    val name: String,
    val key: String,
    val description: String,
    @SerializedName("accountId")
    val accountID: String,
    val system: Boolean,
    val unitOfMeasureType: String,
    val created: String,
    val id: String
)
