/*
 * Has the same four fields as Image, but as a separate type.
 */
package com.jaltavia.library.model

data class ImageData(
    val name: String,
    val status: String,
    val uid: Long,
    val url: String,
)
