/*
 * Base screen that wires locale switching into the activity lifecycle and registers each instance
 * with AppManager from onCreate until onDestroy. Subclasses get a fixed startup order: layout,
 * then initView, then initData. Every resume re-applies full screen, hides the navigation bar and
 * keeps the screen on. Back needs a second press within two seconds to exit.
 */
package com.jaltavia.library.base

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener
import com.jaltavia.library.common.utils.AppManager
import com.jaltavia.library.tool.AppTool
import com.jaltavia.library.utils.NavigationBarUtil
import com.kingja.loadsir.core.LoadSir
import io.reactivex.disposables.Disposable
import java.util.Locale

abstract class BaseActivity : AppCompatActivity(), OnLocaleChangedListener {
    protected var disposable: Disposable? = null

    private val localizationDelegate =
        LocalizationActivityDelegate(this)
    private var pressTime: Long = 0
    /**
     * Registers with LoadSir on first use; its retry callback calls reLoad, which does nothing
     * unless a subclass overrides it.
     */
    protected val loadService by lazy {
        LoadSir.getDefault().register(this) {
            // 页面重新加载，暂无实现
            reLoad()
        }
    }

    override fun onBeforeLocaleChanged() {}
    override fun onAfterLocaleChanged() {}
    abstract fun getLayoutId(): Int
    open fun initView() {}
    open fun initData() {}
    open fun reLoad() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so locale handling is in place before the layout below is
        // inflated.
        localizationDelegate.addOnLocaleChangedListener(this)
        localizationDelegate.onCreate()

        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Paired with removeActivity in onDestroy; initView runs before initData, so views exist
        // when data starts loading.
        AppManager.instance.addActivity(this)
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        AppManager.instance.removeActivity(this)
    }

    /**
     * 使用Fragment
     *
     * @param containerViewId
     * @param fragment
     * @param fragmentTag
     */
    protected open fun addFragment(@IdRes containerViewId: Int, fragment: Fragment, fragmentTag: String) {
        supportFragmentManager
            .beginTransaction()
            .add(containerViewId, fragment, fragmentTag)
            .disallowAddToBackStack()
            .commitAllowingStateLoss()
    }

    override fun onResume() {
        super.onResume()
        localizationDelegate.onResume(this)
        AppTool.setFullScreen(this, true)
        NavigationBarUtil.hideNavigationBar(window)

        // 保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    open fun setLanguage(language: String) {
        localizationDelegate.setLanguage(this, language)
    }

    fun setLanguage(language: String, country: String) {
        localizationDelegate.setLanguage(this, language, country)
    }

    fun setLanguage(locale: Locale) {
        localizationDelegate.setLanguage(this, locale)
    }

    override fun getApplicationContext(): Context {
        return localizationDelegate.getApplicationContext(super.getApplicationContext())
    }

    fun getCurrentLanguage(): Locale {
        return localizationDelegate.getLanguage(this)
    }

    override fun attachBaseContext(newBase: Context) {
        // Applies the stored locale to the configuration before attaching, so resources load in
        // the chosen language.
        applyOverrideConfiguration(localizationDelegate.updateConfigurationLocale(newBase))
        super.attachBaseContext(newBase)
    }

    override fun getResources(): Resources {
        return localizationDelegate.getResources(super.getResources())
    }

    override fun onBackPressed() {
        // 两秒内再按一次才退出
        val currentTimeMillis = System.currentTimeMillis()
        // Example: a press at t=0 stores 0; a press at t=1500 is within 2000 ms and exits, while
        // one at t=2500 only restarts the window.
        if (currentTimeMillis - pressTime > 2000) {
            pressTime = currentTimeMillis
        } else {
            AppManager.instance.exitApp(this)
        }
    }
}
