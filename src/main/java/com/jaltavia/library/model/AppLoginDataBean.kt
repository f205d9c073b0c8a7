/*
 * Mutable login holder: provider name and account data, both null until assigned.
 */
package com.jaltavia.library.model

class AppLoginDataBean {
    var provider: String? = null
    var data: AccountBean? = null
}
