/*
 * Tests the textbook assignment screens against the backend's seeded textbooks. The textbook
 * screen has to get a textbook and volume before a unit can be picked, and it checks both choices
 * before it moves on. The practice and unit-test screens are opened next to a textbook screen in
 * the same test: picks made in them show up at once in the textbook screen's counters. This shows
 * that the screens share one selection. Assigning sends the selected ids on to
 * SendHomeWorkActivity as a comma-joined string.
 */
package com.example.open_teach.modules

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.ScreenTest
import com.example.open_teach.homeworktest.activity.SendHomeWorkActivity
import com.example.open_teach.modules.assignpractice.AssignPracticeActivity
import com.example.open_teach.modules.assignunit.AssignUnitActivity
import com.example.open_teach.modules.textbook.AssignTextBookActivity
import com.example.open_teach.myclass.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Choosing textbook and unit, then picking practice items or unit-test questions. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class AssignTextBookTest : ScreenTest() {
    /**
     * setClass makes the intent target the requested activity while keeping the extras it already
     * carries. The controller is registered in controllers.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).also { controllers += it }.setup().get()

    /**
     * The "type" extra passed here is what the tests later compare in the intents the screens
     * start.
     */
    private fun textBook(type: Int) = open(AssignTextBookActivity::class.java, Intent().putExtra("type", type))

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * Returns null when Screens.row finds no row matching the name, so waits can poll it and a !!
     * can force it.
     */
    private fun row(list: RecyclerView, textId: Int, name: String): View? = Screens.row(list, textId, name)

    @Test
    fun choosesTextbookAndUnit() {
        val screen = textBook(1)
        // Picking a unit before a textbook is refused with a toast.
        screen.findViewById<View>(R.id.cons_unit).performClick()
        assertEquals("请选择教材", ShadowToast.getTextOfLatestToast())

        screen.findViewById<View>(R.id.cons_text_book).performClick()
        // This wait's result is not asserted; if the sheet never appears, the cast on the next
        // line fails instead.
        Backend.waitUntil { screen.supportFragmentManager.findFragmentByTag("bottomfragment")?.view != null }
        val sheet = screen.supportFragmentManager.findFragmentByTag("bottomfragment") as DialogFragment
        val books = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_book)
        assertTrue(Backend.waitUntil { row(books, R.id.tv_learn_book_name, "人教版（PEP）") != null })
        // Pressing OK with only a textbook and no volume is refused with the same toast.
        sheet.requireView().findViewById<View>(R.id.tv_dialog_ok).performClick()
        assertEquals("请选择教材", ShadowToast.getTextOfLatestToast())

        row(books, R.id.tv_learn_book_name, "人教版（PEP）")!!.performClick()
        val volumes = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_unit)
        assertTrue(Backend.waitUntil { row(volumes, R.id.tv_learn_book_name, "三年级上册") != null })
        row(volumes, R.id.tv_learn_book_name, "三年级上册")!!.performClick()
        sheet.requireView().findViewById<View>(R.id.tv_dialog_ok).performClick()
        // The screen's label is the textbook name and the volume name joined by one space.
        assertTrue(Backend.waitUntil { text(screen, R.id.tv_text_book_name) == "人教版（PEP） 三年级上册" })

        screen.findViewById<View>(R.id.cons_unit).performClick()
        // The unit picker is a different bottom sheet with its own tag, and it opens only once the
        // textbook is set.
        Backend.waitUntil { screen.supportFragmentManager.findFragmentByTag("bottomthree")?.view != null }
        val units = (screen.supportFragmentManager.findFragmentByTag("bottomthree") as DialogFragment)
            .requireView().findViewById<RecyclerView>(R.id.recycler_three)
        assertTrue(Backend.waitUntil { row(units, R.id.tv_unit_name, "Unit 1 Hello!") != null })
        row(units, R.id.tv_unit_name, "Unit 1 Hello!")!!.performClick()
        assertTrue(Backend.waitUntil { text(screen, R.id.tv_text_unit_name) == "Unit 1 Hello!" })

        screen.findViewById<View>(R.id.cons_word).performClick()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(AssignPracticeActivity::class.java.name, started.component!!.className)
        // The chosen unit's id is passed as a String extra, not an Int.
        assertEquals("101", started.getStringExtra("unitId"))
        assertEquals(1, started.getIntExtra("type", 0))
    }

    @Test
    fun picksPracticeItemsIntoTheTextbookPage() {
        val book = textBook(1)
        val practice = open(AssignPracticeActivity::class.java,
            Intent().putExtra("type", 1).putExtra("unitId", "101").putStringArrayListExtra("idList", arrayListOf()))
        val items = practice.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(Backend.waitUntil { row(items, R.id.content, "ruler") != null })
        assertEquals("Part A Let us talk", text(practice, R.id.tv_teaching_name))
        assertEquals("3", text(practice, R.id.tv_total_number))

        practice.findViewById<View>(R.id.tv_assign_home_work).performClick()
        // Assigning with no items picked is refused with a toast.
        assertEquals("请选择题目！", ShadowToast.getTextOfLatestToast())

        row(items, R.id.content, "hello")!!.findViewById<View>(R.id.add_all).performClick()
        // One pick updates both this screen's counter and the textbook screen's label.
        assertEquals("1", text(practice, R.id.tv_assign_number))
        assertEquals("已选1题", text(book, R.id.tv_text_word_name))
        // Adding all items selects all three, including the one already picked.
        practice.findViewById<View>(R.id.tv_join_all).performClick()
        assertEquals("3", text(practice, R.id.tv_assign_number))
        // The wait lets the item's button switch to its remove label before the click, so that
        // click removes the item. Adding all and then removing one item gives 3 − 1 = 2.
        Backend.waitUntil { row(items, R.id.content, "hello")!!.findViewById<TextView>(R.id.add_all).text == "移除" }
        row(items, R.id.content, "hello")!!.findViewById<View>(R.id.add_all).performClick()
        assertEquals("2", text(practice, R.id.tv_assign_number))
        assertEquals("已选2题", text(book, R.id.tv_text_word_name))
        assertEquals("2", text(book, R.id.tv_assign_number))

        practice.findViewById<View>(R.id.tv_assign_home_work).performClick()
        val started = shadowOf(practice).nextStartedActivity
        assertEquals(SendHomeWorkActivity::class.java.name, started.component!!.className)
        // The two items still selected are sent as "102,103" in the threeIds extra.
        assertEquals("102,103", started.getStringExtra("threeIds"))
    }

    @Test
    fun picksUnitTestQuestionsIntoTheTextbookPage() {
        val book = textBook(2)
        // The unit-test screen is opened with type 4 and unit 101, and nothing is preselected.
        val unit = open(AssignUnitActivity::class.java,
            Intent().putExtra("type", 4).putExtra("unitId", "101").putStringArrayListExtra("idList", arrayListOf()))
        assertTrue(Backend.waitUntil { text(unit, R.id.tv_total_number) == "2" })
        assertEquals("Unit 1 单元测试", text(unit, R.id.tv_teaching_name))
        assertEquals("全部", text(unit, R.id.tv_question))

        // Adding everything selects both questions, and the same button then reads as "remove
        // all".
        unit.findViewById<View>(R.id.tv_join_all).performClick()
        assertEquals("2", text(unit, R.id.tv_assign_number))
        assertEquals("已选2题", text(book, R.id.tv_text_word_name))
        assertEquals("移除全部", text(unit, R.id.tv_join_all))

        // This time the textbook screen itself assigns, passing the selected question ids in
        // oneIds and type 1.
        book.findViewById<View>(R.id.tv_assign_home_work).performClick()
        val started = shadowOf(book).nextStartedActivity
        assertEquals(SendHomeWorkActivity::class.java.name, started.component!!.className)
        assertEquals("5011,5012", started.getStringExtra("oneIds"))
        assertEquals(1, started.getIntExtra("type", 0))
    }
}
