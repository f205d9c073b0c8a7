package com.pelviria.app.model

/**
 * Read back from stored JSON by SharedHelper.getAccountData; token may be absent.
 */
data class Account(
    val countryCode: String,
    val password: String,
    val phone: String,
    val email: String,
    val provider: String,
    val token:String? = null
)
