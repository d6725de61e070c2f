/*
 * Walks a fresh start by touch from the consent dialog to the four tabs of the main screen,
 * failing on any control that is not drawn, lies outside the window or does not take a real
 * dispatched touch. touch() checks size and position, then sends a down and an up to the window's
 * root view. open() follows the intent that touch started into the next activity, while starts()
 * only checks that some activity was started and stays on the current screen. Saved preferences
 * are cleared first, each screen is launched from the previous one's intent, and the update dialog
 * is closed before the tabs are touched.
 */
package com.example.open_teach

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.example.common.core.BaseFragment
import com.example.open_teach.login.SplashActivity
import com.example.open_teach.login.launch
import com.example.open_teach.login.next
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The way in from the start, by touch, on a phone of 360 by 740 dp drawn with native graphics:
 * consent, guide, sign-in, the update dialog, the four tabs, their controls and a row of each list.
 * A control fails when it is 0 px, off the screen, or when a touch at its middle does not reach it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class StartWalkTest {
    /** Touches [control] at its middle through its window, as a finger does. */
    private fun touch(control: View) {
        // A finger's pause between taps: BaseActivity drops a tap that comes within 500 ms (of the
        // wall clock) of the last.
        Thread.sleep(500)
        // Runs queued main-thread work first, so layout and any handlers left by the previous step
        // are settled before the control is measured.
        shadowOf(Looper.getMainLooper()).idle()
        // The entry name only labels failure messages; a control with no id makes this lookup
        // throw a NotFoundException.
        val name = control.resources.getResourceEntryName(control.id)
        assertTrue("$name is 0 px", control.isShown && control.width > 0 && control.height > 0)
        // Window coordinates are what the root view receives, so a 100 by 40 px control at (20,
        // 300) is touched at (70, 320).
        val at = IntArray(2).also { control.getLocationInWindow(it) }
        val root = control.rootView
        val x = at[0] + control.width / 2f
        val y = at[1] + control.height / 2f
        // The centre must lie strictly inside the root's bounds; a point on an edge or beyond
        // counts as off the screen.
        assertTrue("$name is off the screen", x > 0 && y > 0 && x < root.width && y < root.height)
        // Down and up share one timestamp, so the pair is a tap rather than a long press; each
        // event is recycled once it has been dispatched.
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            MotionEvent.obtain(time, time, action, x, y, 0).also { root.dispatchTouchEvent(it) }.recycle()
        }
        // A view posts its click after ACTION_UP, so this idle is what runs the click and records
        // any activity it starts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Touches [control] on [screen] and opens the screen that this starts. */
    private fun open(screen: Activity, control: View): Activity {
        touch(control)
        // The class named in the started intent is loaded by name, and the next screen is launched
        // with that same intent, extras included.
        val intent = next(screen)
        @Suppress("UNCHECKED_CAST")
        return launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** Touches [control] and checks that it started a screen, which the walk then leaves. */
    private fun starts(screen: Activity, control: View) {
        touch(control)
        val name = control.resources.getResourceEntryName(control.id)
        // nextStartedActivity removes the intent it returns, so a later call on this screen sees
        // only activities started after it.
        assertTrue("$name took no touch", shadowOf(screen).nextStartedActivity != null)
    }

    @Test
    fun eachControlOnTheWayInIsOnTheScreenAndTakesATouch() {
        // Referenced before any screen launches, so whatever its initialisation does has run
        // first.
        Backend.server
        // Every run starts from an empty preference store, which the consent dialog read on the
        // next line depends on.
        SPUtils.getInstance().clear()
        val splash = launch(SplashActivity::class.java)
        val guide = open(splash, ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree))
        val choice = open(guide, guide.findViewById(R.id.jump_btn))
        starts(choice, choice.findViewById(R.id.regist_btn))
        val login = open(choice, choice.findViewById(R.id.login_btn))
        login.findViewById<TextView>(R.id.enter_phone).text = Backend.PHONE
        login.findViewById<TextView>(R.id.pwd_or_code).text = Backend.PASSWORD
        starts(login, login.findViewById(R.id.forget_pwd))
        val main = open(login, login.findViewById(R.id.login_btn))

        // The update dialog comes from an asynchronous answer after login, so it is polled for
        // instead of read at once.
        assertTrue(Backend.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.close_btn) != null })
        val update = ShadowDialog.getLatestDialog()
        touch(update.findViewById(R.id.close_btn))
        assertFalse(update.isShowing)

        val tabs = listOf(
            R.id.home_btn to listOf(R.id.user_ico, R.id.scanner_btn, R.id.bell_line, R.id.ll_classes, R.id.ll_area,
                R.id.ll_teacher_s, R.id.ll_pdf_down_load, R.id.ll_use_tea, R.id.ll_wrong),
            R.id.exercise_btn to listOf(R.id.right_btn, R.id.create_class),
            R.id.job_btn to listOf(R.id.fragment_send_teach_test, R.id.fragment_send_unit_test, R.id.fragment_send_man_mechina),
            R.id.my_btn to listOf(R.id.self_user_info, R.id.self_settings, R.id.self_become_agent, R.id.self_customer_service))
        // Moving home to the end gives the order exercise, job, my, home.
        for ((tab, controls) in tabs.drop(1) + tabs.take(1)) {
            touch(main.findViewById(tab))
            assertTrue(main.findViewById<RadioButton>(tab).isChecked)
            // single fails if no BaseFragment is visible or if more than one is, so exactly one
            // tab page must be shown.
            val page = (main as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
                .single { it is BaseFragment && !it.isHidden }.requireView()
            controls.forEach { starts(main, page.findViewById(it)) }
            // The first row of the tab's list, once the stand-in's answer is in.
            val row = mapOf(R.id.exercise_btn to R.id.click_layout, R.id.job_btn to R.id.home_work_content)[tab] ?: continue
            assertTrue(Backend.waitUntil { page.findViewById<View>(row) != null })
            starts(main, page.findViewById(row))
        }
    }
}
