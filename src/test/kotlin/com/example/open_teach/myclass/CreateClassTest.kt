/*
 * Drives class creation on the create screen. choose() picks grade and class in one dialog and the
 * textbook edition on a wheel in another. The notice is written in a separate screen, and
 * create_now leads to the class page and then the class list. The first case follows this whole
 * path and reads the new class back from the my-class list. The second taps create with nothing
 * chosen and expects only a toast. Every built controller goes into controllers from ScreenTest,
 * which Screens.showMyClassFragment is given.
 */
package com.example.open_teach.myclass

import com.example.open_teach.ScreenTest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.myclass.activity.ClassBroadCastActivity
import com.example.open_teach.myclass.activity.ClassPageActivity
import com.example.open_teach.myclass.activity.CreateClassActivity
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Create a class (stage, grade and class, textbook edition, notice); and the checks before it. */
@RunWith(RobolectricTestRunner::class)
class CreateClassTest : ScreenTest() {
    /**
     * intent may be null, and buildActivity then starts the activity with its default Intent.
     */
    private fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { controllers += it }.setup().get()

    /** Picks grade and class in the picker dialog, then the edition on the wheel, as a user does. */
    private fun choose(screen: CreateClassActivity, grade: String, number: String, edition: Int) {
        screen.findViewById<View>(R.id.choose_class).performClick()
        // Both lists fill from backend loads, so the latest dialog must be showing with rows in
        // each before anything is tapped.
        assertTrue(Backend.waitUntil {
            val d = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            (d?.findViewById<RecyclerView>(R.id.class_list)?.childCount ?: 0) > 0 &&
                d!!.findViewById<RecyclerView>(R.id.grade_list).childCount > 0
        })
        val classes = ShadowDialog.getLatestDialog()
        // A RecyclerView lays out only the rows in view, so each named row is scrolled to before
        // it is clicked.
        Screens.scrollTo(classes.findViewById(R.id.grade_list), R.id.item_name, grade)!!.performClick()
        Screens.scrollTo(classes.findViewById(R.id.class_list), R.id.item_name, number)!!.performClick()
        classes.findViewById<View>(R.id.okbtn).performClick()

        screen.findViewById<View>(R.id.choose_jiaocai).performClick()
        assertTrue(Backend.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.id_province) != null })
        val editions = ShadowDialog.getLatestDialog()
        // Sets the wheel position directly; index 1 is the edition the test below expects as
        // 外研版（三起）.
        editions.findViewById<WheelView>(R.id.id_province).currentItem = edition
        editions.findViewById<View>(R.id.okbtn).performClick()
    }

    @Test
    fun createsAClassAndOpensItsPage() {
        val screen = launch(CreateClassActivity::class.java)
        choose(screen, "四年级", "5班", 1)
        assertEquals("四年级5班", screen.findViewById<TextView>(R.id.class_name_text).text.toString())
        assertEquals("外研版（三起）", screen.findViewById<TextView>(R.id.teacher_editor_name).text.toString())

        screen.findViewById<View>(R.id.setnotify).performClick()
        val noticeIntent = shadowOf(screen).nextStartedActivity
        assertEquals(ClassBroadCastActivity::class.java.name, noticeIntent.component!!.className)
        val notice = launch(ClassBroadCastActivity::class.java, noticeIntent)
        notice.findViewById<TextView>(R.id.enter_content).text = "欢迎加入四年级5班"
        // Sending the notice carries its text back to the create screen's class_notify.
        notice.findViewById<View>(R.id.send_notify).performClick()
        assertEquals("欢迎加入四年级5班", screen.findViewById<TextView>(R.id.class_notify).text.toString())

        screen.findViewById<View>(R.id.create_now).performClick()
        // peek leaves the Intent in place, and the next line takes it.
        assertTrue(Backend.waitUntil { shadowOf(screen).peekNextStartedActivity() != null })
        val page = shadowOf(screen).nextStartedActivity
        assertEquals(ClassPageActivity::class.java.name, page.component!!.className)
        // jumpType 0 follows plain creation, while the merge test expects 2 and the class page
        // opened from the class list gets 1.
        assertEquals(0, page.getIntExtra("jumpType", -1))
        launch(ClassPageActivity::class.java, page)
        // The success dialog appears once the class page is launched, and by then the create
        // screen is finishing.
        assertEquals("创建班级成功", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message).text.toString())
        assertTrue(screen.isFinishing)

        // the stand-in now lists the new class, with its notice and edition
        val list = Screens.showMyClassFragment(controllers).requireView().findViewById<RecyclerView>(R.id.my_class_list)
        assertTrue(Backend.waitUntil { Screens.row(list, R.id.class_name, "四年级5班") != null })
        val shown = Screens.texts(Screens.row(list, R.id.class_name, "四年级5班")!!)
        // The new class row shows the chosen edition, the notice and 人数：0, since no students were
        // added.
        assertTrue(shown.toString(), shown.containsAll(listOf("外研版（三起）", "欢迎加入四年级5班", "人数：0")))
    }

    @Test
    fun createWithNoClassChosenShowsItsMessage() {
        val screen = launch(CreateClassActivity::class.java)
        screen.findViewById<View>(R.id.create_now).performClick()
        assertEquals("请选择班级！", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(screen).nextStartedActivity)
        // Besides the toast, no dialog was opened.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
    }
}
