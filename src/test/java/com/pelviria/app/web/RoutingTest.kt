/*
 * Checks how the WebView client and chrome client of the running index handle the page's traffic.
 * Intercepted URLs are sorted by UrlCheckUtils into kinds, and the client acts per kind. For the
 * main request it saves the page's bearer token and rewrites the platform header; a user logout
 * URL clears the account and cookies; a challenge URL takes the fragment down behind a 1020 error
 * dialog. The chrome client is checked for confirm and alert results, load progress, and a file
 * chooser that first asks for the camera permission.
 */
package com.pelviria.app.web

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import com.pelviria.app.activity.WebErrorDialog
import com.pelviria.app.helper.SharedHelper
import com.pelviria.app.utils.UrlCheckUtils
import com.pelviria.app.utils.UrlContains
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import kotlin.concurrent.thread

/** Job 6: WebViewHelper's clients route the page's requests and serve its chrome calls. */
class RoutingTest : IndexRun() {

    @Test
    fun requestsAreRoutedByKind() {
        val index = open()
        val web = web(index)
        val client = client(web)
        // The WebView asks from one of its own threads.
        fun intercept(url: String, headers: MutableMap<String, String> = mutableMapOf()) =
            thread { client.shouldInterceptRequest(web, request(url, headers = headers)) }.join()

        // The map is mutable and passed by reference, so after interception the assertion sees the
        // header the client rewrote from web to app.
        val headers = mutableMapOf("Authorization" to "Bearer T1", "X-TH1GAMES-PLATFORM" to "web")
        intercept("https://www.pwa-home.example/manifest.json", headers)
        assertEquals("Bearer T1", SharedHelper.getUserToken())
        assertEquals("app", headers["X-TH1GAMES-PLATFORM"])

        // An account and a site cookie are set first so that the logout URL's effect on both can
        // be seen.
        SharedHelper.saveAccountData("""{"token":"T1"}""")
        CookieManager.getInstance().setCookie("https://www.pwa-home.example", "cuora_JDB=abc")
        intercept("https://www.pwa-home.example/v1/JDB/logout")
        assertNull(SharedHelper.getAccountData())
        assertFalse(CookieManager.getInstance().getCookie("https://www.pwa-home.example").contains("abc"))

        // A URL containing cloudflare.com is the 1020 case. The dialog appears later, so the
        // screens are driven until it is added.
        intercept("https://www.pwa-home.example/cdn-cgi/challenge?ref=cloudflare.com")
        screens.drive(2) { index.supportFragmentManager.fragments.any { it is WebErrorDialog } }
        assertEquals("1020", index.supportFragmentManager.fragments.filterIsInstance<WebErrorDialog>().single().code)
        assertFalse(index.mPwaFragment.isAdded)
    }

    @Test
    fun urlsAreClassifiedByMarker() {
        val c = UrlContains()
        fun intercept(url: String) = UrlCheckUtils.checkInterceptRequest(request(url))
        // The play marker wins over the cloudflare.com text in the same URL, so the kinds are
        // tested in a fixed order.
        assertEquals(c.GAME_PLAY, intercept("https://lobby.example/game/play?game_id=1&x=cloudflare.com"))
        assertEquals(c.GAME_LOGOUT, intercept("https://lobby.example/game/logout?id=1"))
        assertEquals(c.IN_LOBBY, intercept("https://lobby.example/img/login_img_logo_normal.png"))
        assertEquals(c.CLOUDFLARE_1020, intercept("https://www.cloudflare.com/5xx"))
        assertEquals(c.USER_LOGOUT, intercept("https://fnapi.games-host.example/v1/JDB/logout"))
        // Icons under images/default/games are GAME_ICON; a game/list path matches no marker and
        // gives ELSE.
        assertEquals(c.GAME_ICON, intercept("https://storage.cdn.example/images/default/games/14.png"))
        assertEquals(c.ELSE, intercept("https://www.pwa-home.example/game/list"))

        fun override(url: String) = UrlCheckUtils.checkOverrideUrl(request(url))
        // This callback URL also contains the Facebook login text but is still classed as the
        // callback. A login with a provider not handled here, line, gives ELSE.
        assertEquals(c.FACEBOOK_CALLBACK, override("https://www.pwa-home.example/callback/facebook?code=1&login?provider=facebook"))
        assertEquals(c.FACEBOOK_LOGIN, override("https://www.pwa-home.example/login?provider=facebook"))
        assertEquals(c.ZALO_LOGIN, override("https://www.pwa-home.example/login?provider=zalo"))
        assertEquals(c.ELSE, override("https://www.pwa-home.example/login?provider=line"))

        // The mobile.facebook.com sharer opened as a new window is M_FACEBOOK, while an
        // m.facebook.com login is ELSE.
        assertEquals(c.M_FACEBOOK, UrlCheckUtils.checkOnCreateWindow("https://mobile.facebook.com/sharer.php?u=x"))
        assertEquals(c.ELSE, UrlCheckUtils.checkOnCreateWindow("https://m.facebook.com/login"))
        // For HTTP errors a game play URL is recognised, while a game logout URL gives ELSE.
        assertEquals(c.GAME_PLAY, UrlCheckUtils.checkReceiveHttpError(request("https://lobby.example/game/play?id=1")))
        assertEquals(c.ELSE, UrlCheckUtils.checkReceiveHttpError(request("https://lobby.example/game/logout?id=1")))
    }

    @Test
    fun chromeClientConfirmsShowsProgressAndPicksFiles() {
        val app = RuntimeEnvironment.getApplication()
        val index = open()
        val web = web(index)
        val chrome = shadowOf(web).webChromeClient
        val fragment = index.mPwaFragment

        var confirmed = false
        // JsResult reports confirm or cancel to its receiver, which copies the outcome into
        // confirmed.
        val result = JsResult(object : JsResult.ResultReceiver {
            override fun onJsResultComplete(result: JsResult) { confirmed = result.result }
        })
        // onJsConfirm returns true to take over the dialog, and clicking the positive button
        // confirms the result.
        assertTrue(chrome.onJsConfirm(web, "", "Leave?", result))
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        screens.drive(1) { confirmed }
        assertTrue(confirmed)
        // an alert shows nothing and lets the page go on
        confirmed = false
        assertTrue(chrome.onJsAlert(web, "", "Hi", result))
        assertTrue(confirmed)

        // Progress 100 ends loading, so the view model's isLoading must read false.
        chrome.onProgressChanged(web, 100)
        assertEquals(false, fragment.mViewModel.isLoading.value)

        var picked: Array<Uri>? = null
        // Choosing files first asks for CAMERA. The test grants it and reports the grant by
        // calling onRequestPermissionsResult directly.
        chrome.onShowFileChooser(web, ValueCallback { picked = it }, null)
        screens.drive(1)
        val ask = shadowOf(index).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), ask.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        index.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        screens.drive(1)
        // After the grant, a chooser wrapping an ACTION_PICK intent is started for a result.
        // Feeding back a content URI must reach the page's ValueCallback as a one-element array.
        val chooser = shadowOf(index).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_PICK, (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
        shadowOf(index).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/1")))
        assertEquals("content://media/1", picked!!.single().toString())
    }
}
