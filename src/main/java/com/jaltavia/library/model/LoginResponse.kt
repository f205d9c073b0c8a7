/*
 * Holds the login token and username together with errorBean, which overrides the errorBean
 * property declared by Error.
 */
package com.jaltavia.library.model

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("token") val token: String,
    var username: String,
    override val errorBean: ErrorBean
) : Error
