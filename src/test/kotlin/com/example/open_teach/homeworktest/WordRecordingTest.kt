/*
 * Exercises the speech-test screen HomeWorkTestActivity by starting it through its static
 * gotoTestActivity from a plain activity, then building the started Intent into a real screen. The
 * tests drive its list of fixed texts, its hold-to-record button and its result area. The
 * controller is kept in a field so the @After method can tear the screen down even when an
 * assertion fails.
 */
package com.example.open_teach.homeworktest

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.homeworktest.activity.HomeWorkTestActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The word-recording test screen. Holding the button records through the speech
 * engine's stand-in (no scoring), and the result shown is the engine's answer for the text chosen.
 */
@RunWith(RobolectricTestRunner::class)
class WordRecordingTest {
    /**
     * Stays null until a test builds the screen, and close() tears it down in lifecycle order.
     */
    private var controller: ActivityController<HomeWorkTestActivity>? = null

    @After
    fun close() {
        // The null-checked chain skips teardown when a test failed before it built the screen.
        controller?.pause()?.stop()?.destroy()
    }

    /**
     * Sends one touch event at the view's origin. Down and up are separate calls, so a test can
     * check the label while the button is held.
     */
    private fun touch(view: View, action: Int) {
        val now = SystemClock.uptimeMillis()
        // Down time and event time are the same instant, and metaState is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0f, 0f, 0))
    }

    @Test
    fun recordsTheChosenWordAndShowsTheEnginesResult() {
        // Nothing in the app starts this screen; any screen may, through its static entry.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The call only starts an Intent from the caller; the Intent is read back next and built
        // into the screen.
        HomeWorkTestActivity.gotoTestActivity(caller, "word.eval.pro", "专业单词")
        val started = shadowOf(caller).nextStartedActivity
        controller = Robolectric.buildActivity(HomeWorkTestActivity::class.java, started).setup()
        val screen = controller!!.get()
        val content = screen.findViewById<TextView>(R.id.txt_test_content_name)
        // Before any choice, the label already names one of word.eval.pro's fixed texts.
        assertEquals("当前评测内容: high-handed", content.text.toString())

        val list = screen.findViewById<ListView>(R.id.mListView)
        // Clicks list position 15 without a row view, and the content label follows the chosen
        // text.
        list.performItemClick(null, 15, 15)
        assertEquals("当前评测内容: dandelions", content.text.toString())

        val button = screen.findViewById<TextView>(R.id.mBtn_start_test)
        touch(button, MotionEvent.ACTION_DOWN)
        // While the button is held, it shows the stop label.
        assertEquals(screen.getString(R.string.txt_stop_test), button.text.toString())
        touch(button, MotionEvent.ACTION_UP)
        val result = screen.findViewById<TextView>(R.id.txt_result)
        // The result is filled in after release, not at once, hence the poll.
        assertTrue(Backend.waitUntil { result.text.isNotEmpty() })
        // The total is 0, because the engine here returns no score.
        assertEquals("总    分: 0\n", result.text.toString())
        assertEquals(screen.getString(R.string.txt_start_test), button.text.toString())

        // The link under the result opens the engine's whole answer, laid out.
        val container = screen.findViewById<LinearLayout>(R.id.llayout_container)
        // The link and the full answer are the container's last two children, link first, so
        // adding children after them would break these casts.
        val link = container.getChildAt(container.childCount - 2) as TextView
        val full = container.getChildAt(container.childCount - 1) as TextView
        link.performClick()
        assertTrue(full.text.toString().contains("\"refText\": \"dandelions\""))
        // A second click toggles the full answer off and empties its text.
        link.performClick()
        assertEquals("", full.text.toString())
    }

    @Test
    fun aSentenceTestWithoutFixedTextsOpens() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        HomeWorkTestActivity.gotoTestActivity(caller, "sent.eval", "句子")
        controller = Robolectric.buildActivity(HomeWorkTestActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val screen = controller!!.get()
        // sent.eval has no fixed texts to choose from, and it shows the colourful result
        assertEquals(0, screen.findViewById<ListView>(R.id.mListView).adapter.count)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.txt_colorful_result).visibility)
    }
}
