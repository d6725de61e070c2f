/*
 * Drives VideoDetailActivity under Robolectric against the Backend server's seeded data, and
 * checks what its fragments show and send. Each test starts with open(), which builds the activity
 * from an Intent and runs setup inside Backend.server.answerAfter. It then finds a fragment's root
 * view with page() and reads RecyclerView rows with texts() or rows(). Results from the backend
 * are awaited with Backend.waitUntil, while work the screen only posts to the main thread is run
 * by idling the main looper. Played addresses are compared after behindCache() turns the local
 * cache address back into the backend address that lesson() builds.
 */
package com.example.open_teach.video

import com.example.open_teach.ScreenTest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.common.view.ClearEditText
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.myclass.rows
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.example.common.view.video.AGVideo
import com.example.open_teach.video.activity.VideoDetailActivity
import com.example.open_teach.video.fragment.VideoCommentFragment
import com.example.open_teach.video.fragment.VideoContentFragment
import com.example.open_teach.video.fragment.VideoIntroFragment
import com.example.open_teach.video.fragment.VideoMenuFragment
import com.example.open_teach.video.fragment.VideoUnitFragment
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * On the detail screen (VideoDetailActivity): watching a micro-lesson,
 * commenting on it, and choosing units of a course to order.
 */
@RunWith(RobolectricTestRunner::class)
class VideoDetailTest : ScreenTest() {
    /**
     * Opened as the catalog opens a regular lesson (VideoListAdapter, item type 0), or with
     * isSync 1 and the lesson to start with as VideoKeshiAdapter opens one.
     */
    private fun open(isSync: Int = 0, tutorialId: String = "1", videoUrl: String? = null): VideoDetailActivity {
        // The extras pick the mode: the defaults (isSync 0, tutorialId "1", no videoUrl) give a
        // regular lesson, while the synchronous tests pass 1, "6" and lesson(8); videoName is the
        // same in every test.
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity::class.java)
            .putExtra("isSync", isSync)
            .putExtra("tutorialId", tutorialId)
            .putExtra("videoUrl", videoUrl)
            .putExtra("videoName", "Part A Let's talk")
        val controller = Robolectric.buildActivity(VideoDetailActivity::class.java, intent)
        // The controller joins controllers before setup runs, so it is held even if setup throws.
        controllers += controller
        // the pages take the answers only once they exist; the stand-in answers faster than a
        // network, so it holds its answers until the screen and its pages are up
        Backend.server.answerAfter { controller.setup() }
        return controller.get()
    }

    @Test
    fun readsTheCommentsOnTheThirdPageAndPostsOneButNotAnEmptyOne() {
        val activity = open()
        val view = page<VideoCommentFragment>(activity)
        // Equality on the whole list means exactly the one seeded comment must be bound, no more
        // and no fewer.
        assertTrue(Backend.waitUntil { texts(view.findViewById(R.id.video_comment_list), R.id.comment_content) == listOf("讲得很清楚，适合课前预习。") })

        view.findViewById<View>(R.id.send_comment).performClick()
        // Read right after the click with no wait, so the empty-text check must show its toast
        // synchronously, before any request.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast())

        view.findViewById<ClearEditText>(R.id.send_comment_text).setText("很实用，谢谢老师")
        view.findViewById<View>(R.id.send_comment).performClick()
        // The post goes to the backend, so the success toast is awaited rather than read at once.
        assertTrue(Backend.waitUntil { ShadowToast.getTextOfLatestToast() == "评论成功" })
        // containsAll rather than equality: the new comment only has to appear beside the seeded
        // one, in whatever order.
        assertTrue(Backend.waitUntil {
            rows(view.findViewById(R.id.video_comment_list))
                .map { it.findViewById<TextView>(R.id.comment_content).text.toString() }
                .containsAll(listOf("讲得很清楚，适合课前预习。", "很实用，谢谢老师"))
        })
        // Read once the new comment is in the list; by then the input box must have been emptied.
        assertEquals("", view.findViewById<ClearEditText>(R.id.send_comment_text).text.toString())
    }

    /**
     * Flattens a view tree depth-first, each parent before its children: a group with children a
     * and b, where a holds c, gives [group, a, c, b]; a plain View gives just itself.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * first throws NoSuchElementException when no fragment of type T is attached, and requireView
     * throws IllegalStateException while that fragment has no view.
     */
    private inline fun <reified T : Fragment> page(activity: VideoDetailActivity): View =
        activity.supportFragmentManager.fragments.first { it is T }.requireView()

    private fun texts(list: RecyclerView, id: Int) = rows(list).map { it.findViewById<TextView>(id).text.toString() }

    @Test
    fun watchesALessonThroughTheVideoCache() {
        val activity = open()
        // jzDataSource may be null before a source is set, so the wait below reads it with a safe
        // call; tutorial 1 is expected to start with lesson(2).
        val player = activity.findViewById<AGVideo>(R.id.video_content)
        // the first lesson of the catalog plays, through the app's cache on 127.0.0.1
        assertTrue(Backend.waitUntil { behindCache(player.jzDataSource?.currentUrl) == lesson(2) })

        val intro = page<VideoIntroFragment>(activity)
        assertTrue(Backend.waitUntil { intro.findViewById<TextView>(R.id.video_name).text.toString() == "Unit 1 Hello 单词精讲" })
        // Not awaited: these are read only after the name has appeared.
        assertEquals("已有12人学习", intro.findViewById<TextView>(R.id.study_num).text.toString())
        assertEquals("三年级学生", intro.findViewById<TextView>(R.id.renqun).text.toString())

        val catalog = page<VideoMenuFragment>(activity).findViewById<RecyclerView>(R.id.video_list)
        assertEquals(listOf("Let's talk", "Let's learn"), texts(catalog, R.id.menu_name))
        // Tapping the second row, "Let's learn", switches the player; idling the main looper runs
        // the posted work, after which the source points at lesson(3) with no wait on the backend.
        rows(catalog)[1].findViewById<View>(R.id.click_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(lesson(3), behindCache(player.jzDataSource.currentUrl))
    }

    @Test
    fun theEpisodeButtonOfASynchronousCourseShowsNothing() {
        // a synchronous course plays its lessons from the unit page and has no episode list
        val activity = open(1, "6", lesson(8))
        val player = activity.findViewById<AGVideo>(R.id.video_content)
        assertTrue(Backend.waitUntil { behindCache(player.jzDataSource?.currentUrl) == lesson(8) })
        // the top bar's buttons show in full screen; the tap reaches the screen all the same
        views(player).single { it is TextView && it.text == "选集" }.performClick()
        // latestPopupWindow stays null while no PopupWindow has been shown, which is how "shows
        // nothing" is checked.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow)
    }

    @Test
    fun ordersTheChosenUnitsAndTheOrderStaysUnpaid() {
        // the synchronous course of the seed (tutorial 6): unit 7 is free, units 10 and 12 cost 3.0
        val activity = open(1, "6", lesson(8))
        val unitPage = page<VideoUnitFragment>(activity)
        val units = unitPage.findViewById<RecyclerView>(R.id.video_unit_list)
        assertTrue(Backend.waitUntil {
            texts(units, R.id.unit_name) == listOf("Unit 1 Hello", "Unit 2 Colours", "Unit 3 Look at me")
        })
        // the first unit's lessons load and its first lesson plays; its text fills the content page
        assertTrue(Backend.waitUntil {
            texts(unitPage.findViewById(R.id.keshi_list), R.id.keshi_name) == listOf("Part A Let's talk", "Part B Let's learn")
        })
        // Read once the lesson list is up, without a safe call, so jzDataSource must already be
        // set by then.
        assertEquals(lesson(8), behindCache(activity.findViewById<AGVideo>(R.id.video_content).jzDataSource.currentUrl))
        assertEquals("Hello! I'm Mike.",
            page<VideoContentFragment>(activity).findViewById<TextView>(R.id.tv_content).text.toString().trim())
        assertEquals("免费", rows(units)[0].findViewById<TextView>(R.id.buy_state).text.toString())

        // the lock selects every unit; only the units not bought are priced
        rows(units)[1].findViewById<View>(R.id.pay_lock).performClick()
        assertEquals(View.VISIBLE, unitPage.findViewById<View>(R.id.paper_buy_bottom).visibility)
        // All three units count as selected, the free one included.
        assertEquals("已选(3)", unitPage.findViewById<TextView>(R.id.selected_num).text.toString())
        // The total prices only units 10 and 12, 3.0 + 3.0 = 6.0, since free unit 7 adds nothing;
        // unlike the count, it is awaited.
        assertTrue(Backend.waitUntil { unitPage.findViewById<TextView>(R.id.total_num).text.toString() == "总价：6.0" })
        // The order below carries amount 6.0, the total, not this shown ￥4.8.
        assertEquals("￥4.8", unitPage.findViewById<TextView>(R.id.discount_price).text.toString())

        // Counting orders before the tap lets the test read the new one at index before, whatever
        // earlier tests left on the server.
        val before = Backend.server.videoOrderCount()
        unitPage.findViewById<View>(R.id.to_pay).performClick()
        assertTrue(Backend.waitUntil { Backend.server.videoOrderCount() == before + 1 })
        val order = JsonParser.parseString(Backend.server.videoOrder(before)).asJsonObject
        // All three selected unit ids are sent, free unit 7 included, in unit order.
        assertEquals(listOf(7L, 10L, 12L), order["items"].asJsonArray.map { it.asLong })
        assertEquals(6.0, order["amount"].asDouble, 0.001)
        assertEquals(false, order["paid"].asBoolean)
    }
}

/** The stand-in's address of a seeded lesson video. */
internal fun lesson(id: Int) = Backend.server.baseUrl() + "files/video/$id.mp4"

/** The address behind one of the video cache's 127.0.0.1 addresses (http://127.0.0.1:port/<encoded>). */
internal fun behindCache(url: Any?): String? = url?.toString()
    ?.takeIf { it.startsWith("http://127.0.0.1:") && !it.startsWith(Backend.server.baseUrl()) }
    ?.let { java.net.URLDecoder.decode(it.split("/", limit = 4)[3], "UTF-8") }
