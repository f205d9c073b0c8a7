/*
 * Base fragment that builds its view model from the class's type argument and turns each State
 * posted on loadState into a LoadSir page: loading, success, empty, or for errors the success page
 * plus an error report. initView shows loading first, then lets subclasses attach their own
 * observers. Error reports go through FragmentShowErrorInterface, so setInterface must be called
 * before an error state with an ErrorBean arrives, or the lateinit field throws.
 */
package com.jaltavia.library.base

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jaltavia.library.common.callback.EmptyCallback
import com.jaltavia.library.common.callback.LoadingCallback
import com.jaltavia.library.common.state.State
import com.jaltavia.library.common.state.StateType
import com.jaltavia.library.common.utils.CommonUtil
import com.jaltavia.library.ext.toast
import com.jaltavia.library.model.ErrorBean
import com.kingja.loadsir.callback.SuccessCallback
import java.util.Timer
import java.util.TimerTask

abstract class BaseLifeCycleFragment<VM : BaseViewModel<*>> : BaseFragment() {
    var TAG = this::class.java.simpleName
    lateinit var mViewModel: VM
    abstract fun initDataObserver()
    lateinit var showErrorInterface: FragmentShowErrorInterface

    interface FragmentShowErrorInterface {
        fun showError(error: ErrorBean)
    }

    override fun initView() {
        showLoading()
        initDataObserver()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application: Application? = context?.applicationContext as? Application
        // Uses AndroidViewModelFactory when the context yields an Application, because
        // BaseViewModel takes one in its constructor; otherwise falls back to the default factory.
        mViewModel = if (application != null) {
            ViewModelProvider(
                this, ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            ).get(CommonUtil.getClass(this))
        } else {
            ViewModelProvider(this).get(CommonUtil.getClass(this))
        }
        // Observed with the fragment as owner, so updates stop once the fragment is destroyed.
        mViewModel.loadState.observe(this, observer)
    }

    private val observer: Observer<State> by lazy {
        Observer<State> {
            it?.let { state ->
                when (state.code) {
                    StateType.LOADING -> {
                        showLoading()
                    }
                    StateType.SUCCESS -> {
                        showSuccess()
                    }
                    StateType.TIP -> {
                        showTip(state.message)
                    }
                    StateType.EMPTY -> {
                        showEmpty()
                    }
                    // Both error kinds first swap back to the content page, then pass the
                    // ErrorBean to showError, or toast a generic message when none is set.
                    StateType.ERROR, StateType.NETWORK_ERROR -> {
                        showSuccess()
                        if (state.error != null) {
                            showError(state.error!!)
                        } else {
                            context?.toast("Error")
                        }
                    }
                    else -> {}
                }


            }
        }
    }


    fun setInterface(fragmentShowErrorInterface: FragmentShowErrorInterface) {
        showErrorInterface = fragmentShowErrorInterface
    }


    open fun showEmpty() {
        // Each call starts a new Timer whose task runs after 300 ms on the timer's own thread, not
        // the main thread.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                loadService.showCallback(EmptyCallback::class.java)
            }
        }, 300)
    }

    fun showError(errorBean: ErrorBean) {
        showErrorInterface.showError(errorBean)
    }

    open fun showLoading() {
        loadService.showCallback(LoadingCallback::class.java)
    }

    fun showSuccess() {
        loadService.showCallback(SuccessCallback::class.java)
    }

    /**
     * The message is ignored here; the base only shows the content page.
     */
    open fun showTip(msg: String) {
        loadService.showCallback(SuccessCallback::class.java)
    }

    override fun reLoad() {
        showLoading()
        super.reLoad()
    }
}
