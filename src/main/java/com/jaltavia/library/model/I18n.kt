/*
 * Holds one string per locale; Gson maps the en-US, th-TH and vi-VN JSON keys onto these fields.
 */
package com.jaltavia.library.model

import com.google.gson.annotations.SerializedName

data class I18n(
    @SerializedName("en-US")
    val enUS: String,
    @SerializedName("th-TH")
    val thTH: String,
    @SerializedName("vi-VN")
    var viVN: String
)
