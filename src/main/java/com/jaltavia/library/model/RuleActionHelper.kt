/*
 * Holds one rule action record; Gson fills accountID from the JSON key accountId, and metadata
 * stays untyped.
 */
package com.jaltavia.library.model

import com.google.gson.annotations.SerializedName

data class RuleActionHelper(
    val jsonClass: String,
    val name: String,
    val key: String,
    val description: String,
    @SerializedName("accountId")
    val accountID: String,
    val system: Boolean,
    val metadata: List<Any>,
    val created: String,
    val id: String
)
