/*
 * Helpers shared by the login tests: launch builds an activity through resume, next waits for and
 * takes the screen an activity starts, and lastToast reads the newest toast's text.
 */
package com.example.open_teach.login

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.example.open_teach.Backend
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
    Robolectric.buildActivity(type, intent).setup().get()

/** The screen the activity starts next, once the stand-in's answer has come back. */
fun next(from: Activity): Intent {
    // peekNextStartedActivity leaves the intent queued, so polling does not use it up; only the
    // return line takes it.
    assertTrue(Backend.waitUntil { shadowOf(from).peekNextStartedActivity() != null })
    return shadowOf(from).nextStartedActivity
}

/** The text of the last toast, also of one shown by ToastUtils (its own view, no text of its own). */
fun lastToast(): String? {
    val toast = ShadowToast.getLatestToast() ?: return null
    // getTextOfLatestToast is null for a toast with its own view, so the text is read from that
    // view when it is a TextView, or else from its android.R.id.message child.
    return ShadowToast.getTextOfLatestToast()
        ?: (toast.view as? TextView ?: toast.view?.findViewById<TextView>(android.R.id.message))?.text?.toString()
}
