/*
 * Mutable account record with nullable fields; from is fixed to "app", and channel defaults to
 * "official".
 */
package com.jaltavia.library.model

class AccountBean {
    var countryCode: String? = null
    var id: String? = null
    var fc: String? = null
    var ac: String? = null
    var accessToken: String? = null
    var dt: String? = null
    var phone: String? = null
    var password: String? = null
    var provider: String? = null
    var name: String? = null
    var email: String? = null
    var picture: String? = null
    val from: String = "app"
    var channel: String? = "official"
    /**
     * Starts as an empty string, not null.
     */
    var subchannel: String? = ""
}
