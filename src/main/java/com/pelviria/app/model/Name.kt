/*
 * Holds one display string per locale; Gson maps each hyphenated locale-tag key onto its matching
 * property.
 */
package com.pelviria.app.model

import com.google.gson.annotations.SerializedName

data class Name (
    @SerializedName("en-US")  val enUS: String,
    @SerializedName("th-TH") val thTH: String,
    @SerializedName("vi-VN") var viVN: String,
    @SerializedName("zh-CN") var zhCN: String,
    @SerializedName("zh-TW")  var zhTW: String
)
