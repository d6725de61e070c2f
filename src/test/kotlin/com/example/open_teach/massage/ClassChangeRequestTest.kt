/*
 * Checks that answering a class change request updates both the backend and the list, and that an
 * answer sent from an out-of-date screen is refused. Two message screens are opened before any
 * answer is given, so both hold the same pending request. Approving it on the second screen moves
 * the student into class 1001. The first screen still shows the buttons, and rejecting from there
 * gets a refusal toast, while its local status and the student's class both stay as they were.
 */
package com.example.open_teach.massage

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.massage.activity.MessageOfClassActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Approving a student's class change request moves the student into the class; a second
 * answer from a screen opened before is refused and changes nothing.
 */
@RunWith(RobolectricTestRunner::class)
class ClassChangeRequestTest {
    /**
     * Backend.server is accessed before login. Its value is unused, so only the access and its
     * order matter.
     */
    @Before
    fun login() {
        Backend.server
        Backend.login()
    }

    @Test
    fun approvingMovesTheStudentAndAStaleRejectIsRefused() {
        // Both screens load before either answers, which gives the stale one the request in its
        // pending state.
        val stale = Robolectric.buildActivity(MessageOfClassActivity::class.java).setup().get()
        val activity = Robolectric.buildActivity(MessageOfClassActivity::class.java).setup().get()
        assertTrue(Backend.waitUntil { activity.adapter.data.size == 1 && stale.adapter.data.size == 1 })
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals("赵磊申请加入三年级2班", list.row(0).text(R.id.msg_content))
        assertEquals(View.VISIBLE, list.row(0).findViewById<View>(R.id.click_layout).visibility)
        // Student 4 starts with class 0 and must end in class 1001.
        assertEquals(0L, Backend.server.classOfStudent(4))

        list.row(0).findViewById<View>(R.id.confirm_btn).performClick()
        // A confirmed request's status becomes 2, and its row's button area turns INVISIBLE.
        assertTrue(Backend.waitUntil { activity.adapter.data[0].applicationStatus == 2 })
        assertEquals("已同意", list.row(0).text(R.id.tips))
        assertEquals(View.INVISIBLE, list.row(0).findViewById<View>(R.id.click_layout).visibility)
        assertEquals(1001L, Backend.server.classOfStudent(4))

        // the screen opened before still offers the buttons; the backend refuses the second answer
        val staleList = stale.findViewById<RecyclerView>(R.id.recycler_view)
        // The toast count is taken first, so the wait below is satisfied only by a new toast and
        // not by one shown earlier.
        val toasts = ShadowToast.shownToastCount()
        staleList.row(0).findViewById<View>(R.id.reject_btn).performClick()
        assertTrue(Backend.waitUntil { ShadowToast.shownToastCount() > toasts })
        val toast = ShadowToast.getLatestToast()
        // The toast's text may not be recorded by the shadow; in that case it is read from the
        // toast's custom view, or from the android.R.id.message TextView inside that view.
        assertEquals("该申请已处理", ShadowToast.getTextOfLatestToast()
            ?: (toast.view as? android.widget.TextView ?: toast.view!!.findViewById(android.R.id.message)).text.toString())
        // The refused answer leaves the stale row at status 1 and the student still in class 1001.
        assertEquals(1, stale.adapter.data[0].applicationStatus)
        assertEquals(1001L, Backend.server.classOfStudent(4))
    }
}
