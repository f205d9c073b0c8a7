/*
 * Record of category, image, three flags, name, status and sub list; Gson reads JSON key "info"
 * into infoList.
 */
package com.pelviria.app.model

import com.google.gson.annotations.SerializedName

data class Game(
    val categoryId: Int,
    val image: String,
    @SerializedName("info")
    val infoList: List<InfoData>,
    val isBonus: Boolean,
    val isGame: Boolean,
    val isSidebar: Boolean,
    val name: Name,
    val status: Int,
    val sub: List<Any>
)
