package com.jaltavia.library.network.repository

import timber.log.Timber

/**
 * Logs this string at debug level.
 */
fun String.asLogD() {
    // Has no explicit tag; the planted tree decides which one is shown.
    Timber.d(this)
}
