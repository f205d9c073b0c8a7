/*
 * Exposes a LiveData list of Game items to observers and forwards browser and link actions to the
 * CommonNavigator, doing nothing while no navigator is attached.
 */
package com.pelviria.app.activity.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.pelviria.app.activity.CommonNavigator
import com.pelviria.app.model.Game
import com.jaltavia.library.base.BaseViewModelNavigator
import com.jaltavia.library.network.repository.AccountRepository

class GameViewModel(application: Application) : BaseViewModelNavigator<AccountRepository, CommonNavigator>(application) {

    val mListData by lazy { MutableLiveData<List<Game>>() }


    fun goBrowser() {
        navigator?.goBrowser()
    }

    fun openLink() {
        navigator?.openUrl()
    }
}
