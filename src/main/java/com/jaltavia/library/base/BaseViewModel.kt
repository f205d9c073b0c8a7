/*
 * Base view model that shares one loadState LiveData with a repository built by reflection from
 * the type argument, and unsubscribes that repository when cleared.
 */
package com.jaltavia.library.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.jaltavia.library.common.state.State
import com.jaltavia.library.common.utils.CommonUtil
import com.jaltavia.library.network.repository.BaseRepository

abstract class BaseViewModel<T : BaseRepository>(application: Application) :
    AndroidViewModel(application) {
    val loadState: MutableLiveData<State> by lazy {
        MutableLiveData<State>()
    }

    // 通过反射创建仓库实例，构造参数为 loadState
    val mRepository: T by lazy {
        // The repository class needs a constructor taking a MutableLiveData, or this lookup throws
        // on first access.
        CommonUtil.getClass<T>(this)
            .getDeclaredConstructor(MutableLiveData::class.java).newInstance(loadState)
    }


    override fun onCleared() {
        super.onCleared()
        mRepository.unSubscribe()
    }
}
