/*
 * Wraps a list payload whose JSON key can vary, and exposes it through data so that an empty list
 * reads as null.
 */
package com.jaltavia.library.model

import com.google.gson.annotations.SerializedName

class ListBaseData<T> {
    /**
     * Gson fills this from whichever of these keys is present, and the setter is private to the
     * class.
     */
    @SerializedName("Lists", alternate = ["announcements", "data", "broadcasts"])
    var dataList: List<T>? = null
        private set
    // An empty list is reported as no data
    var data: List<T>?
        get() {
            return if (dataList.isNullOrEmpty()) null
            else dataList
        }
        set(data) {
            dataList = data
        }
}
