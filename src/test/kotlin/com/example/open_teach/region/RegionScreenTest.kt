/*
 * Base class holding the helpers the region tests share on top of ScreenTest. open() builds an
 * activity, adds its controller to the inherited controllers list and runs setup(). started()
 * hands back the intent an activity launched, and text() and names() read TextViews from a view or
 * from a list's rows.
 */
package com.example.open_teach.region

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.open_teach.Backend
import com.example.open_teach.ScreenTest
import com.example.open_teach.myclass.rows
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the region screen tests share: opening a screen, the screen it started, texts shown. */
abstract class RegionScreenTest : ScreenTest() {
    /**
     * With no intent given, the screen starts from a bare explicit intent with no extras.
     */
    protected fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), type)): T =
        Robolectric.buildActivity(type, intent).also { controllers += it }.setup().get()

    /** The screen [from] started, once its request has come back; it must be of [type]. */
    protected fun started(from: Activity, type: Class<*>): Intent {
        // The launch may follow a network answer, so the helper waits for it. peek leaves the
        // intent queued, so nextStartedActivity can take it off on the next line.
        Backend.waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return intent
    }

    protected fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    protected fun text(a: Activity, id: Int) = text(a.window.decorView, id)

    /**
     * Rows lacking a view with that id are dropped rather than reported as null.
     */
    protected fun names(list: RecyclerView, id: Int) = rows(list).mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }
}
