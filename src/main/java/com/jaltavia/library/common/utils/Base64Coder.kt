package com.jaltavia.library.common.utils

import android.util.Base64

/**
 * The server sends the site config Base64-encoded; this turns it back into its UTF-8 text.
 */
object Base64Coder {
    /**
     * Null or empty input gives "".
     */
    fun fromBase64(value: String?): String {
        if (value.isNullOrEmpty()) return ""
        // DEFAULT accepts line breaks; malformed Base64 throws IllegalArgumentException.
        return String(Base64.decode(value, Base64.DEFAULT), Charsets.UTF_8)
    }
}
