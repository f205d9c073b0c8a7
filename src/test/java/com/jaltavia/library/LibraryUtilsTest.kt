/*
 * Pins the behaviour of the library's utility objects and of the model methods that carry rules,
 * such as parsing game ids, reading config switches and picking localised error messages.
 * Robolectric supplies the Android parts: a registered ContentProvider for URI name lookup, the
 * ConnectivityManager shadow for network checks, and android.util.Base64. One test changes the
 * default locale, so it is captured when the test instance is built and restored after every test.
 * Two ListUtils objects from different packages are imported under aliases and checked against the
 * same expectations.
 */
package com.jaltavia.library

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.provider.MediaStore
import com.google.gson.Gson
import com.jaltavia.library.common.utils.CommonUtil
import com.jaltavia.library.common.utils.CommonUtil.decode
import com.jaltavia.library.common.utils.CommonUtil.encode
import com.jaltavia.library.common.utils.FileUtil
import com.jaltavia.library.common.utils.LocaleUtil
import com.jaltavia.library.constants.ErrorMapCode
import com.jaltavia.library.constants.GameProvider
import com.jaltavia.library.data.GameModel
import com.jaltavia.library.model.Award
import com.jaltavia.library.model.BaseResultBean
import com.jaltavia.library.model.ConfigBean
import com.jaltavia.library.model.ErrorBean
import com.jaltavia.library.model.FeedData
import com.jaltavia.library.model.GameOptionBean
import com.jaltavia.library.model.GameOptionData
import com.jaltavia.library.model.UserData
import com.jaltavia.library.model.WithdrawRulesData
import com.jaltavia.library.utils.JsonUtil
import com.jaltavia.library.utils.NetworkUtils
import com.jaltavia.library.utils.PhoneUtil
import com.jaltavia.library.utils.WebAddressUtils
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File
import java.math.BigInteger
import java.util.Locale
import com.jaltavia.library.common.utils.ListUtils as CommonListUtils
import com.jaltavia.library.utils.ListUtils as ListUtils

/** Job 13: the library's utilities and the models with rules. */
@RunWith(RobolectricTestRunner::class)
class LibraryUtilsTest {
    @get:Rule val temp = TemporaryFolder()
    /**
     * JUnit builds a new test instance for each test, so this holds the default locale as it was
     * before that test ran.
     */
    private val locale = Locale.getDefault()

    @After fun restore() = Locale.setDefault(locale)

    @Test
    fun fileUtil() {
        // Only the text after the last dot counts, so "a.tar.gz" gives "gz". A name without a dot
        // comes back whole, and "trail." also comes back unchanged instead of as an empty string.
        assertEquals("gz", FileUtil.getExtensionName("a.tar.gz"))
        assertEquals("noext", FileUtil.getExtensionName("noext"))
        assertEquals("trail.", FileUtil.getExtensionName("trail."))
        assertNull(FileUtil.getExtensionName(null))
        // The part after the last slash is returned. An empty path gives an empty name.
        assertEquals("a.txt", FileUtil.getFileName("dir/sub/a.txt"))
        assertEquals("", FileUtil.getFileName(""))
        val file = File(temp.root, "new/dir/log.txt")
        // writeFile creates the missing "new/dir" folders. With false it overwrites the file, and
        // with true it appends.
        FileUtil.writeFile("a\nb", file.path, false)
        FileUtil.writeFile("c", file.path, true)
        // The file now holds "a\nbc", and reading it back puts a newline before each line: "\na"
        // followed by "\nbc".
        assertEquals("\na\nbc", FileUtil.getFileOutputString(file.path))
        assertNull(FileUtil.getFileOutputString(File(temp.root, "missing").path))
        FileUtil.createDir(File(temp.root, "x/y").path)
        assertTrue(File(temp.root, "x/y").isDirectory)
        // A second delete of the same file returns false, and so does a null file.
        assertTrue(FileUtil.deleteFile(file))
        assertFalse(FileUtil.deleteFile(file))
        assertFalse(FileUtil.deleteFile(null))
        assertEquals("Download/JDB", FileUtil.getScopedStorageDir("JDB"))
        // a provider's cursor without a relative_path column still gives the display name
        Robolectric.setupContentProvider(NamesProvider::class.java, "names.example")
        // The name comes from the NamesProvider registered for the authority "names.example".
        assertEquals("a.pdf", FileUtil.getFileNameByUri(RuntimeEnvironment.getApplication(), Uri.parse("content://names.example/1")))
    }

    /**
     * Answers every query with a one-row cursor that has only the display-name column. Every other
     * operation does nothing.
     */
    class NamesProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(arrayOf(MediaStore.MediaColumns.DISPLAY_NAME)).apply { addRow(arrayOf("a.pdf")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun localeAndCommonUtil() {
        // Each language maps to a lang code, and "fr" falls back to en_US. isAppEnglish is true
        // only for "en" itself, not for that fallback.
        for ((language, lang) in listOf("en" to "en_US", "th" to "th_TH", "vi" to "vi_VN", "fr" to "en_US")) {
            Locale.setDefault(Locale(language))
            assertEquals(lang, LocaleUtil.getLang())
            assertEquals(language == "en", LocaleUtil.isAppEnglish())
        }
        // An anonymous subclass is passed because its generic superclass keeps the String type
        // argument at runtime, which a plain ArrayList instance would not.
        assertEquals(String::class.java, CommonUtil.getClass<String>(object : ArrayList<String>() {}))
        // encode ends its output with a newline, and decode accepts the same text without it.
        assertEquals("aGVsbG8gw6k=\n", "hello é".encode())
        assertEquals("hello é", "aGVsbG8gw6k=".decode())
    }

    @Test
    fun listUtils() {
        // both copies keep the same rules
        assertNull(ListUtils.converList<Int>(emptyList()))
        assertEquals(listOf("1", "2"), CommonListUtils.converList(listOf(1, 2)))
        assertNull(CommonListUtils.converToSArray<Int>(null))
        assertArrayEquals(arrayOf("3"), ListUtils.converToSArray(listOf(3)))
        assertNull(ListUtils.filter<Int>(null) { true })
        assertEquals(listOf(2, 4), CommonListUtils.filter(listOf(1, 2, 3, 4)) { it % 2 == 0 })
        // filterObject returns the first match: 3 from [1, 3, 5], not 5.
        assertEquals(3, ListUtils.filterObject(listOf(1, 3, 5)) { it > 2 })
        assertNull(CommonListUtils.filterObject(listOf(1)) { it > 2 })
        val list = mutableListOf(1, 2, 3, 4, 5)
        // ListUtils.reverse turns the list itself around. The CommonListUtils call then turns it
        // back to 1..5, which also happens in place, because the next ListUtils.reverse must leave
        // 5 first again.
        assertEquals(listOf(5, 4, 3, 2, 1), ListUtils.reverse(list))
        assertEquals(listOf(1, 2, 3, 4, 5), CommonListUtils.reverse(list))
        assertTrue(ListUtils.reverse(list) === list && list.first() == 5)
        assertEquals(1, ListUtils.getFirst(listOf(1, 2)))
        assertNull(CommonListUtils.getLast<Int>(emptyList()))
        // An index just past the end or below zero gives null instead of an exception.
        assertNull(ListUtils.getItemWithIndex(listOf(1), 1))
        assertNull(CommonListUtils.getItemWithIndex(listOf(1), -1))
        assertEquals(7, ListUtils.getRandomItem(listOf(7)))
        assertNull(CommonListUtils.getRandomItem<Int>(null))
    }

    @Test
    fun jsonPhoneAndAddresses() {
        // The JSON comparison ignores spacing, but the next line shows that key order matters.
        // Text that is not valid JSON compares false, two nulls compare true, and maps are
        // compared as objects.
        assertTrue(JsonUtil.same("""{"a":1,"b":[1,2]}""", """{ "a" : 1, "b" : [ 1, 2 ] }"""))
        assertFalse(JsonUtil.same("""{"a":1,"b":2}""", """{"b":2,"a":1}"""))
        assertFalse(JsonUtil.same("{oops", "{}"))
        assertTrue(JsonUtil.same(null as String?, null))
        assertTrue(JsonUtil.same(mapOf("k" to 1) as Any, mapOf("k" to 1)))

        // The leading +66 and the spaces are dropped, leaving the national number.
        // getALLPhoneNumber keeps the country digits, and null gives "".
        assertEquals("812345678", PhoneUtil.getPhoneNumber("+66 81 234 5678"))
        assertEquals("", PhoneUtil.getPhoneNumber(null))
        assertEquals("66812345678", PhoneUtil.getALLPhoneNumber("+66 81 234 5678"))
        // The leading 0 of "081-234-5678" is dropped and the digits are grouped after "+66". A
        // number that is too short, or a country code that is not numeric such as "TH", gives "".
        assertEquals("+66 81 234 5678", PhoneUtil.getFormatedPhoneNumber("081-234-5678", "66"))
        assertEquals("", PhoneUtil.getFormatedPhoneNumber("123", "66"))
        assertEquals("", PhoneUtil.getFormatedPhoneNumber("0812345678", "TH"))
        assertTrue(PhoneUtil.isPhoneNumberValid("+66812345678", "66"))
        assertFalse(PhoneUtil.isPhoneNumberValid("+66123", "66"))
        assertFalse(PhoneUtil.isPhoneNumberValid(null, "66"))
        // the country code is taken off the start only, not from inside the national number
        assertTrue(PhoneUtil.isPhoneNumberValid("0866123456", "66"))

        assertTrue(WebAddressUtils.urlHasAcceptableScheme("file:///a"))
        assertFalse(WebAddressUtils.urlHasAcceptableScheme("HTTPS://x.example"))
        assertFalse(WebAddressUtils.urlHasAcceptableScheme(null))
        assertTrue(WebAddressUtils.urlHasBackGameScheme("https://lobby.example/web/lobby/core/index.aspx?x=1"))
        assertFalse(WebAddressUtils.urlHasBackGameScheme("https://lobby.example/web/"))
    }

    @Test
    fun networkUtils() {
        val context = RuntimeEnvironment.getApplication()
        val connectivity = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // Builds a NetworkInfo of the given type that reports connected only in the CONNECTED
        // state.
        val network = { type: Int, state: NetworkInfo.DetailedState ->
            ShadowNetworkInfo.newInstance(state, type, 0, true, state == NetworkInfo.DetailedState.CONNECTED)
        }
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, NetworkInfo.DetailedState.CONNECTED))
        // The Wi-Fi and mobile checks follow the network type alone. In the second case mobile is
        // true even though it is disconnected, while isNetworkConnected follows the state. With no
        // active network all three are false.
        assertEquals(listOf(true, false, true), listOf(NetworkUtils.isActiveNetworkWifi(context), NetworkUtils.isActiveNetworkMobile(context), NetworkUtils.isNetworkConnected(context)))
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.DetailedState.DISCONNECTED))
        assertEquals(listOf(false, true, false), listOf(NetworkUtils.isActiveNetworkWifi(context), NetworkUtils.isActiveNetworkMobile(context), NetworkUtils.isNetworkConnected(context)))
        connectivity.setActiveNetworkInfo(null)
        assertEquals(listOf(false, false, false), listOf(NetworkUtils.isActiveNetworkWifi(context), NetworkUtils.isActiveNetworkMobile(context), NetworkUtils.isNetworkConnected(context)))
    }

    @Test
    fun gameProvider() {
        // Ids match without regard to case, and an unknown id or null gives NONE.
        assertEquals(GameProvider.JDB, GameProvider.fromId("jdb"))
        assertEquals(GameProvider.IMAGES, GameProvider.fromId("IMAGES"))
        assertEquals(GameProvider.NONE, GameProvider.fromId("nope"))
        assertEquals(GameProvider.NONE, GameProvider.fromId(null))
        // PG adds "/<id>/" after "/shared/" only when the id is not empty. PS nests the id before
        // "res". GPS takes what follows "gps_", so "gps_777" gives "/777/" and a bare prefix gives
        // no paths. JDB returns three fixed paths that do not contain "14001".
        assertEquals(listOf("/shared/", "/1001/"), GameProvider.PG.getPatternPaths("1001").toList())
        assertEquals(listOf("/shared/"), GameProvider.PG.getPatternPaths("").toList())
        assertEquals(listOf("/x1/res/"), GameProvider.PS.getPatternPaths("x1").toList())
        assertEquals(listOf("/777/"), GameProvider.GPS.getPatternPaths("gps_777").toList())
        assertEquals(emptyList<String>(), GameProvider.GPS.getPatternPaths("gps_").toList())
        assertEquals(listOf("/h5/games/js/", "/h5/games/", "/jdb-assetsv3/games/"), GameProvider.JDB.getPatternPaths("14001").toList())
    }

    @Test
    fun modelsWithRules() {
        val gson = Gson()
        // game ids are "provider|mappingId|gameType|gameId"
        val option = gson.fromJson("""{"id":"PG|12|3|1001","demo":1,"portrait":1,"limited_bonus":2,"name":{"en-US":"Lucky","th-TH":"Lucky TH"}}""", GameOptionData::class.java)
        assertEquals("1001", option.getGameID())
        assertEquals(listOf("PG", "12", "3"), listOf(option.providerId, option.mappingId, option.gameTypeId))
        assertEquals("PG_Lucky", option.getProviderAndGameName())
        // With only the provider part present, the other parts come back as empty strings.
        val short = gson.fromJson("""{"id":"KP"}""", GameOptionData::class.java)
        assertEquals("", short.getGameID())
        assertEquals(listOf("KP", "", ""), listOf(short.providerId, short.mappingId, short.gameTypeId))
        // Every field checked here comes from the option, not from the first argument. For
        // example, provider is "PG" from the option id, and demo, portarit and limitedBonus are 1,
        // 1 and 2 from demo, portrait and limited_bonus.
        GameModel("pg_1001", option).run {
            assertEquals(listOf("PG", "12", "3", "1001", "Lucky", "Lucky TH"), listOf(provider, mappingId, gameType, gameId, gameNameEn, gameNameTH))
            assertEquals(listOf(1, 1, 2), listOf(demo, portarit, limitedBonus))
        }
        // GameOptionBean also carries the zh-CN and zh-TW names, which fill gameNameCN and
        // gameNameTW.
        val bean = gson.fromJson("""{"id":"JDB|0|7|14001","demo":0,"portrait":1,"limited_bonus":0,"name":{"en-US":"Seven","th-TH":"S","zh-CN":"C","zh-TW":"T"}}""", GameOptionBean::class.java)
        GameModel("jdb_14001", bean).run {
            assertEquals(listOf("JDB", "0", "7", "14001", "Seven", "C", "T"), listOf(provider, mappingId, gameType, gameId, gameNameEn, gameNameCN, gameNameTW))
        }

        // the config: APK URL (one for all or per package), login methods, switches
        val config = { json: String -> gson.fromJson(json, ConfigBean::class.java) }
        // apkUpdateMethods may be a single URL used for every package or an object keyed by
        // package name. An unlisted package or a missing field gives null.
        assertEquals("https://apk.example/a.apk", config("""{"apkUpdateMethods":"https://apk.example/a.apk"}""").getApkUrlFromPackage("any"))
        val perPackage = config("""{"apkUpdateMethods":{"com.pelviria.store.app":"https://apk.example/s.apk"},"mailboxEnable":1,"dtVerify":2,
            "loginMethods":{"facebook":{"clientID":"fb1"},"phone":true}}""")
        assertEquals("https://apk.example/s.apk", perPackage.getApkUrlFromPackage("com.pelviria.store.app"))
        assertNull(perPackage.getApkUrlFromPackage("other"))
        assertNull(config("{}").getApkUrlFromPackage("any"))
        // facebook and phone are listed while zalo is not. mailboxEnable 1 turns the mailbox on,
        // and dtVerify 2 leaves hasCheckDt false.
        assertEquals(listOf(true, true, false, true, false), with(perPackage) { listOf(hasFacebookMethod(), hasPhoneMethod(), hasZaloMethod(), hasMailbox(), hasCheckDt()) })
        assertEquals("fb1", perPackage.getFacebookAppId())
        // mailboxEnable 2 counts as off, and a config without loginMethods reports no Facebook
        // login.
        assertEquals(listOf(false, false, false), with(config("""{"mailboxEnable":2}""")) { listOf(hasMailbox(), hasFacebookMethod(), hasMiniGame()) })

        val user = { json: String -> gson.fromJson(json, UserData::class.java) }
        // Phone "812" with verification_status 0 needs verifying. Withdraw rule "Default" is not
        // free mode, limit -1 counts as a limit, retain 0.5 allows merging, and an empty affiliate
        // counts as none.
        with(user("""{"phone":"812","verification_status":0,"withdraw_rule":"Default","withdraw_limit":-1,"retain":0.5,"affiliate":""}""")) {
            assertEquals(listOf(true, false, false, true, true, false), listOf(isNeedVerify(), isVerify(), isFreeMode(), hasWithdrawLimit(), isMergeEnable(), hasAffiliate()))
        }
        // Each value flips here: an empty phone with status 1 is verified, an empty rule is free
        // mode, limit 0 and retain 0 count as off, and bank_setting_status 1 means a bank account.
        with(user("""{"phone":"","verification_status":1,"withdraw_rule":"","withdraw_limit":0,"retain":0,"bank_setting_status":1}""")) {
            assertEquals(listOf(false, true, true, false, false, true), listOf(isNeedVerify(), isVerify(), isFreeMode(), hasWithdrawLimit(), isMergeEnable(), hasBankAccount()))
        }
        val feed = gson.fromJson("""{"mailBoxInfo":{"rows":4,"detailRows":{"SYSTEM":2}}}""", FeedData::class.java)
        // rows gives the badge count 4, and detailRows SYSTEM gives the system count 2, which also
        // marks unread system mail. A feed without mailBoxInfo gives false, 0 and 0.
        assertEquals(listOf(true, 4, 2), listOf(feed.hasUnReadSystem(), feed.mailBadgeCount(), feed.mailSystemCount()))
        val empty = gson.fromJson("{}", FeedData::class.java)
        assertEquals(listOf(false, 0, 0), listOf(empty.hasUnReadSystem(), empty.mailBadgeCount(), empty.mailSystemCount()))
        val award = Award(5, "0.5", 10, BigInteger("12345678901"), null)
        // Points are grouped in thousands with commas. The discount "0.5" counts as a discount,
        // while "none" does not.
        assertEquals("12,345,678,901", award.pointsFormat())
        assertTrue(award.hasDiscount())
        assertFalse(award.copy(discount = "none").hasDiscount())

        // hasRules is true only when the rules list has at least one entry.
        assertEquals(listOf(true, false), listOf("""{"rules":[{}]}""", """{"rules":[]}""").map { gson.fromJson(it, WithdrawRulesData::class.java).hasRules() })
        // Only listed error codes count. An unknown code and null both give false.
        assertEquals(listOf(true, true, false, false), listOf("ERR_A201", "ERR_UNKNOW", "ERR_NOPE", null).map { ErrorMapCode.contains(it) })

        val error = gson.fromJson("""{"code":"E","i18n":{"en-US":"en","th-TH":"th","vi-VN":"vi"}}""", ErrorBean::class.java)
        // Each language picks its own entry, an empty language gives the vi-VN text, and a null
        // i18n map gives "".
        assertEquals(listOf("en", "th", "vi", "vi"), listOf("en", "th", "vi", "").map { error.getI18nMessage(it) })
        assertEquals("", error.copy(i18n = null).getI18nMessage("en"))
        assertEquals("tok", gson.fromJson("""{"token":"tok"}""", BaseResultBean::class.java).resultValue)
        // resultValue comes from the token, isSuccess accepts the message "SUCCESS" in capitals,
        // and an empty object gives an empty resultValue.
        assertTrue(gson.fromJson("""{"message":"SUCCESS"}""", BaseResultBean::class.java).isSuccess)
        assertEquals("", gson.fromJson("{}", BaseResultBean::class.java).resultValue)
    }
}
