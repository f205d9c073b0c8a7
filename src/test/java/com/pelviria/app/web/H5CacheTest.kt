package com.pelviria.app.web

import com.jaltavia.library.cache.H5CacheManager
import com.jaltavia.library.common.utils.FileUtil
import com.jaltavia.library.constants.GameProvider
import com.jaltavia.library.data.FileDatabase
import com.jaltavia.library.data.FileModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.robolectric.RuntimeEnvironment
import java.io.File
import kotlin.concurrent.thread

/**
 * Job 6, the H5 cache behind WebViewUtil: an asset URL maps to a file under <storage>/JDB/<provider>;
 * a hit is served from it, a miss is downloaded into it and recorded in file.db. (On API 30 and
 * later WebViewUtil leaves every request to the WebView, so the cache is called directly here.)
 */
class H5CacheTest : IndexRun() {
    @get:Rule
    val site = TemporaryFolder()

    /**
     * Each test serves its own empty temporary folder, so every file and request is under the
     * test's control.
     */
    override fun folder(): File = site.root

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The DAO is queried on a separate, joined thread, and the result is read back once that
     * thread ends.
     */
    private fun row(url: String): FileModel? {
        var model: FileModel? = null
        thread { model = FileDatabase.getInstance(app).getFileDao().getDataByUrl(url) }.join()
        return model
    }

    @Test
    fun missIsDownloadedThenServed() {
        File(site.root, "images/default/games/14.png").apply { parentFile!!.mkdirs(); writeText("icon") }
        val url = "https://storage.cdn.example/images/default/games/14.png"
        // Cached image files carry a trailing "_" after the source file name.
        val cached = File(FileUtil.getAppDir("JDB"), "images/default/games/14.png_")

        // A miss returns null at once; the download and the file.db row follow in the background.
        assertNull(H5CacheManager.getCacheResource(app, url, "JDB", GameProvider.IMAGES, ""))
        screens.drive(10) { row(url) != null }
        assertEquals("icon", cached.readText())
        assertEquals(cached.path, File(row(url)!!.filePath).path)
        assertEquals(GameProvider.IMAGES, row(url)!!.provider)

        val hit = H5CacheManager.getCacheResource(app, url, "JDB", GameProvider.IMAGES, "")!!
        assertEquals("image/png", hit.mimeType)
        assertEquals("icon", hit.data.reader().readText())
        // The hit came from disk: the server saw only the single download request.
        assertEquals(1, server.requests.size)
    }

    @Test
    fun urlsMapToCacheFilesOrAreLeftAlone() {
        fun served(url: String, provider: GameProvider, gameId: String = "") =
            H5CacheManager.getCacheResource(app, url, "JDB", provider, gameId)?.data?.reader()?.readText()
        fun put(path: String) = File(FileUtil.getAppDir("JDB"), path).apply { parentFile!!.mkdirs(); writeText(path) }

        // PWA pool: "/pool/" is dropped and scripts are served too.
        val pwa = put("${GameProvider.PWA.id}/assets/app.js").readText()
        assertEquals(pwa, served("https://storage.games-host.example/site_resources/JDB/pool/assets/app.js", GameProvider.PWA))
        // A game's pattern gets its id; escapes are decoded; images get "_".
        put("CQ9/77/a b.png_")
        // "a%20b.png" under pattern "slot/77" maps to "CQ9/77/a b.png_".
        assertEquals("CQ9/77/a b.png_", served("https://cq9.example/slot/77/a%20b.png", GameProvider.CQ9, "77"))
        // Other providers leave scripts, skip paths and URLs outside their patterns to the WebView.
        assertNull(served("https://cq9.example/slot-common-files/app.js", GameProvider.CQ9, "77"))
        // Requests with a query string fall to the WebView as well.
        assertNull(served("https://cq9.example/slot-common-files/?token=1", GameProvider.CQ9, "77"))
        assertNull(served("https://storage.cdn.example/other/14.png", GameProvider.IMAGES))
        // A path that climbs out of the provider's folder is refused, not fetched.
        put("secret.png_")
        put("images/default/games/14.png_")
        // Decoded, "..%2F" would climb to the JDB root, where secret.png_ waits to catch a wrong
        // mapping.
        assertNull(served("https://storage.cdn.example/images/default/games/..%2F..%2F..%2Fsecret.png", GameProvider.IMAGES))
        // This gives any background fetch a chance to run; none may reach the server.
        screens.drive(1)
        assertEquals(emptyList<Any>(), server.requests.map { it.path })
    }
}
