package com.jaltavia.library.model

/**
 * Bundles the login input: a provider, a phone number with its country code, and an account with
 * its password.
 */
data class LoginBean(var provider: String, var countryCode: String, var phone: String, var account: String, var password: String)
