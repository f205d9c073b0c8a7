/*
 * Groups the search home lists: two string lists and recent search items, each of which may be
 * null.
 */
package com.jaltavia.library.model

data class GameSearchHomeData(
    val youMayLike: List<String>?,
    val recentlyGame: List<String>?,
    val recentlySearch: List<GameTagSearchItem>?
)
