/*
 * Drives the man-machine paper flow on Robolectric. The assign screen is filtered by semester and
 * grade drop-downs while the paper count is watched. A paper row then opens the preview, and the
 * preview's send button opens the homework sender, which publishes to the first listed class. The
 * result is checked against the backend's task list. Each next screen is built from the Intent the
 * previous one started, and every controller is added to controllers from ScreenTest. A second
 * case opens the preview with an id that loads nothing and checks that trial is refused.
 */
package com.example.open_teach.modules

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.ScreenTest
import com.example.open_teach.homeworktest.activity.PreViewManMachineActivity
import com.example.open_teach.homeworktest.activity.SendHomeWorkActivity
import com.example.open_teach.modules.manmachine.AssignManMachineActivity
import com.example.open_teach.myclass.Screens
import com.example.open_teach.myclass.pickInDropDown
import com.example.open_teach.myclass.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Date

/** Choosing a man-machine paper by semester and grade, then its preview, and publishing it as a paper. */
@RunWith(RobolectricTestRunner::class)
class ManMachinePaperTest : ScreenTest() {
    /**
     * Reads a TextView's text as a String so it compares with plain string literals.
     */
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** Opens a drop-down and picks the entry with this name. */
    private fun pick(screen: Activity, drop: Int, name: String) =
        pickInDropDown(screen, drop, R.id.recycler_view, R.id.tv_pop_hour_name, name)

    @Test
    fun choosesAPaperBySemesterAndGradeAndPreviewsIt() {
        val screen = Robolectric.buildActivity(AssignManMachineActivity::class.java).also { controllers += it }.setup().get()
        // The count arrives from a backend load after setup, so it is waited for; with no filter
        // chosen, three papers are expected.
        assertTrue(Backend.waitUntil { text(screen, R.id.tv_total_number) == "3" })
        // The filters stack: 3 with none set, 1 after 下册, 0 for 八年级 with 下册 still set, and 1 for
        // 八年级上册, which is the paper opened below.
        pick(screen, R.id.ll_teaching, "下册")
        assertTrue(Backend.waitUntil { text(screen, R.id.tv_total_number) == "1" })
        assertEquals("下册", text(screen, R.id.tv_teaching_name))
        pick(screen, R.id.ll_grade, "八年级")
        assertTrue(Backend.waitUntil { text(screen, R.id.tv_total_number) == "0" })
        pick(screen, R.id.ll_teaching, "上册")
        assertTrue(Backend.waitUntil { text(screen, R.id.tv_total_number) == "1" })

        val papers = screen.findViewById<RecyclerView>(R.id.recycler_view)
        Screens.row(papers, R.id.tv_item_paper_name, "八年级上册人机对话模拟卷")!!.performClick()
        // nextStartedActivity pops the Intent the row click started, so the preview gets the same
        // extras the assign screen passed.
        val preview = Robolectric.buildActivity(PreViewManMachineActivity::class.java, shadowOf(screen).nextStartedActivity)
            .also { controllers += it }.setup().get()
        assertEquals("八年级上册人机对话模拟卷", text(preview, R.id.tv_title))
        val questions = preview.findViewById<RecyclerView>(R.id.list_question)
        // The question list fills after the load, so the section header row is waited for before
        // the numbered item "(1)" is read.
        assertTrue(Backend.waitUntil { Screens.row(questions, R.id.title, "一、补全句子") != null })
        assertTrue(Screens.texts(questions).contains("(1)"))

        // published to the seeded class as a paper
        preview.findViewById<View>(R.id.send_home_work).performClick()
        val send = Robolectric.buildActivity(SendHomeWorkActivity::class.java, shadowOf(preview).nextStartedActivity)
            .also { controllers += it }.setup().get()
        val classes = send.findViewById<RecyclerView>(R.id.send_class_student)
        assertTrue(Backend.waitUntil { classes.childCount > 0 })
        classes.getChildAt(0).findViewById<View>(R.id.select_class).performClick()
        assertTrue(Backend.waitUntil {
            !classes.getChildAt(0).findViewById<TextView>(R.id.item_class_people_num).text.startsWith("0/")
        })
        send.findViewById<TextView>(R.id.home_work_name).text = "人机对话"
        // endTime is set directly to now plus 86_400_000 ms, which is 24 × 60 × 60 × 1000, one day
        // ahead.
        send.endTime = Date(System.currentTimeMillis() + 86_400_000L)
        send.findViewById<View>(R.id.send_btn).performClick()
        // Sending shows a confirm dialog, and its ok_btn is what publishes.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_btn).performClick()
        assertTrue(Backend.waitUntil { send.isFinishing })
        // Reads back the first task of page 1 with status 0; it must carry the name typed above
        // and type "3".
        val item = Backend.get("task/assignClasses/queryPage?pageIndex=1&pageSize=10&status=0")
            .asJsonObject["list"].asJsonArray[0].asJsonObject
        assertEquals(listOf("人机对话", "3"), listOf(item["name"].asString, item["type"].asString))
    }

    @Test
    fun aPaperThatDoesNotLoadCannotBeTrialRun() {
        val preview = Robolectric.buildActivity(PreViewManMachineActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PreViewManMachineActivity::class.java).putExtra("id", "999"))
            .also { controllers += it }.setup().get()
        // settle() lets the failed load finish, so the click below meets an empty question list.
        settle()
        preview.findViewById<View>(R.id.pre_view).performClick()
        assertEquals("当前题目为空无法试做", ShadowToast.getTextOfLatestToast())
        // The refusal starts no trial screen.
        assertEquals(null, shadowOf(preview).nextStartedActivity)
    }
}
