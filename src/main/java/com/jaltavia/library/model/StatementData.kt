/*
 * Immutable record of one betting statement row; gameName is optional and defaults to null.
 */
package com.jaltavia.library.model

data class StatementData(
    val bet: String,
    val betTime: String,
    val gameId: String,
    val gameName: GameName?=null,
    val timeZone: String,
    val win: String)
