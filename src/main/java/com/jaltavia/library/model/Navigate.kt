/*
 * Holds a title, a mode and a map of string keys to image strings.
 */
package com.jaltavia.library.model

data class Navigate(
    val images: Map<String, String>,
    val mode: String,
    val title: String
)
