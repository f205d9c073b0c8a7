/*
 * Wraps a list of tag search items in one result field.
 */
package com.jaltavia.library.model

data class GameTagSearchResult(
    val result: List<GameTagSearchItem>
)
