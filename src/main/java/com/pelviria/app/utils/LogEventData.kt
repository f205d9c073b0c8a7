/*
 * Holds one name string and one value string as an immutable pair.
 */
package com.pelviria.app.utils

data class LogEventData(val putName: String, val putValue: String)
