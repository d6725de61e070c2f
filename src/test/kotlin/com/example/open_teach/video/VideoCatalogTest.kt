/*
 * Walks VideoMainActivity's catalog step by step: lessons picked by the saved filters, a grade
 * change through the wheel dialog, a subject change from the side list, opening a lesson, then
 * switching to the upload tab. titles() and emptyText() both read video_list. One collects lesson
 * titles and the other the text of the empty-state row, so an empty result is detected by that row
 * rather than by a row count. Each filter change reloads the list from the seeded backend, so each
 * step waits on the list before asserting.
 */
package com.example.open_teach.video

import com.example.open_teach.ScreenTest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.myclass.rows
import com.example.open_teach.video.activity.VideoDetailActivity
import com.example.open_teach.video.activity.VideoMainActivity
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The micro-lesson catalog of VideoMainActivity, filtered by subject and grade. */
@RunWith(RobolectricTestRunner::class)
class VideoCatalogTest : ScreenTest() {
    /** Opened as the home screen's "微课" entry opens it. */
    private fun open(): VideoMainActivity {
        // No extras are passed, so the screen starts from the filters already held for the
        // teacher.
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoMainActivity::class.java)
        val controller = Robolectric.buildActivity(VideoMainActivity::class.java, intent)
        controllers += controller
        return controller.setup().get()
    }

    private fun titles(activity: VideoMainActivity): List<String> =
        rows(activity.findViewById(R.id.video_list))
            .mapNotNull { it.findViewById<TextView>(R.id.video_list_title)?.text?.toString() }

    /**
     * Null when no row carries no_data_text, as while lessons are shown.
     */
    private fun emptyText(activity: VideoMainActivity): String? =
        rows(activity.findViewById(R.id.video_list))
            .firstNotNullOfOrNull { it.findViewById<TextView>(R.id.no_data_text)?.text?.toString() }

    @Test
    fun browsesTheCatalogBySubjectAndGrade() {
        val activity = open()
        // the teacher's last filters (英语, 三年级, 人教版) pick the first lessons
        assertTrue(Backend.waitUntil {
            // containsAll rather than equality, so the check holds whatever other lessons those
            // filters also match.
            titles(activity).containsAll(listOf("Unit 1 Hello 单词精讲", "Unit 2 Colours 课文朗读"))
        })

        // another grade: no English lesson for 四年级, so the empty view shows
        activity.findViewById<View>(R.id.class_sel).performClick()
        assertTrue(Backend.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.id_province) != null })
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("选择年级", dialog.findViewById<TextView>(R.id.choos_titile).text.toString())
        // currentItem 4 selects 四年级 on the wheel. okbtn applies it and relabels class_sel at once,
        // before the list reloads.
        dialog.findViewById<WheelView>(R.id.id_province).currentItem = 4
        dialog.findViewById<View>(R.id.okbtn).performClick()
        assertEquals("四年级", activity.findViewById<TextView>(R.id.class_sel).text.toString())
        assertTrue(Backend.waitUntil { emptyText(activity) == "精彩内容正在来的路上~" })

        // another subject from the side list
        val subjects = activity.findViewById<RecyclerView>(R.id.select_teach_list)
        val math = rows(subjects).first { it.findViewById<TextView>(R.id.name)?.text?.toString() == "数学" }
        math.findViewById<View>(R.id.jump_layout).performClick()
        // The subject change keeps the grade just chosen, so the list holds the single lesson for
        // that grade and subject.
        assertTrue(Backend.waitUntil { titles(activity) == listOf("四年级数学 小数的意义") })

        // a lesson opens its detail screen
        rows(activity.findViewById(R.id.video_list))[0].findViewById<View>(R.id.jump_layout).performClick()
        // Read without waiting. The -1 default makes a missing isSync extra fail, since the
        // catalog must pass 0.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, started.component!!.className)
        assertEquals(0, started.getIntExtra("isSync", -1))

        // the 视频上传 tab shows the upload page in place of the catalog
        activity.findViewById<View>(R.id.video_upload).performClick()
        // Idling lets the tab switch run before visibility is read; isShown is true only when the
        // view and all its ancestors are visible.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.findViewById<View>(R.id.title_set).isShown)
        assertTrue(!activity.findViewById<View>(R.id.video_list).isShown)
    }
}
