/*
 * Acts as the base for the feature repositories. It holds one lazily created Retrofit service per
 * instance and offers config, user and wallet calls that return Observables instead of writing to
 * LiveData, so callers subscribe themselves.
 */
package com.jaltavia.library.network.repository

import com.google.gson.Gson
import com.jaltavia.library.JaltaviaLibrary
import com.jaltavia.library.common.utils.Base64Coder
import com.jaltavia.library.model.BaseResultBean
import com.jaltavia.library.model.ConfigBean
import com.jaltavia.library.model.UserData
import com.jaltavia.library.network.LibraryApiService
import com.jaltavia.library.network.RetrofitFactory

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class ApiRepository : BaseRepository() {
    /*获取接口的Service*/
    protected val libraryApiService by lazy {
        RetrofitFactory.instance.create(LibraryApiService::class.java)
    }

    open fun GetConfig():Observable<ConfigBean>{
        // The config arrives Base64-encoded in resultValue and is decoded, then parsed by Gson. A
        // decode or parse exception inside map reaches the subscriber as onError.
        return  observe(libraryApiService.GetConfig(JaltaviaLibrary.APPSECRET).map {
            val body = Base64Coder.fromBase64(it.resultValue)
            Gson().fromJson(body, ConfigBean::class.java)
        })
    }

     /**
      * Subscribing and disposing run on io and results arrive on the main thread. Nothing runs
      * until the caller subscribes.
      */
     protected fun <T> observe(observable: Observable<T>):Observable<T> {
        return observable.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    open fun GetSelf(token: String): Observable<UserData> {
        return   observe(libraryApiService.GetSelf(token))
    }
    open fun MergeWallet(token: String): Observable<BaseResultBean> {
        return observe(libraryApiService.mergeWallet(token))
    }
}
