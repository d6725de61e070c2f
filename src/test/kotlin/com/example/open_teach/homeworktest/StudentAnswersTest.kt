/*
 * Drives the per-student answer screens against the test backend. Each test publishes a homework
 * through Backend.post, reads its assignment id back, opens the class report, taps the first
 * student's row and launches the Intent that tap started. The helpers walk the laid-out view tree
 * to read item rows, scores and the student drop-down. Checks on loaded data are polled through
 * Backend.waitUntil, since the screens fill in after opening. Activities are built through open,
 * so every controller joins the inherited controllers list.
 */
package com.example.open_teach.homeworktest

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.ScreenTest
import com.example.open_teach.homeworktest.activity.ClassHomeWorkInfoActivity
import com.example.open_teach.homeworktest.activity.HomeWorkCommentActivity
import com.example.open_teach.homeworktest.activity.HomeWorkKeyWordJieXiActivity
import com.example.open_teach.homeworktest.activity.HomeWorkPageAnalysisActivity
import com.example.open_teach.myclass.rows
import com.example.open_teach.myclass.texts
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date

/**
 * One student's answers to a homework of class 1001 with the words hello and
 * goodbye and one sentence. From what the seeded students handed in, 张小明 got both words right
 * (67 points), 李华 only hello (33); 王芳 handed nothing in. Each item is worth 33.3 points.
 */
@RunWith(RobolectricTestRunner::class)
class StudentAnswersTest : ScreenTest() {
    /**
     * The controller is added to the list before setup() runs, so it is recorded even when setup
     * throws.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { controllers += it }.setup().get()

    /** Publishes the homework as the given type, opens its class report and taps 张小明's row. */
    private fun firstStudentsAnswers(type: Int): Intent {
        // The deadline is now plus one day (86,400,000 ms) in the same pattern the request sends,
        // so it always lies in the future.
        val end = SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Date(System.currentTimeMillis() + 86_400_000L))
        // The deadline is URL-encoded because it holds slashes, a space and colons; the type comes
        // from the caller, and each test opens the answer screen it expects for that type.
        Backend.post("task/assignments/insertTo", "type=$type&name=Unit1&threeIds=101,102,104&requirement=2" +
            "&receiveTime=" + URLEncoder.encode(end, "UTF-8") + "&studentIds=1,2,3&classesIds=1001")
        // A one-row first page is read and its id is taken as the homework just published, so this
        // relies on the listing putting that one first.
        val id = Backend.get("task/assignClasses/queryPage?pageIndex=1&pageSize=1").asJsonObject["list"]
            .asJsonArray[0].asJsonObject["id"].asLong
        val report = open(ClassHomeWorkInfoActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            ClassHomeWorkInfoActivity::class.java).putExtra("assignClassesId", id))
        val list = report.findViewById<RecyclerView>(R.id.activity_student_list)
        // Waits for all three rows and a class average of 50.0, the mean of 67 and 33 for the two
        // students who handed in, so the tap below lands on a loaded list.
        assertTrue(Backend.waitUntil {
            rows(list).size == 3 && text(report.window.decorView, R.id.avg_score) == "50.0"
        })
        // The row's edit control makes the report start the answer screen; the Intent is only read
        // back here, and open launches it later.
        rows(list)[0].findViewById<View>(R.id.edit).performClick()
        return shadowOf(report).nextStartedActivity
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /**
     * Returns the view, then all its descendants depth first with parents before children; a view
     * that is not a ViewGroup yields only itself.
     */
    private fun all(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Measures and lays out the window at 1080×1920 with EXACTLY specs, so pagers and lists have
     * children and isShown reflects a real layout.
     */
    private fun laidOut(screen: Activity): View = screen.window.decorView.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /** The item rows shown on the word screen's page: the item and the score in its corner. */
    private fun words(screen: Activity) = items(screen).map { text(it, R.id.sing_word) + " " + text(it, R.id.total_remark_corner) }

    /**
     * Keeps only the shown preview_page views, which skips the pager's hidden pages, and returns
     * each page's direct children, one per item.
     */
    private fun items(screen: Activity) = all(laidOut(screen)).filter { it.id == R.id.preview_page && it.isShown }
        .flatMap { (it as ViewGroup).let { page -> (0 until page.childCount).map { i -> page.getChildAt(i) } } }

    /** Picks a student in the drop-down the name opens; returns the names offered. */
    private fun switchTo(screen: Activity, name: String): List<String> {
        screen.findViewById<View>(R.id.student_name_text).performClick()
        // The name tap opens a PopupWindow, and the latest one the shadow application recorded is
        // that drop-down.
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        val offered = rows(pop.findViewById(R.id.meta_sel_list))
        // first() throws when no row reads exactly this name, so a missing student fails the test
        // here.
        offered.first { texts(it) == listOf(name) }.performClick()
        // single() also fails if an offered row shows more than one text.
        return offered.map { texts(it).single() }
    }

    @Test
    fun showsAStudentsWordAnswersAndRecordings() {
        val screen = open(HomeWorkKeyWordJieXiActivity::class.java, firstStudentsAnswers(1))
        val v = screen.window.decorView
        // Name, own score and class average are checked at once, without polling.
        assertEquals(listOf("张小明", "67.0分", "50.0分"),
            listOf(text(v, R.id.student_name_text), text(v, R.id.student_score_text), text(v, R.id.avg_score_text)))
        // Each right word scores 33.3, and the first student got both.
        assertTrue(Backend.waitUntil { words(screen) == listOf("hello 33.3", "goodbye 33.3") })
        assertEquals(listOf("单词", "句子"), texts(screen.findViewById(R.id.wrong_question_type)))

        // the student's recording of the word picked plays
        val hello = { items(screen).first { text(it, R.id.sing_word) == "hello" } }
        val earphone = { shadowOf(hello().findViewById<ImageView>(R.id.playrecord_btn).drawable).createdFromResId }
        hello().findViewById<View>(R.id.layout_bg).performClick()
        assertEquals("学生录音", text(hello(), R.id.record_play))
        // After the item is tapped, its label reads the student recording and the play icon is the
        // blue earphone.
        assertEquals(R.mipmap.earphone_blue, earphone())
        hello().findViewById<View>(R.id.playrecord_btn_layout).performClick()
        // Tapping play switches the icon to pause.
        assertEquals(R.mipmap.pause_blue, earphone())

        // only students who handed in are offered
        assertEquals(listOf("张小明", "李华"), switchTo(screen, "李华"))
        assertEquals("33.0分", text(v, R.id.student_score_text))
        // The second student got only hello right, so goodbye now scores 0.0.
        assertTrue(Backend.waitUntil { words(screen) == listOf("hello 33.3", "goodbye 0.0") })
        // Switches to the sentence tab by clicking the pager title that reads 句子.
        all(laidOut(screen)).filterIsInstance<CommonPagerTitleView>().first { texts(it) == listOf("句子") }.performClick()
        assertTrue(Backend.waitUntil { words(screen) == listOf("Hello! I am Wu Yifan. 0.0") })

        screen.findViewById<View>(R.id.send_pingyu).performClick()
        val comment = shadowOf(screen).nextStartedActivity
        assertEquals(HomeWorkCommentActivity::class.java.name, comment.component!!.className)
        // The comment screen gets the id of the student now shown, which is 2 after the switch,
        // not the first student's id.
        assertEquals("2", comment.getStringExtra("studentId"))
    }

    @Test
    fun showsAStudentsTestAnalysis() {
        val screen = open(HomeWorkPageAnalysisActivity::class.java, firstStudentsAnswers(2))
        val list = screen.findViewById<RecyclerView>(R.id.topic_page)
        // Pairs each group row's title with every score text beneath it, in tree order.
        val shown = { rows(list).map { text(it, R.id.title) to all(it).filter { s -> s.id == R.id.score }.map { s -> (s as TextView).text.toString() } } }
        assertTrue(Backend.waitUntil {
            // First student: both word items at 33.3 and the sentence at 0.0.
            shown() == listOf("单词跟读" to listOf("33.3分", "33.3分"), "句子跟读" to listOf("0.0分"))
        })
        assertEquals(listOf("张小明", "李华"), switchTo(screen, "李华"))
        assertEquals("33.0分", text(screen.window.decorView, R.id.student_score_text))
        assertTrue(Backend.waitUntil {
            // After the switch, only the second word item drops to 0.0.
            shown() == listOf("单词跟读" to listOf("33.3分", "0.0分"), "句子跟读" to listOf("0.0分"))
        })
    }
}
