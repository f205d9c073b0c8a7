/*
 * Checks when the splash shows the CommonDialog update prompt instead of moving on. launch writes
 * a config with the given android version and apkUpdateMethods, starts the splash against a
 * SiteServer on a temporary folder, and waits for it to start an activity. The prompt shows for
 * version 1.0.1 with an APK URL keyed by com.pelviria.store.app, and its two buttons open the APK
 * URL and the official URL through ACTION_VIEW intents. It does not show when the URL belongs to
 * another package or the version is not newer.
 */
package com.pelviria.app

import android.content.Intent
import android.widget.Button
import com.pelviria.app.activity.CommonDialog
import com.pelviria.app.activity.view.IndexActivity
import com.pelviria.app.activity.view.SplashActivity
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

/** Job 2: the launch shows CommonDialog for a newer version with an APK URL for this package. */
@RunWith(RobolectricTestRunner::class)
class UpdatePromptTest {
    @get:Rule val temp = TemporaryFolder()
    /**
     * It is lazy so the server is built only after the rule has created temp.root.
     */
    private val server by lazy { SiteServer(temp.root).start() }
    private val apk = "https://storage.games-host.example/site_resources/JDB/apk/app.apk"
    private val official = "https://www.pwa-home.example/official"

    @After fun stop() = server.stop()

    /**
     * apkUpdateMethods goes into the JSON as it stands, so callers pass either an object or an
     * already quoted string.
     */
    private fun launch(android: String, apkUpdateMethods: String): SplashActivity {
        File(temp.root, "site_resources/JDB/app/store_1.0.0.json").apply { parentFile!!.mkdirs() }.writeText(
            """{"code":0,"portraitView":1,"urls":{"official":"$official","pwa":"https://www.pwa-home.example/"},
            "version":{"android":"$android"},"apkUpdateMethods":$apkUpdateMethods}""")
        val screens = Screens(server)
        val splash = screens.launch() as SplashActivity
        // While the prompt shows, nothing is started, so this wait's result is not checked here.
        screens.drive(3) { shadowOf(splash).peekNextStartedActivity() != null }
        return splash
    }

    @Test
    fun newerVersionWithApkUrlShowsThePrompt() {
        val splash = launch("1.0.1", """{"com.pelviria.store.app":"$apk"}""")
        // the prompt keeps the splash open
        assertNull(shadowOf(splash).nextStartedActivity)
        // single() fails unless exactly one CommonDialog is attached.
        val dialog = splash.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().single()
        val view = dialog.requireView()
        val screens = Screens(server)
        // The texts carry the config's version 1.0.1 and the app's own 1.0.0.
        assertEquals(listOf("New version 1.0.1", "Version 1.0.1 is ready. Update now?", "Current version: 1.0.0", "Update", "Website"),
            screens.texts(view))
        view.findViewById<Button>(R.id.btnUpdate).performClick()
        // nextStartedActivity takes each intent off the queue, so the website click's intent is
        // the next one read.
        shadowOf(splash).nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals(apk, it.dataString)
        }
        view.findViewById<Button>(R.id.btnWebsite).performClick()
        shadowOf(splash).nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals(official, it.dataString)
        }
    }

    @Test
    fun noPromptOpensTheIndex() {
        // APK URL only for another package: the Play app-update path runs (here it fails: no Play Store) and the index opens
        val play = launch("1.0.1", """{"com.other.app":"$apk"}""")
        assertEquals(IndexActivity::class.java.name, shadowOf(play).nextStartedActivity?.component?.className)
        // APK URL (a plain string) but no newer version: no prompt
        val same = launch("1.0.0", "\"$apk\"")
        // A plain string URL serves every package, so here only the same version keeps the prompt
        // away.
        assertTrue(same.supportFragmentManager.fragments.none { it is CommonDialog })
        assertEquals(IndexActivity::class.java.name, shadowOf(same).nextStartedActivity?.component?.className)
    }
}
