/*
 * Opens the newbie tutorial screen and checks the backend's tutorial list. The names must come in
 * order, and row 1 shows its name and loads its video URL into its player.
 */
package com.example.open_teach.massage

import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JzvdStd
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.massage.activity.NewBiesCourseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The newbie tutorial screen lists the tutorial videos the backend shows, in order. */
@RunWith(RobolectricTestRunner::class)
class NewBiesCourseActivityTest {
    @Before
    fun login() {
        Backend.server
        Backend.login()
    }

    @Test
    fun listsTheTutorialVideos() {
        val activity = Robolectric.buildActivity(NewBiesCourseActivity::class.java).setup().get()
        // Waits until the adapter holds data, then compares the full list of names in order.
        assertTrue(Backend.waitUntil { activity.adapter.data.isNotEmpty() })
        assertEquals(listOf("如何创建班级", "如何布置作业", "如何查看学情"), activity.adapter.data.map { it.name })
        val row = activity.findViewById<RecyclerView>(R.id.recycler_view).row(1)
        assertEquals("如何布置作业", row.text(R.id.tv_course))
        // The row's JzvdStd player is bound to the same URL as the adapter item's videoUrl.
        assertEquals(activity.adapter.data[1].videoUrl,
            row.findViewById<JzvdStd>(R.id.iv_play).jzDataSource.currentUrl.toString())
    }
}
