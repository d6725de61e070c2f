/*
 * Drives the region-training notice flow under Robolectric against the seeded backend. notices()
 * opens the entry screen, taps the notice tab and waits until the fragment's list has rows, and
 * every test starts from that fragment. classDetail() then follows the teacher's taps from a
 * notice row to the review screen and on to the class's hand-in detail. At each hop it takes the
 * launched intent through started() and builds that screen with open(). Screens load their data
 * asynchronously, so each check on a server answer sits inside Backend.waitUntil. Texts a screen
 * sets from its own intent are asserted at once.
 */
package com.example.open_teach.region

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.homeworktest.activity.HomeWorkPageAnalysisActivity
import com.example.open_teach.myclass.rows
import com.example.open_teach.regiontraining.activity.RegionTrainingEntryActivity
import com.example.open_teach.regiontraining.activity.notice.RegionClassSubmitDetailActivity
import com.example.open_teach.regiontraining.activity.notice.RegionReviewEntryActivity
import com.example.open_teach.regiontraining.fragment.TrainingNoticeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The seeded region paper, published to 三年级2班: 张小明 handed in all right
 * (20 of 20), 李华 one of three (5, below the pass line), 王芳 nothing.
 */
@RunWith(RobolectricTestRunner::class)
class RegionNoticeTest : RegionScreenTest() {

    /**
     * Returns the only notice fragment the tab attaches. single() fails the test if there is none
     * or more than one.
     */
    private fun notices(): TrainingNoticeFragment {
        val entry = open(RegionTrainingEntryActivity::class.java, Intent(RuntimeEnvironment.getApplication(), RegionTrainingEntryActivity::class.java))
        entry.findViewById<View>(R.id.rl_notice).performClick()
        val f = entry.supportFragmentManager.fragments.filterIsInstance<TrainingNoticeFragment>().single()
        // A non-empty subject list means the first page of notices has come back, so callers never
        // read an empty adapter. If it never arrives, the assertion fails here rather than in the
        // caller.
        assertTrue(Backend.waitUntil { subjects(f).isNotEmpty() })
        return f
    }

    private fun list(f: TrainingNoticeFragment) = f.requireView().findViewById<RecyclerView>(R.id.recycler_view)

    /**
     * Rows without a tv_subject view are skipped, so an empty result means the current filter
     * shows no notices.
     */
    private fun subjects(f: TrainingNoticeFragment) = names(list(f), R.id.tv_subject)

    /** Picks [name] in the drop-down that [anchor] opens. */
    private fun choose(f: TrainingNoticeFragment, anchor: Int, name: String) {
        // The drop-down is a popup window, not part of the fragment's view tree, so it is found as
        // the application's latest popup. Waiting for isShowing keeps the next line from reading a
        // popup that is not yet shown.
        f.requireView().findViewById<View>(anchor).performClick()
        Backend.waitUntil { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // first{} throws when no option carries name, which fails the test before any filter
        // changes.
        rows(pop.findViewById(R.id.recycler_view)).first { text(it, R.id.tv_pop_name) == name }.performClick()
    }

    /** The class's hand-ins, reached from the notice list as the teacher taps through. */
    private fun classDetail(f: TrainingNoticeFragment): RegionClassSubmitDetailActivity {
        // Taps row 0, so this helper relies on the unfiltered list still leading with the seeded
        // paper.
        rows(list(f))[0].performClick()
        val review = open(RegionReviewEntryActivity::class.java, started(f.requireActivity(), RegionReviewEntryActivity::class.java))
        val classes = review.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits until the review screen lists exactly the one class the paper was published to
        // before tapping its row.
        assertTrue(Backend.waitUntil { names(classes, R.id.tv_class_name) == listOf("三年级2班") })
        rows(classes)[0].performClick()
        return open(RegionClassSubmitDetailActivity::class.java, started(review, RegionClassSubmitDetailActivity::class.java))
    }

    /**
     * first{} throws when the name is not among the rows shown, so callers wait for all three
     * student rows first.
     */
    private fun student(detail: Activity, name: String) =
        rows(detail.findViewById(R.id.recycler_view)).first { text(it, R.id.tv_name) == name }

    @Test
    fun listsTheRegionNoticesByClassAndStatus() {
        val f = notices()
        // Row 0 is the seeded paper; nothing has been checked yet, so its status reads 待检查.
        val row = rows(list(f))[0]
        assertEquals("杭州市七年级期中模拟卷一", text(row, R.id.tv_subject))
        assertEquals("三年级2班", text(row, R.id.tv_class))
        assertEquals("待检查", text(row, R.id.tv_wait_check))
        assertEquals("请同学们按时去完成地区专练的练习", text(row, R.id.tv_desc))

        // Filtering to 已检查 empties the list, and the status label takes the chosen option's text.
        choose(f, R.id.ll_all_status, "已检查")
        assertTrue(Backend.waitUntil { subjects(f).isEmpty() })
        assertEquals("已检查", text(f.requireView(), R.id.tv_all_status))
        // Going back to 待检查 restores the paper as the only subject. Choosing its class afterwards
        // leaves that same subject, so the class filter removes nothing here.
        choose(f, R.id.ll_all_status, "待检查")
        assertTrue(Backend.waitUntil { subjects(f) == listOf("杭州市七年级期中模拟卷一") })
        choose(f, R.id.ll_all_class, "三年级2班")
        assertTrue(Backend.waitUntil { text(f.requireView(), R.id.tv_all_class) == "三年级2班" })
        assertTrue(Backend.waitUntil { subjects(f) == listOf("杭州市七年级期中模拟卷一") })
    }

    @Test
    fun reviewsAClassHandInsAndScores() {
        val f = notices()
        rows(list(f))[0].performClick()
        val review = open(RegionReviewEntryActivity::class.java, started(f.requireActivity(), RegionReviewEntryActivity::class.java))
        assertTrue(Backend.waitUntil { text(review.window.decorView, R.id.tv_exercise_name) == "杭州市七年级期中模拟卷一" })
        val classes = review.findViewById<RecyclerView>(R.id.recycler_view)
        // Two of the class's three students handed in, so the submit count reads 2 and the total
        // label reads out of 3.
        assertTrue(Backend.waitUntil { names(classes, R.id.tv_submit_number) == listOf("2") })
        assertEquals("/3已提交", text(rows(classes)[0], R.id.tv_total_number))

        rows(classes)[0].performClick()
        val detail = open(RegionClassSubmitDetailActivity::class.java, started(review, RegionClassSubmitDetailActivity::class.java))
        assertEquals("三年级2班", text(detail.window.decorView, R.id.tv_class))
        // Only the two hand-ins count toward the average: (20 + 5) / 2 = 12.5, against a full
        // score of 20.0. Averaged over all three students it would not be 12.5, so the student
        // with no hand-in is listed but not counted.
        assertTrue(Backend.waitUntil { text(detail.window.decorView, R.id.tv_complete_count) == "2" })
        assertEquals("12.5", text(detail.window.decorView, R.id.tv_average_score))
        assertEquals("平均分（总分20.0）", text(detail.window.decorView, R.id.tv_total_score))
        assertTrue(Backend.waitUntil { rows(detail.findViewById(R.id.recycler_view)).size == 3 })
        assertEquals("已完成", text(student(detail, "张小明"), R.id.tv_training_status))
        assertEquals("20.0分", text(student(detail, "张小明"), R.id.tv_score))
        // A hand-in below the pass line shows a status different from both a full hand-in and a
        // missing one.
        assertEquals("未达标", text(student(detail, "李华"), R.id.tv_training_status))
        assertEquals("未作答", text(student(detail, "王芳"), R.id.tv_training_status))
    }

    @Test
    fun marksTheClassCheckedAndTheNoticeFollows() {
        val f = notices()
        val detail = classDetail(f)
        detail.findViewById<View>(R.id.tv_check_success).performClick()
        // The toast confirms the check first. Only then is the notice fragment, still alive behind
        // the detail screen, expected to show the row as checked.
        assertTrue(Backend.waitUntil { ShadowToast.getTextOfLatestToast() == "检查完成" })
        // the notice list hears of it and reloads
        assertTrue(Backend.waitUntil { names(list(f), R.id.tv_wait_check) == listOf("已检查") })
    }

    @Test
    fun opensAStudentsAnswers() {
        val detail = classDetail(notices())
        // the student list and the class's figures come back in two answers
        assertTrue(Backend.waitUntil {
            // Both conditions are awaited together because the rows and the average arrive in
            // separate answers, and either may land first.
            rows(detail.findViewById(R.id.recycler_view)).size == 3 && text(detail, R.id.tv_average_score) == "12.5"
        })
        // tv_op on the full-score row opens the answer analysis, which shows that student's score
        // and the class average, each with 分 appended.
        student(detail, "张小明").findViewById<View>(R.id.tv_op).performClick()
        val answers = open(HomeWorkPageAnalysisActivity::class.java, started(detail, HomeWorkPageAnalysisActivity::class.java))
        val v = answers.window.decorView
        assertEquals("张小明", text(v, R.id.student_name_text))
        assertEquals("20.0分", text(v, R.id.student_score_text))
        assertEquals("12.5分", text(v, R.id.avg_score_text))
        // The question sections come from a further request, so only they are waited for.
        assertTrue(Backend.waitUntil { names(answers.findViewById(R.id.topic_page), R.id.title) == listOf("一、补全句子", "二、完成对话") })
    }

    @Test
    fun aStudentWhoHandedNothingInHasNoAnswersToOpen() {
        val detail = classDetail(notices())
        assertTrue(Backend.waitUntil { rows(detail.findViewById(R.id.recycler_view)).size == 3 })
        student(detail, "王芳").findViewById<View>(R.id.tv_op).performClick()
        // nextStartedActivity is null when nothing was launched, so tapping tv_op for a student
        // without a hand-in must not navigate.
        assertNull(shadowOf(detail).nextStartedActivity)
    }
}
