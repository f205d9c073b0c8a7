package com.jaltavia.library.model

/**
 * What a social sign-in (Facebook, Zalo) hands back; copied into the AccountBean for AppLogin.
 */
data class LoginResultBean(
    var accessToken: String? = null,
    var email: String? = null,
    var id: String? = null,
    var name: String? = null,
    var picture: String? = null,
    var provider: String? = null
)
