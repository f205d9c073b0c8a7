/*
 * All three fields have defaults, so it builds with no arguments.
 */
package com.jaltavia.library.model

data class VerificationBean(
    val number: String = "",
    val requestId: String = "",
    val ttl: Int = 299996
)
