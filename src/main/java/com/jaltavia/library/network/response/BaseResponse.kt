/*
 * Generic response envelope holding a data payload with an error code and message.
 */
package com.jaltavia.library.network.response

open class BaseResponse<T>(
    var data: T,
    var errorCode: Int = -1,
    var errorMsg: String = ""
)
