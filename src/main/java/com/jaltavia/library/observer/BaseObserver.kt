/*
 * Turns the events of one Rx request into LiveData updates: the result goes to liveData, and
 * progress goes to loadState as LOADING, SUCCESS, ERROR, NETWORK_ERROR or LOGOUT. isLoading gates
 * the LOADING post and isIgnoreError silences error states. All updates use postValue, so any
 * thread works, and several posts made before the main thread runs may collapse into the last.
 */
package com.jaltavia.library.observer

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.jaltavia.library.common.state.State
import com.jaltavia.library.common.state.StateType
import com.jaltavia.library.model.ErrorBean
import com.jaltavia.library.model.ErrorResultBean
import com.jaltavia.library.network.repository.BaseRepository

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException

import retrofit2.HttpException

// repository 為了 dispose request
open class BaseObserver<T>(
    val liveData: MutableLiveData<T>?,
    val loadState: MutableLiveData<State>?,
    val repository: BaseRepository? = null,
    val isLoading:Boolean? = true,
    val isIgnoreError: Boolean? = false
) : Observer<T> {

    override fun onSubscribe(disposable: Disposable) {
        // isLoading is unwrapped with !!, so passing null throws here.
        if (isLoading!!) {
            loadState?.postValue(State(StateType.LOADING))
        }
        repository?.addSubscribe(disposable)
    }

    override fun onNext(response: T) {
        // A non-null result is posted before SUCCESS; a null one posts ERROR unless isIgnoreError
        // is true.
        if (response != null) {
            liveData?.postValue(response)
            loadState?.postValue(State(StateType.SUCCESS))
        } else {
            if (isIgnoreError == false) {
                loadState?.postValue(State(StateType.ERROR,"response.errorMsg"))
            }
        }
    }

    override fun onError(t: Throwable) {
        // This runs before the isIgnoreError check, so even quiet requests hand their caller a
        // null on failure.
        liveData?.postValue(null)

//        wenn isIgnoreError = true
        if (isIgnoreError!!) {
            return
        }

        var errorBean: ErrorBean? = ErrorBean()

        // An HTTP error body is parsed as ErrorResultBean. For example, one whose isBackLogin() is
        // true posts ERROR, then LOGOUT with bean.error, which also becomes the errorBean given to
        // onFailed.
        when (t) {
            is HttpException -> {
                loadState?.postValue(State(StateType.ERROR))
                try {
                    val errorBody = t.response()!!.errorBody()!!.string()

                    val bean: ErrorResultBean? =
                        Gson().fromJson(errorBody, ErrorResultBean::class.java)
                    if (bean != null) {
                        if (bean.isBackLogin()) {
                            loadState?.postValue(State(StateType.LOGOUT, "error", bean.error))
                        } else {
                            loadState?.postValue(State(StateType.ERROR, "error", bean.error))
                        }
                        errorBean = bean.error
                    }

                } catch (exception: Exception) {
                    // A missing, unreadable or invalid body falls back to ERROR with the default
                    // ErrorBean().
                    when (exception) {
                        is IllegalStateException, is JsonSyntaxException, is IOException -> {
                            onFailed(errorBean)
                        }
                    }
                    loadState?.postValue(State(StateType.ERROR, "error", errorBean))
                }
            }
            is HttpException -> {
                loadState?.postValue(State(StateType.NETWORK_ERROR, "HttpException", errorBean))
            }
            is ConnectException -> {
                loadState?.postValue(State(StateType.NETWORK_ERROR, "ConnectException", errorBean))
            }
            is UnknownHostException -> {
                loadState?.postValue(State(StateType.NETWORK_ERROR, "UnknownHostException", errorBean))
            }
            is JsonParseException -> {
                loadState?.postValue(State(StateType.ERROR, "JsonParseException", errorBean))
            }
            else -> {
                loadState?.postValue(State(StateType.ERROR, "Exception", errorBean))
            }
        }
        // onFailed runs after every error that is not ignored. By default it only calls
        // onComplete, and being open it can be overridden to react to errorBean.
        onFailed(errorBean)
    }

    open fun onFailed(errorBean: ErrorBean?) {
        onComplete()
    }

    override fun onComplete() {
    }

}
