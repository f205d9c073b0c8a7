/*
 * Message record tied to an account and member; SerializedName maps the JSON keys ending in Id
 * onto the ID properties, and the other fields use their own names.
 */
package com.jaltavia.library.model

import com.google.gson.annotations.SerializedName

data class ClMessageData(
        @SerializedName("accountId")
        val accountID: String,
        @SerializedName("memberId")
        val memberID: String,
        val eventRefType: String,
        @SerializedName("eventReferenceId")
        val eventReferenceID: String,
        val messageType: String,
        val subject: String,
        val body: String,
        val status: String,
        val created: String,
        val id: String
)
