/*
 * Holds one game option entry; its composite id is split into provider, mapping, type and game
 * parts on demand, filling the nullable fields.
 */
package com.jaltavia.library.model

data class GameOptionData(
    val demo: Int,
    val id: String,
    val limited_bonus: Int,
    val name: GameName? = null,
    val portrait: Int,
    var providerId: String?,
    var gameId: String?,
    var gameTypeId: String?,
    var mappingId: String?,
    var lang: String?,
    var returnUrl: String?,
    val updateTime: Long,
    var gameCode: String? = "",
) {

    // id has the form "providerId|mappingId|gameTypeId|gameId"; missing parts become empty
    fun setIDData() {
        val split = id.split('|')
        providerId = if (split.isNotEmpty()) split[0] else ""
        mappingId = if (split.size > 1) split[1] else ""
        gameTypeId = if (split.size > 2) split[2] else ""
        gameId = if (split.size > 3) split[3] else ""
    }

    fun getGameID(): String? {
        // Splits lazily: id "p|m|t|g" gives "g", while an id with fewer than four parts leaves it
        // empty and re-splits on each call.
        if (gameId.isNullOrEmpty()) setIDData()
        return gameId
    }

    fun getProviderAndGameName(): String {
        // providerId stays at its constructor value until setIDData runs; a null name or
        // providerId prints as "null".
        return "${providerId}_${name?.enUS}"
    }

}
