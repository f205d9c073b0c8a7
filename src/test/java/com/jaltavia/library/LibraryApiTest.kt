/*
 * Runs each repository method against a local SiteServer under Robolectric and checks both the
 * HTTP exchange and the load states it posts. The call helper writes the canned answer as a JSON
 * file under the temporary folder at the request's API path, adds a status file when the status is
 * not 200, and runs the repository method with a fresh LiveData. It then waits through
 * screens.drive and checks the newest request's method, host, path, query, status, fixed headers,
 * Authorization and JSON body. Every repository shares loadState, so the states list records the
 * LOADING, SUCCESS, ERROR, LOGOUT or NETWORK_ERROR sequence that each test asserts.
 */
package com.jaltavia.library

import android.util.Base64
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonParser
import com.jaltavia.library.common.state.State
import com.jaltavia.library.common.state.StateType
import com.jaltavia.library.model.*
import com.jaltavia.library.network.repository.AccountRepository
import com.jaltavia.library.network.repository.ActivityRepository
import com.jaltavia.library.network.repository.AffiliateRepository
import com.jaltavia.library.network.repository.InboxRepository
import com.jaltavia.library.network.repository.IndexRepository
import com.jaltavia.library.observer.BaseObserver
import com.pelviria.start.Screens
import com.pelviria.stubs.SiteServer
import com.jaltavia.library.network.RetrofitFactory
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import retrofit2.Retrofit
import java.io.File

/** Job 11: the repositories' calls through LibraryApiService, RetrofitFactory and BaseObserver. */
@RunWith(RobolectricTestRunner::class)
class LibraryApiTest {
    /**
     * The server is lazy because TemporaryFolder's root exists only once the rule has run, which
     * is after field initialisers; building SiteServer on temp.root eagerly would fail.
     */
    @get:Rule val temp = TemporaryFolder()
    private val server by lazy { SiteServer(temp.root).start() }
    private val screens by lazy { Screens(server) }
    private val states = mutableListOf<State>()
    /**
     * observeForever needs no lifecycle owner, so every State any repository posts to loadState is
     * appended to states in order. The tests clear or count that list to look at one call's
     * states.
     */
    private val loadState = MutableLiveData<State>().apply { observeForever { states += it } }

    @After fun stop() = server.stop()

    /** RetrofitFactory's client is app-wide: connections pooled from an earlier (stopped) server would fail first. */
    @Before fun dropPooledConnections() {
        // The private retrofit field is read by reflection and its OkHttpClient pool is emptied.
        // Without this, idle connections to a server from an earlier test could be reused and fail
        // before the new server is reached.
        val retrofit = RetrofitFactory::class.java.getDeclaredField("retrofit").apply { isAccessible = true }.get(RetrofitFactory.instance)
        ((retrofit as Retrofit).callFactory() as OkHttpClient).connectionPool.evictAll()
    }

    /** Serves [answer] (with [status]) at the API path of [request], runs [go] and waits for its result. */
    private fun <T> call(request: String, body: String?, answer: String, status: Int = 200,
                         token: String? = "tok".takeUnless { Regex("/(config|app-login|login|register)\\b").containsMatchIn(request) },
                         go: (MutableLiveData<T>) -> Unit): T? {
        // The answer file name comes from the request line. For example, "GET
        // fnapi.games-host.example/v1/JDB/config?appSecret=…" gives "config", and the register
        // line gives "register", because the query is dropped.
        val path = request.substringAfter("/v1/JDB/").substringBefore('?')
        File(temp.root, "v1/JDB/$path.json").apply { parentFile!!.mkdirs() }.writeText(answer)
        // With a 200 status any leftover status file is deleted. Otherwise an error status written
        // for a path such as self would also apply to a later successful call on that path.
        File(temp.root, "v1/JDB/$path.json.status").apply { if (status == 200) delete() else writeText("$status") }
        // Only requests made after this count belong to the current call, so earlier traffic is
        // never checked.
        val seen = server.requests.size
        val live = MutableLiveData<T>()
        var posted = false
        // A flag is set instead of reading live.value, because the error cases post null and still
        // have to end the wait.
        live.observeForever { posted = true }
        go(live)
        // The wait ends only when three things hold: a value was posted, the server logged a new
        // request, and the last load state is no longer LOADING. That way the final state is
        // already in states when the asserts run. The condition fails the test if it does not hold
        // within the limit of 10 passed to drive.
        assertTrue(request, screens.drive(10) { posted && server.requests.size > seen && states.lastOrNull()?.code != StateType.LOADING })
        // The last new request is checked. For loginSelf, which sends login and then self, this is
        // the self request, so the login request is checked separately.
        val r = server.requests.drop(seen).last()
        // Both sides are flattened into "METHOD host path?query -> status", with the "?" part left
        // out when the request had no query. A mismatch in any part shows the whole line.
        assertEquals("$request -> $status", "${r.method} ${r.host}${r.path}${r.query?.let { "?$it" } ?: ""} -> ${r.status}")
        // Header names are matched without regard to case, and only the first match counts.
        val header = { name: String -> r.headers.entries.firstOrNull { it.key.equals(name, true) }?.value }
        assertEquals("v1.0.0", header("X-TH1GAMES-VERSION"))
        assertEquals("app", header("X-TH1GAMES-PLATFORM"))
        assertTrue(header("Content-Type")!!.startsWith("application/json"))
        // The expected token defaults to "tok" unless the path matches /config, /app-login, /login
        // or /register. For those paths the call must send no Authorization header at all.
        assertEquals(token, header("Authorization"))
        // Bodies are compared as parsed JSON trees, so key order and spacing do not matter. A null
        // expected body skips the check.
        body?.let { assertEquals(JsonParser().parse(it), JsonParser().parse(r.body)) }
        return live.value
    }

    /**
     * Builds the same "VERB host/v1/JDB/path" text that call() checks against the recorded
     * request.
     */
    private fun api(verb: String, path: String) = "$verb fnapi.games-host.example/v1/JDB/$path"

    @Test
    fun everyRepositoryMethodReachesTheServer() {
        // The config answer carries the inner JSON Base64-encoded in a "config" field. Reading
        // code 111 back shows that getConfig decodes it.
        val config = """{"config":"${Base64.encodeToString("""{"code":111,"mailboxEnable":1,"urls":{"pwa":"https://x.example/"}}""".toByteArray(), Base64.NO_WRAP)}"}"""
        val secret = api("GET", "config?appSecret=APP_SECRET_PLACEHOLDER")
        val account = AccountRepository(loadState)
        val user = """{"uid":"u1","account":"acc","balance":12.5,"message":"success"}"""

        assertEquals("TH-1", call<PaymentInfo>(api("GET", "payment-info"), null, """{"uidSite":"TH-1"}""") { account.getPaymentInfo("tok", it) }!!.uidSite)
        // Only this first call has run so far, so states holds exactly its LOADING and then
        // SUCCESS.
        assertEquals(listOf(StateType.LOADING, StateType.SUCCESS), states.map { it.code })
        assertTrue(call<BaseResult>(api("PUT", "self"), """{"countryCode":"66","phone":"812345678"}""", user) { account.updateUserPhone("tok", "66", "812345678", it) }!!.isSuccess)
        call<BaseResult>(api("PUT", "self"), """{"nick_name":"Neo"}""", user) { account.updateUserInfo("tok", "Neo", it) }
        call<BaseResult>(api("POST", "acknowledge"), """{"requestId":"r1","code":"1234"}""", """{"message":"ok"}""") { account.acknowledge("tok", "r1", "1234", it) }
        assertEquals("r2", call<VerificationBean>(api("POST", "reset"), """{"requestId":"r1","number":"5"}""", """{"requestId":"r2","ttl":60}""") { account.resetOtp("tok", "r1", "5", it) }!!.requestId)
        assertEquals("10", call<List<StatementData>>(api("GET", "statements"), null, """[{"bet":"10","gameId":"g"}]""") { account.getStatementsGame("tok", it) }!![0].bet)
        assertEquals(111, call<ConfigBean>(secret, null, config) { account.getConfig(it) }!!.code)
        call<Any>(api("POST", "convert-free-credit"), """{"exchangeType":2}""", "{}") { account.convertFreeCredit("tok", 2, it) }
        call<VerificationBean>(api("POST", "verify"), null, """{"number":"7"}""") { account.verify("tok", it) }
        // The Facebook bean is sent to app-login nested under "data", with "from":"app" added and
        // the provider repeated at the top level.
        val bean = AccountBean().apply { provider = "facebook"; id = "f1"; accessToken = "fbtoken"; channel = "Androidapp"; subchannel = "default" }
        assertEquals("T1", call<LoginResponse>(api("POST", "app-login"),
            """{"provider":"facebook","data":{"id":"f1","accessToken":"fbtoken","provider":"facebook","from":"app","channel":"Androidapp","subchannel":"default"}}""",
            """{"token":"T1","username":"neo"}""") { account.accountLogin(bean, it) }!!.token)
        // loginSelf first POSTs login and then GETs self with the token from that answer. call()
        // writes only the self answer, so login.json is prepared here with token T2, and T2 is
        // then expected as the Authorization of the self request.
        File(temp.root, "v1/JDB/login.json").writeText("""{"token":"T2"}""")
        val out = System.out
        // System.out is swapped for an in-memory stream so the test can check that the token is
        // never printed. The finally block restores it even when the assertion fails.
        val printed = java.io.ByteArrayOutputStream().also { System.setOut(java.io.PrintStream(it, true)) }
        try {
            assertEquals("u1", call<UserData>(api("GET", "self"), null, user, token = "T2") { account.loginSelf(LoginBean("phone", "66", "812", "acc", "pw"), it) }!!.uid)
        } finally {
            System.setOut(out)
        }
        assertFalse(printed.toString(), "T2" in printed.toString())
        // The login request is the second to last, just before the self request that call()
        // already checked.
        val login = server.requests.takeLast(2)[0]
        assertEquals("POST /v1/JDB/login", "${login.method} ${login.path}")
        assertEquals(JsonParser().parse("""{"provider":"phone","username":"acc","password":"pw","countryCode":"66","phone":"812"}"""), JsonParser().parse(login.body))
        // The channel is set to null and no username is set, and the login body below carries
        // neither key.
        val phoneUser = AccountBean().apply { provider = "phone"; password = "pw"; countryCode = "66"; phone = "812"; channel = null }
        call<LoginResponse>(api("POST", "login"), """{"provider":"phone","password":"pw","countryCode":"66","phone":"812"}""", """{"token":"T3"}""") { account.login(phoneUser, it) }
        assertEquals(12.5, call<UserData>(api("GET", "self"), null, user) { account.getSelf("tok", it) }!!.balance, 0.0)
        // Register sends channel and subchannel as query parameters, while the body holds an empty
        // subchannel and "from":"app".
        call<UserData>(api("POST", "register?channel=official&subchannel=apk"),
            """{"countryCode":"66","password":"pw","phone":"812","provider":"phone","from":"app","subchannel":""}""", user) { account.register(phoneUser, it) }
        // no credential reaches the debug log
        assertEquals(emptyList<String>(), ShadowLog.getLogs().map { it.msg }.filter { "fbtoken" in it || "\"pw\"" in it })
        // the Observable calls of the base repository
        assertEquals(111, call<ConfigBean>(secret, null, config) { account.GetConfig().subscribe(BaseObserver(it, loadState)) }!!.code)
        // These are the Observable forms of the calls, subscribed with BaseObserver into the same
        // LiveData and loadState, so call() checks them exactly like the callback forms.
        call<UserData>(api("GET", "self"), null, user) { account.GetSelf("tok").subscribe(BaseObserver(it, loadState)) }
        call<BaseResultBean>(api("POST", "merge-wallet"), null, """{"balance":"3"}""") { account.MergeWallet("tok").subscribe(BaseObserver(it, loadState)) }

        val activity = ActivityRepository(loadState)
        // Only activityNo "A1" and receiveNo 4 matter here. They are the only fields in the
        // rewards request body.
        val reward = RewardData(0.0, 0, "", "", "", "", 0, activityNo = "A1", receiveNo = 4)
        assertEquals(4, call<BaseData<ActivityDetailData>>(api("GET", "activities?activityNo=A1"), null, """{"data":{"activityNo":"A1","receiveNo":4}}""") { activity.getActivityDetail("tok", "A1", it) }!!.data!!.receiveNo)
        // The answer puts its list under "Lists", and the test expects it to arrive in data.
        assertEquals("A1", call<ListBaseData<ActivityData>>(api("GET", "activities-list"), null, """{"Lists":[{"activityNo":"A1"}]}""") { activity.getActivitiesList("tok", it) }!!.data!![0].activityNo)
        call<BaseData<CollectData>>(api("POST", "collect"), null, """{"data":{"exchangeAmount":1}}""") { activity.collect("tok", it) }
        call<ListBaseData<RewardData>>(api("GET", "rewards"), null, """{"data":[{"amount":1.0}]}""") { activity.getRewards("tok", it) }
        call<BaseData<RewardResultBean>>(api("POST", "rewards"), """{"activityNo":"A1","receiveNo":4}""", """{"data":{"award":9}}""") { activity.rewards("tok", reward, it) }
        call<Any>(api("POST", "sent-promo-code"), """{"promoCode":"P1"}""", "{}") { activity.sentPromoCode("tok", "P1", it) }
        // The constructor order differs from the body: ExchangeData("A1", 5, 1, 2) sends
        // exchangeAward 5, exchangeType 1 and numberOfTimes 2.
        call<BaseData<ExchangResultData>>(api("POST", "exchange"), """{"activityNo":"A1","exchangeType":1,"exchangeAward":5,"numberOfTimes":2}""", """{"data":{"points":3}}""") { activity.exchange("tok", ExchangeData("A1", 5, 1, 2), it) }
        call<BaseData<AwardsData>>(api("POST", "sent-award"), """{"activityNo":"A1"}""", """{"data":{"award":2}}""") { activity.sentAward("tok", "A1", it) }

        val affiliate = AffiliateRepository(loadState)
        assertEquals("AC1", call<AffiliateData>(api("GET", "affiliate"), null, """{"affiliateCode":"AC1"}""") { affiliate.getAffiliate("tok", it) }!!.affiliateCode)
        call<List<AffiliateData>>(api("PUT", "affiliate"), """{"affiliateCode":"AC2"}""", """[{"affiliateCode":"AC2"}]""") { affiliate.updateAffiliate("tok", "AC2", it) }

        val inbox = InboxRepository(loadState)
        call<ListBaseData<MailData>>(api("POST", "message"), """{"groupId":"g1"}""", """{"data":[{"groupId":"g1"}]}""") { inbox.getMessage("tok", "g1", it) }
        // UpdateMessage sends isRead true for the group without being told to.
        assertTrue(call<MailData>(api("PUT", "message"), """{"groupId":"g1","isRead":true}""", """{"groupId":"g1","isRead":true}""") { inbox.UpdateMessage("tok", "g1", it) }!!.isRead)
        call<ListBaseData<MailData>>(api("POST", "message-list"), """{"type":"SYSTEM","limit":20,"page":1}""", """{"data":[]}""") { inbox.getMessageList("tok", "SYSTEM", 20, 1, it) }
        call<ListBaseData<MailTypeData>>(api("GET", "message-types"), null, """{"data":[{"type":"SYSTEM"}]}""") { inbox.getTypeList("tok", it) }

        val index = IndexRepository(loadState)
        call<LoginResponse>(api("POST", "login"), """{"provider":"phone","username":"acc","password":"pw","countryCode":"66","phone":"812"}""", """{"token":"T4"}""") { index.login(LoginBean("phone", "66", "812", "acc", "pw"), it) }
        assertEquals(1, call<ConfigBean>(secret, null, config) { index.getConfig(it) }!!.mailboxEnable)
        // The list is cleared so the next assertion sees only the states of the feeds call.
        states.clear()
        assertEquals(5, call<FeedData>(api("GET", "feeds?appSecret=APP_SECRET_PLACEHOLDER"), null, """{"mailBoxInfo":{"rows":5}}""") { index.getFeeds("tok", it) }!!.mailBadgeCount())
        // getFeeds posts SUCCESS without a LOADING state first.
        assertEquals(listOf(StateType.SUCCESS), states.map { it.code }) // silent: no loading state
        call<ListBaseData<ActivityData>>(api("GET", "activities-list"), null, """{"data":[]}""") { index.getActivitiesList("tok", it) }
        call<ListBaseData<RewardData>>(api("GET", "rewards"), null, """{"data":[]}""") { index.getRewards("tok", it) }
        call<BaseData<RewardResultBean>>(api("POST", "rewards"), """{"activityNo":"A1","receiveNo":4}""", """{"data":{"award":9}}""") { index.rewards("tok", reward, it) }
        call<DeviceTokenResult>(api("PUT", "device-token"), """{"dt":"push1"}""", """{"exist":true,"status":"ok"}""") { index.updateDeviceToken("tok", "push1", it) }
        assertTrue(call<DeviceTokenResult>(api("POST", "check-device-token"), null, """{"exist":true}""") { index.checkDeviceToken("tok", it) }!!.exist)
        // free bonus: the activity, then its reward with attended "Y"; only the load state tells
        File(temp.root, "v1/JDB/activities.json").writeText("""{"data":{"activityNo":"A9","receiveNo":2}}""")
        states.clear()
        // getFreeBonus takes no LiveData, so the wait relies on the load state. It requests the
        // activity detail and then posts rewards with the detail's receiveNo, 2 here, plus
        // attended "Y".
        index.getFreeBonus("tok", "A9")
        assertTrue(screens.drive { states.isNotEmpty() })
        assertEquals(listOf(StateType.SUCCESS), states.map { it.code })
        // The two newest requests are the detail GET and the rewards POST, in that order.
        val (detail, rewards) = server.requests.takeLast(2)
        assertEquals("GET /v1/JDB/activities?activityNo=A9 POST /v1/JDB/rewards", "${detail.method} ${detail.path}?${detail.query} ${rewards.method} ${rewards.path}")
        assertEquals(JsonParser().parse("""{"activityNo":"A9","receiveNo":2,"attended":"Y"}"""), JsonParser().parse(rewards.body))
    }

    @Test
    fun errorsBecomeLoadStates() {
        val account = AccountRepository(loadState)
        // Builds an error body with the given code and one message per language, so the mapping
        // from server code to state can be checked.
        val error = { code: String -> """{"error":{"code":"$code","message":"m","i18n":{"en-US":"E","th-TH":"T","vi-VN":"V"}}}""" }
        // an HTTP error with an error body: plain ERROR, then ERROR with the server's error, and the value is cleared
        assertNull(call<UserData>(api("GET", "self"), null, error("ERR_G106"), 400) { account.getSelf("tok", it) })
        assertEquals(StateType.ERROR, states.last().code)
        assertEquals("ERR_G106", states.last().error!!.code)
        assertEquals("E", states.last().error!!.getI18nMessage("en"))
        // errorCode 1 (ERR_A201): log out
        call<UserData>(api("GET", "self"), null, error("ERR_A201"), 401) { account.getSelf("tok", it) }
        assertEquals(StateType.LOGOUT, states.last().code)
        assertEquals("ERR_A201", states.last().error!!.code)
        // an error body that is not JSON: the default (network unstable) error
        call<UserData>(api("GET", "self"), null, "<html>", 502) { account.getSelf("tok", it) }
        // A body that is not JSON falls back to an ERROR state with message "error" and an empty
        // ErrorBean, compared as a whole State.
        assertEquals(State(StateType.ERROR, "error", ErrorBean()), states.last())
        // malformed JSON in a success answer
        call<UserData>(api("GET", "self"), null, """{"uid":["u1"]}""") { account.getSelf("tok", it) }
        assertEquals(State(StateType.ERROR, "JsonParseException", ErrorBean()), states.last())
        // a silent call posts no error state
        val before = states.size
        // The silent feeds call still posts null to its LiveData, so call() finishes, but
        // loadState gets nothing.
        assertNull(call<FeedData>(api("GET", "feeds?appSecret=APP_SECRET_PLACEHOLDER"), null, error("ERR_G106"), 500) { IndexRepository(loadState).getFeeds("tok", it) })
        assertEquals(before, states.size)
        // no activity data for the free bonus: the chain fails without a second request
        File(temp.root, "v1/JDB/activities.json").writeText("{}")
        // An activity answer without data must stop getFreeBonus after the first request. The
        // state message is "Exception" and exactly one new request is logged.
        val seen = server.requests.size
        IndexRepository(loadState).getFreeBonus("tok", "A9")
        assertTrue(screens.drive { states.last().message == "Exception" })
        assertEquals(1, server.requests.size - seen)
        // no server: a connection error
        server.stop()
        // After the server stops, the pool is emptied again so the next call opens a new
        // connection and fails with ConnectException instead of failing on a stale pooled one.
        dropPooledConnections()
        // A throwaway LiveData is used because only the NETWORK_ERROR load state is checked.
        IndexRepository(loadState).checkDeviceToken("tok", MutableLiveData())
        assertTrue(screens.drive { states.last().code == StateType.NETWORK_ERROR })
        assertEquals("ConnectException", states.last().message)
    }
}
