/*
 * Covers previewing a picked selection in two flows. In the first, practice items are added row by
 * row in two AssignPracticeActivity screens, one for words (type 1) and one for sentences (type
 * 2), while the AssignTextBookActivity opened first stays alive. The preview groups the items by
 * kind, and removing one updates the counter on every screen still open, which shows that the
 * selection is shared across screens. The trial run lists what remains, and clearing zeroes every
 * count. The second flow joins a unit's questions all at once in AssignUnitActivity and previews,
 * removes and clears them in PreViewUnitTestActivity.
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
import com.example.open_teach.homeworktest.activity.PreViewUnitTestActivity
import com.example.open_teach.homeworktest.activity.PreViewWordActivity
import com.example.open_teach.homeworktest.activity.PreViewWordPlayActivity
import com.example.open_teach.modules.assignpractice.AssignPracticeActivity
import com.example.open_teach.modules.assignunit.AssignUnitActivity
import com.example.open_teach.modules.textbook.AssignTextBookActivity
import com.example.open_teach.myclass.Screens
import com.example.open_teach.myclass.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Previewing the picked practice items or unit-test questions, removing one, clearing all. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class PreviewSelectionTest : ScreenTest() {
    /**
     * setClass fills in the target, so callers can pass a bare Intent holding only extras, and an
     * intent popped from a screen keeps its extras.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).also { controllers += it }.setup().get()

    /** A page the screen started, launched as the system would. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val started = shadowOf(from).nextStartedActivity
        assertEquals(type.name, started.component!!.className)
        return open(type, started)
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * Waits for the row whose content text is name, then taps that row's add_all button to add the
     * single item. If the row never appears, the test fails with name as the message.
     */
    private fun pick(practice: Activity, name: String) {
        val items = practice.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(name, Backend.waitUntil { Screens.row(items, R.id.content, name) != null })
        Screens.row(items, R.id.content, name)!!.findViewById<View>(R.id.add_all).performClick()
    }

    @Test
    fun previewsThePickedPracticeItemsRemovesOneAndClears() {
        // Type 1 opens the practice flow. The book screen stays open so that its counters can be
        // checked after changes made on other screens.
        val book = open(AssignTextBookActivity::class.java, Intent().putExtra("type", 1))
        book.findViewById<View>(R.id.tv_assign_pre).performClick()
        // Previewing with nothing picked only raises this toast.
        assertEquals("请选择题目！", ShadowToast.getTextOfLatestToast())

        val words = open(AssignPracticeActivity::class.java,
            Intent().putExtra("type", 1).putExtra("unitId", "101").putStringArrayListExtra("idList", arrayListOf()))
        pick(words, "hello")
        pick(words, "goodbye")
        words.findViewById<View>(R.id.back_img).performClick()
        // Both practice screens use unit 101. The word screen gets an empty idList and the
        // sentence screen gets two ids.
        val sentences = open(AssignPracticeActivity::class.java,
            Intent().putExtra("type", 2).putExtra("unitId", "101").putStringArrayListExtra("idList", arrayListOf("101", "102")))
        pick(sentences, "Goodbye, Miss White.")
        // The count includes the two words picked on the other screen, so 2 words plus 1 sentence
        // gives 3.
        assertEquals("3", text(sentences, R.id.tv_assign_number))

        sentences.findViewById<View>(R.id.tv_assign_pre).performClick()
        val preview = next(sentences, PreViewWordActivity::class.java)
        // The preview shows the same total of 3 and splits the items under a word tab and a
        // sentence tab.
        assertTrue(Backend.waitUntil { text(preview, R.id.select_num) == "3" })
        assertEquals(listOf("单词", "句子"), texts(preview.findViewById(R.id.indicator_list)))
        val page = preview.findViewById<RecyclerView>(R.id.preview_page)
        // The word page lists both words in the order they were picked.
        assertTrue(Backend.waitUntil { Screens.names(page, R.id.content) == listOf("hello", "goodbye") })

        // On the preview page, a row's add_all button removes that item.
        Screens.row(page, R.id.content, "hello")!!.findViewById<View>(R.id.add_all).performClick()
        assertTrue(Backend.waitUntil { Screens.names(page, R.id.content) == listOf("goodbye") })
        // Removing one item drops every open counter by one: the preview and the sentence screen
        // go from 3 to 2, and the book screen's word label reports the one word left.
        assertEquals("2", text(preview, R.id.select_num))
        assertEquals("已选1题", text(book, R.id.tv_text_word_name))
        assertEquals("2", text(sentences, R.id.tv_assign_number))

        // The trial run lists what is left.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        preview.findViewById<View>(R.id.pre_view).performClick()
        // The trial run shows only what is left: a count of 2, and on its page only the remaining
        // word.
        val play = next(preview, PreViewWordPlayActivity::class.java)
        assertTrue(Backend.waitUntil { text(play, R.id.select_num) == "2" })
        assertTrue(Backend.waitUntil { Screens.names(play.findViewById(R.id.preview_page), R.id.sing_word) == listOf("goodbye") })
        // Going back from the trial run leaves the preview open for the clear step.
        play.findViewById<View>(R.id.back_img).performClick()

        // right_text asks for confirmation, and the dialog's ok_btn then clears the selection and
        // finishes the preview.
        preview.findViewById<View>(R.id.right_text).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_btn).performClick()
        assertTrue(preview.isFinishing)
        // Both screens that are still open drop to zero, so clearing empties the shared selection.
        assertEquals("0", text(book, R.id.tv_assign_number))
        assertEquals("0", text(sentences, R.id.tv_assign_number))
    }

    @Test
    fun previewsThePickedUnitTestQuestionsRemovesOneAndClears() {
        // Type 2 on the book screen opens the unit-test flow, and type 4 on the unit screen lists
        // the unit's questions.
        val book = open(AssignTextBookActivity::class.java, Intent().putExtra("type", 2))
        val unit = open(AssignUnitActivity::class.java,
            Intent().putExtra("type", 4).putExtra("unitId", "101").putStringArrayListExtra("idList", arrayListOf()))
        // The total must read two before tv_join_all adds every question.
        assertTrue(Backend.waitUntil { text(unit, R.id.tv_total_number) == "2" })
        unit.findViewById<View>(R.id.tv_join_all).performClick()
        unit.findViewById<View>(R.id.back_img).performClick()

        book.findViewById<View>(R.id.tv_assign_pre).performClick()
        // The preview is started from the book screen, after the unit screen has been closed.
        val preview = next(book, PreViewUnitTestActivity::class.java)
        val list = preview.findViewById<RecyclerView>(R.id.list_question)
        val titles = listOf("听录音，选出你听到的单词", "听录音，判断对错")
        // The questions appear by title, in their listed order.
        assertTrue(Backend.waitUntil { Screens.names(list, R.id.title) == titles })
        assertEquals("2", text(preview, R.id.select_num))

        // Removing the first question leaves only the second, and the count drops from 2 to 1 on
        // the preview and on the book screen.
        Screens.row(list, R.id.title, titles[0])!!.findViewById<View>(R.id.add_all).performClick()
        assertTrue(Backend.waitUntil { Screens.names(list, R.id.title) == titles.drop(1) })
        assertEquals("1", text(preview, R.id.select_num))
        assertEquals("已选1题", text(book, R.id.tv_text_word_name))

        // Clearing works as in the practice flow: once confirmed, it finishes the preview and
        // zeroes the book screen's count.
        preview.findViewById<View>(R.id.right_text).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_btn).performClick()
        assertTrue(preview.isFinishing)
        assertEquals("0", text(book, R.id.tv_assign_number))
    }
}
