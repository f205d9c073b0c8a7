/*
 * Sends activity, reward, promo-code, exchange and award requests to the library API and reports
 * each result through LiveData. Every public method builds its request, runs it on the RxJava io
 * scheduler and switches to the Android main thread. It then subscribes a BaseObserver that gets
 * the caller's LiveData, the shared loadState and this repository. Methods that need a request
 * body first copy fields into a Gson JsonObject, while the others pass only the token and plain
 * arguments. Each call starts its own request and writes to the LiveData it was given, so the
 * methods need no particular order.
 */
package com.jaltavia.library.network.repository

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.jaltavia.library.common.state.State
import com.jaltavia.library.model.ActivityData
import com.jaltavia.library.model.ActivityDetailData
import com.jaltavia.library.model.AwardsData
import com.jaltavia.library.model.BaseData
import com.jaltavia.library.model.CollectData
import com.jaltavia.library.model.ExchangResultData
import com.jaltavia.library.model.ExchangeData
import com.jaltavia.library.model.ListBaseData
import com.jaltavia.library.model.RewardData
import com.jaltavia.library.model.RewardResultBean
import com.jaltavia.library.observer.BaseObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * loadState is handed to every BaseObserver this instance creates, so all requests made through
 * one ActivityRepository share a single state holder.
 */
class ActivityRepository(
    val loadState: MutableLiveData<State>
) : ApiRepository() {

    fun getActivityDetail(
        token: String,
        activityNo: String,
        liveData: MutableLiveData<BaseData<ActivityDetailData>>
    ) {
        // activityNo is passed to the service as a direct argument rather than inside a JSON body.
        libraryApiService.GetActivities(token, activityNo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState, this))
    }

    fun getActivitiesList(token: String, liveData: MutableLiveData<ListBaseData<ActivityData>>) {
        libraryApiService.GetActivitiesList(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState, this))
    }

    fun collect(token: String, liveData: MutableLiveData<BaseData<CollectData>>) {
        libraryApiService.collect(token).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState, this))
    }

    fun getRewards(token: String, liveData: MutableLiveData<ListBaseData<RewardData>>) {
        libraryApiService.GetRewards(token).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState, this))
    }

    /**
     * Only activityNo and receiveNo are copied from the RewardData into the body, so no other
     * field of it reaches the server.
     */
    fun rewards(token: String, data: RewardData, liveData: MutableLiveData<BaseData<RewardResultBean>>) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("activityNo", data.activityNo)
        jsonObject.addProperty("receiveNo", data.receiveNo)
        libraryApiService.rewards(token, jsonObject).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState, this))
    }

    /**
     * The LiveData is typed Any, so this call places no type constraint on what the observer
     * delivers.
     */
    fun sentPromoCode(token: String, promoCode: String, liveData: MutableLiveData<Any>) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("promoCode", promoCode)
        libraryApiService.SentPromoCode(token, jsonObject).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState, this))
    }

    fun exchange(
        token: String,
        data: ExchangeData,
        liveData: MutableLiveData<BaseData<ExchangResultData>>
    ) {
        // The four ExchangeData fields go into the body unchanged, each under a key with the same
        // name as the field.
        val jsonObject = JsonObject()
        jsonObject.addProperty("activityNo", data.activityNo)
        jsonObject.addProperty("exchangeType", data.exchangeType)
        jsonObject.addProperty("exchangeAward", data.exchangeAward)
        jsonObject.addProperty("numberOfTimes", data.numberOfTimes)
        libraryApiService.exchange(token, jsonObject).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState, this))
    }

    fun sentAward(
        token: String,
        activityNo: String,
        liveData: MutableLiveData<BaseData<AwardsData>>
    ) {
        // The body carries activityNo as its only field, unlike getActivityDetail, which passes
        // the same value as a direct argument.
        val jsonObject = JsonObject()
        jsonObject.addProperty("activityNo", activityNo)
        libraryApiService.SentAward(token, jsonObject).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState, this))
    }
}
