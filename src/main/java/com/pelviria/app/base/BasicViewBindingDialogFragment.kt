/*
 * Dialog base that adds data binding and a view model to BasicDialogFragment. onCreateView
 * inflates the binding against the container. onViewCreated then creates the view model, binds it
 * with the fragment as lifecycle owner and calls initDataObserver, so subclasses find both ready.
 * The show methods act through loadService, which starts null, and they do nothing while it stays
 * null.
 */
package com.pelviria.app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.jaltavia.library.base.BaseViewModel
import com.jaltavia.library.common.callback.EmptyCallback
import com.jaltavia.library.common.callback.LoadingCallback
import com.jaltavia.library.common.utils.CommonUtil
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadService
import java.util.Timer
import java.util.TimerTask

abstract class BasicViewBindingDialogFragment<VM : BaseViewModel<*>, T : ViewDataBinding> :
    BasicDialogFragment() {
    lateinit var mViewModel: VM
    lateinit var mViewDataBinding: T
    var loadService: LoadService<*>? = null
    abstract val bindingVariable: Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            // If inflation throws, null is returned, onViewCreated never runs, and the binding and
            // view model stay uninitialised.
            mViewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
            return mViewDataBinding.root
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApplication.getInstance())
        ).get(CommonUtil.getClass(this))
        // Bound before initDataObserver runs, so observers can read mViewModel.
        mViewDataBinding.setVariable(bindingVariable, mViewModel)
        mViewDataBinding.lifecycleOwner = this
        mViewDataBinding.executePendingBindings()
        initDataObserver()
    }

    /**
     * A BasicDialogFragment parent takes priority over the stored mDialog.
     */
    fun getMDialog(): BasicDialogFragment? {
        // Without a dialog parent, returns the dialog given to setMDialog (null if none).
        return parentFragment as? BasicDialogFragment ?: mDialog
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
                // loadService is read when the task runs 300 ms later, not when showEmpty is
                // called.
                loadService?.let {
                    it.showCallback(EmptyCallback::class.java)
                }
                timer.cancel()
            }
        }, 300)
    }

    //显示加载中
    open fun showLoading() {
        loadService?.let {
            it.showCallback(LoadingCallback::class.java)
        }
    }

    //显示成功
    fun showSuccess() {
        loadService?.let {
            it.showCallback(SuccessCallback::class.java)
        }
    }

    //显示提示信息
    open fun showTip(msg: String) {
        loadService?.let {
            it.showCallback(SuccessCallback::class.java)
        }
    }

    /**
     * Read by getMDialog only when there is no BasicDialogFragment parent.
     */
    private var mDialog: BasicDialogFragment? = null


}
