/*
 * Records a unit as paid on the test server, then opens the purchase screen for the seeded course.
 * It checks that the unit list labels that unit as bought and that both price totals leave it out.
 */
package com.example.open_teach.video

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.ScreenTest
import com.example.open_teach.modules.video.videolesson.VideoLessonBuyActivity
import com.example.open_teach.myclass.rows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The purchase rule: a unit the teacher has bought (set here by the test) is neither offered nor priced again. */
@RunWith(RobolectricTestRunner::class)
class BoughtUnitTest : ScreenTest() {
    @Test
    fun aBoughtUnitIsNotSoldAgain() {
        // Recorded before the screen is built, so the first load already sees unit 10 as bought.
        Backend.server.markVideoUnitPaid(1, 10)
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoLessonBuyActivity::class.java).putExtra("tutorialId", "6")
        val screen = Robolectric.buildActivity(VideoLessonBuyActivity::class.java, intent).also { controllers += it }.setup().get()
        val units = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // Unit 10 now reads 已购买 instead of a price, leaving the free unit and one priced unit.
        assertTrue(Backend.waitUntil {
            rows(units).map { it.findViewById<TextView>(R.id.tv_item_price).text.toString() } == listOf("免费", "已购买", "¥3.0")
        })
        // Only unit 12 is priced: original ¥3.0, discounted ¥2.4. These are the same totals
        // SyncCourseTest reaches by deselecting the last unit, since both priced units cost 3.0.
        assertTrue(Backend.waitUntil { screen.findViewById<TextView>(R.id.tv_dis_price).text.toString() == "¥2.4" })
        assertEquals("¥3.0", screen.findViewById<TextView>(R.id.tv_origin_price).text.toString())
    }
}
