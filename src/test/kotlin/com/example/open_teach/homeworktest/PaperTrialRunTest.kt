/*
 * Drives a teacher's trial of a two-question paper from the preview screen through the test pager,
 * saving, submitting, the score screen and the analysis, ending in the publish intent and a second
 * trial. Each hop reads the intent the previous activity started and builds the target activity
 * from it, adding its controller to the `controllers` list inherited from ScreenTest. Data that
 * loads asynchronously is awaited with Backend.waitUntil before anything is asserted. The second
 * test checks that both analysis screens refuse a trial when they were opened with no questions.
 */
package com.example.open_teach.homeworktest

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.ScreenTest
import com.example.open_teach.homeworktest.activity.ExamScoreActivity
import com.example.open_teach.homeworktest.activity.PreViewManMachineActivity
import com.example.open_teach.homeworktest.activity.SendHomeWorkActivity
import com.example.open_teach.homeworktest.activity.StudentAnsWerTestAnalysisActivity
import com.example.open_teach.homeworktest.activity.TestAnalysisActivity
import com.example.open_teach.homeworktest.activity.TestMainActivity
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Trial-running a man-machine paper: record and answer, save, submit, score, analysis, publish. */
@RunWith(RobolectricTestRunner::class)
class PaperTrialRunTest : ScreenTest() {
    /**
     * Asserts that `from` started an activity of `type`, then builds that activity from the same
     * intent so its extras carry over, runs it through setup and returns it. If nothing was
     * started, the test fails here rather than returning.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).also { controllers += it }.setup().get()
    }

    /**
     * Pre-order walk of `v` and all its descendants; a view that is not a ViewGroup yields a list
     * holding only itself.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** The views with this id on the page the pager shows, laid out at a phone's size. */
    private fun onPage(pager: ViewPager2, id: Int): List<View> {
        // The pager's inner RecyclerView creates and binds page holders only when it is laid out,
        // so without an explicit size the current page's holder can be missing.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1080, 1920)
        // ViewPager2's first child is its RecyclerView. The lookup returns null until the current
        // position is laid out, and the empty result keeps the waitUntil polls going.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)?.itemView
        // isShown drops views that are hidden by their own visibility or an ancestor's, so
        // controls present but unused on this page do not match.
        return if (page == null) emptyList() else views(page).filter { it.id == id && it.isShown }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun trialRunsAPaperAndPublishesItsQuestions() {
        // Granted up front so permission checks for recording, storage and phone state pass
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        val preview = Robolectric.buildActivity(PreViewManMachineActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PreViewManMachineActivity::class.java)
                .putExtra("id", "511").putExtra("name", "七年级上册人机对话模拟卷"))
            .also { controllers += it }.setup().get()
        val questions = preview.findViewById<RecyclerView>(R.id.list_question)
        // Both question rows must finish loading before the preview button is tapped.
        assertTrue(Backend.waitUntil { rows(questions).size == 2 })
        preview.findViewById<View>(R.id.pre_view).performClick()

        val test = next(preview, TestMainActivity::class.java)
        val pager = test.findViewById<ViewPager2>(R.id.topic_page)
        assertTrue(Backend.waitUntil { onPage(pager, R.id.record_btn).isNotEmpty() })
        assertEquals("1/2", test.findViewById<TextView>(R.id.progress_text).text.toString())
        // the record button's disc is drawn inside its ring, clear of the button's corners
        val button = onPage(pager, R.id.record_btn)[0]
        // NATIVE graphics mode makes Robolectric rasterize real pixels, so drawing the button into
        // an offscreen ARGB bitmap gives readable alpha values.
        val drawn = Bitmap.createBitmap(button.width, button.height, Bitmap.Config.ARGB_8888).also { button.draw(Canvas(it)) }
        // Pixel (1,1) must be fully transparent (alpha 0) and the centre fully opaque (alpha 255).
        assertEquals(listOf(0, 255), listOf(drawn.getPixel(1, 1), drawn.getPixel(button.width / 2, button.height / 2)).map { Color.alpha(it) })
        // reading aloud: tap to record, tap to stop (the engine's answer shows in the analysis)
        onPage(pager, R.id.record_btn)[0].performClick()
        // The label flips between its stop and start prompts on each tap, which shows that
        // recording started and then ended.
        assertEquals("点击按钮停止录音", (onPage(pager, R.id.record_str)[0] as TextView).text.toString())
        onPage(pager, R.id.record_btn)[0].performClick()
        assertEquals("点击按钮开始录音", (onPage(pager, R.id.record_str)[0] as TextView).text.toString())

        test.findViewById<View>(R.id.next_tab).performClick()
        // Jumping to the current item without animation settles any smooth scroll begun by
        // next_tab, so the lookup finds the page itself rather than one in transit.
        pager.setCurrentItem(pager.currentItem, false)
        // The second page is the fill-in question, marked by its select_num EditText.
        assertTrue(Backend.waitUntil { onPage(pager, R.id.select_num).isNotEmpty() })
        assertEquals("2/2", test.findViewById<TextView>(R.id.progress_text).text.toString())
        (onPage(pager, R.id.select_num)[0] as EditText).setText("are")

        test.findViewById<View>(R.id.copy_text).performClick()
        // The dialog's take_photo button is the save action here, and the toast confirms that
        // saving began.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.take_photo).performClick()
        assertEquals("正在保存", ShadowToast.getTextOfLatestToast())

        // 5 of 15 points: the fill-in is right, the engine's stand-in gives the reading none
        test.findViewById<View>(R.id.submit_btn).performClick()
        val score = next(test, ExamScoreActivity::class.java)
        assertEquals("5.0", score.findViewById<TextView>(R.id.paper_score).text.toString())

        score.findViewById<View>(R.id.exam_analysis).performClick()
        val analysis = next(score, TestAnalysisActivity::class.java)
        val list = analysis.findViewById<RecyclerView>(R.id.list_question)
        // The analysis list fills asynchronously; both rows are needed before their texts are
        // checked.
        assertTrue(Backend.waitUntil { rows(list).size == 2 })
        // both answered: the typed answer, and the recording scored 0 by the engine's stand-in
        assertTrue(texts(list).containsAll(listOf("are", "5.0分", "0.0分")))
        assertTrue("未作答" !in texts(list))
        assertEquals("发布", analysis.findViewById<TextView>(R.id.right_text).text.toString())
        analysis.findViewById<View>(R.id.right_text).performClick()
        // The publish intent is only read, never built, so SendHomeWorkActivity does not run.
        // Because getIntExtra defaults to 0, a missing type fails the check instead of matching.
        val send = shadowOf(analysis).nextStartedActivity
        assertEquals(SendHomeWorkActivity::class.java.name, send.component!!.className)
        assertEquals(listOf(1, "611,612"), listOf(send.getIntExtra("type", 0), send.getStringExtra("oneIds")))

        // 预览 runs the same paper again
        analysis.findViewById<View>(R.id.pre_view).performClick()
        val again = next(analysis, TestMainActivity::class.java)
        // Passes only once the new trial is back on the first of its two questions.
        assertTrue(Backend.waitUntil { again.findViewById<TextView>(R.id.progress_text).text.toString() == "1/2" })
    }

    @Test
    fun anAnalysisWithNoQuestionsHasNothingToTry() {
        // Built without extras, each screen holds no questions. The assertion message carries the
        // class name, so a failure shows which screen misbehaved.
        for (type in listOf(TestAnalysisActivity::class.java, StudentAnsWerTestAnalysisActivity::class.java)) {
            val analysis = Robolectric.buildActivity(type).also { controllers += it }.setup().get()
            analysis.findViewById<View>(R.id.pre_view).performClick()
            assertEquals(type.name, "当前题目为空无法试做", ShadowToast.getTextOfLatestToast())
        }
    }
}
