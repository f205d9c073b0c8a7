/*
 * Checks the native social login path. The client's shouldOverrideUrlLoading takes the page's
 * provider login URL and returns true, and SignInService yields the result set in nextResult. The
 * app then posts that result to the site's app-login endpoint, loads the home URL with the
 * returned token as x, and saves the account. With no nextResult the sign-in fails, and neither
 * the WebView's URL, the server nor the stored account sees a change.
 */
package com.pelviria.app.web

import com.pelviria.app.helper.SharedHelper
import com.pelviria.app.signIn.SignInService
import com.jaltavia.library.model.LoginResultBean
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Job 9: the page's Facebook/Zalo login link signs in natively, then logs in to the site with a token. */
class SocialLoginTest : IndexRun() {

    @Test
    fun facebookSignInLoadsTheTokenUrlAndSavesTheAccount() {
        // The result is set before the index opens, so the login link yields access token
        // fb-access and user id 42.
        SignInService.nextResult = LoginResultBean("fb-access", "ann@mail.example", "42", "Ann", null, null)
        val index = open()
        val web = web(index)
        assertTrue(client(web).shouldOverrideUrlLoading(web, request("https://www.pwa-home.example/login?provider=facebook")))
        screens.drive(10) { shadowOf(web).lastLoadedUrl.contains("?x=") }

        // sample-token comes from the site's app-login answer and is appended as x to the home
        // URL.
        assertEquals("https://www.pwa-home.example/?x=sample-token", shadowOf(web).lastLoadedUrl)
        val login = JSONObject(server.requests.single { it.path == "/v1/JDB/app-login" }.body)
        assertEquals("facebook", login.getString("provider"))
        with(login.getJSONObject("data")) {
            // The posted data holds the access token and id from the sign-in result, plus fixed
            // channel, subchannel and from values.
            assertEquals(listOf("fb-access", "42", "Androidapp", "default", "app"),
                listOf(getString("accessToken"), getString("id"), getString("channel"), getString("subchannel"), getString("from")))
        }
        with(SharedHelper.getAccountData()!!) {
            assertEquals("facebook", provider)
            assertEquals("ann@mail.example", email)
        }
    }

    @Test
    fun failedSignInChangesNothing() {
        val index = open()
        val web = web(index)
        val loaded = shadowOf(web).lastLoadedUrl
        // Setup left nextResult null, so this zalo sign-in yields no result.
        assertTrue(client(web).shouldOverrideUrlLoading(web, request("https://www.pwa-home.example/login?provider=zalo")))
        screens.drive(2)
        assertEquals(loaded, shadowOf(web).lastLoadedUrl)
        assertTrue(server.requests.none { it.path == "/v1/JDB/app-login" })
        assertNull(SharedHelper.getAccountData())
    }
}
