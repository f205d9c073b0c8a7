/*
 * Immutable record pairing a URL with a name, status text and numeric uid.
 */
package com.jaltavia.library.model

data class UrlData(
    val name: String,
    val status: String,
    val uid: Long,
    val url: String
)
