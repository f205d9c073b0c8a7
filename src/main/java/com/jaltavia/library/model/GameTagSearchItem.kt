/*
 * Holds one tag search item: id, type, score as text, and localized names.
 */
package com.jaltavia.library.model

data class GameTagSearchItem(
    val id: String,
    val type: String,
    val score: String,
    val i18n: I18n,
)
