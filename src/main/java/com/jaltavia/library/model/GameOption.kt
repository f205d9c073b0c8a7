/*
 * Holds a portrait value plus provider and game identifiers, either of which may be null.
 */
package com.jaltavia.library.model

data class GameOption(
    val portrait: Int,
    var providerId: String?,
    var gameId: String?
)
