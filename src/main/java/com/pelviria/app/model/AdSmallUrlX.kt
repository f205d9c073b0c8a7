/*
 * Holds one named URL with a status string and a uid typed as Any.
 */
package com.pelviria.app.model

data class AdSmallUrlX(
    val name: String,
    val status: String,
    val uid: Any,
    val url: String
)
