/*
 * Holds an image's width, height, URL and silhouette flag, keyed by property name.
 */
package com.jaltavia.library.model

data class Data(
    val height: Int,
    val is_silhouette: Boolean,
    val url: String,
    val width: Int
)
