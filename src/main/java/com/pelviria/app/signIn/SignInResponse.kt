package com.pelviria.app.signIn

import com.jaltavia.library.model.LoginResultBean

/**
 * Answer of a social sign-in (Facebook, Zalo): the account it returned, or a failure.
 */
interface SignInResponse {
    /**
     * Called on success, but the bean may still be null.
     */
    fun onSignInSuccess(loginBean: LoginResultBean?)

    fun onSignInFail()
}
