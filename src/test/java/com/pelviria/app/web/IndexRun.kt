package com.pelviria.app.web

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.pelviria.app.activity.view.IndexActivity
import com.pelviria.app.activity.view.PwaFragment
import com.pelviria.app.helper.SharedHelper
import com.pelviria.app.signIn.SignInService
import com.pelviria.start.Screens
import com.pelviria.stubs.SiteServer
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Runs the app from its start (the launcher intent, SplashActivity) to IndexActivity with the
 * site's stand-in serving [folder]; the test then plays the page's side.
 */
@RunWith(RobolectricTestRunner::class)
abstract class IndexRun {
    lateinit var server: SiteServer
    lateinit var screens: Screens

    /**
     * Subclasses override this to serve their own folder instead of the one named by the
     * site.folder system property.
     */
    open fun folder() = File(System.getProperty("site.folder"))

    @Before
    fun up() {
        // App objects outlive a Robolectric test: start each one from a clean state.
        SharedHelper.clearAll()
        PwaFragment.currentGameData = null
        SignInService.nextResult = null
        server = SiteServer(folder()).start()
        screens = Screens(server)
    }

    @After
    fun down() = server.stop()

    fun open(): IndexActivity {
        // launch() fires the launcher intent, and next() follows through to the activity that must
        // be IndexActivity.
        val index = screens.next(screens.launch()) as IndexActivity
        // The WebView exists only once AgentWeb is built, so wait for up to 5.
        screens.drive(5) { index.mPwaFragment.mAgentWeb != null }
        return index
    }

    fun web(index: IndexActivity) = index.mPwaFragment.mAgentWeb!!.webCreator.webView as BridgeWebView

    fun client(web: WebView): WebViewClient = shadowOf(web).webViewClient

    /**
     * Headers are a mutable map so that a test can see what the client writes back into it.
     */
    fun request(url: String, method: String = "GET", headers: MutableMap<String, String> = mutableMapOf()) =
        object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            // Every request looks like a main-frame navigation.
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = method
            override fun getRequestHeaders() = headers
        }

    /** What the page's bridge does to call a native handler: it navigates to a yy://message/ URL. */
    fun call(web: WebView, handler: String, data: String?, callbackId: String? = null) {
        // A null data is sent as JSON null, not as the string "null".
        val message = JSONObject().put("handlerName", handler).put("data", data ?: JSONObject.NULL)
        // Without a callbackId, the handler has no way to answer the page.
        callbackId?.let { message.put("callbackId", it) }
        client(web).shouldOverrideUrlLoading(web, request(BridgeWebView.MESSAGE_URL_PREFIX + Uri.encode(message.toString())))
    }
}
