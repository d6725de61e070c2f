/*
 * Shared helpers for the account tests. loginCode and get talk to Backend.server over a plain
 * HttpURLConnection and read either the JSON envelope's code or its whole body, without going
 * through the app. The launch family works on a list of ActivityControllers: every screen is added
 * to the list before it is set up, so the caller can close all of them afterwards. fromSettings
 * and fromMyTab reach a screen the way a user does, asserting along the way which activity the
 * tapped row starts.
 */
package com.example.open_teach.account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.example.common.util.SPConstant
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.account.activity.SettingsActivity
import com.example.open_teach.main.activity.TeacherMainActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** The envelope code that the login endpoint answers for this phone and password. */
internal fun loginCode(phone: String, password: String): Int {
    val conn = URL(Backend.server.baseUrl() + "sso/teacher/accountLogin").openConnection() as HttpURLConnection
    conn.requestMethod = "POST"
    conn.doOutput = true
    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
    // Only the password is URL-encoded, and the phone goes into the body as given.
    conn.outputStream.use { it.write("telephone=$phone&password=${URLEncoder.encode(password, "UTF-8")}".toByteArray()) }
    // inputStream throws on an HTTP error status, so a 500 seen by the tests is the envelope's
    // code field, not the HTTP status.
    return JsonParser.parseString(conn.inputStream.bufferedReader().use { it.readText() }).asJsonObject["code"].asInt
}

/** The envelope that a GET of this path answers, sent with the token (by default the app's). */
internal fun get(path: String, token: String = SPUtils.getInstance().getString(SPConstant.TOKEN)): JsonObject {
    // The default token is read from preferences on every call, so a token stored or cleared since
    // the last call is picked up. Passing an old token lets a test check whether the server still
    // accepts it.
    val conn = URL(Backend.server.baseUrl() + path).openConnection() as HttpURLConnection
    conn.setRequestProperty("token", token)
    return JsonParser.parseString(conn.inputStream.bufferedReader().use { it.readText() }).asJsonObject
}

/**
 * Only String extras can be added this way, so other extra types need an Intent built directly.
 */
internal fun intentFor(type: Class<out Activity>, vararg extras: Pair<String, String>): Intent =
    Intent(RuntimeEnvironment.getApplication(), type).also { i -> extras.forEach { i.putExtra(it.first, it.second) } }

/** The first view of the type (showing the text, if one is given) in the view or its children. */
internal fun <T : View> find(view: View, type: Class<T>, text: String? = null): T? = when {
    // The search is depth-first and pre-order, and the sequence stops at the first hit. When a
    // text is given, the matched view is cast to TextView, so a text may only be passed for
    // TextView types.
    type.isInstance(view) && (text == null || (view as TextView).text.toString() == text) -> type.cast(view)
    view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), type, text) }.firstOrNull()
    else -> null
}

/** Opens the settings hub as the "my" tab does, taps the row and opens the screen that it starts. */
internal fun <T : Activity> MutableList<ActivityController<*>>.fromSettings(row: Int, type: Class<T>): T =
    opened(launch(SettingsActivity::class.java), row, type)

/** Opens the "my" tab of the main screen, taps the row and opens the screen that it starts. */
internal fun <T : Activity> MutableList<ActivityController<*>>.fromMyTab(row: Int, type: Class<T>): T {
    val main = launch(TeacherMainActivity::class.java)
    main.findViewById<View>(R.id.my_btn).performClick()
    // Idling lets the tab switch finish, so the row exists before it is tapped.
    shadowOf(Looper.getMainLooper()).idle()
    return opened(main, row, type)
}

/** Taps the row of the screen and opens the screen of this type that it starts. */
private fun <T : Activity> MutableList<ActivityController<*>>.opened(from: Activity, row: Int, type: Class<T>): T {
    from.findViewById<View>(row).performClick()
    // Consumes the intent the tap started, and the assertion fails the test if the row opened any
    // other screen.
    val next = shadowOf(from).nextStartedActivity
    assertEquals(type.name, next.component!!.className)
    return launch(type, next)
}

/** Launches the screen and keeps its controller for closing. */
internal fun <T : Activity> MutableList<ActivityController<*>>.launch(type: Class<T>, intent: Intent? = null): T =
    Robolectric.buildActivity(type, intent ?: intentFor(type)).also { add(it) }.setup().get()
