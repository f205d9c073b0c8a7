/*
 * Gson fills the two nullable URLs from the JSON keys ad_url and ad_small_url; each defaults to
 * null.
 */
package com.jaltavia.library.model

import com.google.gson.annotations.SerializedName

data class CompetitionMetadata(
    @SerializedName(value = "ad_url")
    val adURL: String? = null,
    @SerializedName(value = "ad_small_url")
    val adSmallURL: String? = null
) {
}
