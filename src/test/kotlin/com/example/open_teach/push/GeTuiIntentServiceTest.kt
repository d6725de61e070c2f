/*
 * Calls the callbacks of GeTuiIntentService directly, as the GeTui SDK would call them. A client
 * id must be saved in SPUtils under GET_TUI_ID and reach the Backend server for the logged-in
 * phone. A transmitted payload must post notification 1, whose tap opens MessageOfClassActivity,
 * and send PushReceiver a broadcast that carries the payload's type.
 */
package com.example.open_teach.push

import android.app.NotificationManager
import android.content.Context
import com.blankj.utilcode.util.SPUtils
import com.example.open_teach.Backend
import com.example.open_teach.massage.activity.MessageOfClassActivity
import com.example.open_teach.receiver.PushReceiver
import com.example.open_teach.service.GeTuiIntentService
import com.igexin.sdk.message.GTTransmitMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The push service registers its client id and turns a payload into a notification. */
@RunWith(RobolectricTestRunner::class)
class GeTuiIntentServiceTest {
    @Before
    fun login() {
        Backend.server
        Backend.login()
    }

    @Test
    fun theClientIdIsRegisteredWithTheBackend() {
        // create() is enough, because the test calls the callbacks itself instead of binding the
        // service.
        val service = Robolectric.buildService(GeTuiIntentService::class.java).create().get()
        service.onReceiveClientId(service, "cid-0001")
        // The id is saved locally at once, so it is read without a wait.
        assertEquals("cid-0001", SPUtils.getInstance().getString("GET_TUI_ID"))
        // The registration reaches the server later than the local save, so the server side is
        // awaited.
        assertTrue(Backend.waitUntil { Backend.server.pushClientId(Backend.PHONE) == "cid-0001" })
    }

    @Test
    fun aClassPushShowsANotificationThatOpensTheClassMessages() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(GeTuiIntentService::class.java).create().get()
        val payload = """{"type":203,"title":"班级消息","context":"赵磊申请加入三年级2班"}"""
        // The payload is the UTF-8 bytes of a JSON object with type, title and context, wrapped in
        // a GTTransmitMessage as the SDK delivers it.
        service.onReceiveMessageData(service, GTTransmitMessage("app", "task", "msg", app.packageName, "cid", payload.toByteArray()))

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification id 1 is the id under which the service's notification is expected.
        val notification = shadowOf(manager).getNotification(1)
        assertEquals("班级消息", shadowOf(notification).contentTitle)
        assertEquals("赵磊申请加入三年级2班", shadowOf(notification).contentText)
        // savedIntent is the intent held by the PendingIntent, so its component shows which screen
        // a tap opens.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MessageOfClassActivity::class.java.name, opened.component!!.className)
        // last() takes the newest broadcast the app sent, which is the one sent for this payload.
        val broadcast = shadowOf(app).broadcastIntents.last()
        assertEquals(PushReceiver::class.java.name, broadcast.component!!.className)
        assertEquals(203, broadcast.getIntExtra("type", 0))
    }
}
