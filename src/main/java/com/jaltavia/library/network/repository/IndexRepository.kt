/*
 * Wraps the library's login, configuration, feed, activity, reward and device-token endpoints as
 * Rx calls. Each method builds any JSON body it needs, runs the call on the IO scheduler, switches
 * to the main thread and subscribes a BaseObserver. That observer posts the result into the
 * caller's LiveData and progress or errors into the shared loadState, and hands the subscription's
 * Disposable to this repository.
 */
package com.jaltavia.library.network.repository

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jaltavia.library.JaltaviaLibrary
import com.jaltavia.library.common.state.State
import com.jaltavia.library.common.utils.Base64Coder
import com.jaltavia.library.model.ActivityData
import com.jaltavia.library.model.BaseData
import com.jaltavia.library.model.ConfigBean
import com.jaltavia.library.model.DeviceTokenResult
import com.jaltavia.library.model.FeedData
import com.jaltavia.library.model.ListBaseData
import com.jaltavia.library.model.LoginBean
import com.jaltavia.library.model.LoginResponse
import com.jaltavia.library.model.RewardData
import com.jaltavia.library.model.RewardResultBean
import com.jaltavia.library.observer.BaseObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Every request from this instance reports into the same loadState, so overlapping calls overwrite
 * each other's states.
 */
class IndexRepository(val loadState: MutableLiveData<State>) : ApiRepository() {

    /**
     * The username field is filled from user.account.
     */
    fun login(user: LoginBean, liveData: MutableLiveData<LoginResponse>) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("provider", user.provider)
        jsonObject.addProperty("username", user.account)
        jsonObject.addProperty("password", user.password)
        jsonObject.addProperty("countryCode", user.countryCode)
        jsonObject.addProperty("phone", user.phone)

        // Default flags apply: LOADING is posted on subscribe, and failures reach loadState, as
        // LOGOUT when the error body asks for a new login.
        libraryApiService.Login(jsonObject).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, this.loadState, this))
    }

    /**
     * map follows observeOn, so decoding resultValue with Base64Coder and parsing it into a
     * ConfigBean run on the main thread, and a parse failure goes to onError.
     */
    fun getConfig(liveData: MutableLiveData<ConfigBean>) {
        libraryApiService.GetConfig(JaltaviaLibrary.APPSECRET)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                val configJson = Base64Coder.fromBase64(
                    it.resultValue
                )
                Gson().fromJson(configJson, ConfigBean::class.java)
            }
            .subscribe(BaseObserver(liveData, this.loadState, this))
    }

    /**
     * Quiet mode posts no LOADING, and on failure liveData gets null while loadState is left as it
     * was, so callers must read null as failure.
     */
    fun getFeeds(token: String, liveData: MutableLiveData<FeedData>) {
        libraryApiService.GetFeeds(token, JaltaviaLibrary.APPSECRET)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, this.loadState, this, isLoading = false, isIgnoreError = true))
    }

    /**
     * Quiet like getFeeds, so a failure shows only as null in liveData.
     */
    fun getActivitiesList(token: String, liveData: MutableLiveData<ListBaseData<ActivityData>>) {
        libraryApiService.GetActivitiesList(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, this.loadState, this, isLoading = false, isIgnoreError = true))
    }

    /**
     * Fetches the activity, then claims it through rewards with its activityNo and receiveNo and
     * attended set to Y. With no LiveData, the outcome shows only in loadState, where errors are
     * still reported.
     */
    fun getFreeBonus(token: String, activityNo: String) {
        libraryApiService.GetActivities(token, activityNo).flatMap {
            System.out.print("it.data.token " + it.data?.activityNo)
            if (it.data != null) {
                val jsonObject = JsonObject()
                jsonObject.addProperty("activityNo", it.data!!.activityNo)
                jsonObject.addProperty("receiveNo", it.data!!.receiveNo)
                jsonObject.addProperty("attended", "Y")

                libraryApiService.rewards(token, jsonObject)
            } else {
                null
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(null, this.loadState, this, isLoading = false))
    }

    fun getRewards(token: String, liveData: MutableLiveData<ListBaseData<RewardData>>) {
        libraryApiService.GetRewards(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, this.loadState, this, isLoading = false, isIgnoreError = true))
    }

    /**
     * Claims one entry from getRewards; unlike getFreeBonus it sends no attended field, and it
     * posts LOADING.
     */
    fun rewards(token: String, data: RewardData, liveData: MutableLiveData<BaseData<RewardResultBean>>) {

        val jsonObject = JsonObject()
        jsonObject.addProperty("activityNo", data.activityNo)
        jsonObject.addProperty("receiveNo", data.receiveNo)

        libraryApiService.rewards(token, jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, this.loadState, this))
    }

    /**
     * The device token is sent under the key dt, and without liveData only loadState shows the
     * result.
     */
    fun updateDeviceToken(token: String, deviceToken: String, liveData: MutableLiveData<DeviceTokenResult>? = null) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("dt", deviceToken)

        libraryApiService.updateDeviceToken(token, jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, this.loadState, this))
    }

    /**
     * Sends no body, and LOADING and errors are reported as for login.
     */
    fun checkDeviceToken(token: String, liveData: MutableLiveData<DeviceTokenResult>) {
        libraryApiService.checkDeviceToken(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, this.loadState, this))
    }

}
