/*
 * Tests HomeWorkFragment hosted alone in a bare AppCompatActivity, with homework seeded through
 * Backend.post instead of the UI. publish makes homework due a day ahead or a day back. The
 * current page lists both, and the overdue page lists only the homework that is past due. list,
 * row and switchTab reach the RecyclerView of the page now shown and find rows by title. Lists are
 * filled by asynchronous requests, so each check waits through Backend.waitUntil. Every controller
 * built here is added to ScreenTest's controllers.
 */
package com.example.open_teach.main

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SPUtils
import com.example.common.util.SPConstant
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.ScreenTest
import com.example.open_teach.homeworktest.activity.SendHomeWorkActivity
import com.example.open_teach.main.fragment.HomeWorkFragment
import com.example.open_teach.myclass.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The homework tab's current and overdue lists, a new deadline, deleting, sending again. */
@RunWith(RobolectricTestRunner::class)
class HomeWorkTabTest : ScreenTest() {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private val day = 86_400_000L

    /** Set-up only: homework published to the seeded class through the stand-in, due at [due]. */
    private fun publish(name: String, due: Long) {
        val time = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA)
        // sendTime is now and receiveTime is the due time; both are URL-encoded because the format
        // holds slashes, a space and colons. For example, "2024/01/02 08:00:00" becomes
        // "2024%2F01%2F02+08%3A00%3A00".
        val form = "type=1&threeIds=101,102&name=" + URLEncoder.encode(name, "UTF-8") +
            "&classesIds=1001&studentIds=1,2,3&sendTime=" + URLEncoder.encode(time.format(Date()), "UTF-8") +
            "&receiveTime=" + URLEncoder.encode(time.format(Date(due)), "UTF-8")
        // check throws if the answer lacks a 200 code, so a failed seed stops the test before any
        // screen is shown.
        check(Backend.post("task/assignments/insertTo", form).contains("\"code\":200"))
    }

    private fun showTab(): HomeWorkFragment {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controllers += controller
        // The theme is set before setup() runs onCreate, because AppCompat views need an AppCompat
        // theme when they are inflated.
        controller.get().setTheme(R.style.AppTheme)
        val fragment = HomeWorkFragment()
        // commitNow attaches the fragment at once, so requireView works as soon as this returns.
        controller.setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /** The list of the tab now shown (0 current, 1 overdue). */
    private fun list(fragment: HomeWorkFragment): RecyclerView? {
        val pager = fragment.requireView().findViewById<ViewPager2>(R.id.home_work_page)
        val pages = pager.getChildAt(0) as RecyclerView
        // The item view of each page holds an inner list that also has the id home_work_page. The
        // result is null while the current page's holder is not yet laid out.
        return pages.findViewHolderForAdapterPosition(pager.currentItem)?.itemView?.findViewById(R.id.home_work_page)
    }

    /**
     * A tap on a tab header. The pager smooth-scrolls to the page, an animation that Robolectric's
     * looper does not advance, so the scroll is settled at the page it is heading for.
     */
    private fun switchTab(fragment: HomeWorkFragment, header: Int) {
        fragment.requireView().findViewById<View>(header).performClick()
        val pager = fragment.requireView().findViewById<ViewPager2>(R.id.home_work_page)
        // Jumping with smoothScroll false to the pager's current item lands on the page the click
        // selected, without waiting for the animation.
        pager.setCurrentItem(pager.currentItem, false)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun row(fragment: HomeWorkFragment, name: String): View? =
        list(fragment)?.let { Screens.row(it, R.id.titile, name) }

    /**
     * Depth-first search that checks v before its children and returns the first match, or null if
     * nothing matches.
     */
    private fun find(v: View, match: (View) -> Boolean): View? =
        if (match(v)) v
        else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { find(g.getChildAt(it), match) }.firstOrNull() }

    @Test
    fun listsCurrentAndOverdueHomework() {
        publish("Unit 1 单词跟读", System.currentTimeMillis() + day)
        publish("Unit 1 句子跟读", System.currentTimeMillis() - day)
        val fragment = showTab()
        // Both rows appear on the first page, where the past-due homework is marked with the
        // expired status.
        assertTrue(Backend.waitUntil { row(fragment, "Unit 1 单词跟读") != null && row(fragment, "Unit 1 句子跟读") != null })
        assertEquals("待检查", row(fragment, "Unit 1 单词跟读")!!.findViewById<TextView>(R.id.status).text.toString())
        assertEquals("已过期", row(fragment, "Unit 1 句子跟读")!!.findViewById<TextView>(R.id.status).text.toString())
        // The seed sent three studentIds, which gives a total of 3 in the finish rate; the 2
        // finished come from the server's answer.
        assertEquals("2/3人完成", row(fragment, "Unit 1 单词跟读")!!.findViewById<TextView>(R.id.finish_rate).text.toString())

        switchTab(fragment, R.id.late_home_work_layout)
        assertTrue(Backend.waitUntil { row(fragment, "Unit 1 句子跟读") != null })
        // The overdue page leaves out homework that is not yet due.
        assertEquals(null, row(fragment, "Unit 1 单词跟读"))
    }

    @Test
    fun changesTheDeadlineOfOverdueHomework() {
        publish("Unit 2 课文朗读", System.currentTimeMillis() - day)
        val fragment = showTab()
        switchTab(fragment, R.id.late_home_work_layout)
        assertTrue(Backend.waitUntil { row(fragment, "Unit 2 课文朗读") != null })

        row(fragment, "Unit 2 课文朗读")!!.findViewById<View>(R.id.time_btn).performClick()
        val picker = ShadowDialog.getLatestDialog()
        // The first NumberPicker found depth-first is raised by one. That moves the deadline from
        // yesterday into the future, so the homework is no longer overdue.
        val year = find(picker.window!!.decorView) { it is NumberPicker } as NumberPicker
        year.value = year.value + 1
        find(picker.window!!.decorView) { it is TextView && it.text == "确定" }!!.performClick()

        // Once the change succeeds, the row leaves the overdue list.
        assertTrue(Backend.waitUntil { ShadowToast.getTextOfLatestToast() == "修改成功" && row(fragment, "Unit 2 课文朗读") == null })
        switchTab(fragment, R.id.check_home_work_layout)
        // On the current page, the homework now shows the not-yet-checked status.
        assertTrue(Backend.waitUntil {
            row(fragment, "Unit 2 课文朗读")?.findViewById<TextView>(R.id.status)?.text?.toString() == "待检查"
        })
    }

    @Test
    fun deletesHomeworkAfterConfirming() {
        publish("Unit 3 单词听写", System.currentTimeMillis() + day)
        val fragment = showTab()
        assertTrue(Backend.waitUntil { row(fragment, "Unit 3 单词听写") != null })

        row(fragment, "Unit 3 单词听写")!!.findViewById<View>(R.id.delete_item).performClick()
        // ok_btn confirms the deletion dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_btn).performClick()
        assertTrue(Backend.waitUntil { row(fragment, "Unit 3 单词听写") == null })
        assertEquals("刪除成功", ShadowToast.getTextOfLatestToast())
        // the stand-in no longer has it: a fresh tab does not list it
        val again = showTab()
        // A null list or adapter counts as 0. The wait lasts until the list has rows, so the
        // absence check below is not run against an unloaded list.
        assertTrue(Backend.waitUntil { list(again)?.adapter?.itemCount ?: 0 > 0 })
        assertEquals(null, row(again, "Unit 3 单词听写"))
    }

    @Test
    fun sendsHomeworkAgain() {
        publish("Unit 4 句子跟读", System.currentTimeMillis() + day)
        val fragment = showTab()
        assertTrue(Backend.waitUntil { row(fragment, "Unit 4 句子跟读") != null })

        row(fragment, "Unit 4 句子跟读")!!.findViewById<View>(R.id.send_again).performClick()
        // send_again starts SendHomeWorkActivity from the hosting activity, and that intent builds
        // the send screen.
        val started: Intent = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(SendHomeWorkActivity::class.java.name, started.component!!.className)

        val send = Robolectric.buildActivity(SendHomeWorkActivity::class.java, started).also { controllers += it }.setup().get()
        val classes = send.findViewById<RecyclerView>(R.id.send_class_student)
        assertTrue(Backend.waitUntil { classes.childCount > 0 })
        // After the first class is selected, its student count no longer starts with "0/", which
        // shows that its students were picked.
        classes.getChildAt(0).findViewById<View>(R.id.select_class).performClick()
        assertTrue(Backend.waitUntil {
            !classes.getChildAt(0).findViewById<TextView>(R.id.item_class_people_num).text.startsWith("0/")
        })
        send.findViewById<TextView>(R.id.home_work_name).text = "Unit 4 句子跟读（再次）"
        // endTime is set directly on the screen instead of through its picker, two days ahead.
        send.endTime = Date(System.currentTimeMillis() + 2 * day)
        send.findViewById<View>(R.id.send_btn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_btn).performClick()
        // The send screen finishes only after the confirmed send has been answered.
        assertTrue(Backend.waitUntil { send.isFinishing })

        val again = showTab()
        // A fresh tab lists the homework under its new name, which shows that the server stored
        // it.
        assertTrue(Backend.waitUntil { row(again, "Unit 4 句子跟读（再次）") != null })
    }
}
