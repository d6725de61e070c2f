/*
 * Drives the wrong-question bag screens through Robolectric with Backend answering requests:
 * filtering the bag by class, type, time and error rate, deleting a set, opening a set's items,
 * picking them, then sending them on or trial-running them. Every activity is built by the local
 * launch, which adds its controller to the controllers list inherited from ScreenTest. filter() is
 * the shared first step; it opens the filter screen from the bag and checks the rows the bag then
 * lists. Each later screen is launched from the intent recorded on the current screen's shadow.
 * Lists filled by asynchronous answers are polled with Backend.waitUntil, often after laidOut() so
 * that recyclers and pagers bind their rows.
 */
package com.example.open_teach.homeworktest

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.ScreenTest
import com.example.open_teach.homeworktest.activity.ExamScoreActivity
import com.example.open_teach.homeworktest.activity.PreViewManMachineActivity
import com.example.open_teach.homeworktest.activity.PreViewWordPlayActivity
import com.example.open_teach.homeworktest.activity.SendHomeWorkActivity
import com.example.open_teach.homeworktest.activity.TestMainActivity
import com.example.open_teach.homeworktest.activity.WrongHomeWorkActivity
import com.example.open_teach.homeworktest.activity.WrongHomeWorkTypeActivity
import com.example.open_teach.homeworktest.activity.WrongHomeWorkWordDetailActivity
import com.example.open_teach.homeworktest.activity.WrongQuestionUnitTestActivity
import com.example.open_teach.myclass.pickInDropDown
import com.example.open_teach.myclass.rows
import com.example.open_teach.myclass.texts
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

/**
 * The wrong-question bag of a class, filtered by time, type and error rate,
 * as the stand-in computes it from the students' answers; and taking a set out of the bag.
 */
@RunWith(RobolectricTestRunner::class)
class WrongBagTest : ScreenTest() {
    /**
     * The row texts of the one set that several filters list, reused as the expected first row.
     */
    private val PART_A = listOf("Unit 1 Part A 课堂练习（三年级2班）", "共3题")

    /**
     * setup() carries the activity through create, start and resume; with a null intent the
     * activity is built with a default one.
     */
    private fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { controllers += it }.setup().get()

    /** Opens the drop-down of a filter row and picks the entry with this name. */
    private fun pick(filter: Activity, row: Int, name: String) =
        pickInDropDown(filter, row, R.id.meta_sel_list, R.id.meta_sel_name, name)

    /** Sets the filter from the bag, as a user does; the bag then shows these rows. */
    private fun filter(bag: WrongHomeWorkActivity, time: String, rate: String, expected: List<List<String>>, cls: String? = null,
                       type: String = "教材练习") {
        bag.findViewById<View>(R.id.select_grade).performClick()
        // The filter screen is launched from the intent that the bag's button recorded, so any
        // extras the bag passes reach it.
        val filter = launch(WrongHomeWorkTypeActivity::class.java, shadowOf(bag).nextStartedActivity)
        // Without cls, class and type are not touched, and only time and rate are picked.
        if (cls != null) {
            // Pressing ok before a class is picked must raise this toast.
            filter.findViewById<View>(R.id.ok_btn).performClick()
            assertEquals("请选择班级", ShadowToast.getTextOfLatestToast())
            pick(filter, R.id.select_class, cls)
            pick(filter, R.id.select_type, type)
        }
        pick(filter, R.id.select_time, time)
        pick(filter, R.id.pass_rate, rate)
        filter.findViewById<View>(R.id.ok_btn).performClick()
        // isFinishing shows the filter accepted the choice and closed itself.
        assertTrue(filter.isFinishing)
        val list = bag.findViewById<RecyclerView>(R.id.home_work_list)
        // The result of the wait is ignored on purpose; if the rows never match, the assertEquals
        // below fails and prints both lists.
        Backend.waitUntil { rows(list).map { texts(it) } == expected }
        assertEquals(expected, rows(list).map { texts(it) })
    }

    @Test
    fun listsTheSetsOfTheChosenClassTimeTypeAndErrorRate() {
        val bag = launch(WrongHomeWorkActivity::class.java)
        assertEquals("错题袋", bag.findViewById<TextView>(R.id.titile).text.toString())

        filter(bag, "本月", "60%", listOf(PART_A, listOf("Unit 1 Part B 单词（三年级2班）", "共1题")), "三年级2班")
        // The bag's header joins class, time, type and rate with slashes in that order.
        assertEquals("三年级2班/本月/教材练习/60%", bag.findViewById<TextView>(R.id.teach_name).text.toString())

        // The filter opens again with the labels chosen before; only time and rate change.
        filter(bag, "本周", "20%", listOf(listOf("Unit 1 Part A 课堂练习（三年级2班）", "共4题")))
        assertEquals("三年级2班/本周/教材练习/20%", bag.findViewById<TextView>(R.id.teach_name).text.toString())
    }

    @Test
    fun deletesTheChosenSet() {
        val bag = launch(WrongHomeWorkActivity::class.java)
        filter(bag, "本月", "60%", listOf(PART_A, listOf("Unit 1 Part B 单词（三年级2班）", "共1题")), "三年级2班")
        val list = bag.findViewById<RecyclerView>(R.id.home_work_list)
        // Row 1 is the Part B set; its delete control asks for confirmation in a dialog before
        // anything is removed.
        rows(list)[1].findViewById<View>(R.id.total_num_and_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_btn).performClick()
        assertTrue(Backend.waitUntil { ShadowToast.getTextOfLatestToast() == "删除成功" })
        // The list shrinks in place without a new filter, leaving only Part A.
        assertEquals(listOf(PART_A), rows(list).map { texts(it) })

        // Out of the bag for good: asking again does not bring it back.
        filter(bag, "本月", "60%", listOf(PART_A))
    }

    /** Lays the screen out at a phone's size, so pagers and lists bind their rows. */
    private fun laidOut(screen: Activity): View {
        // Exact 1080 by 1920 px specs are applied on every call, so rows bound since the last call
        // are measured and placed too.
        val root = screen.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return root
    }

    /** The first shown view under root that holds this view id and the text somewhere below it. */
    private fun rowWith(root: View, id: Int, text: String): View? {
        // Returns the deepest match: a shown view holding the id and the text among its
        // descendants, none of whose children also qualifies. For a list whose row holds add_all
        // and "hello", the list matches too, but its row does, so the row is returned.
        // findViewById also matches the view itself.
        if (root.isShown && root.findViewById<View>(id) != null && texts(root).contains(text) &&
            (root !is android.view.ViewGroup || (0 until root.childCount).none { rowWith(root.getChildAt(it), id, text) != null })) return root
        // Otherwise the children are searched in order and the first match in the subtree is
        // taken.
        return (root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { rowWith(g.getChildAt(it), id, text) } }
    }

    /** Review a set's wrong items, pick, re-assign, or trial-run them, recording. */
    @Test
    fun reviewsASetThenReassignsOrTrialRunsThePickedItems() {
        val bag = launch(WrongHomeWorkActivity::class.java)
        filter(bag, "本周", "60%", listOf(PART_A), "三年级2班")
        rows(bag.findViewById(R.id.home_work_list))[0].findViewById<View>(R.id.grade_bg).performClick()
        val detail = launch(WrongHomeWorkWordDetailActivity::class.java, shadowOf(bag).nextStartedActivity)
        assertEquals("Unit 1 Part A 课堂练习", detail.findViewById<TextView>(R.id.titile).text.toString())
        // The row is polled for, with the screen laid out again on every check, until the item has
        // been bound.
        assertTrue(Backend.waitUntil { rowWith(laidOut(detail), R.id.add_all, "hello") != null })
        // The tabs come from a request of their own, which may answer after the items.
        assertTrue(Backend.waitUntil { texts(detail.findViewById(R.id.indicator_list)) == listOf("单词", "句子", "文本") })

        detail.findViewById<View>(R.id.pre_view).performClick()
        // With nothing picked, trial-running is refused with a toast and no screen is started.
        assertEquals("当前选择的题目为空无法试做", ShadowToast.getTextOfLatestToast())

        // The add_all inside the item's row picks that one item, so the selected count goes from
        // nothing to 1.
        rowWith(laidOut(detail), R.id.add_all, "hello")!!.findViewById<View>(R.id.add_all).performClick()
        assertEquals("1", detail.findViewById<TextView>(R.id.select_num).text.toString())
        detail.findViewById<View>(R.id.send_btn).performClick()
        val send = shadowOf(detail).nextStartedActivity
        assertEquals(SendHomeWorkActivity::class.java.name, send.component!!.className)
        // The picked word item's id travels under threeIds, and oneIds is left unset.
        assertEquals("101", send.getStringExtra("threeIds"))
        assertEquals(null, send.getStringExtra("oneIds"))

        // Granted on the application's shadow, so permission checks made by the preview screens
        // see these as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        detail.findViewById<View>(R.id.pre_view).performClick()
        // The second pre_view press, now with one item picked, starts the play screen.
        val play = launch(PreViewWordPlayActivity::class.java, shadowOf(detail).nextStartedActivity)
        assertTrue(Backend.waitUntil { rowWith(laidOut(play), R.id.record_btn_layout, "hello") != null })
        assertEquals("1", play.findViewById<TextView>(R.id.select_num).text.toString())

        // Recording goes through the speech engine's stand-in, which scores nothing: 0 points.
        rowWith(laidOut(play), R.id.record_btn_layout, "hello")!!.findViewById<View>(R.id.record_btn_layout).performClick()
        // The row is looked up again before the second press, since the list may rebind and
        // replace the row's views between presses.
        rowWith(laidOut(play), R.id.record_btn_layout, "hello")!!.findViewById<View>(R.id.record_btn_layout).performClick()
        assertTrue(Backend.waitUntil {
            // The score is read from the same row, found by its total_remark view and the text
            // "hello".
            rowWith(laidOut(play), R.id.total_remark, "hello")?.findViewById<TextView>(R.id.total_remark)?.text?.toString() == "0.0分"
        })
    }

    /** Opens this week's unit-test set of the class at the error rate, once it shows the question. */
    private fun unitTestSet(rate: String, count: String, question: String): WrongQuestionUnitTestActivity {
        // Filters this week's unit-test sets of the class at the given rate, expects exactly one
        // set with the given count, opens it and waits until the question's row is bound.
        val bag = launch(WrongHomeWorkActivity::class.java)
        filter(bag, "本周", rate, listOf(listOf("Unit 1 单元测试（三年级2班）", count)), "三年级2班", "单元测试")
        rows(bag.findViewById(R.id.home_work_list))[0].findViewById<View>(R.id.grade_bg).performClick()
        val set = launch(WrongQuestionUnitTestActivity::class.java, shadowOf(bag).nextStartedActivity)
        assertTrue(Backend.waitUntil { rowWith(laidOut(set), R.id.add_all, question) != null })
        return set
    }

    /** A unit test's wrong questions, picked, then re-assigned or trial-run as a paper. */
    @Test
    fun reviewsAUnitTestSetThenReassignsOrTrialRunsThePickedQuestions() {
        val question = "听录音，选出你听到的单词"
        val set = unitTestSet("60%", "共1题", question)
        assertEquals("Unit 1 单元测试", set.findViewById<TextView>(R.id.titile).text.toString())
        // At 60% the reading question is not in this set; the 20% filter in the next test brings
        // it in.
        assertEquals(null, rowWith(laidOut(set), R.id.add_all, "朗读下列单词"))
        // the item shows as the choice it is, with its options
        val shown = texts(rowWith(laidOut(set), R.id.add_all, question)!!)
        // The message passed to assertTrue is the full text list, so a failure shows what the row
        // displayed.
        assertTrue(shown.toString(), shown.containsAll(listOf("cat", "dog")) && "未知的题型" !in shown)

        set.findViewById<View>(R.id.pre_view).performClick()
        // The unit-test screen's empty-choice toast has its own wording, different from the
        // word-set screen's.
        assertEquals("当前题目为空无法试做", ShadowToast.getTextOfLatestToast())

        rowWith(laidOut(set), R.id.add_all, question)!!.findViewById<View>(R.id.add_all).performClick()
        assertEquals("1", set.findViewById<TextView>(R.id.select_num).text.toString())
        set.findViewById<View>(R.id.send_btn).performClick()
        val send = shadowOf(set).nextStartedActivity
        assertEquals(SendHomeWorkActivity::class.java.name, send.component!!.className)
        // The send screen gets type 1 and the question id under oneIds for a unit-test set.
        assertEquals(1, send.getIntExtra("type", 0))
        assertEquals("5011", send.getStringExtra("oneIds"))

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        set.findViewById<View>(R.id.pre_view).performClick()
        // The trial screen is launched from the intent that pre_view recorded after the
        // permissions were granted.
        val trial = launch(TestMainActivity::class.java, shadowOf(set).nextStartedActivity)
        assertTrue(Backend.waitUntil { rowWith(laidOut(trial), R.id.title, question) != null })
        // numbered from 1; the right choice scores the item's point
        assertTrue("1. " in texts(laidOut(trial)))
        // The option row that holds "cat" is clicked, which the test takes as the right answer
        // before submitting.
        rowWith(laidOut(trial), R.id.item_question_list, "cat")!!.performClick()
        trial.findViewById<View>(R.id.submit_btn).performClick()
        val score = launch(ExamScoreActivity::class.java, shadowOf(trial).nextStartedActivity)
        // One right answer on a one-question paper gives a paper score of 1.0.
        assertEquals("1.0", score.findViewById<TextView>(R.id.paper_score).text.toString())
    }

    /** A lower error rate brings in a question fewer students got wrong; "加入全部" picks both and sends them together. */
    @Test
    fun addsAllQuestionsOfAUnitTestSetAndSendsThemTogether() {
        val set = unitTestSet("20%", "共2题", "朗读下列单词")
        // The count line gives the number of filtered questions and the set's name.
        assertEquals("共筛选出2个Unit 1 单元测试", set.findViewById<TextView>(R.id.filter_num).text.toString())
        // The lookup from the activity takes the first add_all in the view tree, whose label
        // changes once every question is picked.
        set.findViewById<TextView>(R.id.add_all).performClick()
        assertEquals("移除全部", set.findViewById<TextView>(R.id.add_all).text.toString())
        assertEquals("2", set.findViewById<TextView>(R.id.select_num).text.toString())
        set.findViewById<View>(R.id.send_btn).performClick()
        // Both picked question ids go in one comma-joined oneIds string, 5011 before 5013.
        assertEquals("5011,5013", shadowOf(set).nextStartedActivity.getStringExtra("oneIds"))
    }

    /** A man-machine paper's set opens the paper's preview. */
    @Test
    fun opensThePaperOfAManMachineSet() {
        val bag = launch(WrongHomeWorkActivity::class.java)
        filter(bag, "本周", "60%", listOf(listOf("期中模拟卷一 人机问答（三年级2班）", "共1题")), "三年级2班", "人机问答")
        rows(bag.findViewById(R.id.home_work_list))[0].findViewById<View>(R.id.grade_bg).performClick()
        val started = shadowOf(bag).nextStartedActivity
        // The bag passes the paper's id as the id extra.
        assertEquals("501", started.getStringExtra("id"))
        val paper = launch(PreViewManMachineActivity::class.java, started)
        val list = paper.findViewById<RecyclerView>(R.id.list_question)
        // The paper's list fills asynchronously, so it is polled until both section rows are
        // bound.
        assertTrue(Backend.waitUntil { rows(list).size == 2 })
        assertEquals(listOf("一、补全句子", "二、完成对话"), rows(list).map { it.findViewById<TextView>(R.id.title).text.toString() })
    }
}
