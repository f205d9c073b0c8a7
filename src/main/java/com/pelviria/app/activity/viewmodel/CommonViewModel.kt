/*
 * Holds four observable strings and a loading flag for a data-bound view, and forwards two user
 * actions to the attached CommonNavigator; each action does nothing while no navigator is set.
 */
package com.pelviria.app.activity.viewmodel

import android.app.Application

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import com.pelviria.app.activity.CommonNavigator
import com.jaltavia.library.base.BaseViewModelNavigator
import com.jaltavia.library.network.repository.AccountRepository

class CommonViewModel(application: Application) : BaseViewModelNavigator<AccountRepository, CommonNavigator>(application) {


    val apkUpdateUrl by lazy { ObservableField<String>() }
    val title by lazy { ObservableField<String>() }
    val content by lazy { ObservableField<String>() }
    val currentVersion by lazy { ObservableField<String>() }
    /**
     * Starts false, so a bound view shows no loading state until something sets it.
     */
    val isLoading = MutableLiveData<Boolean>(false)


    fun goBrowser() {
        navigator?.goBrowser()
    }

    fun openLink() {
        navigator?.openUrl()
    }
}
