/*
 * Hosts the web app inside a fragment: it builds a BridgeWebView, wraps it in AgentWeb inside
 * webViewBox, loads the site URL held by the index activity and then applies web settings. The
 * JavaScript bridge handlers let the page read, save or clear stored account data, open external
 * links, report events and tags, set the push user id, update the launcher badge and store
 * referral codes. The call order is initView, then pwaStart, then initBridgeWebView, then
 * registerJSHandler. Later loads reuse the existing AgentWeb. Game start and end pass through the
 * companion currentGameData and the activity. File-chooser results return through
 * mFilePathCallback in onActivityResult.
 */
package com.pelviria.app.activity.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.widget.RelativeLayout
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.google.gson.Gson
import com.pelviria.app.R
import com.pelviria.app.activity.viewmodel.PwaViewModel
import com.pelviria.app.base.BaseApplication
import com.pelviria.app.base.BaseViewBindingFragment
import com.pelviria.app.common.BridgeName
import com.pelviria.app.common.ToJsonObject
import com.pelviria.app.common.checkBindCode
import com.pelviria.app.common.getWorkaroundContext
import com.pelviria.app.common.openUrl
import com.pelviria.app.common.webViewEnabled
import com.pelviria.app.constants.Config
import com.pelviria.app.constants.LoginMode
import com.pelviria.app.databinding.FragmentPwaBinding
import com.pelviria.app.helper.SharedHelper
import com.pelviria.app.helper.WebViewHelper
import com.pelviria.app.utils.DataReportUtils
import com.pelviria.app.utils.JavaScriptInterface
import com.jaltavia.library.cache.CacheHelper
import com.jaltavia.library.model.GameOptionData
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.onesignal.OneSignal
import com.onesignal.shortcutbadger.ShortcutBadger
import timber.log.Timber

/**
 * Implements PwaNavigator, so the view model can trigger gameLogout, reload, returnPwa and
 * openGame on this fragment.
 */
class PwaFragment : BaseViewBindingFragment<PwaViewModel, FragmentPwaBinding>(), PwaNavigator {
    /**
     * Set to true when the page first calls the getAuth handler, which shows that the bridge works
     * from JavaScript.
     */
    var mIsBridgeExist = false
    var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    var mAgentWeb: AgentWeb? = null
    var mBridgeWebView: BridgeWebView? = null
    var mCameraPhotoPath: String? = null
    /**
     * Read once when the fragment is constructed. If it is null, every mActivity?. call below does
     * nothing.
     */
    val mActivity = BaseApplication.getInstance().mIndexActivity
    /**
     * Lazy, so the helper is created on first use. initBridgeWebView hands it the same bridge
     * view.
     */
    private val mWebViewHelper by lazy { WebViewHelper(this) }
    /**
     * The request code that onActivityResult matches before it answers mFilePathCallback.
     */
    val REQUEST_SELECT_FILE = 1000

    /**
     * Shared by all instances. openGame sets it and gameLogout clears it.
     */
    companion object {
        //目前遊戲遊戲資訊
        var currentGameData: GameOptionData? = null
    }

    /**
     * Acts only on JSON that has a "url" key. Example:
     * {"url":"line","uidSite":"abc","officialLineAt":"x"} opens lineServiceURL("x") followed by
     * "abc".
     */
    private fun checkOpenUrl(data: String?) {
        data?.ToJsonObject()?.let {
            it.takeIf { obj -> obj.has("url") }?.run {
                it.optString("url")?.let { openTarget ->
                    if (openTarget == "line") {
                        //line@ id
                        (it.optString("uidSite")).let { id ->
                            //line@ type
                            (it.optString("officialLineAt")).let { lineType ->
                                mActivity?.openUrl(Config.lineServiceURL(lineType) + id)
                            }
                        }
                    } else {
                        // For any target other than "line", the link opened is shareLink, not the
                        // url value. An empty shareLink opens nothing.
                        it.optString("shareLink")?.takeIf { it.isNotEmpty() }?.let {
                            mActivity?.openUrl(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Destroys any earlier bridge view first, so two never coexist. It returns null when WebView
     * is disabled or missing, and pwaStart then skips building AgentWeb.
     */
    private fun initBridgeWebView(): BridgeWebView? {
        mBridgeWebView?.run {
            this.destroy()
            mBridgeWebView = null
        }

        try {
            if (webViewEnabled()) {
                // A null context or a null workaround context leaves mBridgeWebView null.
                mBridgeWebView = context?.getWorkaroundContext()?.let { BridgeWebView(it) }
                mWebViewHelper.mBridgeWebView = mBridgeWebView
                //賦予 js 透過 android 呼叫原生
                registerJSHandler()
            }
        } catch (e: Exception) {
            // A missing WebView provider throws here. The exception is only logged, and the null
            // check below reports the failure.
            Timber.tag("DEBUG")
                .d("Failed to load WebView provider: No WebView installed")
        }

        if (mBridgeWebView == null) {
            // Error code 99 goes to the activity whenever no bridge view could be created.
            mActivity?.onWebError(99)
        }
        return mBridgeWebView
    }

    /**
     * Must run after mBridgeWebView is assigned. Each handler is registered under its BridgeName
     * constant's name. Handlers that never call function send no reply to the page.
     */
    private fun registerJSHandler() {
        //回傳會員資料
        mBridgeWebView?.registerHandler(BridgeName.getAuth.name, BridgeHandler { data, function ->
            mIsBridgeExist = true
            // Serialises the stored account to JSON. When no account is stored, the page receives
            // an empty string.
            val user = SharedHelper.getAccountData()?.run {
                Gson().toJson(this)
            } ?: ""
            Timber.tag("JS")
                .d("getAuth")
            function.onCallBack(user)
        })

        //儲存官網登入資訊
        mBridgeWebView?.registerHandler(BridgeName.saveAuth.name, BridgeHandler { data, function ->
            Timber.tag("JS").d("saveAuth")
            // Stores the page's payload string exactly as received.
            SharedHelper.saveAccountData(data)
        })

        //當登出時，遊戲需清除登入資訊
        mBridgeWebView?.registerHandler(BridgeName.resetAuth.name, BridgeHandler { data, function ->
            SharedHelper.saveAccountData("")
            // Logs the payload after the stored account has been overwritten with an empty string.
            Timber.tag("JS").d("resetAuth " + data)
        })

        //lockPortrait (直板解安卓鎖定，僅在安卓)
        mBridgeWebView?.registerHandler(
            BridgeName.lockPortrait.name,
            BridgeHandler { data, function -> })

        //clearCache (清除遊戲暫存資料)
        mBridgeWebView?.registerHandler(
            BridgeName.clearCache.name,
            BridgeHandler { data, function ->
                mActivity?.run {
                    // Clears the cache stored under "JDB" using the saved PWA cache version.
                    CacheHelper.delAllCache("JDB", this, SharedHelper.getPwaCacheVersion())
                }
            })

        //openUrl 開外部連結
        mBridgeWebView?.registerHandler(BridgeName.openUrl.name, BridgeHandler { data, function ->
            checkOpenUrl(data)
        })

        //pushEvents 資料蒐集
        mBridgeWebView?.registerHandler(BridgeName.pushEvents.name,
            BridgeHandler { data, function ->
                data?.ToJsonObject()?.let {
                    // The value passed to logEvent is the whole JSON object, not just its "event"
                    // field. It is sent only when that key exists.
                    it.takeIf { obj -> obj.has("event") }?.let { event ->
                        DataReportUtils.logEvent(event)
                    }
                }
            }
        )

        //sentTags 深度資料蒐集
        mBridgeWebView?.registerHandler(BridgeName.sentTags.name, BridgeHandler { data, function ->
            data?.ToJsonObject()?.let {
                // Forwards every field of the payload object as tags.
                DataReportUtils.sentTags(it)
            }
        })

        //uidSite 會員登入成功時,PWA直接將 SiteUID 透過呼叫 JSB 方法丟給 APP
        mBridgeWebView?.registerHandler(BridgeName.uidSite.name, BridgeHandler { data, function ->
            data?.ToJsonObject()?.let { sheet ->
                //ToDo 這裡要注意如果id有改變的話要先移除原本的
                sheet.takeIf { it.has("id") }?.optString("id")?.let {
                    // Uses the page's id as the push service's external user id. Nothing is set
                    // when the "id" key is absent.
                    OneSignal.setExternalUserId(it)
                }
            }
        })

        //badge 數字的更新
        mBridgeWebView?.registerHandler(BridgeName.badgeNumber.name,
            BridgeHandler { data, function ->
                updateBadgeNumber(data)
            })

        //儲存與更換推組碼
        mBridgeWebView?.registerHandler(BridgeName.updateAppStorage.name,
            BridgeHandler { data, function ->
                data?.ToJsonObject()?.let {
                    // A referralCode is saved only if it passes checkBindCode.
                    it.takeIf {
                        it.has("referralCode")
                    }
                }?.let {
                    (it.optString("referralCode"))?.let {
                        if (it.checkBindCode()) {
                            SharedHelper.saveAffiliateCode(it)
                        }
                    }
                }

                // The payload is parsed a second time for "ac". If both keys are present and
                // valid, the "ac" value wins because it is saved last.
                data?.ToJsonObject()?.let {
                    it.takeIf {
                        it.has("ac")
                    }
                }?.let {
                    (it.optString("ac"))?.let {
                        if (it.checkBindCode()) {
                            SharedHelper.saveAffiliateCode(it)
                        }
                    }
                }
            })
    }

    /**
     * Shared by the badgeNumber bridge handler and by getBadgeData. A payload without
     * "badgeNumber" leaves the icon badge unchanged.
     */
    private fun updateBadgeNumber(data: String?) {
        data?.ToJsonObject()?.let {
            it.takeIf { obj -> obj.has("badgeNumber") }?.run {
                it.optInt("badgeNumber")
            }?.let {
                mActivity?.applicationContext?.let { context ->
                    ShortcutBadger.applyCount(
                        context,
                        it
                    )
                }
            }
        }
    }

    /**
     * Clears currentGameData before notifying the activity, so the activity never sees a stale
     * game.
     */
    override fun gameLogout() {
        Timber.tag("DEBUG")
            .d("🎲GAME ENDED🎲")
        currentGameData = null
        mActivity?.onGameLogout()
    }

    override val layoutId: Int
        get() = R.layout.fragment_pwa

    override val bindingVariable: Int
        get() = 1

    /**
     * The navigator is set before loading starts so the view model can call back. The PWA starts
     * only when the activity has a pwaSite.
     */
    override fun initView() {
        super.initView()
        mViewModel.navigator = this
        showSuccess()
        mViewModel.isLoading.value = true
        mActivity?.pwaSite?.let { pwaStart(it) }
    }

    override fun initDataObserver() {
    }

    /**
     * Does nothing until pwaStart has created mAgentWeb.
     */
    fun loadUrl(url: String) {
        mAgentWeb?.webCreator?.webView?.loadUrl(url)
    }

    fun appLogin(loginMode: LoginMode) {
        mActivity?.onLogin(loginMode)
    }

    /**
     * For REQUEST_SELECT_FILE, RESULT_OK passes the returned data URI, or else mCameraPhotoPath.
     * If neither exists, or on any other result, it passes null, which the WebView treats as a
     * cancelled chooser.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_SELECT_FILE) {
            mFilePathCallback?.onReceiveValue(
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        data?.dataString?.let {
                            arrayOf(Uri.parse(it))
                        } ?: run {
                            mCameraPhotoPath?.let {
                                arrayOf(Uri.parse(it))
                            }
                        }
                    }

                    else -> null
                }
            )
            // Cleared so the next chooser request can hold a fresh callback.
            mFilePathCallback = null
        }
    }

    /**
     * Releases the web view through the view model and drops both the AgentWeb reference and the
     * application's stored web array.
     */
    override fun onDestroy() {
        super.onDestroy()
        mViewModel.clearWebView(mAgentWeb)
        mAgentWeb = null
        BaseApplication.clearWebArray()
    }

    override fun onPause() {
        super.onPause()
        // Forwards pause and resume to AgentWeb so the page's timers and media follow the fragment
        // lifecycle.
        mAgentWeb?.webLifeCycle?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mAgentWeb?.webLifeCycle?.onResume()
    }

    /**
     * Reuses an existing AgentWeb only to load a new URL. Otherwise it builds one around a new
     * bridge view. The settings block below runs on every call.
     */
    fun pwaStart(url: String) {
        Timber.tag("DEBUG")
            .d("PWA SITE URL📝 : $url ")

        mAgentWeb?.urlLoader?.run {
            loadUrl(url)
        } ?: kotlin.run {
            initBridgeWebView()?.let {
                // Clears the application's stored web array before the new AgentWeb is registered
                // into it through initWebArray.
                BaseApplication.clearWebArray()
                mAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent(
                        mViewDataBinding.webViewBox, RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                        )
                    )
                    .closeIndicator()
                    .setWebChromeClient(mWebViewHelper.mWebChromeClient)
                    .setWebViewClient(mWebViewHelper.mWebViewClient)
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                    .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                    .setWebView(it)
                    .createAgentWeb()
                    .ready()
                    .go(url).also {
                        BaseApplication.initWebArray(it)
                    }
            }
        }

        // Skipped when no AgentWeb exists, for example when no WebView could be created.
        mAgentWeb?.agentWebSettings?.webSettings?.let {
            it.setUseWideViewPort(true)
            it.setLoadWithOverviewMode(false)

            //設定
            it.javaScriptEnabled = true
            it.domStorageEnabled = true
            it.javaScriptCanOpenWindowsAutomatically = true
            it.setSupportMultipleWindows(true)

            //更改快取
            it.cacheMode = WebSettings.LOAD_NO_CACHE
            // The helper rewrites the WebView's current user agent and the result is stored back.
            val defaultUserAgent: String = it.userAgentString
            val userAgent: String = mWebViewHelper.editUserAgent(defaultUserAgent)
            it.userAgentString = userAgent

            //混合內容模式
            it.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)

            //設定拉取 javascript script (bridge)
            mAgentWeb?.webCreator?.webView?.run {
                //註冊 js可呼叫的函式名,並告訴android派誰去執行哪個method
                //針對API 目前設定使用 (將Android的class交給JS使用)
                addJavascriptInterface(JavaScriptInterface(this.context), "Android")
                // A download URL is converted by getBase64StringFromBlobUrl and loaded into the
                // same view instead of being handed to a download manager.
                setDownloadListener { url: String?, userAgent: String?, contentDisposition: String?, mimeType: String?, contentLength: Long ->
                    // 這邊可以接到需要的 URL 轉字串後再載入
                    mAgentWeb?.urlLoader?.run { loadUrl(JavaScriptInterface.getBase64StringFromBlobUrl(url)) }
                }
            }
        }
    }

    override fun reload() {
        // The loading flag is set before the reload so the view model shows progress.
        mViewModel.isLoading.value = true
        mAgentWeb?.urlLoader?.reload()
    }

    override fun returnPwa() {
        mViewModel.isLoading.value = true
        mAgentWeb?.urlLoader?.run {
            // Returns to the activity's pwaSite. Any in-page navigation since the start is
            // discarded.
            loadUrl(mActivity?.pwaSite)
        }
    }

    /**
     * Asks the page for its badge count with a null payload. The reply takes the same path as a
     * badge update pushed by the page.
     */
    fun getBadgeData() {
        mBridgeWebView?.callHandler(
            BridgeName.badgeNumber.name, null
        ) { value ->
            updateBadgeNumber(value)
        }
    }

    override fun openGame(url: Uri) {
        Timber.tag("DEBUG")
            .d("🏆GAME START🏆")

        // Query parameters missing from the URI become null fields. The remaining constructor
        // arguments are fixed zeros, empty strings and null.
        val jdbGameOptions = GameOptionData(
            0, "", 0, null, 0,
            url.getQueryParameter("provider_id"),
            url.getQueryParameter("game_id"),
            url.getQueryParameter("gametype_id"),
            url.getQueryParameter("mapping_id"),
            url.getQueryParameter("lang"),
            url.getQueryParameter("return_url"),
            0, ""
        )

        // Stored so that gameLogout can clear it when the game ends.
        currentGameData = jdbGameOptions

        mActivity?.onGameStarted(jdbGameOptions)
    }
}
