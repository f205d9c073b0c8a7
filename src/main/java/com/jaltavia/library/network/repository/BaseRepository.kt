/*
 * Gathers Disposables so that one unSubscribe call cancels them all.
 */
package com.jaltavia.library.network.repository

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseRepository {
    /*订阅集合*/
    private val mCompositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    fun addSubscribe(disposable: Disposable) = mCompositeDisposable.add(disposable)

    /**
     * After dispose, any later add is disposed immediately.
     */
    fun unSubscribe() = mCompositeDisposable.dispose()
}
