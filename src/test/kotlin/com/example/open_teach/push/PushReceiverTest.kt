/*
 * Sends the push broadcast to PushReceiver by explicit component and records which refresh events
 * the receiver posts on the default EventBus. A subscriber registered before each test and
 * unregistered after it adds one tag per event, so the list of tags shows both which events were
 * posted and their order.
 */
package com.example.open_teach.push

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.example.common.util.Event
import com.example.open_teach.receiver.PushReceiver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The push broadcast, sent as the push service sends it, reaches PushReceiver, which asks
 * the open screens to refresh; a broadcast without a known type refreshes nothing.
 */
@RunWith(RobolectricTestRunner::class)
class PushReceiverTest {
    /** Stands where the class page and homework list listen. */
    class Screens {
        /**
         * Tags are added in the order the events arrive.
         */
        val seen = mutableListOf<String>()

        @Subscribe
        fun on(e: Event.ShowClassPage) { seen.add("class") }

        @Subscribe
        fun on(e: Event.ReFreshHomeWork) { seen.add("homework") }
    }

    /**
     * One instance per test, because JUnit creates a new test object for each test.
     */
    private val screens = Screens()

    @Before
    fun register() = EventBus.getDefault().register(screens)

    /**
     * Unregistering stops one test's subscriber from collecting the next test's events on the
     * shared default bus.
     */
    @After
    fun unregister() = EventBus.getDefault().unregister(screens)

    private fun push(type: Int?) {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("com.syjy.teacher.push")
        intent.addFlags(0x01000000)
        // The component names PushReceiver, so the broadcast is addressed to that receiver only.
        intent.component = ComponentName(app, PushReceiver::class.java.name)
        // With null the extra is left out, which gives a broadcast that carries no type at all.
        if (type != null) intent.putExtra("type", type)
        app.sendBroadcast(intent)
        // idle() runs the queued receiver on the main looper, so its events are posted before the
        // caller reads seen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun classAndHomeworkPushesRefreshTheirScreens() {
        push(203)
        push(204)
        // 203 gives the class event and 204 the homework event, recorded in send order.
        assertEquals(listOf("class", "homework"), screens.seen)
    }

    @Test
    fun aPushWithoutAKnownTypeRefreshesNothing() {
        push(null)
        // An unknown type and a missing type must both post nothing.
        push(999)
        assertEquals(emptyList<String>(), screens.seen)
    }
}
