/*
 * Plays a game session through the WebView client's request interception. A play URL switches the
 * activity to full-sensor orientation, marks it as playing and fills PwaFragment.currentGameData
 * from the query. A logout URL undoes all three and fetches the store config once more.
 */
package com.pelviria.app.web

import android.content.pm.ActivityInfo
import com.pelviria.app.activity.view.PwaFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.concurrent.thread

/** Job 8: a game's play URL frees the orientation and records the game; its logout URL ends it. */
class GameTest : IndexRun() {

    @Test
    fun gamePlayAndLogout() {
        val index = open()
        val web = web(index)
        // The request is made on a new thread, as the WebView makes it off the main thread, and
        // join waits for it to return.
        fun intercept(url: String) = thread { client(web).shouldInterceptRequest(web, request(url)) }.join()
        fun configFetches() = server.requests.count { it.path.endsWith("/store_1.0.0.json") }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, index.requestedOrientation)

        // return_url is percent-encoded in the query and expected decoded in returnUrl.
        intercept("https://lobby.example/game/play?provider_id=CQ9&game_id=77&gametype_id=1&mapping_id=m1&lang=th&return_url=https%3A%2F%2Fwww.pwa-home.example%2F")
        screens.drive(1)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, index.requestedOrientation)
        assertTrue(index.mIsPlayingGame)
        with(PwaFragment.currentGameData!!) {
            assertEquals(listOf("CQ9", "77", "1", "m1", "th", "https://www.pwa-home.example/"),
                listOf(providerId, gameId, gameTypeId, mappingId, lang, returnUrl))
        }

        // Counting store config requests before logout lets the test show the logout caused
        // exactly one more fetch.
        val fetched = configFetches()
        intercept("https://lobby.example/game/logout?game_id=77")
        screens.drive(5) { configFetches() > fetched }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, index.requestedOrientation)
        assertFalse(index.mIsPlayingGame)
        assertNull(PwaFragment.currentGameData)
        assertEquals(fetched + 1, configFetches())
    }
}
