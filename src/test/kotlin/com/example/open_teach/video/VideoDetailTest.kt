package com.example.open_teach.video

import com.example.open_teach.ScreenTest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.example.common.view.ClearEditText
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.myclass.rows
import com.example.open_teach.video.activity.VideoDetailActivity
import com.example.open_teach.video.fragment.VideoCommentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 9.3: commenting on a micro-lesson from its detail screen (VideoDetailActivity). */
@RunWith(RobolectricTestRunner::class)
class VideoDetailTest : ScreenTest() {
    /** Opened as the catalog opens a regular lesson (VideoListAdapter, item type 0). */
    private fun open(): VideoDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity::class.java)
            .putExtra("isSync", 0)
            .putExtra("tutorialId", "1")
        val controller = Robolectric.buildActivity(VideoDetailActivity::class.java, intent)
        controllers += controller
        val activity = controller.setup().get()
        // the first frames, which lay out the pager and create its pages, come before any answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        return activity
    }

    @Test
    fun postsACommentButNotAnEmptyOne() {
        val activity = open()
        val comments = VideoCommentFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, comments).commitNow()
        val view = comments.requireView()

        view.findViewById<View>(R.id.send_comment).performClick()
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast())

        view.findViewById<ClearEditText>(R.id.send_comment_text).setText("很实用，谢谢老师")
        view.findViewById<View>(R.id.send_comment).performClick()
        assertTrue(Backend.waitUntil { ShadowToast.getTextOfLatestToast() == "评论成功" })
        assertTrue(Backend.waitUntil {
            rows(view.findViewById(R.id.video_comment_list))
                .map { it.findViewById<TextView>(R.id.comment_content).text.toString() }
                .containsAll(listOf("讲得很清楚，适合课前预习。", "很实用，谢谢老师"))
        })
        assertEquals("", view.findViewById<ClearEditText>(R.id.send_comment_text).text.toString())
    }
}
