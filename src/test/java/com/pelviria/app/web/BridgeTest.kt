/*
 * Drives the page-to-native bridge of the running IndexActivity from the page's side. Each test
 * opens the index through IndexRun, takes its BridgeWebView and sends handler messages with call.
 * Those messages enter through the client's shouldOverrideUrlLoading. Replies are read from the
 * last JavaScript the WebView evaluated. Side effects are checked in SharedHelper, the file
 * system, started activities, broadcasts and the Reported lists filled by the analytics and push
 * shadows. The blob test drives the download listener instead, then calls the Android JavaScript
 * interface the way the page's script would.
 */
package com.pelviria.app.web

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Environment
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.pelviria.app.helper.SharedHelper
import com.pelviria.app.utils.JavaScriptInterface
import com.jaltavia.library.common.utils.FileUtil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** Job 5: the page calls PwaFragment's bridge handlers and the "Android" JavaScript interface. */
@Config(shadows = [ShadowAnalytics::class, ShadowOneSignal::class],
    instrumentedPackages = ["com.google.firebase.analytics", "com.onesignal"])
class BridgeTest : IndexRun() {

    @Test
    fun pageSavesReadsAndResetsTheAccount() {
        val index = open()
        val web = web(index)
        // The page has loaded and set up its side of the bridge (Robolectric's WebView reports no
        // progress, so the app's client does not get to do it).
        BridgeWebViewClient(web).onPageFinished(web, shadowOf(web).lastLoadedUrl)
        // Asks getAuth under the given callback id and unwraps the reply. The native side answers
        // by evaluating a _handleMessageFromNative(...) call, so the JSON between the parentheses
        // carries responseId, which must echo id, and responseData, the handler's answer as a
        // string.
        fun answer(id: String): String {
            call(web, "getAuth", null, id)
            val js = shadowOf(web).lastEvaluatedJavascript
            val message = JSONObject(js.substringAfter("_handleMessageFromNative(").substringBeforeLast(");"))
            assertEquals(id, message.getString("responseId"))
            return message.getString("responseData")
        }

        // saveAuth stores the account JSON, so the next getAuth reply carries it back and its
        // token field reads T1.
        call(web, "saveAuth", """{"email":"a@b.example","provider":"facebook","token":"T1"}""")
        assertEquals("T1", JSONObject(answer("cb1")).getString("token"))
        assertTrue(index.mPwaFragment.mIsBridgeExist)
        call(web, "resetAuth", null)
        // After resetAuth the reply's responseData is an empty string rather than JSON, and
        // SharedHelper holds no account any more.
        assertEquals("", answer("cb2"))
        assertNull(SharedHelper.getAccountData())
    }

    @Test
    fun handlersReachCacheLinksReportsBadgeAndCodes() {
        val app = RuntimeEnvironment.getApplication()
        // A launcher that takes badge counts.
        val launcher = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "test.launcher"; name = "Home" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent("android.intent.action.BADGE_COUNT_UPDATE"), launcher)
        // Reported is a process-wide object, so it is emptied first and the single() checks below
        // see only this test's calls.
        Reported.clear()
        val index = open()
        val web = web(index)

        // One file sits under v1 and one under images in the JDB app folder; clearCache must
        // delete the first and keep the image cache.
        val old = File(FileUtil.getAppDir("JDB"), "v1/a.png_").apply { parentFile!!.mkdirs(); writeText("x") }
        val image = File(FileUtil.getAppDir("JDB"), "images/b.png_").apply { parentFile!!.mkdirs(); writeText("x") }
        call(web, "clearCache", null)
        // Clearing may finish after call returns, so the screens are driven until the old file is
        // gone before asserting.
        screens.drive(5) { !old.exists() }
        assertFalse(old.exists())
        assertTrue(image.exists())

        // Clearing makes nextStartedActivity below return the intent openUrl starts, not one left
        // from opening the index.
        shadowOf(index).clearNextStartedActivities()
        call(web, "openUrl", """{"url":"line","uidSite":"U1","officialLineAt":"@shop"}""")
        assertEquals("line://oaMessage/@shop/?U1", shadowOf(index).nextStartedActivity.dataString)
        call(web, "openUrl", """{"url":"share","shareLink":"https://social.example/p/1"}""")
        assertEquals("https://social.example/p/1", shadowOf(index).nextStartedActivity.dataString)

        // pushEvents logs an analytics event named by the event field, with the other fields in
        // its Bundle. sentTags passes the whole JSON as push tags, and uidSite passes id as the
        // external user id.
        call(web, "pushEvents", """{"event":"deposit","amount":"100"}""")
        assertEquals("deposit", Reported.events.single().first)
        assertEquals("100", Reported.events.single().second!!.getString("amount"))
        call(web, "sentTags", """{"vip":"3"}""")
        assertEquals(listOf("""{"vip":"3"}"""), Reported.tags)
        call(web, "uidSite", """{"id":"U77"}""")
        assertEquals(listOf("U77"), Reported.userIds)

        // badgeNumber sends the badge-count broadcast with the number in badge_count. The launcher
        // registered above gives it a receiver, and last picks the newest such broadcast.
        call(web, "badgeNumber", """{"badgeNumber":5}""")
        val badge = shadowOf(app).broadcastIntents.last { it.action == "android.intent.action.BADGE_COUNT_UPDATE" }
        assertEquals(5, badge.getIntExtra("badge_count", -1))

        // updateAppStorage takes the affiliate code from referralCode or ac. The strings
        // "undefined" and "null" are ignored, so R9 survives those two calls until ac A2 replaces
        // it.
        call(web, "updateAppStorage", """{"referralCode":"R9"}""")
        assertEquals("R9", SharedHelper.getAffiliateCode())
        call(web, "updateAppStorage", """{"ac":"undefined"}""")
        call(web, "updateAppStorage", """{"referralCode":"null"}""")
        assertEquals("R9", SharedHelper.getAffiliateCode())
        call(web, "updateAppStorage", """{"ac":"A2"}""")
        assertEquals("A2", SharedHelper.getAffiliateCode())
    }

    @Test
    fun blobDownloadGoesThroughTheAndroidInterface() {
        val index = open()
        val web = web(index)
        // The listener answers a blob URL by loading a javascript: URL that quotes the blob URL
        // and hands its data to Android.getBase64FromBlobData.
        shadowOf(web).downloadListener.onDownloadStart("blob:https://www.pwa-home.example/f1", "", "", "text/plain", 5)
        val script = shadowOf(web).lastLoadedUrl
        assertTrue(script, script.startsWith("javascript:") && script.contains("'blob:https://www.pwa-home.example/f1'"))
        assertTrue(script.contains("Android.getBase64FromBlobData("))

        // The page's script hands the blob back as a data URL.
        (shadowOf(web).getJavascriptInterface("Android") as JavaScriptInterface)
            .getBase64FromBlobData("data:text/plain;base64,aGVsbG8=")
        // The interface writes the data URL's payload into the app's external Downloads folder;
        // single() also checks that exactly one file was written, named with .txt for text/plain.
        val saved = index.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.listFiles()!!.single()
        assertTrue(saved.name, saved.name.endsWith(".txt"))
        assertEquals("hello", saved.readText())
    }
}
