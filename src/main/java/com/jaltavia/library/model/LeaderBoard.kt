/*
 * Wraps a list of LeaderBoardData entries in one data field.
 */
package com.jaltavia.library.model

data class LeaderBoard(
    val data: List<LeaderBoardData>
)
