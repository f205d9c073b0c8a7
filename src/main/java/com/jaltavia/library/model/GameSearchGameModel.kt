/*
 * Wraps a game code with an optional loaded model and display settings, enabled and not big by
 * default.
 */
package com.jaltavia.library.model

import com.jaltavia.library.data.GameModel

data class GameSearchGameModel(var gameCode: String) {
    var gameModel: GameModel? = null
    var bgResource: Int = 0
    var isBig: Boolean = false
    var isEnable: Boolean = true
}
