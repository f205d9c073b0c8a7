package com.pelviria.start

import com.pelviria.stubs.SiteServer
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * The start: runs the app in Robolectric from the launcher intent, with the site's server stand-in
 * serving the folder given as the first argument (stubs/sample by default), and prints each screen
 * it reaches; screenshots go to target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        // If site.folder is unset, System.getProperty returns null and File throws
        // NullPointerException.
        val server = SiteServer(File(System.getProperty("site.folder"))).start()
        try {
            val screens = Screens(server, File(System.getProperty("start.shots", "target/screens")))
            var activity = screens.launch()
            screens.drive(2)
            screens.show(activity)
            while (true) {
                // The walk ends when a screen starts no activity within next's 15 seconds, or
                // starts one outside the app.
                activity = screens.next(activity) ?: break
                screens.drive(3)
                screens.show(activity)
                screens.tabs(activity)
            }
        } finally {
            // Stopped even when a screen fails, so the server does not outlive the test.
            server.stop()
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Replaces site.folder only when an argument is given.
            args.firstOrNull()?.let { System.setProperty("site.folder", File(it).absolutePath) }
            val result = JUnitCore.runClasses(Start::class.java)
            result.failures.forEach { println(it.trace) }
            // Robolectric and OkHttp leave threads running: end the JVM here.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
