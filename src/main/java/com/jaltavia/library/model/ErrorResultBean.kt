/*
 * Wraps one ErrorBean; isBackLogin is true only when ErrorMapCode maps its code to errorCode 1.
 */
package com.jaltavia.library.model

import com.jaltavia.library.common.state.ErrorMapCode

data class ErrorResultBean (
    var error: ErrorBean,
) {
    fun isBackLogin(): Boolean {
        return ErrorMapCode.from(error.code).errorCode == 1
    }
}
