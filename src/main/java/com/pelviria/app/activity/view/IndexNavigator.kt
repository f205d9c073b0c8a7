/*
 * Callbacks for web-page load events and game start or logout, implemented by IndexActivity.
 */
package com.pelviria.app.activity.view

import com.jaltavia.library.model.GameOptionData

interface IndexNavigator {
    fun onWebError(code: Int)

    fun onWebStart(fromError: Boolean = false)

    fun onGameStarted(gameData: GameOptionData)

    fun onGameLogout()
}
