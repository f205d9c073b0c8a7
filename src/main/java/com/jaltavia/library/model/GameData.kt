/*
 * Describes one game entry, or a category or header row made by the short constructors, and
 * implements GameObj for the shared flags. The boolean views come from raw fields: header or
 * virtual equal to 1, a non-empty g, and status other than "50". getDefaultName picks a label for
 * the current locale, looking at the detail options before the entry's own GameName.
 */
package com.jaltavia.library.model

import com.jaltavia.library.common.utils.LocaleUtil

data class GameData(
    var mode: String = "",
    var category: String = "",
    var parentCategory: String,
    var id: String = "",
    val image: String,
    val name: GameName? = null,
    var virtual: Int,
    var header: Int,
    var detail: GameOptionData? = null,
    override var g: String = "",
    override var status: String = "1",
    override var isBig: Boolean = false,
    override var isFavorite: Boolean = false,
    override var isHotTag: Boolean = false,
    override var isNewTag: Boolean = false,
    override var hotNo: Int
) : GameObj {

    /**
     * The secondary constructors set status to "" rather than the default "1", so this still
     * reports "1" for them.
     */
    fun gameStatus(): String = if (status.isEmpty()) "1" else status

    val isEnable: Boolean
        get() = status != "50"

    val isGame: Boolean
        get() = g.length > 0

    val isHeader: Boolean
        get() = header == 1

    val isVirtual: Boolean
        get() = virtual == 1

    constructor(
        mode: String,
        category: String
    ) : this(
        "",
        "",
        "",
        "",
        "",
        null,
        0,
        0,
        null,
        "",
        "",
        false,
        false,
        false,
        false,
        0
    ) {
        this.mode = mode
        this.category = category
    }

    constructor(
        mode: String,
        category: String,
        id: String,
        virtual: Int
    ) : this(
        "",
        "",
        "",
        "",
        "",
        null,
        0,
        0,
        null,
        "",
        "",
        false,
        false,
        false,
        false,
        0
    ) {
        this.mode = mode
        this.category = category
        this.id = id
        this.virtual = virtual
    }

    // The name from the detail options wins over the game's own name.
    fun getDefaultName(): String? {
        // Thai and Vietnamese fall back to enUS, and every other language uses enUS alone. Once
        // detail has a name object, its result is returned even when it is null, and the entry's
        // own name is never checked.
        detail?.name?.let { name ->
            return when (LocaleUtil.getLang()) {
                "vi_VN" -> name.viVN ?: name.enUS
                "th_TH" -> name.thTH ?: name.enUS
                else -> name.enUS
            }
        }

        name?.let { gName ->
            return when (LocaleUtil.getLang()) {
                "vi_VN" -> gName.viVN ?: gName.enUS
                "th_TH" -> gName.thTH ?: gName.enUS
                else -> gName.enUS
            }
        }

        // Reached only when neither name object exists.
        return ""
    }
}
