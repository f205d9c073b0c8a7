/*
 * Drives the WebView client's error callbacks on the running index and checks which dialog each
 * one leads to. A main-frame host lookup error shows NetErrorDialog with code 999 and removes the
 * fragment; its confirm button brings back a fragment whose new WebView loads pwaSite. HTTP errors
 * on pwaSite show WebErrorDialog, whose go-to-site button is hidden for 500 and opens a browser
 * for 403. The same errors on sub-resources change nothing, and onWebError(99) shows a
 * MessageDialog.
 */
package com.pelviria.app.web

import android.content.Intent
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceResponse
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.pelviria.app.R
import com.pelviria.app.activity.MessageDialog
import com.pelviria.app.activity.NetErrorDialog
import com.pelviria.app.activity.WebErrorDialog
import com.pelviria.app.activity.view.IndexActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Job 7: a failing PWA address takes the fragment down behind an error dialog; retry brings it back. */
class WebErrorTest : IndexRun() {

    private fun error(code: Int) = object : WebResourceError() {
        override fun getErrorCode() = code
        override fun getDescription() = "error $code"
    }

    private fun httpError(status: Int) = WebResourceResponse("text/html", "utf-8", status, "Error", emptyMap(), null)

    /**
     * Drives the screens until a dialog of type T is in the fragment manager and returns the
     * newest one; reified lets T be tested at run time.
     */
    private inline fun <reified T : DialogFragment> IndexActivity.dialog(): T {
        screens.drive(2) { supportFragmentManager.fragments.any { it is T } }
        return supportFragmentManager.fragments.filterIsInstance<T>().last()
    }

    /**
     * Finds a view in the dialog's layout by id. A Button is a TextView, so buttons are looked up
     * with it too.
     */
    private fun DialogFragment.text(id: Int): TextView = requireView().findViewById(id)!!

    @Test
    fun hostLookupErrorShowsNetErrorAndRetryReloads() {
        val index = open()
        val first = web(index)
        client(first).onReceivedError(first, request(index.pwaSite), error(WebViewClient.ERROR_HOST_LOOKUP))
        val dialog = index.dialog<NetErrorDialog>()
        assertFalse(index.mPwaFragment.isAdded)
        // The dialog shows the error_code string filled with 999 for a host lookup error.
        assertEquals(index.getString(R.string.error_code, "999"), dialog.text(R.id.tvExtend).text.toString())

        dialog.text(R.id.btnConfirm).performClick()
        // Retry re-adds the fragment and builds its AgentWeb again, so a different WebView is
        // expected to load pwaSite.
        screens.drive(3) { index.mPwaFragment.mAgentWeb != null && !dialog.isAdded }
        assertFalse(dialog.isAdded)
        assertTrue(index.mPwaFragment.isAdded)
        val again = web(index)
        assertNotSame(first, again)
        assertEquals(index.pwaSite, shadowOf(again).lastLoadedUrl)
    }

    @Test
    fun eachErrorGetsItsDialog() {
        val index = open()
        val web = web(index)
        val client = client(web)
        // Sub-resources of the page do not count.
        client.onReceivedError(web, request("https://www.pwa-home.example/logo.png"), error(WebViewClient.ERROR_HOST_LOOKUP))
        client.onReceivedHttpError(web, request("https://www.pwa-home.example/logo.png"), httpError(500))
        screens.drive(1)
        assertTrue(index.mPwaFragment.isAdded)

        // A 500 on the main address removes the fragment and shows a WebErrorDialog without the
        // go-to-site button.
        client.onReceivedHttpError(web, request(index.pwaSite), httpError(500))
        val plain = index.dialog<WebErrorDialog>()
        assertEquals("500", plain.code)
        assertEquals(View.GONE, plain.text(R.id.btnWebsite).visibility)
        assertFalse(index.mPwaFragment.isAdded)

        client.onReceivedHttpError(web, request(index.pwaSite), httpError(403))
        screens.drive(1)
        // Two WebErrorDialogs can be present now, so the 403 one is picked by its code.
        val forbidden = index.supportFragmentManager.fragments.filterIsInstance<WebErrorDialog>().single { it.code == "403" }
        assertEquals(index.getString(R.string.web_error_gosite_describe), forbidden.text(R.id.tvMessage).text.toString())
        shadowOf(index).clearNextStartedActivities()
        (forbidden.text(R.id.btnWebsite) as Button).performClick()
        val browser = shadowOf(index).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(index.pwaSite, browser.dataString)

        // Calling onWebError with 99 directly shows a MessageDialog with this text.
        index.onWebError(99)
        val message = index.dialog<MessageDialog>()
        assertEquals("Failed to load WebView provider: No WebView installed", message.text(R.id.tvMessage).text.toString())
    }
}
