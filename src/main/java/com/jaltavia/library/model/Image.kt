/*
 * Describes an image by name, status, numeric uid and URL.
 */
package com.jaltavia.library.model

data class Image(
    val name: String,
    val status: String,
    val uid: Long,
    val url: String,
)
