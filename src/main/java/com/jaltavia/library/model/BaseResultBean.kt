/*
 * Gson reads any one of several response keys into a single string checked for success.
 */
package com.jaltavia.library.model

import com.google.gson.annotations.SerializedName

class BaseResultBean {

    /**
     * The getter turns null into an empty string, so isSuccess is then false.
     */
    @SerializedName("name", alternate = ["config", "token","redirect_url","error","data","message","balance","mid"])
    var resultValue: String? = null
      get() = field?:""

    val isSuccess: Boolean
        get() = resultValue?.lowercase() == "success"

}
