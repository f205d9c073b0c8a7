/*
 * Gson fills resultValue from whichever listed key the JSON carries, and isSuccess tests it.
 */
package com.jaltavia.library.model

import com.google.gson.annotations.SerializedName

class BaseResult {

    /**
     * A missing value reads back as empty, so isSuccess is then false.
     */
    @SerializedName("name", alternate = ["config", "token","redirect_url","error","data","message","balance","mid"])
    var resultValue: String? = null
      get() = field?:""

    val isSuccess: Boolean
        get() = resultValue?.lowercase() == "success"

}
