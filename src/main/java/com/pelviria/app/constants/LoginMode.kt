/*
 * Names the supported login modes with their string codes.
 */
package com.pelviria.app.constants

enum class LoginMode(val mode: String) {
    None("none"),  // 無未登入
    Token("token"), //  由外部登入
    Zalo("zalo"),  // zalo 登入
    Facebook("facebook"); // facebook 登入

    companion object {
        /**
         * Matching is case-sensitive against each mode string, and null or unknown input returns
         * null.
         */
        fun from(type: String?): LoginMode? {
            for (mode in values()) {
                if (mode.mode == type) {
                    return mode
                }
            }
            return null
        }
    }
}
