/*
 * Opens the class page for class 1001 the way the class list does, and checks its teacher and
 * student lists. It then taps a student row and builds the profile screen from the Intent that tap
 * started. openClassPage returns only after the student list holds three items, so both tests
 * start from a loaded page.
 */
package com.example.open_teach.myclass

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.myclass.activity.ClassPageActivity
import com.example.open_teach.myclass.activity.StudentInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The class page lists its teacher and students; a student's row opens the profile card. */
@RunWith(RobolectricTestRunner::class)
class ClassMembersTest {
    @Before
    fun logIn() {
        Backend.server
        // Backend.server is read for its getter's effect, before logging in.
        Backend.login()
    }

    /** As ClassListAdapter's click_layout opens the class page. */
    private fun openClassPage(): ClassPageActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ClassPageActivity::class.java)
            .putExtra("jumpType", 1).putExtra("classId", 1001L).putExtra("title", "三年级2班")
        val activity = Robolectric.buildActivity(ClassPageActivity::class.java, intent).setup().get()
        val students = activity.findViewById<RecyclerView>(R.id.student_list)
        assertTrue(Backend.waitUntil { items(students) == 3 })
        return activity
    }

    @Test
    fun classPageShowsTeacherAndStudents() {
        val activity = openClassPage()
        val teacher = activity.findViewById<RecyclerView>(R.id.teacher_list)
        // The teacher list loads on its own, so it is waited for separately from the students.
        assertTrue(Backend.waitUntil { items(teacher) == 1 })

        assertEquals("三年级2班", activity.findViewById<TextView>(R.id.titile).text.toString())
        assertEquals("3人", activity.findViewById<TextView>(R.id.student_num).text.toString())
        assertTrue(texts(rows(teacher)[0]).contains("王丽"))
        val names = rows(activity.findViewById(R.id.student_list)).map { texts(it) }
        // From each row only the text matching one of the three names is kept, so the check covers
        // order without depending on the rows' other texts.
        assertEquals(listOf("张小明", "李华", "王芳"), names.map { row -> row.first { it in setOf("张小明", "李华", "王芳") } })
    }

    @Test
    fun tappingAStudentOpensTheirProfile() {
        val activity = openClassPage()
        val second = rows(activity.findViewById(R.id.student_list))[1]
        // Given the order checked in the other test, the second row is 李华.
        second.findViewById<android.view.View>(R.id.jump_layout).performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(StudentInfoActivity::class.java.name, next.component!!.className)
        val info = Robolectric.buildActivity(StudentInfoActivity::class.java, next).setup().get()
        assertEquals("李华", info.findViewById<TextView>(R.id.name).text.toString())
        // The labels pad 班级 and 学号 with spaces, and the exact strings, spaces included, are
        // compared.
        assertEquals("班         级：三年级2班", info.findViewById<TextView>(R.id.class_name).text.toString())
        assertEquals("学         号：20230002", info.findViewById<TextView>(R.id.student_id).text.toString())
        assertEquals("学生电话：13900000002", info.findViewById<TextView>(R.id.student_phone).text.toString())
        assertEquals("家长电话：13700000002", info.findViewById<TextView>(R.id.parent_phone).text.toString())
    }
}
