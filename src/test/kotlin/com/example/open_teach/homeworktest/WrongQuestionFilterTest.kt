/*
 * Checks the filter screen's validation and what it publishes. Confirming without a class or a
 * type shows a toast, and a full choice posts an Event.RefreshWrongHomeWorkList on the default
 * EventBus and finishes the screen. The nested Bag subscribes to that bus and keeps the last
 * event. It is registered only inside the test's try block.
 */
package com.example.open_teach.homeworktest

import android.content.Intent
import android.view.View
import com.example.open_teach.R
import com.example.open_teach.ScreenTest
import com.example.open_teach.homeworktest.activity.WrongHomeWorkTypeActivity
import com.example.open_teach.myclass.pickInDropDown
import com.example.open_teach.util.Event
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The filter (WrongHomeWorkTypeActivity): class, time, type and error rate for the wrong-question bag. */
@RunWith(RobolectricTestRunner::class)
class WrongQuestionFilterTest : ScreenTest() {
    /** Where the bag's list would take the filter from. */
    class Bag {
        /**
         * Stays null until an event arrives, and the !! below fails the test if none was posted.
         */
        var filter: Event.RefreshWrongHomeWorkList? = null

        /**
         * With no thread mode given, EventBus calls this on the posting thread, so the event is
         * stored before performClick returns.
         */
        @Subscribe
        fun on(event: Event.RefreshWrongHomeWorkList) {
            filter = event
        }
    }

    /** Opens a drop-down and picks the entry with this name. */
    private fun pick(screen: WrongHomeWorkTypeActivity, drop: Int, name: String) =
        pickInDropDown(screen, drop, R.id.meta_sel_list, R.id.meta_sel_name, name)

    @Test
    fun filtersTheBag() {
        // as the bag opens it before any filter was set
        val screen = Robolectric.buildActivity(WrongHomeWorkTypeActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), WrongHomeWorkTypeActivity::class.java)
                .putExtra("classId", "").putExtra("assignType", "").putExtra("errorRate", "")
                .putExtra("timeType", "").putExtra("showStrs", ""))
            .also { controllers += it }.setup().get()
        // Registered after setup, so only events posted by the clicks below are captured.
        val bag = Bag().also { EventBus.getDefault().register(it) }
        try {
            // Every extra is an empty string, so nothing is preselected and the class check comes
            // first.
            screen.findViewById<View>(R.id.ok_btn).performClick()
            assertEquals("请选择班级", ShadowToast.getTextOfLatestToast())

            pick(screen, R.id.select_class, "三年级2班")
            pick(screen, R.id.select_time, "本周")
            screen.findViewById<View>(R.id.ok_btn).performClick()
            // With class and time set, the type is checked next.
            assertEquals("请选择类型", ShadowToast.getTextOfLatestToast())
            pick(screen, R.id.select_type, "单元测试")
            pick(screen, R.id.pass_rate, "60%")
            screen.findViewById<View>(R.id.ok_btn).performClick()

            val filter = bag.filter!!
            // The event carries class id 1001, assignType 2 for 单元测试, rate 0.6 from 60%, timeType
            // 2 for 本周, and the labels joined by slashes.
            assertEquals(listOf("1001", "2", "0.6", "2", "三年级2班/本周/单元测试/60%"),
                listOf(filter.classesId, filter.assignType, filter.errorRate, filter.timeType, filter.showStr))
            assertTrue(screen.isFinishing)
        } finally {
            // Unregistering in finally keeps this subscriber off the shared default bus for the
            // tests that follow.
            EventBus.getDefault().unregister(bag)
        }
    }
}
