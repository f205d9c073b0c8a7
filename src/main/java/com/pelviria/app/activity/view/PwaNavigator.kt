/*
 * Declares callbacks to return to the web app, open a game URI, log out and reload.
 */
package com.pelviria.app.activity.view

import android.net.Uri

interface PwaNavigator {

    fun returnPwa()

    fun openGame(url:Uri)

    fun gameLogout()

    fun reload()

}
