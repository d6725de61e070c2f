/*
 * Drives AssignHomeworkActivity, opened with type 0, through one scenario. It waits for the four
 * section rows and checks that sending with nothing chosen only gives a toast. It then picks an
 * edition, a book, a unit and a lesson in the chooser dialog's four columns, in that order. After
 * the dialog's okbtn, the first row shows the lesson name. Tapping the second row is retried until
 * the screen starts an activity whose testQuestionOneId extra is 5001; that activity must be
 * SelectSingleWordActivity with the word title.
 */
package com.example.open_teach.homeworktest

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.ScreenTest
import com.example.open_teach.homeworktest.activity.AssignHomeworkActivity
import com.example.open_teach.homeworktest.activity.SelectSingleWordActivity
import com.example.open_teach.myclass.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The all-in-one assign screen picks edition, book, unit and lesson, then opens a question type. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class AssignHomeworkTest : ScreenTest() {
    @Test
    fun picksALessonAndOpensItsWords() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AssignHomeworkActivity::class.java).putExtra("type", 0)
        // setup() runs the activity through create, start and resume. The controller is added to
        // the controllers list inherited from ScreenTest.
        val screen = Robolectric.buildActivity(AssignHomeworkActivity::class.java, intent).also { controllers += it }.setup().get()
        val rows = screen.findViewById<RecyclerView>(R.id.home_work_page)
        // The rows fill in after the activity starts, so the count is polled through
        // Backend.waitUntil, whose Boolean result the assert checks.
        assertTrue(Backend.waitUntil { rows.childCount == 4 })

        screen.findViewById<View>(R.id.send_btn).performClick()
        // With no lesson chosen, tapping send only raises this toast.
        assertEquals("请先选择题目", ShadowToast.getTextOfLatestToast())

        rows.getChildAt(0).findViewById<View>(R.id.tv_choose_book).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Each column lists its entries only after an entry in the column before it has been
        // tapped, so every name is polled before it is clicked.
        for ((list, name) in listOf(R.id.grade_list to "人教版（PEP）", R.id.class_list to "三年级上册",
                R.id.three_list to "Unit 1 Hello!", R.id.four_list to "Part A Let us talk")) {
            val column = dialog.findViewById<RecyclerView>(list)
            // The expected name doubles as the assertion message, so a failure names the column
            // whose entry never appeared.
            assertTrue(name, Backend.waitUntil { Screens.row(column, R.id.item_name, name) != null })
            Screens.row(column, R.id.item_name, name)!!.performClick()
        }
        // Once the lesson is chosen, okbtn must be visible before it is tapped.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.okbtn).visibility)
        dialog.findViewById<View>(R.id.okbtn).performClick()
        assertTrue(Backend.waitUntil {
            rows.getChildAt(0).findViewById<TextView>(R.id.teach_name).text.toString() == "Part A Let us talk"
        })

        // The lesson's questions load after the dialog closes; until then a tap asks to choose or
        // opens the lesson of the teacher's last homework.
        var started: android.content.Intent? = null
        // Each poll taps the row again, because an early tap may start nothing or another
        // activity. nextStartedActivity pops the intent, so the elvis operator keeps the last one
        // seen across polls that start nothing.
        assertTrue(Backend.waitUntil {
            rows.getChildAt(1).findViewById<View>(R.id.tv_choose_book).performClick()
            started = shadowOf(screen).nextStartedActivity ?: started
            started?.getIntExtra("testQuestionOneId", 0) == 5001
        })
        // started cannot be null here, because the wait above succeeds only after an intent with
        // id 5001 has been seen.
        assertEquals(SelectSingleWordActivity::class.java.name, started!!.component!!.className)
        assertEquals("单词", started!!.getStringExtra("title"))
    }
}
