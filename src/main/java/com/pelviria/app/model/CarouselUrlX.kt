/*
 * Read-only record of name, status, url and a uid typed as Any, with generated copy.
 */
package com.pelviria.app.model

data class CarouselUrlX(
    val name: String,
    val status: String,
    val uid: Any,
    val url: String
)
