// Stand-in for the Facebook and Zalo sign-in SDKs (not rebuilt here): instead of opening the
// provider's login screen it answers with the account a run or test has set in nextResult.
package com.pelviria.app.signIn

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.pelviria.app.constants.LoginMode
import com.jaltavia.library.model.LoginResultBean

object SignInService {
    /**
     * The account the next sign-in answers with; null makes the sign-in fail.
     */
    var nextResult: LoginResultBean? = null

    /**
     * Answers on the main thread after the call returns, as a provider's login screen would. The
     * answer carries the provider name of the chosen mode.
     */
    fun signIn(activity: Activity, mode: LoginMode, response: SignInResponse) {
        val account = nextResult
        Handler(Looper.getMainLooper()).post {
            if (activity.isFinishing || account == null) {
                response.onSignInFail()
            } else {
                response.onSignInSuccess(account.copy(provider = mode.mode))
            }
        }
    }
}
