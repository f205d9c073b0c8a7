/*
 * Base fragment that inflates a data-binding layout, wraps its root in a LoadSir load service, and
 * turns the view model's load states into loading, empty or content views. onCreateView must run
 * before initView, because initView reads both the binding and the load service. initView shows
 * loading, creates and binds the view model, attaches the shared state observer and then hands off
 * to initDataObserver.
 */
package com.pelviria.app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pelviria.app.activity.WebErrorDialog
import com.pelviria.app.utils.DataReportUtils
import com.jaltavia.library.base.BaseFragment
import com.jaltavia.library.base.BaseViewModel
import com.jaltavia.library.common.callback.EmptyCallback
import com.jaltavia.library.common.callback.LoadingCallback
import com.jaltavia.library.common.state.State
import com.jaltavia.library.common.state.StateType
import com.jaltavia.library.common.utils.CommonUtil
import com.jaltavia.library.model.ErrorBean
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir
import java.util.Timer
import java.util.TimerTask

abstract class BaseViewBindingFragment<VM : BaseViewModel<*>, T : ViewDataBinding> :
    BaseFragment() {
    lateinit var mViewModel: VM
    lateinit var mViewDataBinding: T
    var TAG = javaClass.simpleName
    abstract val bindingVariable: Int
    /**
     * Created on first access and reused afterwards. A null state matches no branch and changes
     * nothing. ERROR and NETWORK_ERROR show the content view and report any attached error, and
     * TIP shows the content view as well.
     */
    val observer: Observer<State> by lazy {
        Observer {
            when (it?.code) {
                StateType.SUCCESS -> showSuccess()
                StateType.LOADING -> showLoading()
                StateType.NETWORK_ERROR, StateType.ERROR -> {
                    showSuccess()
                    it.error?.let { error -> DataReportUtils.sendErrorBean(error) }
                }
                StateType.TIP -> showTip(it.message)
                StateType.EMPTY -> showEmpty()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    try {
        mViewDataBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // The returned wrapper, not the binding root, becomes the fragment's view. LoadSir swaps
        // the loading, empty and content views inside it, and its retry action calls reLoad.
        loadService = LoadSir.getDefault().register(mViewDataBinding.root) {
            reLoad()
        }
        return loadService.loadLayout
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}


    override fun initView() {
        // Loading stays visible until the observer receives a state.
        showLoading()
        mViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApplication.getInstance())
        )
            .get(CommonUtil.getClass(this))
        mViewModel.loadState.observe(this, observer)
        mViewDataBinding.setVariable(bindingVariable, mViewModel)
        // Needed for LiveData expressions in the layout to update. executePendingBindings then
        // applies the view model at once rather than on the next frame.
        mViewDataBinding.lifecycleOwner = this
        mViewDataBinding.executePendingBindings()
        // Runs last, so subclasses can rely on mViewModel being set.
        initDataObserver()
    }

    fun <T> getDialogFragment(): T? {
        // The cast to T is unchecked, so a wrong T fails with ClassCastException only where the
        // caller uses the result.
        return if (getMDialog() == null) null else getMDialog() as T
    }

    fun getMDialog(): BasicDialogFragment? {
        // Without a dialog parent, returns the dialog given to setMDialog (null if none).
        return parentFragment as? BasicDialogFragment ?: mDialog
    }

    /**
     * Shows a WebErrorDialog on the index activity's fragment manager, not this fragment's, only
     * when the error carries extend data and that activity exists.
     */
    fun showError(errorBean: ErrorBean) {
        val extend = errorBean.extend
        if (extend != null) {
            val indexActivity = BaseApplication.getInstance().mIndexActivity
            if (indexActivity != null) {
                val webErrorDialog = WebErrorDialog(extend)
                val supportFragmentManager = indexActivity.supportFragmentManager
                webErrorDialog.show(supportFragmentManager)
            }
        }
    }

    abstract fun initDataObserver()

    fun setMDialog(mDialog: BasicDialogFragment?) {
        this.mDialog = mDialog
    }

    //显示为空
    open fun showEmpty() {
        // The empty view appears 300 ms after the call; each call's Timer ends after its task.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                loadService.showCallback(EmptyCallback::class.java)
                timer.cancel()
            }
        }, 300)

    }

    //显示加载中
    open fun showLoading() {
        loadService.showCallback(LoadingCallback::class.java)
    }

    //显示成功
    fun showSuccess() {
        loadService.showCallback(SuccessCallback::class.java)

    }

    //显示提示信息
    open fun showTip(msg: String) {
        loadService.showCallback(SuccessCallback::class.java)
    }

    /**
     * Read by getMDialog only when there is no BasicDialogFragment parent.
     */
    private var mDialog: BasicDialogFragment? = null


}
