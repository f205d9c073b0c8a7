/*
 * Name/value pair; for Gson, value maps to the JSON key "val".
 */
package com.jaltavia.library.model

import com.google.gson.annotations.SerializedName

data class AdditionData(val name: String, @SerializedName("val") val value: String)
