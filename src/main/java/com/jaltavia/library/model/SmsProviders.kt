/*
 * Wraps one FireMobileService value in a property of that name.
 */
package com.jaltavia.library.model

data class SmsProviders(
    val FireMobileService: FireMobileService
)
