/*
 * Holds game titles per locale; Gson fills each field from its hyphenated JSON key and leaves
 * missing locales null.
 */
package com.jaltavia.library.model

import com.google.gson.annotations.SerializedName

class GameName {
    @SerializedName("en-US")
    var enUS: String? = null

    @SerializedName("th-TH")
    var thTH: String? = null

    @SerializedName("vi-VN")
    var viVN: String? = null

    @SerializedName("zh-CN")
    var zhCN: String? = null

    @SerializedName("zh-TW")
    var zhTW: String? = null
}
