/*
 * Runs CompleteModel.getHomeBannerInfo against a local HttpServer on a free port, which the model
 * reaches because the openteach.baseUrl system property points at it. Each call queues one JSON
 * body in answers, and the handler serves those bodies in order and records every request path in
 * paths. call() then waits for the callback while idling the main looper, where the model's
 * results may be posted. The test checks that the envelope's code alone decides between success
 * and fail.
 */
package com.example.open_teach.login.model

import android.os.Looper
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.open_teach.bean.HomeInfo
import com.sun.net.httpserver.HttpServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A model call through callRequest reaches the callback as success only for a 200 envelope,
 * and the request goes to the base URL that the setting names.
 */
@RunWith(RobolectricTestRunner::class)
class CompleteModelTest {
    companion object {
        private val answers = ArrayDeque<String>()
        private val paths = CopyOnWriteArrayList<String>()
        private lateinit var server: HttpServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the system pick a free port, and the real port is read back from
            // server.address for the base URL.
            server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            server.createContext("/") { exchange ->
                paths.add(exchange.requestURI.path)
                // The handler runs on a server thread while tests add bodies, so access is
                // synchronized; removeFirst throws if no body is queued.
                val body = synchronized(answers) { answers.removeFirst() }.toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            server.start()
            // The property is set once for the class, before any CompleteModel is created in
            // call().
            System.setProperty("openteach.baseUrl", "http://127.0.0.1:${server.address.port}/")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop(0)
    }

    private class Result : MyCallBack<HomeInfo>() {
        var data: HomeInfo? = null
        var error: ApiException? = null
        var done = false
        /**
         * done is set on both paths, so the wait loop in call() ends whichever way the request
         * turns out.
         */
        override fun success(data: HomeInfo?) { this.data = data; done = true }
        override fun fail(e: ApiException) { error = e; done = true }
    }

    private fun call(answer: String): Result {
        synchronized(answers) { answers.addLast(answer) }
        val result = Result()
        CompleteModel().getHomeBannerInfo(result)
        // After 10 seconds the loop gives up and returns a Result with done false and both fields
        // null.
        val end = System.currentTimeMillis() + 10_000
        while (!result.done && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            // Idling the main looper runs any callback the model has posted there.
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result
    }

    @Test
    fun non200EnvelopeIsAFailureAnd200IsASuccess() {
        val failed = call("""{"code":500,"msg":"busy","data":null}""")
        // The envelope's 500 is not passed on as the error code: fail receives an ApiException
        // whose code is "0".
        assertEquals("0", failed.error?.code)
        assertNull(failed.data)

        val ok = call("""{"code":200,"msg":"ok","data":{"bannerList":[{"id":7,"bannerName":"Spring","jumpType":1}]}}""")
        assertNull(ok.error)
        assertEquals("Spring", ok.data!!.bannerList!![0].bannerName)
        // Both calls went to the same path, one request each.
        assertEquals(listOf("/common/teacher/index/cfg", "/common/teacher/index/cfg"), paths)
    }
}
