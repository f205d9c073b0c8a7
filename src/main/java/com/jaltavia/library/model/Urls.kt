/*
 * Holds a required official URL plus two nullable alternatives, pwa and appWebview.
 */
package com.jaltavia.library.model

data class Urls(
    val official: String,
    val pwa: String?,
    val appWebview: String?
)
