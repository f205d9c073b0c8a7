/*
 * Checks the index screen and two of its helpers under Robolectric. The first test saves affiliate
 * and friend codes, empties the tracked-file table, and plants one cached file outside the images
 * folder and one inside it. It then opens the index and expects the PWA fragment's web view inside
 * its box, loading the PWA address with both codes and the expected settings. It also expects the
 * stale folder to be cleared while the image stays. The second test covers bind-code checks and
 * user-agent rewriting.
 */
package com.pelviria.app.web

import android.webkit.WebSettings
import com.pelviria.app.activity.view.PwaFragment
import com.pelviria.app.common.checkBindCode
import com.pelviria.app.helper.SharedHelper
import com.pelviria.app.helper.WebViewHelper
import com.jaltavia.library.common.utils.FileUtil
import com.jaltavia.library.data.FileDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlin.concurrent.thread

/** Job 4: IndexActivity hosts PwaFragment, whose bridge WebView inside AgentWeb loads the PWA URL. */
class WebIndexTest : IndexRun() {

    @Test
    fun indexLoadsThePwaUrlAndClearsTheCache() {
        SharedHelper.saveAffiliateCode("AC1")
        SharedHelper.saveFriendCode("FC1")
        // No file is tracked in file.db, so delCache clears every cached folder but images.
        thread { FileDatabase.getInstance(RuntimeEnvironment.getApplication()).getFileDao().deleteData() }.join()
        // This file's v1 folder should be removed entirely, while the file under images must
        // survive the clearing.
        val stale = File(FileUtil.getAppDir("JDB"), "v1/a.png_").apply { parentFile!!.mkdirs(); writeText("x") }
        val image = File(FileUtil.getAppDir("JDB"), "images/b.png_").apply { parentFile!!.mkdirs(); writeText("x") }

        val index = open()
        val web = web(index)
        assertTrue(index.supportFragmentManager.fragments.contains(index.mPwaFragment))
        assertSame(index.mPwaFragment.mViewDataBinding.webViewBox, web.parent)
        // The ac and fc values are the codes saved at the start of the test.
        assertEquals("https://www.pwa-home.example/?channel=Androidapp&subchannel=default&ac=AC1&fc=FC1",
            shadowOf(web).lastLoadedUrl)
        with(web.settings) {
            assertTrue(javaScriptEnabled && domStorageEnabled)
            assertEquals(WebSettings.LOAD_NO_CACHE, cacheMode)
            assertTrue(userAgentString, userAgentString.endsWith(" th1games_v1.0.0"))
        }
        // The cache is cleared after the page load starts, so this polls for up to five seconds;
        // if the file is still there, drive returns false and the next assertion fails.
        screens.drive(5) { !stale.exists() }
        assertFalse(stale.parentFile!!.exists())
        assertTrue(image.exists())
    }

    @Test
    fun bindCodesAndUserAgent() {
        assertTrue("AC1".checkBindCode())
        // A blank string and the literal words undefined and null all count as no code.
        listOf("", "undefined", "null").forEach { assertFalse(it, it.checkBindCode()) }

        val helper = WebViewHelper(PwaFragment())
        // Here "Build/UQ1A.240205;" is removed, which leaves two spaces before "wv", and the
        // "UCBrowser" name is dropped, which leaves "/13.4"; the suffix is then appended after a
        // space.
        assertEquals("Mozilla/5.0 (Linux; Android 14; Pixel 7  wv) AppleWebKit/537.36 /13.4 Mobile Safari/537.36 th1games_v1.0.0",
            helper.editUserAgent("Mozilla/5.0 (Linux; Android 14; Pixel 7 Build/UQ1A.240205; wv) AppleWebKit/537.36 UCBrowser/13.4 Mobile Safari/537.36"))
        // Without a ";" after it the Build part stays.
        assertEquals("A (Build/X) th1games_v1.0.0", helper.editUserAgent("A (Build/X)"))
    }
}
