/*
 * Runs DownloadUtils against a SiteServer serving the sample folder named by the site.folder
 * property. It checks that getPwaVersion makes no request on this SDK. It also checks that
 * downloadPwaPool fetches <version>.tar.gz, unpacks it into the JDB app folder, removes the older
 * version folder and the archive, and records the version in SharedHelper. A version already
 * recorded is not fetched again.
 */
package com.pelviria.app

import com.jaltavia.library.common.utils.FileUtil
import com.pelviria.app.helper.SharedHelper
import com.pelviria.app.utils.DownloadUtils
import com.pelviria.start.Screens
import com.pelviria.stubs.SiteServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Job 3: the PWA package (stubs/sample/site_resources/JDB/pool). */
@RunWith(RobolectricTestRunner::class)
class PwaPackageTest {
    private val server = SiteServer(File(System.getProperty("site.folder"))).start()

    @After fun stop() {
        server.stop()
        SharedHelper.clearAll()
    }

    @Test
    fun downloadsUnpacksAndKeepsOneVersion() {
        val screens = Screens(server)
        // SDK 35 uses scoped storage: getPwaVersion stops before asking for bundle.txt
        var answered = false
        DownloadUtils.getPwaVersion { answered = true }
        screens.drive(1)
        assertFalse(answered)
        assertTrue(server.requests.isEmpty())

        val jdb = File(FileUtil.getAppDir("JDB"))
        File(jdb, "v1/index.html").apply { parentFile!!.mkdirs() }.writeText("old")
        // Starts with no recorded version, so only the v1 folder on disk stands for an older
        // install.
        SharedHelper.clearAll()
        DownloadUtils.downloadPwaPool("v2")
        val v2 = File(jdb, "v2")
        // The wait ends only when the new files are in place and v1 is gone.
        assertTrue(screens.drive { File(v2, "images/logo.png_").isFile && !File(jdb, "v1").exists() })
        assertEquals("v2", SharedHelper.getPwaCacheVersion())
        assertTrue(File(v2, "index.html").isFile && File(v2, "assets/app.js").isFile)
        // Images land under names ending in an underscore, and the downloaded archive does not
        // stay in the folder.
        assertFalse(File(v2, "images/logo.png").exists() || File(jdb, "v2.tar.gz").exists())
        assertEquals(listOf("GET storage.sample.example/site_resources/JDB/pool/v2.tar.gz -> 200"), server.requests.map { it.toString() })

        // the installed version is not fetched again
        DownloadUtils.downloadPwaPool("v2")
        screens.drive(1)
        // The count stays at one, so the second call for v2 made no request.
        assertEquals(1, server.requests.size)
    }
}
