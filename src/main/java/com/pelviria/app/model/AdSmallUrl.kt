/*
 * Holds one small ad entry, and its uid accepts any non-null value.
 */
package com.pelviria.app.model

data class AdSmallUrl(
    val name: String,
    val status: String,
    val uid: Any,
    val url: String
)
