/*
 * Starts the StubServer lazily, once per JVM, and publishes its address in a system property.
 * login stores the token from the login endpoint under SPConstant.TOKEN, and get and post send
 * that token as a header. waitUntil pumps the Robolectric main looper while a test waits.
 */
package com.example.open_teach

import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.example.common.util.SPConstant
import com.example.stubserver.StubServer
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The backend stand-in for a test JVM (each test class runs in its own), with the app pointed at
 * it, and the way a test logs in as the app does: the token from the login endpoint, kept where
 * the app keeps it.
 */
object Backend {
    const val PHONE = "13800000000"
    const val PASSWORD = "123456"

    val server: StubServer by lazy {
        // The property is set as soon as the server starts, so touching server first sets the
        // address before anything later reads it; ScreenTest does so.
        StubServer.start().also { System.setProperty("openteach.baseUrl", it.baseUrl()) }
    }

    fun login() {
        val form = "telephone=$PHONE&password=" + URLEncoder.encode(PASSWORD, "UTF-8")
        val conn = URL(server.baseUrl() + "sso/teacher/accountLogin").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        conn.outputStream.use { it.write(form.toByteArray()) }
        // Reading the input stream sends the request; an error status makes getInputStream throw
        // an IOException.
        val body = conn.inputStream.bufferedReader().use { it.readText() }
        // Expects a body shaped like {"data":{"token":...}}; any other shape throws.
        val token = JsonParser.parseString(body).asJsonObject["data"].asJsonObject["token"].asString
        SPUtils.getInstance().put(SPConstant.TOKEN, token)
    }

    /** Reads from the stand-in as the logged-in teacher; returns the answer's "data". */
    fun get(path: String): JsonElement {
        val conn = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        conn.setRequestProperty("token", SPUtils.getInstance().getString(SPConstant.TOKEN))
        return JsonParser.parseString(conn.inputStream.bufferedReader().use { it.readText() }).asJsonObject["data"]
    }

    /** Posts a form to the stand-in as the logged-in teacher; returns the answer's body. */
    fun post(path: String, form: String): String {
        val conn = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("token", SPUtils.getInstance().getString(SPConstant.TOKEN))
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        conn.outputStream.use { it.write(form.toByteArray()) }
        return conn.inputStream.bufferedReader().use { it.readText() }
    }

    /** Runs the main looper until the condition holds or ten seconds pass; returns the condition. */
    fun waitUntil(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            // Idling runs everything queued on the main looper, so callbacks the app posts there
            // run before the check.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            // The short sleep gives background threads time to post their results.
            Thread.sleep(20)
        }
        // One last idle and check, so a result that arrived during the final sleep still counts.
        shadowOf(Looper.getMainLooper()).idle()
        return condition()
    }
}

/**
 * Base of the screen tests: logs in before each test and closes the screens it launched after it.
 */
abstract class ScreenTest {
    protected val controllers = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @org.junit.Before
    fun logIn() {
        // Touching server starts it and sets the base URL before login.
        Backend.server
        Backend.login()
    }

    @org.junit.After
    fun close() = controllers.reversed().forEach { it.pause().stop().destroy() }
}
