/*
 * Holds state for a screen hosting an AgentWeb page: a loading flag that starts true and a
 * loading-image URL, plus a teardown helper for the web view.
 */
package com.pelviria.app.activity.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.pelviria.app.activity.view.PwaNavigator
import com.jaltavia.library.base.BaseViewModelNavigator
import com.jaltavia.library.network.repository.AccountRepository
import com.just.agentweb.AgentWeb

class PwaViewModel(application: Application) : BaseViewModelNavigator<AccountRepository, PwaNavigator>(application) {


    val isLoading = MutableLiveData<Boolean>(true)

    val mLoadingUrl by lazy {
        MutableLiveData<String>(
            "https://storage.googleapis.com/btc-storage-rd-devuse/site_resources/import/JDB/images/game/game_animation_loading_normal.webp"
        )
    }

    /**
     * Stops the page, loads an empty HTML document, disables JavaScript, then clears history and
     * child views; a null instance is ignored, and any exception silently skips the remaining
     * steps.
     */
    fun clearWebView(agentWeb: AgentWeb?) {
        if (agentWeb != null) {
            try {
                agentWeb.urlLoader.stopLoading()
                agentWeb.urlLoader.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
                agentWeb.agentWebSettings.webSettings.javaScriptEnabled = false
                agentWeb.webCreator.webView.clearHistory()
                agentWeb.webCreator.webView.removeAllViews()
            } catch (e: Exception) {
            }
        }
    }
}
