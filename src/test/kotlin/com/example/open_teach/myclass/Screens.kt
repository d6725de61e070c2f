/*
 * Shared object for the class-screen tests. It hosts MyClassFragment in a plain AppCompatActivity,
 * finds rows by the text of one child view, and scrolls a list until a row is attached. It also
 * creates classes directly through the Backend for set-up. Every controller it builds goes into
 * the caller's list.
 */
package com.example.open_teach.myclass

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.main.fragment.MyClassFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** What the class-screen tests share: hosting MyClassFragment, reading list rows, and set-up calls. */
object Screens {
    /** MyClassFragment in an AppCompat activity with the app's theme, as TeacherMainActivity hosts it. */
    fun showMyClassFragment(controllers: MutableList<ActivityController<*>>): MyClassFragment {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controllers += controller
        // The theme is set before setup() so that the activity's views inflate with the attributes
        // of AppTheme.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val fragment = MyClassFragment()
        // commitNow attaches the fragment at once, so its view exists when the caller reads it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /** The row of the list whose [nameId] text is [name]. */
    fun row(list: RecyclerView, nameId: Int, name: String): View? =
        (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(nameId)?.text?.toString() == name }

    /** The row named [name], scrolling the list down to it as a user would. */
    fun scrollTo(list: RecyclerView, nameId: Int, name: String): View? {
        // Bounded by the adapter's item count: with no adapter or no items the loop does not run,
        // and only the final lookup is made.
        for (i in 0 until (list.adapter?.itemCount ?: 0)) {
            // Checked before every scroll, so a row already attached is returned without moving
            // the list.
            row(list, nameId, name)?.let { return it }
            list.scrollToPosition(i)
            // idle() runs the layout that the scroll posted, so the newly reached rows are
            // attached before the next check.
            shadowOf(Looper.getMainLooper()).idle()
        }
        return row(list, nameId, name)
    }

    /**
     * Rows without a nameId view are skipped instead of giving null.
     */
    fun names(list: RecyclerView, nameId: Int): List<String> =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(nameId)?.text?.toString() }

    /**
     * Collects texts depth first in child order, and a view that is neither a group nor a TextView
     * adds nothing.
     */
    fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    /** Set-up only: a class made through the stand-in's create endpoint with the logged-in token. */
    fun createClass(gradeId: Int, classNumId: Int, studentIds: String = "") {
        // teachingEditionId is always 1 and the notice is always empty, and classNumId is sent as
        // classesId.
        val form = "gradeId=$gradeId&classesId=$classNumId&teachingEditionId=1&classesNotice=&studentId=$studentIds"
        val body = Backend.post("user/tClasses/insertTo", form)
        // check fails with the response body when the body lacks code 200, so a failed set-up
        // stops the test at once with the server's reply.
        check(body.contains("\"code\":200")) { body }
    }

}
