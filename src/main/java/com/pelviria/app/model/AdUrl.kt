/*
 * Immutable record pairing a name and URL with a status and an untyped uid.
 */
package com.pelviria.app.model

data class AdUrl(
    val name: String,
    val status: String,
    val uid: Any,
    val url: String
)
