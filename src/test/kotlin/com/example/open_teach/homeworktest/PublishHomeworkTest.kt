/*
 * Publishes homework from SendHomeWorkActivity, opened with type 0 and question ids 101 and 102,
 * and checks the result through the task/assignClasses/queryPage listing. The first test walks the
 * refusals in order, first no students and then no end time, each after the send dialog is
 * confirmed. It then sets endTime directly and expects the screen to finish, the listing count to
 * rise by one and the first entry to carry the chosen name and class. The second test creates a
 * class, picks one of its two students in SelectStudentActivity and checks that only that student
 * is recorded. A second class that is ticked and then unticked adds no one.
 */
package com.example.open_teach.homeworktest

import com.example.open_teach.ScreenTest
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.homeworktest.activity.SelectStudentActivity
import com.example.open_teach.homeworktest.activity.SendHomeWorkActivity
import com.example.open_teach.myclass.Screens
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Date

/** Publish homework to classes or picked students; it lands in the stand-in and is listed by task/assignClasses/queryPage. */
@RunWith(RobolectricTestRunner::class)
class PublishHomeworkTest : ScreenTest() {
    /**
     * threeIds is the comma-joined list of question ids that this screen publishes.
     */
    private fun open(): SendHomeWorkActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SendHomeWorkActivity::class.java)
            .putExtra("type", 0).putExtra("threeIds", "101,102")
        return Robolectric.buildActivity(SendHomeWorkActivity::class.java, intent).also { controllers += it }.setup().get()
    }

    /**
     * Reads the first page of published class assignments with status 0. count is the total, and
     * the tests read list[0] as the entry just published.
     */
    private fun published() = Backend.get("task/assignClasses/queryPage?pageIndex=1&pageSize=10&status=0").asJsonObject

    @Test
    fun publishesToTheChosenClassAndListsIt() {
        val screen = open()
        val classes = screen.findViewById<RecyclerView>(R.id.send_class_student)
        // Classes and the requirement load asynchronously; 60% is the requirement the screen
        // starts with.
        assertTrue(Backend.waitUntil { classes.childCount > 0 })
        assertTrue(Backend.waitUntil { screen.findViewById<TextView>(R.id.requirement_text).text.toString() == "60%" })
        // The count is taken first so that the later check is relative to whatever entries already
        // exist.
        val before = published()["count"].asInt

        // Nothing chosen: refused before any request.
        screen.findViewById<View>(R.id.send_btn).performClick()
        // Every send asks for confirmation, and the refusal toast appears only after ok_btn is
        // tapped.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_btn).performClick()
        assertEquals("请选择需要发布的学生", ShadowToast.getTextOfLatestToast())

        // Choosing the class picks all its students.
        val row = classes.getChildAt(0)
        val className = row.findViewById<TextView>(R.id.teacher_name).text.toString()
        // Ticking select_class picks every student in the class. Once the people count no longer
        // starts with 0/, the picks have been applied.
        row.findViewById<View>(R.id.select_class).performClick()
        assertTrue(Backend.waitUntil {
            val count = classes.getChildAt(0).findViewById<TextView>(R.id.item_class_people_num).text.toString()
            !count.startsWith("0/")
        })

        // The name is set before sending and is checked against the listing afterwards.
        screen.findViewById<TextView>(R.id.home_work_name).text = "第一单元单词"
        screen.findViewById<View>(R.id.send_btn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_btn).performClick()
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast())

        // The end time as the time picker sets it.
        screen.endTime = Date(System.currentTimeMillis() + 86_400_000L)
        screen.findViewById<View>(R.id.send_btn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_btn).performClick()
        // Publishing ends by finishing the screen, so this wait covers the request, and the
        // success toast follows it.
        assertTrue(Backend.waitUntil { screen.isFinishing })
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast())

        val after = published()
        assertEquals(before + 1, after["count"].asInt)
        val item = after["list"].asJsonArray[0].asJsonObject
        assertEquals("第一单元单词", item["name"].asString)
        assertEquals(className, item["classesName"].asString)
        assertEquals(1, item["type"].asInt)
        // countNum is held as a string and must parse to a positive number.
        assertTrue(item["countNum"].asString.toInt() > 0)
    }

    /** The student picker that a class row's jump_layout opens. */
    private fun picker(screen: SendHomeWorkActivity): SelectStudentActivity {
        val classes = screen.findViewById<RecyclerView>(R.id.send_class_student)
        Screens.row(classes, R.id.teacher_name, "四年级1班")!!.findViewById<View>(R.id.jump_layout).performClick()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(SelectStudentActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(SelectStudentActivity::class.java, started).also { controllers += it }.setup().get()
    }

    /** Only the students picked in a class get the homework. */
    @Test
    fun publishesToThePickedStudentsOfAClass() {
        // Creates the class before the screen loads its class list, so the row can be found by
        // name.
        Screens.createClass(4, 1, "5,4")
        val screen = open()
        val classes = screen.findViewById<RecyclerView>(R.id.send_class_student)
        assertTrue(Backend.waitUntil { Screens.row(classes, R.id.teacher_name, "四年级1班") != null })
        var select = picker(screen)
        val students = select.findViewById<RecyclerView>(R.id.edit_student_list)
        // The picker lists the class's two students in this order.
        assertTrue(Backend.waitUntil { Screens.names(students, R.id.studentName) == listOf("陈静", "赵磊") })

        // delete_student confirms the picks. With no student chosen, it only raises a toast.
        select.findViewById<View>(R.id.delete_student).performClick()
        assertEquals("请选择发送的学生！", ShadowToast.getTextOfLatestToast())
        Screens.row(students, R.id.studentName, "陈静")!!.performClick()
        // Tapping a student row selects that student, and the title counts the picks.
        assertEquals("已选择1人", select.findViewById<TextView>(R.id.titile).text.toString())
        select.findViewById<View>(R.id.delete_student).performClick()
        // Confirming finishes the picker, and the class row then shows one of its two people.
        assertTrue(select.isFinishing)
        assertTrue(Backend.waitUntil {
            Screens.row(classes, R.id.teacher_name, "四年级1班")!!.findViewById<TextView>(R.id.item_class_people_num).text.toString() == "1/2人"
        })
        // Opened again, the picker starts from the students already chosen.
        select = picker(screen)
        assertTrue(Backend.waitUntil { select.findViewById<TextView>(R.id.titile).text.toString() == "已选择1人" })
        // Leaving through iv_back keeps the earlier pick, as the student list checked at the end
        // shows.
        select.findViewById<View>(R.id.iv_back).performClick()
        // A class ticked and unticked again sends none of its students.
        fun count() = Screens.row(classes, R.id.teacher_name, "三年级2班")!!.findViewById<TextView>(R.id.item_class_people_num).text.toString()
        Screens.row(classes, R.id.teacher_name, "三年级2班")!!.findViewById<View>(R.id.select_class).performClick()
        // The wait between the two taps makes sure the first tap took effect before the second tap
        // unticks the class.
        assertTrue(Backend.waitUntil { !count().startsWith("0/") })
        Screens.row(classes, R.id.teacher_name, "三年级2班")!!.findViewById<View>(R.id.select_class).performClick()

        screen.findViewById<TextView>(R.id.home_work_name).text = "四年级单词"
        // Both the name and the end time are set before sending, so a single confirmation
        // publishes.
        screen.endTime = Date(System.currentTimeMillis() + 86_400_000L)
        screen.findViewById<View>(R.id.send_btn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_btn).performClick()
        assertTrue(Backend.waitUntil { screen.isFinishing })

        val item = published()["list"].asJsonArray[0].asJsonObject
        // The first listed entry is the partly chosen class, not the class that was unticked.
        assertEquals("四年级1班", item["classesName"].asString)
        // The entry's id selects its per-student rows, which must hold only the one student
        // picked.
        val got = Backend.get("task/assignStudent/queryPage?assignClassesId=" + item["id"].asString).asJsonObject["list"].asJsonArray
        assertEquals(listOf("陈静"), got.map { it.asJsonObject["studentName"].asString })
    }
}
