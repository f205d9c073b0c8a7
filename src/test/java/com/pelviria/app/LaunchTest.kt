/*
 * Launches the app against a local SiteServer that serves files from a temporary folder. Each test
 * writes the store_1.0.0.json the splash requests and checks what the splash applies and which
 * screen it opens. launch() starts the launcher activity through Screens, waits until the splash
 * has started something and returns the splash with that activity's class name. The tear-down
 * clears the static Config fields a config fills, so one test's values do not leak into the next.
 */
package com.pelviria.app

import android.content.pm.ActivityInfo
import com.pelviria.app.activity.view.IndexActivity
import com.pelviria.app.activity.view.MainActivity
import com.pelviria.app.activity.view.SplashActivity
import com.pelviria.app.constants.Config
import com.pelviria.start.Screens
import com.pelviria.stubs.SiteServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Job 1: the launcher fetches store_<version>.json, applies it and opens the index or the native screen. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @get:Rule val temp = TemporaryFolder()
    /**
     * It is lazy so the server is built only after the rule has created the folder, because
     * temp.root fails before that.
     */
    private val server by lazy { SiteServer(temp.root).start() }
    /**
     * The file path mirrors the request the splash makes under site_resources/JDB/app, with the
     * app's 1.0.0 in the name.
     */
    private val config by lazy { File(temp.root, "site_resources/JDB/app/store_1.0.0.json").apply { parentFile!!.mkdirs() } }

    @After fun stop() {
        server.stop()
        Config.PWA_URL = ""
        Config.OfficialURL = ""
        Config.LineOfficial = ""
    }

    /** Launches from the launcher intent and returns the splash and the activity it starts. */
    private fun launch(): Pair<SplashActivity, String?> {
        val screens = Screens(server)
        val splash = screens.launch() as SplashActivity
        // peek leaves the started intent in place, so the next line can still take it.
        screens.drive { shadowOf(splash).peekNextStartedActivity() != null }
        return splash to shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test
    fun configDecidesTheNextScreen() {
        config.writeText("""{"code":0,"portraitView":0,"cs":{"lineat":"@line-id"},
            "urls":{"official":"https://www.pwa-home.example/official","pwa":"https://lobby.example/pwa/","appWebview":""},
            "version":{"android":"1.0.0"}}""")
        // Cleared so that the wait below ends on this launch's write, not on a leftover value.
        Config.LineOfficial = ""
        val screens = Screens(server)
        val splash = screens.launch() as SplashActivity
        // applied once the config arrives, the next screen only after 1 s
        screens.drive { Config.LineOfficial.isNotEmpty() }
        // The config is applied before the next screen starts, so nothing has been started yet.
        assertNull(shadowOf(splash).peekNextStartedActivity())
        assertEquals("https://lobby.example/pwa", Config.PWA_URL)
        assertEquals("https://www.pwa-home.example/official", Config.OfficialURL)
        assertEquals("@line-id", Config.LineOfficial)
        // portraitView 0 gives sensor landscape, and portraitView 1 gives portrait further down.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, splash.requestedOrientation)
        screens.drive(3) { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(IndexActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
        // Only the one config file is fetched before the index opens.
        assertEquals(listOf("GET storage.games.example/site_resources/JDB/app/store_1.0.0.json -> 200"),
            server.requests.map { it.toString() })

        // code 111 sends the launch to the native MainActivity instead of the index.
        config.writeText("""{"code":111,"portraitView":1,"urls":{"pwa":"https://lobby.example/"},"version":{"android":"1.0.0"}}""")
        val (native, next) = launch()
        assertEquals(MainActivity::class.java.name, next)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, native.requestedOrientation)

        // no config (404), or a body that is not a config: straight to the index
        config.delete()
        assertEquals(IndexActivity::class.java.name, launch().second)
        // The server records 404 for the deleted file, and the launch still goes on to the index.
        assertEquals(404, server.requests.last().status)
        config.writeText("<html>")
        assertEquals(IndexActivity::class.java.name, launch().second)
    }
}
