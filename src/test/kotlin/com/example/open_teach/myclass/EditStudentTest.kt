/*
 * Tests the edit-student screen for class 1001. Rows are selected by name and then removed or
 * moved to another class chosen on the move screen. Each result is checked in the list and through
 * membersOf, which reads the class's student usernames from the backend. Tests share one backend
 * and may change class 1001, so expected lists are taken from membersOf when a test starts. The
 * refusals without a selection are checked too, and they must leave the members unchanged.
 */
package com.example.open_teach.myclass

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.myclass.activity.EditStudentActivity
import com.example.open_teach.myclass.activity.MoveStudentActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Remove selected students from the class; transfer them to another class. */
@RunWith(RobolectricTestRunner::class)
class EditStudentTest {
    @Before
    fun logIn() {
        Backend.server
        Backend.login()
    }

    private fun membersOf(classId: Long) = Backend.get("user/student/queryPage?classesId=$classId")
        .asJsonObject["list"].asJsonArray.map { it.asJsonObject["username"].asString }

    /** As ClassPageActivity's right_btn opens it. */
    private fun openEditStudents(): EditStudentActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), EditStudentActivity::class.java)
            .putExtra("classId", 1001L)
        val activity = Robolectric.buildActivity(EditStudentActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.edit_student_list)
        val count = membersOf(1001).size
        // count > 0 is what lets the tests take first() or last() of the members, and the list
        // must then show that same number.
        assertTrue(count > 0 && Backend.waitUntil { items(list) == count })
        return activity
    }

    /** Taps the row of the student with this name (tests share the stand-in, so rows vary). */
    private fun select(activity: EditStudentActivity, name: String) {
        // Taps the first row whose texts include the name, which selects it.
        rows(activity.findViewById(R.id.edit_student_list)).first { name in texts(it) }
            .findViewById<View>(R.id.jump_layout).performClick()
        // The result is ignored; the call comes between the tap and the caller's next read.
        Backend.waitUntil { true }
    }

    @Test
    fun removeSelectedStudent() {
        val activity = openEditStudents()
        val before = membersOf(1001)
        select(activity, before.first())
        // The title shows the selection count, 1 after one tap.
        assertEquals("已选择1人", activity.findViewById<TextView>(R.id.titile).text.toString())

        activity.findViewById<View>(R.id.delete_student).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_btn).performClick()
        val list = activity.findViewById<RecyclerView>(R.id.edit_student_list)
        assertTrue(Backend.waitUntil { items(list) == before.size - 1 })
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast())
        // Removing the first member leaves the others in their original order, both on screen and
        // on the backend.
        assertEquals(before.drop(1), rows(list).map { r -> texts(r).first { it in before } })
        assertEquals(before.drop(1), membersOf(1001))
    }

    @Test
    fun removeOrMoveWithNobodySelectedIsRefused() {
        val activity = openEditStudents()
        val before = membersOf(1001)
        activity.findViewById<View>(R.id.delete_student).performClick()
        assertEquals("请先选择要移除的学生", ShadowToast.getTextOfLatestToast())
        activity.findViewById<View>(R.id.move_student).performClick()
        assertEquals("请先选择要转移的学生", ShadowToast.getTextOfLatestToast())
        // Neither refused action changed the class.
        assertEquals(before, membersOf(1001))
    }

    @Test
    fun transferSelectedStudentToAnotherClass() {
        // Creates the target class first, with gradeId 4 and classesId 1, and keeps the id from
        // data.id of the JSON reply.
        val target = JsonParser.parseString(Backend.post("user/tClasses/insertTo",
            "gradeId=4&classesId=1&teachingEditionId=1&classesNotice=&studentId=")).asJsonObject["data"].asJsonObject["id"].asLong
        val edit = openEditStudents()
        val before = membersOf(1001)
        select(edit, before.last())
        edit.findViewById<View>(R.id.move_student).performClick()
        val next = shadowOf(edit).nextStartedActivity
        assertEquals(MoveStudentActivity::class.java.name, next.component!!.className)

        val move = Robolectric.buildActivity(MoveStudentActivity::class.java, next).setup().get()
        val classes = move.findViewById<RecyclerView>(R.id.select_school_list)
        // Only one class is offered, the one just created, shown as 四年级1班 with 0人.
        assertTrue(Backend.waitUntil { items(classes) == 1 })
        val row = rows(classes)[0]
        assertTrue(texts(row).containsAll(listOf("四年级1班", "0人")))

        move.findViewById<View>(R.id.confirm_btn).performClick()
        // Confirming before a class is chosen is refused.
        assertEquals("请先选择要转移的班级", ShadowToast.getTextOfLatestToast())

        row.findViewById<View>(R.id.jump_layout).performClick()
        move.findViewById<View>(R.id.confirm_btn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_btn).performClick()
        assertTrue(Backend.waitUntil { move.isFinishing })
        assertEquals("转移成功", ShadowToast.getTextOfLatestToast())
        // The moved student is the only member of the new class and is gone from 1001.
        assertEquals(listOf(before.last()), membersOf(target))
        assertEquals(before.dropLast(1), membersOf(1001))
        // The edit screen reloads its list after the move screen finishes.
        assertTrue(Backend.waitUntil { items(edit.findViewById(R.id.edit_student_list)) == before.size - 1 })
    }
}
