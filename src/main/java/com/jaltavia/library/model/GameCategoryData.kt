/*
 * Groups a category's id, name, game list and integer virtual value.
 */
package com.jaltavia.library.model

data class GameCategoryData(
    val id: String,
    val list: List<GameData>,
    val name: String,
    val virtual: Int
)
