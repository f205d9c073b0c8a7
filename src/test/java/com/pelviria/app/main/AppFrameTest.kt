/*
 * Exercises the shared activity and fragment base classes through MainActivity and IndexActivity
 * under Robolectric. page() tells which page covers a content view by looking at the visible
 * siblings in its parent, so tests can set a view model's loadState and read the page. Other tests
 * cover a language change recreating the activity, the two-press back exit, PermissionUtil
 * requests answered by replaying the permission dialog's result, and a badge broadcast sent on a
 * bridge message from the web page. The default Locale captured at construction is restored after
 * each test.
 */
package com.pelviria.app.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.jaltavia.library.base.BaseLifeCycleFragment
import com.jaltavia.library.common.state.State
import com.jaltavia.library.common.state.StateType
import com.jaltavia.library.model.ErrorBean
import com.pelviria.app.R
import com.pelviria.app.activity.view.FirstTabFragment
import com.pelviria.app.activity.view.IndexActivity
import com.pelviria.app.activity.view.MainActivity
import com.pelviria.app.activity.viewmodel.CommonViewModel
import com.pelviria.app.utils.PermissionCallback
import com.pelviria.app.utils.PermissionUtil
import com.pelviria.start.Screens
import com.pelviria.stubs.SiteServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Locale

/** Job 12: the app frame (base activity and fragments, LoadSir pages, permissions, badge). */
@RunWith(RobolectricTestRunner::class)
class AppFrameTest {
    private val locale = Locale.getDefault()
    private val server = SiteServer(File(System.getProperty("site.folder")))
    private val screens = Screens(server)

    @After fun restore() {
        Locale.setDefault(locale)
        server.stop()
    }

    /** The visible page LoadSir shows over [content]: "loading", a page's text, or "content". */
    private fun page(content: View): String {
        val layout = content.parent as ViewGroup
        // The content and its pages share one parent, and a page counts when it is visible and is
        // not the content itself.
        val shown = (0 until layout.childCount).map { layout.getChildAt(it) }.filter { it !== content && it.visibility == View.VISIBLE }
        // A page whose first child is a TextView gives that text, and any other visible page
        // counts as loading. With no page shown, the content's own visibility decides between
        // "content" and "none". For example, an EMPTY state shows the page reading "No data".
        return shown.singleOrNull()?.let { (it as ViewGroup).getChildAt(0).let { v -> (v as? TextView)?.text?.toString() ?: "loading" } }
            ?: "content".takeIf { content.visibility == View.VISIBLE } ?: "none"
    }

    @Test
    fun frameOfTheNativeScreen() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        var main = controller.get()
        screens.drive(1)
        // A flag is set when ANDing it with the window flags is non-zero.
        assertTrue(main.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        assertTrue(main.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)

        // the base fragment's pages follow its view model's load state
        val tab = main.supportFragmentManager.fragments.filterIsInstance<FirstTabFragment>().single()
        val content = tab.mViewDataBinding.root
        assertEquals("content", page(content))
        tab.mViewModel.loadState.value = State(StateType.LOADING)
        assertEquals("loading", page(content))
        tab.mViewModel.loadState.value = State(StateType.EMPTY)
        // The empty page appears later than the loading page, so this one is waited for.
        assertTrue(screens.drive(2) { page(content) == "No data" })
        tab.mViewModel.loadState.value = State(StateType.ERROR, "error", ErrorBean())
        // ERROR brings the content back rather than showing an error page. The probe test below
        // shows the error going to the fragment's error interface.
        assertEquals("content", page(content))
        // and the activity's
        val activityContent = main.mViewDataBinding.root
        main.mViewModel.loadState.value = State(StateType.LOADING)
        assertEquals("loading", page(activityContent))
        main.mViewModel.loadState.value = State(StateType.SUCCESS)
        assertEquals("content", page(activityContent))

        // the locale delegate: a new language recreates the screen in it
        main.setLanguage("th")
        screens.drive(1)
        // The controller now holds a new activity, the one recreated in the new language.
        assertNotEquals(main, controller.get())
        main = controller.get()
        assertEquals("th", main.resources.configuration.locales[0].language)
        assertEquals("th", main.getCurrentLanguage().language)
        // The application context's configuration follows the new language too.
        assertEquals("th", main.applicationContext.resources.configuration.locales[0].language)

        // Back: only a second press within two seconds leaves, finishing every screen (AppManager)
        val other = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.onBackPressed()
        // Waiting past two seconds makes the next press count as a first press again, so one more
        // press is needed to leave.
        Thread.sleep(2100)
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
        assertTrue(other.isFinishing)
    }

    /**
     * A minimal subclass with a real layout and no observers, so only the base class's page
     * handling is seen.
     */
    class Probe : BaseLifeCycleFragment<CommonViewModel>() {
        override val layoutId = R.layout.fragment_second_tab
        override fun initDataObserver() {}
    }

    @Test
    fun lifeCycleFragmentPagesAndRetry() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val probe = Probe()
        // commitNow attaches the fragment at once, so requireView works on the next line.
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, probe).commitNow()
        // The content is the first child of the fragment's root, and the pages sit beside it in
        // the same parent.
        val content = (probe.requireView() as ViewGroup).getChildAt(0)
        val errors = mutableListOf<ErrorBean>()
        probe.setInterface(object : BaseLifeCycleFragment.FragmentShowErrorInterface {
            override fun showError(error: ErrorBean) { errors += error }
        })
        // A fresh life-cycle fragment starts on the loading page.
        assertEquals("loading", page(content))
        probe.mViewModel.loadState.value = State(StateType.SUCCESS)
        assertEquals("content", page(content))
        probe.mViewModel.loadState.value = State(StateType.EMPTY)
        assertTrue(screens.drive(2) { page(content) == "No data" })
        // a tap on the page retries: loading again
        (content.parent as ViewGroup).let { pages -> (1 until pages.childCount).map { pages.getChildAt(it) }.single { it.visibility == View.VISIBLE } }.performClick()
        assertEquals("loading", page(content))
        probe.mViewModel.loadState.value = State(StateType.ERROR, "error", ErrorBean())
        assertEquals("content", page(content))
        // The ERROR state's ErrorBean reaches the interface once.
        assertEquals(listOf(ErrorBean()), errors)
        probe.mViewModel.loadState.value = State(StateType.NETWORK_ERROR)
        // NETWORK_ERROR shows a toast rather than a page.
        assertEquals("Error", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun permissionsAreAskedAndReported() {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        /** Plays the system's permission dialog: the user answers the pending request. */
        fun answer(permission: String, granted: Boolean) {
            // Lets the pending request start before its intent is read.
            screens.drive(1)
            val asked = shadowOf(main).nextStartedActivityForResult
            assertEquals(listOf(permission), asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!.toList())
            // Granting through the shadow is what later permission checks see, because the result
            // intent only reports the answer. The result codes are PERMISSION_GRANTED 0 and
            // PERMISSION_DENIED -1.
            if (granted) shadowOf(app).grantPermissions(permission)
            shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(permission))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(if (granted) 0 else -1)))
            screens.drive(1)
        }
        // SDK 35 with scoped storage: notifications only
        PermissionUtil.setInstance(null)
        assertFalse(PermissionUtil.checkStoragePermission(main))
        PermissionUtil.getInstance(main)!!.requestPermission()
        answer(Manifest.permission.POST_NOTIFICATIONS, true)
        // Once notifications are granted, checkStoragePermission reports true, because no storage
        // grant is asked on this SDK.
        assertTrue(PermissionUtil.checkStoragePermission(main))

        // the camera: the user's answer goes to the callback
        val answers = mutableListOf<Boolean>()
        val callback = object : PermissionCallback { override fun onPermission(isGranted: Boolean) { answers += isGranted } }
        // When the rationale is set to show, this denial is an ordinary one. When it is set false
        // below, the denial counts as permanent.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        PermissionUtil.requestCameraPermission(main, callback)
        answer(Manifest.permission.CAMERA, false)
        // denied for good ("don't ask again"): still not granted
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false)
        PermissionUtil.requestCameraPermission(main, callback)
        answer(Manifest.permission.CAMERA, false)
        PermissionUtil.requestCameraPermission(main, callback)
        answer(Manifest.permission.CAMERA, true)
        // Each answer reaches the callback once and in order: two denials, then the grant.
        assertEquals(listOf(false, false, true), answers)
        assertTrue(PermissionUtil.checkCameraPermission(main))
    }

    @Test
    fun badgeCountFromThePage() {
        // a launcher that shows badges
        val app = RuntimeEnvironment.getApplication()
        // A fake home app that also receives BADGE_COUNT_UPDATE, so the badge code finds a
        // launcher to notify.
        val launcher = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "launcher.example"; name = "launcher.example.Home" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent("android.intent.action.BADGE_COUNT_UPDATE"), launcher)
        // The server is started here, before IndexActivity opens.
        server.start()
        val index = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        val web = screens.webViews(index.window.decorView).filterIsInstance<BridgeWebView>().single()
        // The message's data is itself a JSON string, which is why the inner object is escaped.
        web.dispatchMessage("""{"handlerName":"badgeNumber","data":"{\"badgeNumber\":7}"}""")
        // Runs the main looper so the broadcast is sent before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val badge = shadowOf(app).broadcastIntents.single { it.action == "android.intent.action.BADGE_COUNT_UPDATE" }
        // 0 is only the default for a missing extra, and 7 is the count from the message.
        assertEquals(7, badge.getIntExtra("badge_count", 0))
        assertEquals(app.packageName, badge.getStringExtra("badge_count_package_name"))
    }
}
