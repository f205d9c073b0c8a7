/*
 * Holds an immutable client ID and secret pair for a mobile service.
 */
package com.jaltavia.library.model

data class FireMobileService(
    val clientId: String,
    val clientSecret: String
)
