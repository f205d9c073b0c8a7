/*
 * Warms up the system WebView provider once the main thread first goes idle. preloadWebView
 * registers a one-shot idle handler that calls startChromiumEngine, which fetches the provider
 * through the static getProvider of WebViewFactory and calls its startYourEngines(true) via
 * ReflectHelper. Failures are caught and logged under TAG, so the app carries on when the hidden
 * API is unavailable.
 */
package com.pelviria.app.utils

import android.annotation.SuppressLint
import android.app.Application
import android.os.Build
import android.os.MessageQueue
import android.os.SystemClock
import timber.log.Timber

/**
 * 在主线程空闲时通过反射提前启动系统 WebView 的 Chromium 引擎，
 * 让之后第一次创建 WebView 时更快。
 */
object ShadowWebView {
    const val TAG = "ShadowWebView"
    private const val WEB_VIEW_FACTORY_CLASS_NAME = "android.webkit.WebViewFactory"
    private const val FACTORY_METHOD_NAME_GET_PROVIDER = "getProvider"

    @SuppressLint("PrivateApi")
    private fun startChromiumEngine() {

        try {
            val startTime = SystemClock.uptimeMillis()

            val webViewFactoryClass = Class.forName(WEB_VIEW_FACTORY_CLASS_NAME)
            // ReflectHelper returns null on any lookup or call failure, so a null provider skips
            // the start step and the elapsed time is still logged.
            val providerInstance: Any? = ReflectHelper.invokeStaticMethod(webViewFactoryClass, FACTORY_METHOD_NAME_GET_PROVIDER)

            if (providerInstance != null) {
                ReflectHelper.invokeMethod<Any>(providerInstance, "startYourEngines", arrayOf(Boolean::class.java), arrayOf(true))
            }

            val endTime = SystemClock.uptimeMillis()
            Timber.tag(TAG).i("Start chromium engine complete: " + (endTime - startTime)+" ms")
        } catch (e: Throwable) {
            Timber.tag(TAG).e(e, "Start chromium engine error")
        }

    }

    /**
     * 在主线程空闲时提前启动 WebView 引擎
     */
    fun preloadWebView(application: Application) {
        // Below API 23 nothing is scheduled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                val mainLooper = application.mainLooper
                if (mainLooper != null) {
                    val queue = mainLooper.queue
                    if (queue != null) {
                        queue.addIdleHandler(MessageQueue.IdleHandler {
                            startChromiumEngine()
                            // Returning false removes the handler after its first run, so each
                            // preloadWebView call starts the engine once.
                            false
                        })
                    }
                }
            } catch (e: Throwable) {
                Timber.tag(TAG).e(e, "preloadWebView error ")
            }

        }
    }
}
