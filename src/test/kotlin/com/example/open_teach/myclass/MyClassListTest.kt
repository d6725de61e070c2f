/*
 * Hosts MyClassFragment through Screens and checks the rows of its class list. It follows a row's
 * notice area into ClassBroadCastActivity, and its teacher area into a wheel dialog that sets the
 * textbook edition. Each test waits for the row of 三年级2班 before it touches that row, because rows
 * appear only after the list loads. Each edit is checked twice: on the fragment already open, and
 * on a newly shown fragment that loads the classes from the server again. Every activity
 * controller built here is added to the inherited controllers list.
 */
package com.example.open_teach.myclass

import com.example.open_teach.ScreenTest
import android.view.View
import android.widget.TextView
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.main.fragment.MyClassFragment
import com.example.open_teach.myclass.activity.ClassBroadCastActivity
import com.example.open_teach.myclass.activity.CreateClassActivity
import com.example.open_teach.main.adapter.ClassListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The class list of MyClassFragment, its notice and its textbook edition. */
@RunWith(RobolectricTestRunner::class)
class MyClassListTest : ScreenTest() {
    /**
     * Each call builds a new host activity and fragment, so a second call gives a fresh load of
     * the list.
     */
    private fun showFragment() = Screens.showMyClassFragment(controllers)

    /**
     * Searches only the rows the RecyclerView has attached, matching the text of class_name, and
     * gives null until the list has loaded that class.
     */
    private fun row(fragment: MyClassFragment, name: String): View? =
        Screens.row(fragment.requireView().findViewById(R.id.my_class_list), R.id.class_name, name)

    /**
     * Gives null when the row or the view is missing, so it can be compared inside a wait without
     * throwing.
     */
    private fun rowText(fragment: MyClassFragment, name: String, id: Int): String? =
        row(fragment, name)?.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun listsMyClasses() {
        val fragment = showFragment()
        assertTrue(Backend.waitUntil { row(fragment, "三年级2班") != null })
        val shown = Screens.texts(row(fragment, "三年级2班")!!)
        // The row's texts are the failure message, so a mismatch shows what the row held.
        assertTrue(shown.toString(), shown.containsAll(listOf("班级号：100001", "学校：阳光实验小学", "人数：3")))
    }

    @Test
    fun publishesAClassNotice() {
        val fragment = showFragment()
        assertTrue(Backend.waitUntil { row(fragment, "三年级2班") != null })
        row(fragment, "三年级2班")!!.findViewById<View>(R.id.class_notice_layout).performClick()
        // The click only records a start request. The notice screen is built below from that
        // intent, so it receives the extras the fragment put in.
        val started = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(ClassBroadCastActivity::class.java.name, started.component!!.className)

        val notice = Robolectric.buildActivity(ClassBroadCastActivity::class.java, started).also { controllers += it }.setup().get()
        notice.findViewById<TextView>(R.id.enter_content).text = "明天带英语书"
        notice.findViewById<View>(R.id.send_notify).performClick()

        // The toast appears once the server has answered the notice save.
        assertTrue(Backend.waitUntil { ShadowToast.getTextOfLatestToast() == "修改成功！" })
        // Read right after the toast, without a wait: the open row already shows the new notice.
        assertEquals("明天带英语书", rowText(fragment, "三年级2班", R.id.class_notify))
        // the stand-in keeps it: a fresh list shows it
        val again = showFragment()
        assertTrue(Backend.waitUntil { rowText(again, "三年级2班", R.id.class_notify) == "明天带英语书" })

        // a notice typed while creating a class has no class id and leaves the listed classes alone
        val create = Robolectric.buildActivity(CreateClassActivity::class.java).also { controllers += it }.setup().get()
        // setnotify starts ClassBroadCastActivity from the create screen, so its intent is taken
        // from create and not from the fragment.
        create.findViewById<View>(R.id.setnotify).performClick()
        val draft = Robolectric.buildActivity(ClassBroadCastActivity::class.java, shadowOf(create).nextStartedActivity).also { controllers += it }.setup().get()
        draft.findViewById<TextView>(R.id.enter_content).text = "欢迎加入新班级"
        draft.findViewById<View>(R.id.send_notify).performClick()
        // Reads the adapter's data rather than the rows, so the check does not depend on another
        // layout pass.
        val classes = (fragment.requireView().findViewById<RecyclerView>(R.id.my_class_list).adapter as ClassListAdapter).data
        // single also fails if the class is listed twice, and the notice must still be the one
        // sent for the listed class.
        assertEquals("明天带英语书", classes.single { it.classesName == "三年级2班" }.classesNotice)
    }

    @Test
    fun changesTheTextbookEdition() {
        val fragment = showFragment()
        assertTrue(Backend.waitUntil { row(fragment, "三年级2班") != null })
        row(fragment, "三年级2班")!!.findViewById<View>(R.id.teacher_info).performClick()
        // The wheel dialog opens after a load, so the wait looks for id_province in the latest
        // dialog instead of reading it at once.
        assertTrue(Backend.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.id_province) != null })
        val dialog = ShadowDialog.getLatestDialog()
        // Item 2 of the wheel is the edition that the assertions below expect to read 译林版.
        dialog.findViewById<WheelView>(R.id.id_province).currentItem = 2
        dialog.findViewById<View>(R.id.okbtn).performClick()

        assertTrue(Backend.waitUntil { rowText(fragment, "三年级2班", R.id.teaching_name) == "译林版" })
        // A newly shown fragment loads the classes again, so this shows that the server kept the
        // new edition.
        val again = showFragment()
        assertTrue(Backend.waitUntil { rowText(again, "三年级2班", R.id.teaching_name) == "译林版" })
    }
}
