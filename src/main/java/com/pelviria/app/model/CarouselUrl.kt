/*
 * Value holder for a named URL, its status text and a uid of any type.
 */
package com.pelviria.app.model

data class CarouselUrl(
    val name: String,
    val status: String,
    val uid: Any,
    val url: String
)
