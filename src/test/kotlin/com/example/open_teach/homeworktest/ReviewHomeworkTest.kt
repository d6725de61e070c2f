/*
 * Publishes one homework by posting the same insertTo form that the assigning screen sends. It
 * then opens each review screen on the resulting class-assignment id and checks what the screen
 * shows against the seeded answers. The screens covered are the class report, the practice report,
 * per-question results, reminding a student who has not handed in, returning low-scored work, and
 * commenting by template or by hand. Every test calls publish first, because each screen takes the
 * id as an extra, sometimes as a Long and sometimes as a String. students reads the per-student
 * rows back to confirm what a screen saved.
 */
package com.example.open_teach.homeworktest

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.common.view.ClearEditText
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.ScreenTest
import com.example.open_teach.homeworktest.activity.AnswerInfoActivity
import com.example.open_teach.homeworktest.activity.AskForHomeWorkActivity
import com.example.open_teach.homeworktest.activity.BackHomeWorkActivity
import com.example.open_teach.homeworktest.activity.ClassHomeWorkInfoActivity
import com.example.open_teach.homeworktest.activity.HomeWorkCommentActivity
import com.example.open_teach.homeworktest.activity.HomeWorkKeyWordJieXiActivity
import com.example.open_teach.homeworktest.activity.NotSubmitListActivity
import com.example.open_teach.homeworktest.activity.TestReportActivity
import com.example.open_teach.myclass.rows
import com.google.gson.JsonParser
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
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Reviewing a homework published to class 1001 (students 张小明,
 * 李华 and 王芳) with questions 101 and 102 and a 60 % requirement. From what the seeded students
 * handed in, 张小明 scores 100, 李华 50 and 王芳 has not handed in.
 */
@RunWith(RobolectricTestRunner::class)
class ReviewHomeworkTest : ScreenTest() {
    /** Publishes as the assigning screen does (task/assignments/insertTo); the class's copy's id. */
    private fun publish(): Long {
        // The receive time is one day ahead in the form's yyyy/MM/dd HH:mm:ss pattern. It is
        // URL-encoded like the name, since both contain spaces.
        val end = SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Date(System.currentTimeMillis() + 86_400_000L))
        // studentIds and classesIds name the three students and the class that the later checks
        // rely on. Student ids 1 and 3 reappear in the extras asserted below.
        val form = "type=1&name=" + URLEncoder.encode("Unit 1 单词", "UTF-8") + "&threeIds=101,102&requirement=2" +
            "&receiveTime=" + URLEncoder.encode(end, "UTF-8") + "&studentIds=1,2,3&classesIds=1001"
        // The post returns its body as a string, and a code of 200 in that JSON means the insert
        // was accepted. The first listing entry is then taken to be the class copy just created.
        assertEquals(200, JsonParser.parseString(Backend.post("task/assignments/insertTo", form)).asJsonObject["code"].asInt)
        return Backend.get("task/assignClasses/queryPage?pageIndex=1&pageSize=10").asJsonObject["list"]
            .asJsonArray[0].asJsonObject["id"].asLong
    }

    /**
     * Returns the per-student rows of a class assignment as JsonObjects, read for studentName,
     * remark, finishStatus and status.
     */
    private fun students(id: Long) = Backend.get("task/assignStudent/queryPage?assignClassesId=$id")
        .asJsonObject["list"].asJsonArray.map { it.asJsonObject }

    /**
     * The intent defaults to an empty Intent for screens that need no extras.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type))
            .also { controllers += it }.setup().get()

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    /**
     * When getTextOfLatestToast is null, the text is read from the toast's own view if that view
     * is a TextView, otherwise from its android.R.id.message child.
     */
    private fun toast(): String {
        val toast = ShadowToast.getLatestToast()
        return ShadowToast.getTextOfLatestToast()
            ?: (toast.view as? TextView ?: toast.view!!.findViewById(android.R.id.message)).text.toString()
    }

    @Test
    fun showsTheClassReport() {
        val id = publish()
        val screen = open(ClassHomeWorkInfoActivity::class.java,
            Intent().putExtra("assignClassesId", id).putExtra("name", "Unit 1 单词"))
        // Two of the three students finished. The average of 75.0 is (100 + 50) / 2 over those who
        // handed in; averaging over all three would give 50.
        assertTrue(Backend.waitUntil { text(screen, R.id.success_people) == "2" })
        assertEquals("完成人数（总人数3）", text(screen, R.id.total_count))
        assertEquals("75.0", text(screen, R.id.avg_score))
        val list = screen.findViewById<RecyclerView>(R.id.activity_student_list)
        assertTrue(Backend.waitUntil { rows(list).size == 3 })
        // Each row is read as name, score and state joined by spaces. The student who did not hand
        // in scores 0.0.
        assertEquals(listOf("张小明 100.0 已完成", "李华 50.0 未达标", "王芳 0.0 未作答"),
            rows(list).map { "${text(it, R.id.student_name)} ${text(it, R.id.score)} ${text(it, R.id.state)}" })

        // a finished word practice opens the student's answers; an unfinished one the reminder
        rows(list)[0].findViewById<View>(R.id.edit).performClick()
        val answers = shadowOf(screen).nextStartedActivity
        assertEquals(HomeWorkKeyWordJieXiActivity::class.java.name, answers.component!!.className)
        // The answers screen gets the student id as a String extra, which is 1 for the first row.
        assertEquals("1", answers.getStringExtra("studentId"))
        rows(list)[2].findViewById<View>(R.id.edit).performClick()
        val remind = shadowOf(screen).nextStartedActivity
        assertEquals(AskForHomeWorkActivity::class.java.name, remind.component!!.className)
        // The reminder screen gets the ids of the students to remind, here only student 3.
        assertEquals("3", remind.getStringExtra("ids"))
    }

    @Test
    fun showsThePracticeReport() {
        val screen = open(TestReportActivity::class.java, Intent().putExtra("assignClassesId", publish().toString()))
        // The numbers match the class report: 2 complete, 1 not complete, a top score of 100.0 and
        // an average of 75.0.
        assertTrue(Backend.waitUntil { text(screen, R.id.complete_number) == "2人" })
        assertEquals("1人", text(screen, R.id.not_complete_number))
        assertEquals("100.0分", text(screen, R.id.most_number))
        assertEquals("75.0分", text(screen, R.id.avg_score))
        assertTrue(Backend.waitUntil { text(screen, R.id.student_name) == "李华" })
        assertEquals("张小明", text(screen, R.id.student_name_first))
        // Only two students have scores, so the third-place layout stays INVISIBLE.
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.three_layout).visibility)
        assertTrue(Backend.waitUntil {
            // The remaining list holds only the student who did not hand in.
            rows(screen.findViewById(R.id.student_list)).map { text(it, R.id.student_name) } == listOf("王芳")
        })
    }

    @Test
    fun showsEachQuestionsAnswers() {
        val screen = open(AnswerInfoActivity::class.java, Intent().putExtra("assignClassesId", publish().toString()))
        val list = screen.findViewById<RecyclerView>(R.id.activity_student_list)
        // both handed-in students got question 101 right, only 张小明 question 102; each is worth 50
        assertTrue(Backend.waitUntil {
            // Rates and averages use the two students who handed in. Question 2 has 1 of 2
            // correct, which is 50%, and earns 50 / 2 = 25.0 on average.
            rows(list).map { "${text(it, R.id.student_name)} ${text(it, R.id.score)} ${text(it, R.id.state)}" } ==
                listOf("第1题 100% 50.0", "第2题 50% 25.0")
        })
    }

    @Test
    fun remindsAStudentWhoHasNotHandedIn() {
        val list = open(NotSubmitListActivity::class.java, Intent().putExtra("assignClassesId", publish().toString()))
        // The title counts the students who have not handed in.
        assertTrue(Backend.waitUntil { text(list, R.id.title_text) == "1未交" })
        // The row's state button starts the reminder for that student, with ids set to 3.
        rows(list.findViewById(R.id.activity_student_list))[0].findViewById<View>(R.id.state).performClick()
        val started = shadowOf(list).nextStartedActivity
        assertEquals("3", started.getStringExtra("ids"))

        // The reminder screen is built from the intent the list started, so it receives the ids
        // extra.
        val ask = open(AskForHomeWorkActivity::class.java, started)
        ask.findViewById<View>(R.id.send_notify).performClick()
        // An empty message is refused with a toast. Once text is entered, sending finishes the
        // screen and reports one student reminded.
        assertEquals("请输入催交内容！", ShadowToast.getTextOfLatestToast())
        ask.findViewById<TextView>(R.id.enter_content).text = "请今天完成 Unit 1 单词作业"
        ask.findViewById<View>(R.id.send_notify).performClick()
        assertTrue(Backend.waitUntil { ask.isFinishing })
        assertEquals("已提醒1名学生", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun returnsTheHomeworkOfStudentsBelowAScore() {
        val id = publish()
        val screen = open(BackHomeWorkActivity::class.java, Intent().putExtra("assignClassesId", id.toString()))
        val list = screen.findViewById<RecyclerView>(R.id.activity_student_list)
        // Only the two students who handed in are listed for returning.
        assertTrue(Backend.waitUntil { rows(list).size == 2 })
        screen.findViewById<View>(R.id.send_btn).performClick()
        assertEquals("请选择需要退回的学生", ShadowToast.getTextOfLatestToast())

        // 60 % and below: 李华
        screen.findViewById<View>(R.id.change_select_num).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // A seek bar value of 60 selects students at or below 60%. Only the student scoring 50
        // qualifies, so one person is selected.
        dialog.findViewById<SeekBar>(R.id.remark_area).progress = 60
        assertEquals("*已选择60%及以下学生共1人", dialog.findViewById<TextView>(R.id.select_student_num).text.toString())
        dialog.findViewById<View>(R.id.confirm_btn).performClick()
        assertEquals("已选择未达标学生1人", text(screen, R.id.select_student_no))
        screen.findViewById<View>(R.id.send_btn).performClick()
        assertTrue(Backend.waitUntil { screen.isFinishing })
        // This toast is read through toast(), because its text may sit only in a custom view.
        assertEquals("退回作业成功", toast())

        // 李华 is to do it again: the report counts only 张小明
        val li = students(id).first { it["studentName"].asString == "李华" }
        // After the return, that student has finishStatus 1 and status 2, and the class's
        // finishNum drops from 2 to 1.
        assertEquals(1, li["finishStatus"].asInt)
        assertEquals(2, li["status"].asInt)
        assertEquals(1, Backend.get("task/assignStudent/queryData?id=$id").asJsonObject["finishNum"].asInt)
    }

    @Test
    fun commentsFromTheTemplatesByScore() {
        val id = publish()
        val screen = open(HomeWorkCommentActivity::class.java, Intent().putExtra("assignClassesId", id.toString()))
        val auto = screen.findViewById<Switch>(R.id.is_auto)
        // the templates show once they have loaded
        assertTrue(Backend.waitUntil {
            // Switching is_auto off and on in every poll reapplies the templates until the three
            // template rows have loaded.
            auto.isChecked = false
            auto.isChecked = true
            rows(screen.findViewById(R.id.comment_model)).size == 3
        })
        // Sending with automatic comments gives each student who handed in the template for their
        // score, and the 100 and 50 scores get different templates. The student who did not hand
        // in keeps an empty remark.
        screen.findViewById<View>(R.id.tv_send).performClick()
        assertTrue(Backend.waitUntil { screen.isFinishing })
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast())
        assertEquals(mapOf("张小明" to "非常优秀，继续保持！", "李华" to "还需努力，请认真订正错题。", "王芳" to ""),
            students(id).associate { it["studentName"].asString to it["remark"].asString })
    }

    @Test
    fun commentsInOwnWordsOnOneStudent() {
        val id = publish()
        // The studentId extra limits the comment to student 2. The text typed into commit_content
        // is saved as that student's remark, and the other remarks stay empty.
        val screen = open(HomeWorkCommentActivity::class.java,
            Intent().putExtra("assignClassesId", id.toString()).putExtra("studentId", "2"))
        screen.findViewById<ClearEditText>(R.id.commit_content).setText("第二题再读一遍课文。")
        screen.findViewById<View>(R.id.tv_send).performClick()
        assertTrue(Backend.waitUntil { screen.isFinishing })
        assertEquals(mapOf("张小明" to "", "李华" to "第二题再读一遍课文。", "王芳" to ""),
            students(id).associate { it["studentName"].asString to it["remark"].asString })
    }
}
