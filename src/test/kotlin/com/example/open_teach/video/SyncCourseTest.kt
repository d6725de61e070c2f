/*
 * Exercises the video course screens against the seeded backend: a unit's lesson list, the player
 * with its catalog and tabs, and the purchase screen that places an order and shares its pay link.
 * course() opens a screen with tutorialId 6 as the app's openers pass it. start() registers each
 * controller with the inherited list, and texts() reads one TextView from every row of a list. The
 * order tests read the server's video order count before paying and use it to find, or rule out,
 * the order the tap places.
 */
package com.example.open_teach.video

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.sharesdk.framework.Platform
import cn.sharesdk.wechat.friends.Wechat
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.ScreenTest
import com.example.open_teach.modules.video.JZVideo
import com.example.open_teach.modules.video.VideoActivity
import com.example.open_teach.modules.video.videolesson.VideoLessonBuyActivity
import com.example.open_teach.myclass.rows
import com.example.open_teach.video.activity.VideoKeShiActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * On the seed's synchronous course (tutorial 6; units 7, 10 and 12, of which
 * 10 and 12 cost 3.0): a unit's lessons, watching the course, and buying lessons by a shared pay link.
 */
@RunWith(RobolectricTestRunner::class)
class SyncCourseTest : ScreenTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun <T : android.app.Activity> start(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { controllers += it }.setup().get()

    /** Opened with the course's id, as its opener (VideoActivity.open, VideoLessonBuyActivity.open) does. */
    private fun <T : android.app.Activity> course(type: Class<T>): T =
        start(type, Intent(app, type).putExtra("tutorialId", "6"))

    /**
     * Rows lacking a view with that id are skipped, so headers and lessons can share one list.
     */
    private fun texts(list: RecyclerView, id: Int) = rows(list).mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }

    @Test
    fun listsTheLessonsOfAUnit() {
        // as VideoUnitAdapter opens a unit
        val intent = Intent(app, VideoKeShiActivity::class.java)
            .putExtra("tutorialId", "7").putExtra("isSync", 1).putExtra("title", "三年级英语同步课").putExtra("pid", 7)
        // The title comes straight from the extra and is asserted at once; the lessons load from
        // the server and are waited for.
        val screen = start(VideoKeShiActivity::class.java, intent)
        assertEquals("三年级英语同步课", screen.findViewById<TextView>(R.id.titile).text.toString())
        val lessons = screen.findViewById<RecyclerView>(R.id.unit_list)
        assertTrue(Backend.waitUntil { texts(lessons, R.id.title) == listOf("Part A Let's talk", "Part B Let's learn") })

        // a lesson of a synchronous course opens the course screen
        rows(lessons)[1].findViewById<View>(R.id.item_book_unit).performClick()
        // The started intent is read without waiting. It carries the course id 6, not the unit's 7
        // passed in tutorialId above.
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, started.component!!.className)
        assertEquals("6", started.getStringExtra("tutorialId"))
    }

    @Test
    fun watchesTheCourseLessonByLesson() {
        val screen = course(VideoActivity::class.java)
        val player = screen.findViewById<JZVideo>(R.id.jz_video)
        val catalog = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // the first unit is open with its first lesson chosen, and that lesson plays through the cache
        assertTrue(Backend.waitUntil { texts(catalog, R.id.tv_lesson_name) == listOf("Part A Let's talk", "Part B Let's learn") })
        // Every unit name is listed while only the open unit's lessons show, so this needs no
        // further wait once the lessons are in.
        assertEquals(listOf("Unit 1 Hello", "Unit 2 Colours", "Unit 3 Look at me"), texts(catalog, R.id.tv_unit_name))
        assertEquals(lesson(8), behindCache(player.jzDataSource.currentUrl))

        // Tapping the second lesson switches the player's source at once; the url is checked
        // without waiting.
        rows(catalog).first { it.findViewById<TextView>(R.id.tv_lesson_name)?.text?.toString() == "Part B Let's learn" }.performClick()
        assertEquals(lesson(9), behindCache(player.jzDataSource.currentUrl))

        // the intro tab shows the course, the content tab the text of the lesson playing
        val tabs = screen.findViewById<TabLayout>(R.id.tab_layout)
        // The tab pages live inside view_pager, so their views are searched there. The content
        // text is trimmed before comparing.
        tabs.getTabAt(1)!!.select()
        assertTrue(Backend.waitUntil {
            screen.findViewById<View>(R.id.view_pager).findViewById<TextView>(R.id.video_name)?.text?.toString() == "三年级英语同步课"
        })
        tabs.getTabAt(2)!!.select()
        assertTrue(Backend.waitUntil {
            screen.findViewById<View>(R.id.view_pager).findViewById<TextView>(R.id.tv_content)?.text?.toString()?.trim() == "ruler, pencil"
        })
    }

    @Test
    fun buysLessonsAndSharesThePayLink() {
        val screen = course(VideoLessonBuyActivity::class.java)
        val units = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // Unit 7 is free, and units 10 and 12 cost 3.0 each.
        assertTrue(Backend.waitUntil { texts(units, R.id.tv_item_price) == listOf("免费", "¥3.0", "¥3.0") })
        assertEquals("三年级英语同步课", screen.findViewById<TextView>(R.id.tv_book_name).text.toString())
        // every unit not bought starts chosen
        assertTrue(Backend.waitUntil { screen.findViewById<TextView>(R.id.tv_dis_price).text.toString() == "¥4.8" })
        assertEquals("¥6.0", screen.findViewById<TextView>(R.id.tv_origin_price).text.toString())

        // leaving out the last unit prices the other alone
        rows(units)[2].performClick()
        // With one priced unit left, the original of 3.0 gives ¥2.4, the same four-fifths ratio,
        // and tv_tips_value then reads 全选.
        assertTrue(Backend.waitUntil { screen.findViewById<TextView>(R.id.tv_dis_price).text.toString() == "¥2.4" })
        assertEquals("全选", screen.findViewById<TextView>(R.id.tv_tips_value).text.toString())

        // videoOrder is later called with this earlier count to fetch the order the tap places.
        val before = Backend.server.videoOrderCount()
        screen.findViewById<View>(R.id.tv_pay_now).performClick()
        // The order is read only once the dialog with sendtowx has shown.
        assertTrue(Backend.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.sendtowx) != null })
        val order = JsonParser.parseString(Backend.server.videoOrder(before)).asJsonObject
        // The order holds just unit 10, the one still chosen, and is not yet paid.
        assertEquals(listOf(10L), order["items"].asJsonArray.map { it.asLong })
        assertEquals(false, order["paid"].asBoolean)

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("¥2.4", dialog.findViewById<TextView>(R.id.price_text).text.toString())
        dialog.findViewById<View>(R.id.sendtowx).performClick()
        // Idling the main looper runs the posted share before the platform's last share is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Wechat.NAME, Platform.getLastSharePlatformName())
        // The link is the server's base url, then files/pay/, then the order id. After sharing,
        // the purchase screen finishes.
        assertEquals(Backend.server.baseUrl() + "files/pay/" + order["orderId"].asString, Platform.getLastShareParams().url)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun nothingChosenPlacesNoOrder() {
        val screen = course(VideoLessonBuyActivity::class.java)
        assertTrue(Backend.waitUntil { screen.findViewById<TextView>(R.id.tv_dis_price).text.toString() == "¥4.8" })
        // Tapping ll_radio when every unit is chosen leaves none chosen, so the discounted price
        // reads ¥0 without waiting.
        screen.findViewById<View>(R.id.ll_radio).performClick()
        assertEquals("¥0", screen.findViewById<TextView>(R.id.tv_dis_price).text.toString())

        val before = Backend.server.videoOrderCount()
        screen.findViewById<View>(R.id.tv_pay_now).performClick()
        assertEquals("请选择单元", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // The count is compared only after settle(), so the check does not run before pending work
        // could add an order.
        com.example.open_teach.myclass.settle()
        assertEquals(before, Backend.server.videoOrderCount())
    }
}
