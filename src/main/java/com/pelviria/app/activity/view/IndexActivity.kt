/*
 * Hosts the web app in a PwaFragment and reacts to site config, social sign-in and web-load
 * events. initView registers the activity as the view model's navigator and adds the fragment.
 * onResume and onGameLogout refetch the config, and its observer runs an in-app update check and
 * applies the configured orientation. Sign-in results fill accountData and trigger an app login,
 * whose observer loads a token URL into the fragment and saves the account. A web error shows a
 * dialog for its code and removes the fragment; onWebStart adds it back and reloads the site when
 * called after an error.
 */
package com.pelviria.app.activity.view

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.webkit.WebViewClient
import com.pelviria.app.R
import com.pelviria.app.activity.MessageDialog
import com.pelviria.app.activity.NetErrorDialog
import com.pelviria.app.activity.WebErrorDialog
import com.pelviria.app.activity.viewmodel.IndexViewModel
import com.pelviria.app.base.BaseApplication
import com.pelviria.app.base.BaseLifeCycleActivity
import com.pelviria.app.common.checkBindCode
import com.pelviria.app.common.getPwaUrlWithToken
import com.pelviria.app.common.utils.UpdateApp
import com.pelviria.app.constants.Config
import com.pelviria.app.constants.LoginMode
import com.pelviria.app.databinding.ActivityIndexBinding
import com.pelviria.app.helper.SharedHelper
import com.pelviria.app.helper.WebViewKeyboardHelper
import com.pelviria.app.signIn.SignInResponse
import com.pelviria.app.signIn.SignInService
import com.pelviria.app.utils.DownloadUtils
import com.pelviria.app.utils.PermissionUtil
import com.jaltavia.library.cache.CacheHelper
import com.jaltavia.library.model.AccountBean
import com.jaltavia.library.model.ErrorBean
import com.jaltavia.library.model.GameOptionData
import com.jaltavia.library.model.LoginResponse
import com.jaltavia.library.model.LoginResultBean
import timber.log.Timber

class IndexActivity : BaseLifeCycleActivity<IndexViewModel, ActivityIndexBinding>(),
    IndexNavigator, SignInResponse {
    /**
     * Set true by onGameStarted and false by onGameLogout.
     */
    var mIsPlayingGame = false
    /**
     * Lazy, so the same fragment instance is added, loaded, removed on error and added again.
     */
    val mPwaFragment: PwaFragment by lazy {
        PwaFragment()
    }

    /**
     * One instance is filled by onSignInSuccess and later saved by the login observer, so both
     * steps see the same object.
     */
    private val accountData: AccountBean by lazy { AccountBean() }

    /**
     * Built on every read, so channel and codes saved after start are included. Example: channel
     * a, subchannel b, an accepted affiliate code X and a rejected friend code give PWA_URL +
     * "/?channel=a&subchannel=b&ac=X".
     */
    val pwaSite: String get() {
        val channel = SharedHelper.getChannel()
        val subChannel = SharedHelper.getSubChannel()
        val bindCode = SharedHelper.getAffiliateCode()
        val bindUser = SharedHelper.getFriendCode()
        var pwaUrl = Config.PWA_URL + "/?channel=" + channel + "&subchannel=" + subChannel
        // Each code is appended only when checkBindCode accepts it: ac carries the affiliate code,
        // fc the friend code.
        if (bindCode.checkBindCode()) {
            pwaUrl = "$pwaUrl&ac=$bindCode"
        }
        if (bindUser.checkBindCode()) {
            pwaUrl = "$pwaUrl&fc=$bindUser"
        }
        Timber.tag("getPwaSite").d("pwaUrl::$pwaUrl")
        return pwaUrl
    }

    override fun initDataObserver() {

        mViewModel.mSiteConfig.observe(this) {
            Timber.tag("DEBUG").d("mSiteConfig -> $it")
            it?.let {
                UpdateApp.checkInAppUpdate(this, it)
                // A null config is skipped, so neither the update check nor the orientation change
                // runs for it.
                this.setViewWithOrientation()
            }
        }

        mViewModel.mLoginData.observe(this) { loginResponse: LoginResponse? ->
            getPwaUrlWithToken(loginResponse?.token)?.let {
                mPwaFragment.loadUrl(it)
                SharedHelper.saveAccountData(accountData)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_index
    }

    override fun initView() {
        super.initView()
        mViewModel.navigator = this

        // Keeps a reference to this activity in the application instance.
        BaseApplication.getInstance().mIndexActivity = this
        PermissionUtil.getInstance(this)?.requestPermission()
        showSuccess()
        // Passing false adds the fragment without an explicit reload.
        onWebStart(false)
        CacheHelper.delCache("JDB", 10, this, SharedHelper.getPwaCacheVersion())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onGameLogout() {
        mIsPlayingGame = false
        setViewWithOrientation()
        mViewModel.getConfig()
    }

    fun onLogin(loginMode: LoginMode) {
        // The outcome returns through onSignInSuccess or onSignInFail because this activity is
        // passed as the response.
        SignInService.signIn(this, loginMode, this)
    }

    override fun onGameStarted(gameData: GameOptionData) {
        mIsPlayingGame = true
        // Full sensor lets the game rotate freely until onGameLogout reapplies the configured
        // orientation.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }

    /**
     * Only when storage permission is granted: fetches the PWA version, stores it in Config, then
     * downloads the pool for that version.
     */
    override fun onRestart() {
        super.onRestart()
        if (PermissionUtil.checkStoragePermission(this)) {
            DownloadUtils.getPwaVersion { version: String? ->
                Config.PWA_VERSION = version
                DownloadUtils.downloadPwaPool(version)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the config observer, and with it the update check and
        // orientation, runs again.
        mViewModel.getConfig()
    }

    override fun onSignInSuccess(loginBean: LoginResultBean?) {
        Timber.tag("ZaloHelper").d("onSignInSuccess ${loginBean?.provider}")
        // With a null result accountData keeps its earlier values, yet appLogin still runs.
        if (loginBean != null) {
            accountData.apply {
                accessToken = loginBean.accessToken
                email = loginBean.email
                id = loginBean.id
                name = loginBean.name
                picture = loginBean.picture
                provider = loginBean.provider
            }
        }
        mViewModel.appLogin(accountData)
    }

    override fun onSignInFail() {
        // Failure is only logged; nothing retries it.
        Timber.tag("ZaloHelper").d("onSignInFail")
    }

    override fun onStart() {
        super.onStart()
        // Paired with removeListener in onStop, so the keyboard listener exists only between start
        // and stop.
        WebViewKeyboardHelper.getInstance(this).setListener()
    }

    override fun onStop() {
        super.onStop()
        WebViewKeyboardHelper.getInstance(this).removeListener()

    }

    override fun onWebError(code: Int) {
        // The dialogs and the fragment removal run on the UI thread, so this callback can be
        // called from any thread.
        this@IndexActivity.runOnUiThread {
            when (code) {
                WebViewClient.ERROR_HOST_LOOKUP -> {
                    NetErrorDialog().show(
                        supportFragmentManager,
                    )
                }
                // Code 99 gets a MessageDialog with the fixed WebView-provider text; other codes
                // get a WebErrorDialog showing the code.
                99 -> {
                    MessageDialog(
                        ErrorBean(
                            "",
                            null,
                            "Failed to load WebView provider: No WebView installed",
                            "",
                            ""
                        )
                    ).show(
                        supportFragmentManager,
                    )
                }
                else -> {
                    WebErrorDialog(code.toString()).show(
                        supportFragmentManager,
                    )
                }
            }
            // Runs after every error dialog; onWebStart(true) is the path that adds the fragment
            // back.
            removeFragment(mPwaFragment)
        }
    }

    override fun onWebStart(fromError: Boolean) {
        if (fromError) {
            // If the fragment's web agent is null, the reload is skipped and the fragment is only
            // added again.
            mPwaFragment.mAgentWeb?.urlLoader?.loadUrl(
                pwaSite,
            )
        }
        addFragment(R.id.container, mPwaFragment, "PwaFragment")
    }

    fun goBrowser() {
        // Opens the same channel URL in an outside app through ACTION_VIEW.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(pwaSite)))
    }


    fun setViewWithOrientation() {
        // Does nothing until the first config value has arrived.
        mViewModel.mSiteConfig.value?.let {
            setOrientation(it.portraitView)
        }
    }
}
