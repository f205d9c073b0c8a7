/*
 * Immutable ad link record: name, status, numeric uid and url.
 */
package com.jaltavia.library.model

data class AdUrl(
        val name: String,
        val status: String,
        val uid: Long,
        val url: String
)
