package com.pelviria.app.base

import android.content.pm.ActivityInfo
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jaltavia.library.base.BaseActivity
import com.jaltavia.library.base.BaseViewModel
import com.jaltavia.library.common.callback.LoadingCallback
import com.jaltavia.library.common.state.State
import com.jaltavia.library.common.state.StateType
import com.jaltavia.library.common.utils.CommonUtil
import com.kingja.loadsir.callback.SuccessCallback

/**
 * Activity base with a data-bound layout and a view model of the class given by the first type
 * argument. The library base sets the layout; initView binds it and creates the view model before
 * the subclass's initView and initDataObserver run.
 */
abstract class BaseLifeCycleActivity<VM : BaseViewModel<*>, VB : ViewDataBinding> : BaseActivity() {
    lateinit var mViewModel: VM
    lateinit var mViewDataBinding: VB
    val TAG: String = javaClass.simpleName

    /**
     * The view model's loading state shows the loading page over the content; every other state
     * returns to the content.
     */
    private val observer: Observer<State> by lazy {
        Observer<State> {
            when (it?.code) {
                StateType.LOADING -> loadService.showCallback(LoadingCallback::class.java)
                // A null state or a null code leaves whichever page is shown.
                null -> Unit
                else -> showSuccess()
            }
        }
    }

    abstract fun initDataObserver()

    override fun initView() {
        mViewDataBinding = DataBindingUtil.setContentView(this, getLayoutId())
        // The view model comes from the AndroidViewModelFactory, so its class may take the
        // Application in its constructor.
        mViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApplication.getInstance())
        ).get(CommonUtil.getClass(this))
        // Without a lifecycle owner, the binding does not follow LiveData values.
        mViewDataBinding.lifecycleOwner = this
        mViewModel.loadState.observe(this, observer)
        // This runs last because subclasses use mViewModel and mViewDataBinding, which are set
        // only above.
        initDataObserver()
    }

    fun showSuccess() {
        loadService.showCallback(SuccessCallback::class.java)
    }

    /**
     * Ends the activity's loading page once the web content has finished loading.
     */
    fun dismissDialog() {
        showSuccess()
    }

    /**
     * portraitView 1 locks the screen to portrait; any other value locks it to landscape.
     */
    fun setOrientation(portraitView: Int) {
        requestedOrientation = if (portraitView == 1) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
    }

    /**
     * The removal goes through even after the state is saved. It is lost if the activity is later
     * restored from that state.
     */
    protected open fun removeFragment(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .remove(fragment)
            .commitAllowingStateLoss()
    }
}
