/*
 * Opens region-training activities directly with hand-built intents through `open` from
 * RegionScreenTest, and checks what each renders from those extras and from the Backend's seeded
 * data. Student, book and unit data are passed as the extras each screen reads: a JSON string, a
 * BookListBean.Book and a BookThreeBean.Unit.
 */
package com.example.open_teach.region

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.main.bean.BookListBean
import com.example.open_teach.myclass.rows
import com.example.open_teach.regiontraining.activity.exercise.RegionBookUnitListActivity
import com.example.open_teach.regiontraining.activity.exercise.RegionChooseWhatToAssignActivity
import com.example.open_teach.regiontraining.activity.notice.RegionQuestionAnswerActivity
import com.example.open_teach.regiontraining.bean.BookThreeBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The region screens nothing starts, opened with the extras they read. */
@RunWith(RobolectricTestRunner::class)
class RegionOrphanScreensTest : RegionScreenTest() {

    /**
     * Explicit intent for `type` on the test application, to which each test adds the extras it
     * needs.
     */
    private fun intent(type: Class<*>) = Intent(RuntimeEnvironment.getApplication(), type)

    @Test
    fun questionAnswerScreenShowsTheStudentsHandIn() {
        // the seeded region paper's class, as its notice names it
        val detail = Backend.get("task/teacher/area/assignments/detail?assignId=1").asJsonObject
        // The class id is read from the seeded assignment detail as a string, then converted,
        // because the screen takes it as a Long extra.
        val assignClassId = detail["classesList"].asJsonArray[0].asJsonObject["assignClassId"].asString.toLong()

        // studentList is a JSON array string, while studentId and avgScore are plain strings. The
        // screen appends 分 to the scores it shows.
        val screen = open(RegionQuestionAnswerActivity::class.java, intent(RegionQuestionAnswerActivity::class.java)
            .putExtra("studentList", "[{\"studentId\":1,\"studentName\":\"李华\",\"score\":20.0,\"finishStatus\":2}]")
            .putExtra("studentId", "1").putExtra("assignClassesId", assignClassId).putExtra("avgScore", "12.5"))
        assertEquals("李华", text(screen.window.decorView, R.id.student_name_text))
        assertEquals("20.0分", text(screen.window.decorView, R.id.student_score_text))
        assertEquals("12.5分", text(screen.window.decorView, R.id.avg_score_text))
        val topics = screen.findViewById<RecyclerView>(R.id.topic_page)
        // The topic titles load asynchronously from the Backend, in this order, one per row.
        assertTrue(Backend.waitUntil {
            rows(topics).map { text(it, R.id.title) } == listOf("一、补全句子", "二、完成对话")
        })
    }

    @Test
    fun bookUnitListShowsItsUnits() {
        // The book is built with positional arguments and passed under repo_list_item, the key
        // this screen reads.
        val book = BookListBean.Book(201, "杭州市七年级期中真题卷", null, "七年级", 0, 0, 0, 0, 15)
        val screen = open(RegionBookUnitListActivity::class.java,
            intent(RegionBookUnitListActivity::class.java).putExtra("repo_list_item", book))
        assertEquals("杭州市七年级期中真题卷", text(screen.window.decorView, R.id.titile))
        // No wait is needed here: both unit rows must already be present once `open` returns.
        assertEquals(2, rows(screen.findViewById(R.id.unit_list)).size)
    }

    @Test
    fun unitTestScreenOffersToSaveOrSubmit() {
        val unit = BookThreeBean.Unit(false, 1, 201, 301, 1, 0, "", 1, 2, 0.0, "期中模拟卷一", 1)
        val screen = open(RegionChooseWhatToAssignActivity::class.java,
            intent(RegionChooseWhatToAssignActivity::class.java).putExtra("repo_list_item", unit))
        assertEquals("期中模拟卷一", text(screen.window.decorView, R.id.titile))
        // copy_text opens a dialog whose take_photo and select_photo buttons carry the
        // save-progress and submit labels.
        screen.findViewById<View>(R.id.copy_text).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("保存进度", dialog.findViewById<TextView>(R.id.take_photo).text.toString())
        assertEquals("提交", dialog.findViewById<TextView>(R.id.select_photo).text.toString())
    }
}
