/*
 * Runs the app's activities in Robolectric the way a launcher would. launch resolves the launcher
 * intent, and start builds and sets up whichever activity an intent names. drive pumps the main
 * looper in 100 ms steps, with short real sleeps, until a condition holds or real time runs out.
 * next waits for the next intent an activity starts and follows it only within the app's package.
 * show prints a numbered report of the screen, dialogs, and new server requests, and can save a
 * PNG; tabs reports each further bottom-navigation tab.
 */
package com.pelviria.start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelviria.stubs.SiteServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Drives the app as Android would: the launcher intent first, then each activity it starts. */
class Screens(val server: SiteServer, private val shots: File? = null) {
    /**
     * Counts the screens shown so far, starting at 1, and numbers both the report header and the
     * screenshot file.
     */
    private var count = 0
    /**
     * Holds how many server requests have already been printed, so each report lists only the
     * newer ones.
     */
    private var seen = 0

    /** Starts the activity that the manifest's launcher intent names. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    fun start(intent: Intent): Activity {
        // An explicit intent names its class directly; an implicit one is resolved through the
        // package manager, and the !! throws if nothing matches.
        val name = intent.component?.className
            ?: RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<out Activity>
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Runs the main looper (and lets background work finish) until [done] or the time is up. */
    fun drive(seconds: Long = 15, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            // Each pass moves the paused looper's clock 100 ms ahead and runs whatever falls due.
            // The 20 ms sleep lets real background threads progress, so a five-second drive makes
            // at most about 250 passes, which is up to roughly 25 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        // A final check counts a condition that turned true during the last pass.
        return done()
    }

    /** Drives [from] until it starts another activity, and starts that one if it is the app's. */
    fun next(from: Activity, seconds: Long = 15): Activity? {
        var intent: Intent? = null
        // nextStartedActivity takes the intent off the queue, so the captured intent is kept in
        // intent.
        drive(seconds) { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        val app = RuntimeEnvironment.getApplication()
        return intent?.let {
            // An intent with no component has a null package here, so it is treated as leaving the
            // app even if the app could handle it.
            if (it.component?.packageName == app.packageName) start(it)
            else null.also { _ -> println("leaves the app: $it") }
        }
    }

    /** Prints what the screen shows and the requests the server answered since the last screen. */
    fun show(activity: Activity): String {
        val out = StringBuilder("== Screen ${++count}: ${activity.javaClass.simpleName}\n")
        // This includes child fragments, parent before child; an activity that is not a
        // FragmentActivity gives no fragments.
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.let { fragments(it.fragments) } ?: emptyList()
        out.append("fragments: ${fragments.map { it.javaClass.simpleName }}\n")
        out.append("texts: ${texts(activity.window.decorView)}\n")
        webViews(activity.window.decorView).forEach { out.append("web view loaded: ${shadowOf(it).lastLoadedUrl}\n") }
        // The latest dialog is added only while it is showing. distinctBy keeps the first entry,
        // so a dialog owned by a DialogFragment is listed under the fragment's name.
        val dialogs = fragments.filterIsInstance<DialogFragment>().mapNotNull { f -> f.dialog?.let { f.javaClass.simpleName to it } } +
            listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { it.javaClass.simpleName to it })
        dialogs.distinctBy { it.second }.forEach { (name, dialog) -> out.append("dialog $name: ${texts(dialog.window!!.decorView)}\n") }
        server.requests.drop(seen).forEach { out.append("request: $it\n") }
        seen = server.requests.size
        shots?.let { dir ->
            dir.mkdirs()
            // For example, the third screen of IndexActivity gives 03-IndexActivity.png, printed
            // as an absolute path.
            val file = File(dir, "%02d-%s.png".format(count, activity.javaClass.simpleName)).canonicalFile
            // Only the last dialog found is drawn over the screen.
            save(dialogs.lastOrNull()?.second, activity.window.decorView, file)
            out.append("screenshot: $file\n")
        }
        print(out)
        return out.toString()
    }

    /** Selects each further tab of the screen's bottom navigation (if it has one) and shows it. */
    fun tabs(activity: Activity) {
        val nav = views(activity.window.decorView).filterIsInstance<BottomNavigationView>().firstOrNull() ?: return
        // Item 0 is skipped because the caller shows the screen as it opens before calling tabs.
        for (i in 1 until nav.menu.size()) {
            nav.selectedItemId = nav.menu.getItem(i).itemId
            // With no condition, this always runs for the full second.
            drive(1)
            show(activity)
        }
    }

    /**
     * Lists the view and all of its descendants, depth first, each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun fragments(list: List<Fragment>): List<Fragment> =
        list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    /**
     * WebView is itself a ViewGroup, so it must be matched first; visibility is not checked here,
     * unlike in texts.
     */
    fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(view: View): List<String> = when {
        // An INVISIBLE or GONE view hides its whole subtree from the text list.
        view.visibility != View.VISIBLE -> emptyList()
        // Buttons and edit fields are TextViews too; blank text is left out.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Draws the screen, and the dialog over it, into a PNG (Robolectric's native graphics). */
    private fun save(dialog: Dialog?, root: View, file: File) {
        // A root that was never laid out has zero size, so a 720 by 1280 canvas is used instead.
        val w = root.width.takeIf { it > 0 } ?: 720
        val h = root.height.takeIf { it > 0 } ?: 1280
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        dialog?.window?.decorView?.let { d ->
            if (d.width == 0) {
                d.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST))
                d.layout(0, 0, d.measuredWidth, d.measuredHeight)
            }
            canvas.save()
            // This centers the dialog: a 600 by 400 dialog on 720 by 1280 is drawn at (60, 440).
            canvas.translate((w - d.width) / 2f, (h - d.height) / 2f)
            d.draw(canvas)
            canvas.restore()
        }
        // PNG is lossless, so the quality value of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
