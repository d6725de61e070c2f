/*
 * Walks the app from its launcher activity and prints what each screen shows, without asserting
 * anything. The optional property writes preferences and a login through Backend before the first
 * screen is built. Each loop turn builds the activity named by the current intent, drains the main
 * looper for a bounded time, and prints the visible texts of its window and of any dialog still
 * showing. It then takes the next activity that screen started, and the walk ends on a null intent
 * or after ten screens.
 */
package com.example.open_teach

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (not a test; surefire's default includes leave it out):
 *
 *     mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.storedLogin=true]
 *
 * Starts the backend stand-in, lets Robolectric build the application from the manifest
 * (MyApplication), launches the manifest's launcher activity (SplashActivity) and follows the
 * screens each one starts, printing every screen's class and its visible texts (and those of a
 * dialog it shows). With start.storedLogin=true the launch finds what an earlier session would
 * have left: the consent given and a login stored.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        println("backend stand-in: " + Backend.server.baseUrl())
        if (System.getProperty("start.storedLogin") == "true") {
            // Written before any screen is built, so the launcher activity's first reads already
            // see this entry and the login below.
            SPUtils.getInstance().put("FIRST_LOGIN", 1)
            Backend.login()
        }
        val app = RuntimeEnvironment.getApplication()
        println("application: " + app.javaClass.name)
        // Null when the manifest has no launcher entry, in which case the loop never runs.
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screens = 0
        // The cap of ten stops the walk if screens keep starting each other.
        while (intent != null && screens < 10) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            // The screen is built with the intent that named it, so extras set by the previous
            // screen reach it.
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            // Lets the screen's requests to the stand-in come back (a bounded two seconds).
            repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
            println("== screen: " + cls.name)
            texts(activity.window.decorView).forEach { println("   " + it) }
            // getLatestDialog can still return a dialog from an earlier screen, so only a dialog
            // that is showing is printed.
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
                println("   -- dialog:")
                texts(dialog.window!!.decorView).forEach { println("   " + it) }
            }
            // nextStartedActivity removes the intent from the queue, and null means this screen
            // started nothing.
            intent = shadowOf(activity).nextStartedActivity
            screens++
        }
        println("== no further screen started")
    }

    /**
     * Depth-first, so texts come out in layout order. isShown is false when the view or any
     * ancestor is hidden, which drops whole hidden subtrees. Buttons and edit fields are included
     * because they are TextViews.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
