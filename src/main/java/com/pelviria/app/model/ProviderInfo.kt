/*
 * Pairs a provider's ID and name with a Name value; equality compares all three.
 */
package com.pelviria.app.model

data class ProviderInfo(
    val nameI18n: Name,
    val providerId: String,
    val providerName: String
)
