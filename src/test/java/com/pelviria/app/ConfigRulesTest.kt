/*
 * Parses JSON into ConfigBean with Gson, the way the app does, and checks three rules. It checks
 * when UpdateUtils.isNeedUpdateApp asks for an update, how setWebViewUrl picks and trims the value
 * it stores in the shared Config.PWA_URL, and what getApkUrlFromPackage returns for each shape of
 * apkUpdateMethods. Config.PWA_URL is a static field, so reset clears it after each test.
 */
package com.pelviria.app

import com.google.gson.Gson
import com.jaltavia.library.model.ConfigBean
import com.pelviria.app.common.setWebViewUrl
import com.pelviria.app.constants.Config
import com.pelviria.app.utils.UpdateUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the launch and the update prompt rest on, on configs parsed as the app parses them. */
@RunWith(RobolectricTestRunner::class)
class ConfigRulesTest {
    @After fun reset() {
        Config.PWA_URL = ""
    }

    private fun config(json: String) = Gson().fromJson(json, ConfigBean::class.java)

    @Test
    fun updateIsNeededOnlyForANewerVersion() {
        // the app is 1.0.0
        val need = listOf("1.0.1", "1.1", "2", "1.10.0", "1.0.0.1", "1.0.0", "1.0.0.0", "1.00.0", "1.0", "0.9.9", "0.10.0")
            .associateWith { UpdateUtils.isNeedUpdateApp(config("""{"version":{"android":"$it"}}""")) }
        assertEquals(mapOf("1.0.1" to true, "1.1" to true, "2" to true, "1.10.0" to true, "1.0.0.1" to true,
            "1.0.0" to false, "1.0.0.0" to false, "1.00.0" to false, "1.0" to false, "0.9.9" to false, "0.10.0" to false), need)
        // A version object with no android entry, or no version at all, gives no update.
        assertEquals(false, UpdateUtils.isNeedUpdateApp(config("""{"version":{}}""")))
        assertEquals(false, UpdateUtils.isNeedUpdateApp(config("{}")))
    }

    @Test
    fun webViewUrlFallsBackAndLosesTheTrailingSlash() {
        // A set appWebview wins over pwa, and its trailing slash is dropped.
        config("""{"urls":{"appWebview":"https://app.example/web/","pwa":"https://pwa.example/"}}""").setWebViewUrl()
        assertEquals("https://app.example/web", Config.PWA_URL)
        // An empty appWebview falls back to pwa, also without the trailing slash.
        config("""{"urls":{"appWebview":"","pwa":"https://pwa.example/"}}""").setWebViewUrl()
        assertEquals("https://pwa.example", Config.PWA_URL)
        config("""{"urls":{"official":"https://o.example"}}""").setWebViewUrl()
        // When urls has neither appWebview nor pwa, the fixed default home URL is stored.
        assertEquals("https://www.pwa-home.example", Config.PWA_URL)
        // no urls at all: the URL is left as it was
        Config.PWA_URL = "https://kept.example"
        config("{}").setWebViewUrl()
        assertEquals("https://kept.example", Config.PWA_URL)
    }

    @Test
    fun apkUrlIsAStringOrTheEntryForThePackage() {
        val id = "com.pelviria.store.app"
        // A plain string is the APK URL for any package. An object maps package ids to URLs.
        assertEquals("https://a.example/app.apk", config("""{"apkUpdateMethods":"https://a.example/app.apk"}""").getApkUrlFromPackage(id))
        val map = config("""{"apkUpdateMethods":{"$id":"https://a.example/store.apk","com.other":"https://a.example/other.apk"}}""")
        assertEquals("https://a.example/store.apk", map.getApkUrlFromPackage(id))
        assertNull(map.getApkUrlFromPackage("com.missing"))
        assertNull(config("{}").getApkUrlFromPackage(id))
        // An array is neither shape and gives null, like a missing entry.
        assertNull(config("""{"apkUpdateMethods":["https://a.example/app.apk"]}""").getApkUrlFromPackage(id))
    }
}
