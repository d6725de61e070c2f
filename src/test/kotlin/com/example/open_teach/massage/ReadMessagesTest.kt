/*
 * Checks that opening a message list marks its messages as read. The message center is opened
 * first and kept open; the notice, system and task lists are then opened one after another. The
 * center reloads on the list's refresh event, so its unread counts drop while it is still on
 * screen. The last check covers every type except msgType 3.
 */
package com.example.open_teach.massage

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.massage.activity.MessageHomePageActivity
import com.example.open_teach.massage.activity.MessageOfNotifyActivity
import com.example.open_teach.massage.activity.MessageOfSystemActivity
import com.example.open_teach.massage.activity.MessageOfTaskActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Notices, system and homework messages are listed, and reading them clears their unread count. */
@RunWith(RobolectricTestRunner::class)
class ReadMessagesTest {
    @Before
    fun login() {
        Backend.server
        Backend.login()
    }

    @Test
    fun readingNoticesSystemAndTaskMessages() {
        val center = Robolectric.buildActivity(MessageHomePageActivity::class.java).setup().get()
        // Before any list is opened, the notice row has one unread message.
        assertTrue(Backend.waitUntil { center.adapter.data.size == 4 && center.adapter.data[0].noRead == 1 })

        val notify = Robolectric.buildActivity(MessageOfNotifyActivity::class.java).setup().get()
        assertTrue(Backend.waitUntil { notify.adapter.data.size == 2 })
        val notices = notify.findViewById<RecyclerView>(R.id.recycler_view)
        // The list screen's title is read from the title view included in its layout.
        assertEquals("通知", notify.findViewById<View>(R.id.title_view).text(R.id.tv_title))
        assertEquals("假期安排", notices.row(0).text(R.id.title))
        assertEquals("五一假期期间作业截止时间顺延。", notices.row(0).text(R.id.content))
        assertEquals("开学通知", notices.row(1).text(R.id.title))
        // the open message center reloads on the list's refresh event: notices are read now
        assertTrue(Backend.waitUntil { center.adapter.data[0].noRead == 0 })
        // When a type's unread count is zero, its count view is GONE.
        assertEquals(View.GONE, center.findViewById<RecyclerView>(R.id.recycler_view).row(0)
            .findViewById<View>(R.id.tv_count).visibility)

        val system = Robolectric.buildActivity(MessageOfSystemActivity::class.java).setup().get()
        assertTrue(Backend.waitUntil { system.adapter.data.size == 1 })
        val systemRow = system.findViewById<RecyclerView>(R.id.recycler_view).row(0)
        assertEquals("系统消息", system.findViewById<View>(R.id.title_view).text(R.id.tv_title))
        assertEquals("系统升级", systemRow.text(R.id.tv_title))
        // The date shown is the five characters at indices 5 to 9 of sendTimeString.
        assertEquals(system.adapter.data[0].sendTimeString.substring(5, 10), systemRow.text(R.id.tv_date))

        val task = Robolectric.buildActivity(MessageOfTaskActivity::class.java).setup().get()
        assertTrue(Backend.waitUntil { task.adapter.data.size == 2 })
        assertEquals("李华提交了作业“Unit 1 单词跟读”",
            task.findViewById<RecyclerView>(R.id.recycler_view).row(0).text(R.id.tv_content))
        // Every row except those with msgType 3 must reach zero unread; rows of type 3 are left
        // out of the check.
        assertTrue(Backend.waitUntil { center.adapter.data.all { it.msgType == 3 || it.noRead == 0 } })
    }
}
