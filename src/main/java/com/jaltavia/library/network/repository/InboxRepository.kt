/*
 * Reads inbox messages and marks them as read through the library API. Each method puts its
 * parameters into a JSON body where needed, runs the call on io and delivers the result on the
 * main thread. It then subscribes a BaseObserver with the caller's LiveData and the shared
 * loadState. getTypeList sends only the token, while the other three methods also send a body.
 */
package com.jaltavia.library.network.repository

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.jaltavia.library.common.state.State
import com.jaltavia.library.model.ListBaseData
import com.jaltavia.library.model.MailData
import com.jaltavia.library.model.MailTypeData
import com.jaltavia.library.observer.BaseObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InboxRepository(val loadState: MutableLiveData<State>):ApiRepository() {

         fun getMessage(
            token: String,
            groupId:String,
            liveData: MutableLiveData<ListBaseData<MailData>>
        ) {
            // groupId is the only field in the body.
            val jsonObject = JsonObject()
            jsonObject.addProperty("groupId",groupId)
            libraryApiService.GetMessage(token, jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BaseObserver(liveData, loadState, this))
        }

    fun UpdateMessage(
        token: String,
        groupId:String,
        liveData: MutableLiveData<MailData>
    ) {
        // isRead is always sent as the JSON boolean true, so this call can mark a group as read
        // but never as unread.
        val jsonObject = JsonObject()
        jsonObject.addProperty("groupId",groupId)
        jsonObject.addProperty("isRead",true)
        libraryApiService.UpdateMessage(token, jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState, this))
    }


    fun getMessageList( token: String,
                        type: String,
                        limit: Int,
                        page: Int, liveData: MutableLiveData<ListBaseData<MailData>>){
        // Paging values go in as JSON numbers. For example, type "x", limit 20 and page 2 produce
        // {"type":"x","limit":20,"page":2}.
        val jsonObject = JsonObject()
        jsonObject.addProperty("type", type)
        jsonObject.addProperty("limit", limit)
        jsonObject.addProperty("page", page)
        libraryApiService.GetMessageList(token, jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState, this))
    }

    fun getTypeList( token: String,liveData: MutableLiveData<ListBaseData<MailTypeData>>){
        libraryApiService.GetMessageTypes(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState, this))

    }
}
