/*
 * Checks the message center against the backend's seeded messages. The screen lists four message
 * types, each showing its latest text and its unread count. Rows 0 and 3 are checked for their
 * text and count, and tapping each of them starts the matching message-type screen.
 */
package com.example.open_teach.massage

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.massage.activity.MessageHomePageActivity
import com.example.open_teach.massage.activity.MessageOfNotifyActivity
import com.example.open_teach.massage.activity.MessageOfTaskActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The message center lists each message type with its unread count, and a row opens that type. */
@RunWith(RobolectricTestRunner::class)
class MessageHomePageActivityTest {
    @Before
    fun login() {
        Backend.server
        Backend.login()
    }

    @Test
    fun showsUnreadCountsPerTypeAndOpensTheType() {
        val activity = Robolectric.buildActivity(MessageHomePageActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The four rows come from the backend, so the wait comes before any row is read.
        assertTrue(Backend.waitUntil { activity.adapter.data.size == 4 })

        val notices = list.row(0)
        assertEquals("通知", notices.text(R.id.tv_message_type))
        assertEquals("五一假期期间作业截止时间顺延。", notices.text(R.id.tv_message))
        // Counts are shown as text, so the comparison is against the strings "1" and "2".
        assertEquals("1", notices.text(R.id.tv_count))
        val tasks = list.row(3)
        // The task row shows a summary line rather than one message's text.
        assertEquals("你有多条未读作业消息", tasks.text(R.id.tv_message))
        assertEquals("2", tasks.text(R.id.tv_count))

        // Each tap is checked right away, because nextStartedActivity removes the intent it
        // returns.
        notices.findViewById<View>(R.id.item_message_layout).performClick()
        assertEquals(MessageOfNotifyActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
        tasks.findViewById<View>(R.id.item_message_layout).performClick()
        assertEquals(MessageOfTaskActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
