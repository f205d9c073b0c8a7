/*
 * Fetches and updates a user's affiliate record through the library API. Both calls use the same
 * io-to-main-thread chain and BaseObserver as the other repositories, and they share this
 * instance's loadState.
 */
package com.jaltavia.library.network.repository

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.jaltavia.library.common.state.State
import com.jaltavia.library.model.AffiliateData
import com.jaltavia.library.observer.BaseObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AffiliateRepository(val loadState: MutableLiveData<State>) : ApiRepository() {
    fun getAffiliate(token: String, liveData: MutableLiveData<AffiliateData>) {
        libraryApiService.GetAffiliate(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState, this))
    }

    /**
     * The code travels as the single field of a JSON body. The result LiveData holds a list,
     * whereas getAffiliate delivers one AffiliateData.
     */
    fun updateAffiliate(
        token: String,
        affiliateCode: String,
        liveData: MutableLiveData<List<AffiliateData>>
    ) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("affiliateCode", affiliateCode)
        libraryApiService.UpdateAffiliate(token, jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState, this))
    }
}
