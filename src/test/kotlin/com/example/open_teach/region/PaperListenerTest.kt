/*
 * Goes from the list of listening types in PaperListenerActivity into RaceListenerActivity for
 * type id 1, then plays papers in its bottom player bar. The bar stays hidden until a paper is
 * picked. Picking one shows its name, marks its row's icon and starts playback, which the pause
 * icon on the play button shows. ShadowMediaPlayer needs MediaInfo for every audio URL before the
 * player loads it, so this info is registered before the first pick and covers each paper that
 * "next" can reach.
 */
package com.example.open_teach.region

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.modules.paperlistener.PaperListenerActivity
import com.example.open_teach.modules.racelistener.RaceListenerActivity
import com.example.open_teach.myclass.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The listening papers by type; a type opens its papers; a paper picked loads in the player bar. */
@RunWith(RobolectricTestRunner::class)
class PaperListenerTest {
    @Before
    fun login() {
        Backend.server
        // The login comes first, because both screens load their lists from the server as the
        // logged-in teacher.
        Backend.login()
    }

    @Test
    fun listsTypesOpensPapersAndLoadsThePickedOne() {
        val hub = Robolectric.buildActivity(PaperListenerActivity::class.java).setup().get()
        val types = hub.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits on the count first and then compares the exact names, so a mismatch reports the
        // titles that were found.
        assertTrue(Backend.waitUntil { Screens.names(types, R.id.tv_listener_title).size == 3 })
        assertEquals(listOf("三年级报纸听力", "四年级报纸听力", "五年级报纸听力"), Screens.names(types, R.id.tv_listener_title))

        Screens.row(types, R.id.tv_listener_title, "三年级报纸听力")!!.performClick()
        // The hub only records the start, and the test builds RaceListenerActivity from that
        // intent.
        val started = shadowOf(hub).nextStartedActivity
        assertEquals(RaceListenerActivity::class.java.name, started.component!!.className)
        // The first type passes id 1 in the extra named id.
        assertEquals(1, started.extras!!.getInt("id"))

        val race = Robolectric.buildActivity(RaceListenerActivity::class.java, started).setup().get()
        val papers = race.findViewById<RecyclerView>(R.id.recycler_view)
        // The papers load after the screen opens, so their count is awaited as for the types.
        assertTrue(Backend.waitUntil { Screens.names(papers, R.id.tv_race_title).size == 3 })
        assertEquals(listOf("第1期 听力训练", "第2期 听力训练", "第3期 听力训练"), Screens.names(papers, R.id.tv_race_title))
        val bar = race.findViewById<View>(R.id.cons_bottom)
        // The bar is hidden while no paper has been picked.
        assertEquals(View.GONE, bar.visibility)

        // "previous" with nothing picked yet does nothing
        race.findViewById<View>(R.id.frame_pre_music).performClick()
        // Still hidden, which shows that "previous" did not load any paper.
        assertEquals(View.GONE, bar.visibility)

        // the host's media stand-in plays the stand-in's audio files (150 s each)
        for (f in listOf("p11", "p12", "p13")) {
            // Each key is the server's baseUrl followed by the file path, built the way the screen
            // builds the URL it plays. 150_000 ms is 150 s, with a preparation delay of 0.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Backend.server.baseUrl() + "files/region/listen/$f.mp3"),
                ShadowMediaPlayer.MediaInfo(150_000, 0))
        }
        // The row is looked up once before the clicks, so both clicks go to the same view.
        val paper = Screens.row(papers, R.id.tv_race_title, "第2期 听力训练")!!
        paper.performClick()
        // a second tap before the list is laid out again is ignored
        paper.performClick()
        Backend.waitUntil { true }
        // The bar shows once a paper is picked.
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals("第2期 听力训练", race.findViewById<TextView>(R.id.tv_pager_name).text.toString())
        // The picked row shows its listener icon.
        assertEquals(View.VISIBLE, Screens.row(papers, R.id.tv_race_title, "第2期 听力训练")!!
            .findViewById<View>(R.id.iv_listener_icon).visibility)
        // it plays, so the first tap on play/pause pauses it
        val play = race.findViewById<ImageView>(R.id.play_btn)
        // createdFromResId tells which drawable the button holds: the pause icon means the paper
        // is playing.
        assertEquals(R.drawable.icon_extensive_review_pause, shadowOf(play.drawable).createdFromResId)
        race.findViewById<View>(R.id.frame_start_pause).performClick()
        // One tap swaps in the play icon, so the player is paused.
        assertEquals(R.drawable.icon_extensive_review_play, shadowOf(play.drawable).createdFromResId)

        // "next" moves the player to the following paper
        race.findViewById<View>(R.id.frame_next_music).performClick()
        Backend.waitUntil { true }
        // After "next", the bar names 第3期, the paper after 第2期.
        assertEquals("第3期 听力训练", race.findViewById<TextView>(R.id.tv_pager_name).text.toString())
    }
}
