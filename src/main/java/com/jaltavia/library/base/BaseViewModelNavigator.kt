/*
 * Adds a navigator held through a WeakReference so the view model does not keep it alive; the
 * getter returns null once it is collected or if it was never set.
 */
package com.jaltavia.library.base

import android.app.Application
import com.jaltavia.library.network.repository.BaseRepository
import java.lang.ref.WeakReference

abstract class BaseViewModelNavigator<T : BaseRepository, N>(application: Application) :
    BaseViewModel<T>(application) {

    private var mNavigator: WeakReference<N>? = null
    open var navigator: N?
        get() = mNavigator?.get()
        set(navigator) {
            this.mNavigator = WeakReference(navigator)
        }
}
