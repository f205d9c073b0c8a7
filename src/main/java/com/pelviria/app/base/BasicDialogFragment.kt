/*
 * Base dialog fragment that inflates the layout from getLayoutId and, on each start, makes its
 * window immersive and transparent, dims what is behind it, and sizes it by the Size from getSize.
 * The style is set in onCreate and sizing runs in onStart once the window exists. A system UI
 * listener added in onActivityCreated reapplies full screen when the bars change. Except for
 * Size.none, initParams makes the dialog non-cancellable. show displays nothing while the index
 * activity reports a game in progress.
 */
package com.pelviria.app.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelviria.app.R
import com.pelviria.app.activity.view.IndexActivity
import com.pelviria.app.common.onClick
import com.jaltavia.library.base.BaseActivity
import com.jaltavia.library.base.BaseFragment
import timber.log.Timber

/**
 * 彈框樣板
 */
abstract class BasicDialogFragment : DialogFragment() {
    private val mDimAmount = 0.85f
    private var mWidth = 0
    private var mHeight = 0
    /**
     * Never changed in this class, so initParams always sets isCancelable to false unless
     * Size.none returns first.
     */
    private var mOutCancel = false

    var TAG = javaClass.simpleName
    /**
     * Set in onAttach only when the host is of that type; otherwise it stays null.
     */
    var mActivity: IndexActivity? = null
    var mBaseActivity: BaseActivity? = null
    var mFragmentView: BaseFragment? = null

    // default width height
    private val ssmallDialogH = R.dimen.dp_145
    /**
     * Dimension resource ids, turned into pixels against the dialog's context in initParams. The
     * fcMedium pair uses the same resources as medium.
     */
    private val ssmallDialogW = R.dimen.dp_250
    private val smallDialogH = R.dimen.dp_270
    private val smallDialogW = R.dimen.dp_350
    private val mediumDialogH = R.dimen.dp_300
    private val mediumDialogW = R.dimen.dp_400
    private val fcMediumDialogH = R.dimen.dp_300
    private val fcMediumDialogW = R.dimen.dp_400


    /**
     * From API 30 only setDecorFitsSystemWindows(false) is applied. Older versions get
     * immersive-sticky flags, so the bars show briefly after a swipe and then hide again.
     */
    private fun fullScreen(dialog: Dialog) {

        // Hide the system bars and let the dialog draw behind them
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dialog.window?.setDecorFitsSystemWindows(false)
        } else {
            dialog.window?.decorView?.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
    }

    /**
     * The layout params exist only after addView, where the parent generates them. If the parent
     * is not a RelativeLayout the cast yields null, so the button keeps default params and gets no
     * click handler.
     */
    open fun addCloseButton(parentLayout: ViewGroup) {
        // 创建按钮
        val closeButton = Button(context).apply {
            setBackgroundResource(R.drawable.pop_btn_close_normal)
        }

        // 将按钮添加到父布局
        parentLayout.addView(closeButton)

        val params = closeButton.layoutParams as? RelativeLayout.LayoutParams
        params?.apply {
            // The nonzero subject values switch these rules on, which pins the button to the
            // parent's top-right corner.
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_TOP)
            addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_TOP)

            // 设置按钮的尺寸为 50dp x 50dp
            height = closeButton.context.resources.getDimensionPixelSize(R.dimen.dp_50)
            width = closeButton.context.resources.getDimensionPixelSize(R.dimen.dp_50)

            // 应用修改后的布局参数到按钮
            closeButton.layoutParams = this

            closeButton.onClick {
                dismiss()
            }
        }
    }

    abstract fun getSize(): Size

    fun initParams() {
        // Throws if there is no dialog. In this class it runs from onStart, after the dialog has
        // been created.
        val dialog = dialog!!
        val window = dialog.window
        if (window != null) {
            fullScreen(dialog)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = window.attributes
            params.dimAmount = mDimAmount
            when (getSize()) {
                // Returns before the layout and isCancelable are set, so the window size and the
                // default cancellable state stay untouched.
                Size.none -> {
                    return
                }

                Size.small -> {
                    mWidth = dialog.context.resources.getDimensionPixelSize(smallDialogW)
                    mHeight = dialog.context.resources.getDimensionPixelSize(smallDialogH)
                }
                Size.medium -> {
                    mWidth = dialog.context.resources.getDimensionPixelSize(mediumDialogW)
                    mHeight = dialog.context.resources.getDimensionPixelSize(mediumDialogH)
                }
                // Uses the longer screen side times 0.88 as the width and the shorter side as the
                // height, whatever the orientation. For example, on 1080x2340, width 1080 < height
                // 2340, which gives mWidth = 2059 and mHeight = 1080.
                Size.large -> {
                    val dm = dialog.context.resources.displayMetrics
                    val width = dm.widthPixels
                    val height = dm.heightPixels
                    if (width < height) {
                        mWidth = (height * 0.88).toInt()
                        mHeight = width
                    } else {
                        mWidth = (width * 0.88).toInt()
                        mHeight = height
                    }
                }
                Size.full -> {
                    mWidth = ViewGroup.LayoutParams.MATCH_PARENT
                    mHeight = ViewGroup.LayoutParams.MATCH_PARENT
                }
                Size.ssmall -> {
                    mWidth = dialog.context.resources.getDimensionPixelSize(ssmallDialogW)
                    mHeight = dialog.context.resources.getDimensionPixelSize(ssmallDialogH)
                }

                Size.fcMedium -> {
                    mWidth = dialog.context.resources.getDimensionPixelSize(fcMediumDialogW)
                    mHeight = dialog.context.resources.getDimensionPixelSize(fcMediumDialogH)
                }
            }

            // Writing the attributes back applies the dim amount.
            window.attributes = params
            window.setLayout(mWidth, mHeight)
        }
        isCancelable = mOutCancel
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Restores full screen whenever the system UI visibility changes, for example when the
        // bars reappear.
        dialog?.window?.decorView?.setOnSystemUiVisibilityChangeListener {
            val currentDialog = getDialog()
            if (currentDialog != null) {
                fullScreen(currentDialog)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IndexActivity) {
            mActivity = context
        }
        if (context is BaseActivity) {
            mBaseActivity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the dialog is created, which happens after onCreate.
        setStyle(STYLE_NO_TITLE, R.style.BaseAlertDialog) //設置全螢幕樣式
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            // With a null root, the layout's own root params are ignored and the window size comes
            // from initParams. If inflation throws, null is returned and onViewCreated is not
            // called.
            return inflater.inflate(getLayoutId(), null)
        } catch (e: Exception) {
            e.printStackTrace()

        }
        return null
    }

    override fun onStart() {
        super.onStart()

        // After super.onStart the dialog is showing and its window exists, so the sizing is
        // reapplied on every start.
        initParams()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView(view)
    }

    open fun show(fragmentManager: FragmentManager) {
        val indexActivity = BaseApplication.getInstance().mIndexActivity
        if (indexActivity != null) {
            // While a game is playing the call does nothing. With no index activity, the dialog
            // shows under its own TAG.
            if (!indexActivity.mIsPlayingGame) {
                try {
                    super.show(
                        fragmentManager,
                        indexActivity.TAG
                    ) // 显示对话框

                    val window = dialog?.window
                    window?.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    )

                } catch (e: Exception) {
                    // Exceptions from show, such as a commit after state was saved, are logged and
                    // not rethrown.
                    Timber.tag("Base").d("\uD83D\uDC94show " + e.message)
                }
            }
        } else {
            try {
                super.show(
                    fragmentManager,
                    TAG
                )

                val window = dialog?.window
                window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                )

            } catch (e: Exception) {
                Timber.tag("Base").d("\uD83D\uDC94show " + e.message)
            }
        }
    }

    private fun setupView(view: View) {
    }

    fun dismissDialog() {
        // Allowing state loss avoids an exception when dismissing after the host has saved its
        // state.
        dismissAllowingStateLoss()
    }

    /**
     * 根据APP当前前后台状态，用于区分业务逻辑；
     */
    open val isBackground: Boolean
        get() = BaseApplication.lifeValue == 0

    /**
     * Used by onCreateView here and by the data-binding subclass when it inflates.
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

}
