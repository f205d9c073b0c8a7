package com.pelviria.app.base

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.pelviria.app.BuildConfig
import com.pelviria.app.activity.view.IndexActivity
import com.pelviria.app.constants.Config
import com.pelviria.app.utils.AppUtils
import com.pelviria.app.utils.DataReportUtils
import com.pelviria.app.utils.ShadowWebView
import com.jaltavia.library.JaltaviaLibrary
import com.jaltavia.library.common.callback.EmptyCallback
import com.jaltavia.library.common.callback.ErrorCallback
import com.jaltavia.library.common.callback.LoadingCallback
import com.just.agentweb.AgentWeb
import com.kingja.loadsir.core.LoadSir
import com.onesignal.OneSignal
import timber.log.Timber

/**
 * The application the manifest names. It starts the library, LoadSir's pages, analytics, push and
 * logging, and keeps the app-wide state the screens share.
 */
class BaseApplication : Application() {

    /**
     * The index activity set up last; dialogs and the PWA fragment reach it through here.
     */
    var mIndexActivity: IndexActivity? = null

    override fun onCreate() {
        super.onCreate()
        // These are set before any other start-up step, so code run by the steps below can use
        // getInstance() and context. Reading either lateinit before onCreate throws.
        sInstance = this
        context = applicationContext
        mContext = this

        // Only debug builds plant a tree. In release builds, Timber calls log nothing.
        if (BuildConfig.DEBUG) {
            Timber.plant(Timber.DebugTree())
        }

        // The library reads its API address, secret, site and version from here.
        JaltaviaLibrary.init(
            Config.FrontendApiURL,
            Config.OfficialURL,
            APP_SECRET,
            this,
            AppUtils.getVersion(),
            Config.SITE
        )

        // Pages registered with LoadSir start on the loading page until the content is shown.
        LoadSir.beginBuilder()
            .addCallback(LoadingCallback())
            .addCallback(EmptyCallback())
            .addCallback(ErrorCallback())
            .setDefaultCallback(LoadingCallback::class.java)
            .commit()

        DataReportUtils.init(this)

        OneSignal.initWithContext(this)
        OneSignal.setAppId(ONESIGNAL_APP_ID)

        ShadowWebView.preloadWebView(this)

        // lifeValue counts the started activities, so 0 means the app is in the background.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                // When one activity opens another, the new one starts before the old one stops, so
                // the count stays above 0 during the switch.
                lifeValue++
            }

            override fun onActivityStopped(activity: Activity) {
                lifeValue--
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * The companion holds Contexts statically. Both are the application, which lives as long as
     * the process.
     */
    @SuppressLint("StaticFieldLeak")
    companion object {
        // Placeholders: the real app secret and OneSignal app id are not part of the source.
        private const val APP_SECRET = "APP_SECRET_PLACEHOLDER"
        private const val ONESIGNAL_APP_ID = "00000000-0000-0000-0000-000000000000"

        private lateinit var sInstance: BaseApplication

        lateinit var context: Context
        var mContext: Context? = null

        /**
         * Number of started activities.
         */
        var lifeValue = 0

        /**
         * AgentWeb instances created by the PWA fragment; only the current one is kept alive.
         */
        private val webArray: MutableList<AgentWeb> = mutableListOf()

        @JvmStatic
        fun getInstance(): BaseApplication = sInstance

        /**
         * This only appends. clearWebArray is the only place that releases the held instances, so
         * each entry stays until then.
         */
        fun initWebArray(agentWeb: AgentWeb) {
            webArray.add(agentWeb)
        }

        /**
         * Destroys the WebViews of every held AgentWeb and forgets them.
         */
        fun clearWebArray() {
            // Each WebView is taken out of its parent before destroy(), so no layout keeps a
            // destroyed WebView.
            webArray.forEach { agentWeb ->
                agentWeb.webCreator?.webView?.let { webView ->
                    (webView.parent as? ViewGroup)?.removeView(webView)
                    webView.destroy()
                }
            }
            // The list stays empty until initWebArray adds again.
            webArray.clear()
        }
    }
}
