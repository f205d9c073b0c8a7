/*
 * Builds login requests and fetches remote site configuration, publishing both results through
 * LiveData. appLogin fills an AccountBean with codes read from SharedHelper and passes it with
 * mLoginData to the repository, which delivers the response there. getConfig downloads a
 * version-named JSON file over OkHttp and parses it with Gson into mSiteConfig; every failure sets
 * null, so observers must treat null as no config.
 */
package com.pelviria.app.activity.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.pelviria.app.activity.view.IndexNavigator
import com.pelviria.app.helper.SharedHelper
import com.pelviria.app.utils.AppUtils
import com.pelviria.app.utils.DownloadUtils
import com.jaltavia.library.base.BaseViewModelNavigator
import com.jaltavia.library.model.AccountBean
import com.jaltavia.library.model.ConfigBean
import com.jaltavia.library.model.LoginResponse
import com.jaltavia.library.network.repository.AccountRepository
import com.jaltavia.library.okhttp.OkHttpUtils
import com.jaltavia.library.okhttp.callback.StringCallback

import okhttp3.Call

import timber.log.Timber

class IndexViewModel(application: Application) : BaseViewModelNavigator<AccountRepository, IndexNavigator>(application) {

    val mSiteConfig = MutableLiveData<ConfigBean>()
    val mLoginData by lazy { MutableLiveData<LoginResponse>() }
    /**
     * Computed on first access; for example, a version of 1.2.0 gives "V 1.2.0".
     */
    val mVersion by lazy { MutableLiveData<String>("V ${AppUtils.getVersion()}") }


    fun appLogin(account: AccountBean) {

        val channel = SharedHelper.getChannel()
        val subChannel = SharedHelper.getSubChannel()
        val affiliateCode = SharedHelper.getAffiliateCode()
        val friendCode = SharedHelper.getFriendCode()

        // channel code
        account.channel = channel
        // sub channel code
        account.subchannel = subChannel
        // affiliate code
        if (affiliateCode.isNotEmpty()) {
            account.ac = affiliateCode
        }
        // Friend code
        if (friendCode.isNotEmpty()) {
            account.fc = friendCode
        }

        // The login result arrives later through mLoginData, not as a return value.
        mRepository.accountLogin(account, mLoginData)
    }

    /*
     * 获取站点配置
    * */
    fun getConfig() {
        getRemoteConfig()
    }

    fun getRemoteConfig() {
        // The app version is part of the file name, so each app version reads its own config file.
        val url = "https://storage.games.example/site_resources/JDB/app/store_${AppUtils.getVersion()}.json"
        Timber.tag(DownloadUtils.TAG).d("getRemoteConfig url：${url}")

        try {
            OkHttpUtils.get().url(url).build().execute(object : StringCallback() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    Timber.tag(DownloadUtils.TAG).e("${e}")
                    mSiteConfig.value = null
                }

                override fun onResponse(response: String?, id: Int) {
                    Timber.tag(DownloadUtils.TAG).e("${response}")
                    // A null, empty or non-JSON response gives a null config, as a failed fetch does.
                    val config = try {
                        Gson().fromJson("${response}", ConfigBean::class.java)
                    } catch (e: JsonParseException) {
                        null
                    }
                    Timber.tag(DownloadUtils.TAG).e("config:${config?.code}")

                    mSiteConfig.value = config
                }
            })
        } catch (e: Exception) {
            Timber.tag(DownloadUtils.TAG).e("$e")
            mSiteConfig.value = null
        }
    }
}
