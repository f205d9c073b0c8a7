/*
 * Maps four locale tags to enum constants and back, with each constant keeping its tag string in
 * value.
 */
package com.jaltavia.library.model

enum class ProductMetadataKey(val value: String) {
    EnUS("en-US"),
    ThTH("th-TH"),
    ZhCN("zh-CN"),
    ZhTW("zh-TW");

    companion object {
        /**
         * Only exact, case-sensitive tags match; anything else throws IllegalArgumentException
         * with no message.
         */
        fun fromValue(value: String): ProductMetadataKey = when (value) {
            "en-US" -> EnUS
            "th-TH" -> ThTH
            "zh-CN" -> ZhCN
            "zh-TW" -> ZhTW
            else -> throw IllegalArgumentException()
        }
    }
}
