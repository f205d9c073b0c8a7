package com.jaltavia.library.ext

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtil {
    /**
     * Formats an epoch-milliseconds stamp with the pattern, in the default time zone.
     */
    fun StampToDate(stamp: Long, pattern: String): String {
        // Builds a new formatter on each call because SimpleDateFormat is not thread-safe.
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(stamp))
    }
}
