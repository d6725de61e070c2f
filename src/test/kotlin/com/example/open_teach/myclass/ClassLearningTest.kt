/*
 * Checks the class learning screen against the backend's seeded records. It reads the totals, the
 * class score and the per-student rows for the default range. It reads them again after a start
 * date 50 days back is picked in the calendar dialog. A second case opens the screen with no class
 * id and expects the first class. studentRows flattens each list row to its texts, so a whole
 * table compares in one assertEquals.
 */
package com.example.open_teach.myclass

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.main.activity.ClassLearningActivity
import com.haibin.calendarview.CalendarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/**
 * Class learning status: by default the last month (homework of 3 and 10 days ago), then a
 * start date picked 50 days back also counts the test of 45 days ago.
 */
@RunWith(RobolectricTestRunner::class)
class ClassLearningTest {
    @Before
    fun logIn() {
        Backend.server
        Backend.login()
    }

    private fun text(activity: ClassLearningActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun studentRows(activity: ClassLearningActivity) =
        rows(activity.findViewById<RecyclerView>(R.id.activity_student_list)).map { texts(it) }

    @Test
    fun learningStatusForLastMonthThenALongerRange() {
        // as ClassListAdapter's class_learning_info opens it
        val intent = Intent(RuntimeEnvironment.getApplication(), ClassLearningActivity::class.java)
            .putExtra("classesId", 1001L).putExtra("canChange", false)
        val activity = Robolectric.buildActivity(ClassLearningActivity::class.java, intent).setup().get()
        // The count is loaded after setup, so the other fields are read only once it shows 2次.
        assertTrue(Backend.waitUntil { text(activity, R.id.count_send) == "2次" })
        assertEquals("三年级2班班级学情", text(activity, R.id.titile))
        assertEquals("78.8分", text(activity, R.id.class_score))
        // Each row is number, name, rate and score; the rates fit done over sent, for example 1 of
        // 2 gives 50%.
        assertEquals(listOf(
            listOf("20230001", "张小明", "100%", "88.5"),
            listOf("20230002", "李华", "50%", "78.0"),
            listOf("20230003", "王芳", "50%", "60.0")), studentRows(activity))

        activity.findViewById<View>(R.id.activity_start_time).performClick()
        val picker = ShadowDialog.getLatestDialog()
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -50) }
        // Calendar.MONTH is zero-based, hence the +1 for the calendar's month argument.
        picker.findViewById<CalendarView>(R.id.calendarView)
            .scrollToCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH))
        picker.findViewById<View>(R.id.dia_ok).performClick()
        // The chosen date is shown as month and day without zero padding, for example 3月7日.
        assertEquals("${day.get(Calendar.MONTH) + 1}月${day.get(Calendar.DAY_OF_MONTH)}日", text(activity, R.id.activity_start_time))

        assertTrue(Backend.waitUntil { text(activity, R.id.count_send) == "3次" })
        assertEquals("85.8分", text(activity, R.id.class_score))
        // With three sent, 李华's 66.67% fits 2 of 3 and 王芳's 33.33% fits 1 of 3.
        assertEquals(listOf(
            listOf("20230001", "张小明", "100%", "92.3"),
            listOf("20230002", "李华", "66.67%", "89.0"),
            listOf("20230003", "王芳", "33.33%", "60.0")), studentRows(activity))
    }

    @Test
    fun fromHomeWithoutAClassTheFirstClassIsShown() {
        // as TeacherHomeFragment's ll_classes opens it: no class given
        val intent = Intent(RuntimeEnvironment.getApplication(), ClassLearningActivity::class.java)
        // The Intent carries no classesId or canChange extras.
        val activity = Robolectric.buildActivity(ClassLearningActivity::class.java, intent).setup().get()
        assertTrue(Backend.waitUntil { text(activity, R.id.titile) == "三年级2班班级学情" })
        assertEquals("2次", text(activity, R.id.count_send))
        assertEquals(3, studentRows(activity).size)
    }
}
