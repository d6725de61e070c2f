/*
 * Covers the edit-class screen's multi-select list in two ways. First it deletes a selected class.
 * Then it merges two selected ones into a new class through the create screen in merge mode. Class
 * names are read from each row's teacher_name field. editScreen waits until every given name is
 * listed, and a fresh screen is built after an action to see what the backend now holds. Each test
 * first adds its own class with Screens.createClass, so it has a class of its own to change.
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
import com.example.open_teach.myclass.activity.ClassPageActivity
import com.example.open_teach.myclass.activity.CreateClassActivity
import com.example.open_teach.myclass.activity.EditClassActivity
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Select and delete classes, merge classes; and the merge's own check. */
@RunWith(RobolectricTestRunner::class)
class EditClassTest : ScreenTest() {
    private fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { controllers += it }.setup().get()

    private fun list(screen: Activity) = screen.findViewById<RecyclerView>(R.id.edit_class_list)

    /**
     * Class names are taken from each row's teacher_name view.
     */
    private fun names(screen: Activity) = Screens.names(list(screen), R.id.teacher_name)

    /**
     * The !! throws if no laid-out row shows the name; tapping jump_layout selects the row.
     */
    private fun select(screen: Activity, name: String) =
        Screens.row(list(screen), R.id.teacher_name, name)!!.findViewById<View>(R.id.jump_layout).performClick()

    /** EditClassActivity once its list shows all of [names]. */
    private fun editScreen(vararg names: String): EditClassActivity {
        val screen = launch(EditClassActivity::class.java)
        // The isNotEmpty check makes a call with no names still wait for the list to load.
        assertTrue(Backend.waitUntil { names(screen).isNotEmpty() && names(screen).containsAll(names.toList()) })
        return screen
    }

    @Test
    fun deletesTheSelectedClass() {
        Screens.createClass(4, 1)
        val screen = editScreen("四年级1班", "三年级2班")
        select(screen, "四年级1班")
        screen.findViewById<View>(R.id.delete_student).performClick()
        // Deleting asks for confirmation, and ok_btn carries it out.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_btn).performClick()

        // Requiring the reloaded list to be non-empty keeps a cleared list from passing the check.
        assertTrue(Backend.waitUntil { "四年级1班" !in names(screen) && names(screen).isNotEmpty() })
        assertTrue(names(screen).contains("三年级2班"))
        // A freshly built screen shows that the deletion was done on the backend, not only in the
        // old list.
        assertFalse("四年级1班" in names(editScreen("三年级2班")))
    }

    @Test
    fun mergesTwoClassesIntoANewOne() {
        Screens.createClass(4, 3, "4")
        val screen = editScreen("四年级3班", "三年级2班")
        select(screen, "四年级3班")
        select(screen, "三年级2班")
        screen.findViewById<View>(R.id.move_student).performClick()
        val mergeIntent = shadowOf(screen).nextStartedActivity
        // Merging reuses CreateClassActivity, which then shows the title 合并班级.
        assertEquals(CreateClassActivity::class.java.name, mergeIntent.component!!.className)

        val merge = launch(CreateClassActivity::class.java, mergeIntent)
        assertEquals("合并班级", merge.findViewById<TextView>(R.id.create_class_title).text.toString())
        merge.findViewById<View>(R.id.choose_class).performClick()
        assertTrue(Backend.waitUntil {
            (ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.class_list)?.childCount ?: 0) > 0
        })
        val classes = ShadowDialog.getLatestDialog()
        Screens.scrollTo(classes.findViewById(R.id.grade_list), R.id.item_name, "五年级")!!.performClick()
        Screens.scrollTo(classes.findViewById(R.id.class_list), R.id.item_name, "1班")!!.performClick()
        classes.findViewById<View>(R.id.okbtn).performClick()
        merge.findViewById<View>(R.id.choose_jiaocai).performClick()
        assertTrue(Backend.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<WheelView>(R.id.id_province) != null })
        // The wheel is left at its initial item.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.okbtn).performClick()
        merge.findViewById<View>(R.id.create_now).performClick()

        assertTrue(Backend.waitUntil { shadowOf(merge).peekNextStartedActivity() != null })
        val page = shadowOf(merge).nextStartedActivity
        assertEquals(ClassPageActivity::class.java.name, page.component!!.className)
        // jumpType 2 marks a merge, against 0 after plain creation.
        assertEquals(2, page.getIntExtra("jumpType", -1))

        val after = editScreen("五年级1班")
        // Both merged classes are gone, and 五年级1班 holds their members, shown as 4人.
        assertFalse(names(after).toString(), names(after).contains("四年级3班") || names(after).contains("三年级2班"))
        assertEquals("4人", Screens.row(list(after), R.id.teacher_name, "五年级1班")!!
            .findViewById<TextView>(R.id.item_class_people_num).text.toString())
    }

    @Test
    fun mergeNeedsAtLeastTwoClasses() {
        val screen = editScreen()
        // Only one class is selected, below the two a merge needs.
        select(screen, names(screen).first())
        screen.findViewById<View>(R.id.move_student).performClick()
        assertEquals("合并的班级不能少于2个！", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
