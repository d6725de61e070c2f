/*
 * Exercises both pages of the add-student screen opened for class 1001. The AddStudentFragment
 * searches one student number and adds the result. The MultiAddStudentFragment takes names from a
 * dialog, creates accounts and hands them to the share screen, whose QQ entry is checked through
 * Platform's last share. Each test logs in first and opens the activity with the same Intent. Each
 * test reaches a page's views through page<T>, because both fragments use the same list id. The
 * input checks are covered as well: an empty or spaced number, and a confirm with no names.
 */
package com.example.open_teach.myclass

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import cn.sharesdk.framework.Platform
import cn.sharesdk.tencent.qq.QQ
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.myclass.activity.AddStudentActivity
import com.example.open_teach.myclass.activity.ShareAccountActivity
import com.example.open_teach.myclass.fragment.AddStudentFragment
import com.example.open_teach.myclass.fragment.MultiAddStudentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Add an existing student by number (page 0); batch-create accounts (page 1) and share them. */
@RunWith(RobolectricTestRunner::class)
class AddStudentTest {
    @Before
    fun logIn() {
        // Backend.server is read only for the effect of its getter, before login runs.
        Backend.server
        Backend.login()
    }

    /** As ClassPageActivity's add_student opens it. */
    private fun openAddStudent(): AddStudentActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AddStudentActivity::class.java)
            .putExtra("classId", 1001L)
        val activity = Robolectric.buildActivity(AddStudentActivity::class.java, intent).setup().get()
        // The search button belongs to the fragment, which is laid out after setup, so the
        // activity is returned only once that view exists.
        assertTrue(Backend.waitUntil { activity.findViewById<View>(R.id.seartch_btn) != null })
        return activity
    }

    /** The view of the page that the fragment of this type shows (both pages name their list alike). */
    private inline fun <reified T> page(activity: AddStudentActivity): View =
        activity.supportFragmentManager.fragments.first { it is T }.requireView()

    private fun search(activity: AddStudentActivity, number: String) {
        val page = page<AddStudentFragment>(activity)
        page.findViewById<EditText>(R.id.seartch_text).setText(number)
        page.findViewById<View>(R.id.seartch_btn).performClick()
    }

    @Test
    fun searchByNumberAndAddToClass() {
        val activity = openAddStudent()
        val list = page<AddStudentFragment>(activity).findViewById<RecyclerView>(R.id.fragment_add_student)
        search(activity, "20230004")
        // Exactly one match is expected for the number, and its row shows the name, the number and
        // the add action.
        assertTrue(Backend.waitUntil { items(list) == 1 })
        val row = rows(list)[0]
        assertTrue(texts(row).containsAll(listOf("赵磊", "20230004", "添加")))

        row.findViewById<TextView>(R.id.item_add_student_add).performClick()
        // After adding, the same single row turns to 已添加 instead of being removed.
        assertTrue(Backend.waitUntil { items(list) == 1 && texts(rows(list)[0]).contains("已添加") })
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun emptyOrSpacedNumberIsNotSearched() {
        val activity = openAddStudent()
        search(activity, "")
        assertEquals("请填写需要搜索的学号！", ShadowToast.getTextOfLatestToast())
        // The space inside the number is refused before any search, so the list is still at 0
        // items after settle().
        search(activity, "2023 0004")
        assertEquals("学号不能带空格！", ShadowToast.getTextOfLatestToast())
        settle()
        assertEquals(0, items(page<AddStudentFragment>(activity).findViewById(R.id.fragment_add_student)))
    }

    private fun openBatchPage(): AddStudentActivity {
        val activity = openAddStudent()
        activity.findViewById<View>(R.id.student_code).performClick()
        // Tapping student_code switches to the batch page; waiting until its fragment has a view
        // keeps requireView in page<MultiAddStudentFragment> from throwing.
        assertTrue(Backend.waitUntil { activity.supportFragmentManager.fragments.any { it is MultiAddStudentFragment && it.view != null } })
        return activity
    }

    @Test
    fun batchCreateAccountsThenShareThem() {
        val activity = openBatchPage()
        val batch = page<MultiAddStudentFragment>(activity)
        batch.findViewById<View>(R.id.add_multi).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Names go one per line; the blank line and the trailing newline add no entries, so
        // exactly two rows follow.
        dialog.findViewById<EditText>(R.id.input_name).setText("孙悟空\n\n猪八戒\n")
        dialog.findViewById<View>(R.id.okbtn).performClick()
        val names = batch.findViewById<RecyclerView>(R.id.fragment_add_student)
        assertEquals(listOf("孙悟空", "猪八戒"), rows(names).map { texts(it).first() })

        batch.findViewById<View>(R.id.add_confirm).performClick()
        var next: Intent? = null
        // nextStartedActivity removes the Intent it returns, so the first non-null one is kept in
        // next rather than read twice.
        assertTrue(Backend.waitUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null })
        assertEquals(ShareAccountActivity::class.java.name, next!!.component!!.className)

        val share = Robolectric.buildActivity(ShareAccountActivity::class.java, next).setup().get()
        val accounts = rows(share.findViewById(R.id.account_list)).map { texts(it) }
        assertEquals(2, accounts.size)
        // New accounts get consecutive numbers in input order: 20230006 for the first name, then
        // 20230007.
        assertTrue(accounts[0].containsAll(listOf("孙悟空", "20230006")))
        assertTrue(accounts[1].containsAll(listOf("猪八戒", "20230007")))

        share.findViewById<View>(R.id.add_confirm).performClick()
        // The result is not checked; the window lookup below expects the share window to exist
        // after this call.
        Backend.waitUntil { true }
        // Takes the most recent window that holds a QQ entry and taps that entry.
        windows().last { it.findViewById<View>(R.id.ll_qq) != null }.findViewById<View>(R.id.ll_qq).performClick()
        assertEquals(QQ.NAME, Platform.getLastSharePlatformName())
        val shared = Platform.getLastShareParams()
        assertEquals("三年级2班学生账号", shared.title)
        assertTrue(shared.text.contains("孙悟空 账号：20230006"))
    }

    @Test
    fun confirmWithNoNamesIsRefused() {
        val activity = openBatchPage()
        page<MultiAddStudentFragment>(activity).findViewById<View>(R.id.add_confirm).performClick()
        assertEquals("请输入需要添加的学生！", ShadowToast.getTextOfLatestToast())
        settle()
        // The refusal starts no share screen.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
