package com.jaltavia.library.model

import com.jaltavia.library.ext.unitFormat
import java.util.Locale

data class RankingData(
    val level: Int,
    val nickName: String?,
    val photo: String?,
    val ranking: String,
    val total: String,
    var position: Int?,
    var bgImage: String?,
) {

    // Unranked entries are shown as "-" instead of their raw ranking value.
    fun rankOrder(): String {
        // The match ignores case, so "not_ranked" and "Not_Ranked" also show "-"; any other value
        // is returned unchanged.
        val upperCase = this.ranking.uppercase(Locale.getDefault())
        return if (upperCase == "NOT_RANKED") "-" else this.ranking
    }

    // Falls back to the nickname when no photo is set.
    fun getAvatar(): String? {
        return when {
            // An empty photo string also falls back, so the result is null only when the nickname
            // is null too.
            photo.isNullOrEmpty() -> nickName
            else -> photo
        }
    }

    fun totalFormat(): String {
        return this.total.unitFormat()
    }
}
