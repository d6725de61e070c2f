/*
 * Tests the recent-homework list on the home tab end to end, against the test backend. Two
 * homeworks are first published directly over HTTP, and the test then expects the list to show
 * them newest first. From there it opens a report, starts "send again" and deletes one row. A
 * second, freshly built main activity reloads the list, which shows that the delete reached the
 * backend and was not only a change to the local adapter.
 */
package com.example.open_teach.main

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.example.common.util.SPConstant
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.ScreenTest
import com.example.open_teach.homeworktest.activity.ClassHomeWorkInfoActivity
import com.example.open_teach.homeworktest.activity.SendHomeWorkActivity
import com.example.open_teach.login.lastToast
import com.example.open_teach.main.activity.TeacherMainActivity
import com.example.open_teach.main.fragment.TeacherHomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** The home tab's recent homework: open its report, send it again, delete it. */
@RunWith(RobolectricTestRunner::class)
class RecentHomeworkTest : ScreenTest() {
    /** Publishes a homework to the seeded class as the homework screens do (task/assignments/insertTo). */
    private fun publish(name: String) {
        // Builds a url-encoded form body as key=value pairs joined by "&". Encoding turns the
        // slashes, spaces and colons in the time values into escape sequences.
        val form = mapOf("type" to "1", "name" to name, "threeIds" to "1", "classesIds" to "1001", "studentIds" to "1,2",
            "sendTime" to "2030/01/01 08:00:00", "receiveTime" to "2030/01/08 08:00:00")
            .entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }
        // Success is checked only by the substring "code":200 in the JSON reply, not by parsing
        // it.
        assertTrue(Backend.post("task/assignments/insertTo", form).contains("\"code\":200"))
    }

    /**
     * The 4000-pixel height lets every row be laid out, so childCount covers the whole list. The
     * filter keeps only the two published titles, so seeded homework rows do not affect the
     * comparison.
     */
    private fun titles(list: RecyclerView): List<String> {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.titile).text.toString() }
            .filter { it == "Unit 1 单词跟读" || it == "Unit 2 课文朗读" }
    }

    @Test
    fun theRecentHomeworkOpensItsReportSendsAgainAndDeletesTheChosenOne() {
        publish("Unit 1 单词跟读")
        publish("Unit 2 课文朗读")
        val main = Robolectric.buildActivity(TeacherMainActivity::class.java).also { controllers += it }.setup().get()
        val home = main.supportFragmentManager.fragments.first { it is TeacherHomeFragment }.requireView()
        val list = home.findViewById<RecyclerView>(R.id.teacher_checked_home_work)
        // The later publish comes first, so row 0 is Unit 2 and row 1 is Unit 1.
        assertTrue(Backend.waitUntil { titles(list) == listOf("Unit 2 课文朗读", "Unit 1 单词跟读") })

        // The report screen receives the homework's name as the "name" extra.
        list.getChildAt(0).findViewById<View>(R.id.home_work_content).performClick()
        val report = shadowOf(main).nextStartedActivity
        assertEquals(ClassHomeWorkInfoActivity::class.java.name, report.component!!.className)
        assertEquals("Unit 2 课文朗读", report.getStringExtra("name"))
        list.getChildAt(0).findViewById<View>(R.id.send_again).performClick()
        assertEquals(SendHomeWorkActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // deleting the second row removes that one, here and on the backend
        list.getChildAt(1).findViewById<View>(R.id.delete_item).performClick()
        // Deleting asks for confirmation first, and only the dialog's OK button sends the delete.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_btn).performClick()
        assertTrue(Backend.waitUntil { lastToast() == "刪除成功" })
        // The row disappears from the open list as soon as the success toast has shown.
        assertEquals(listOf("Unit 2 课文朗读"), titles(list))
        // A new activity loads the list from the backend again, so Unit 1 cannot come back from
        // local state.
        val again = Robolectric.buildActivity(TeacherMainActivity::class.java).also { controllers += it }.setup().get()
        val reloaded = again.supportFragmentManager.fragments.first { it is TeacherHomeFragment }.requireView()
            .findViewById<RecyclerView>(R.id.teacher_checked_home_work)
        assertTrue(Backend.waitUntil { titles(reloaded) == listOf("Unit 2 课文朗读") })
    }
}
