package com.jaltavia.library.network

import timber.log.Timber

/**
 * Logs the message at debug level under this string as tag.
 */
fun String.asLog(message: () -> String) {
    // message() is evaluated even when no tree is planted.
    Timber.tag(this).d(message())
}

/**
 * Logs the message at error level under this string as tag.
 */
fun String.asLogE(message: () -> String) {
    Timber.tag(this).e(message())
}
