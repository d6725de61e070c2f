/*
 * Drives VideoUploadActivity under Robolectric: it fills the upload form, picks a cover and a
 * video with the myclass helper pick, sends the lesson and checks the result in the lesson list
 * from the Backend. open() builds and sets up the activity directly and adds its controller to
 * controllers. file() writes test content into the app's cache directory, and choose() taps a
 * labelled row in the type dialog's lists. Backend results are awaited with Backend.waitUntil, and
 * delayed work on the main thread is run by advancing the main looper's clock.
 */
package com.example.open_teach.video

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.common.view.ClearEditText
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.ScreenTest
import com.example.open_teach.myclass.pick
import com.example.open_teach.myclass.rows
import com.example.open_teach.video.activity.VideoUploadActivity
import com.google.gson.JsonObject
import com.qiniu.android.storage.UploadManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import java.time.Duration

/** Uploading a micro-lesson from VideoUploadActivity (its video through the QiNiu stand-in). */
@RunWith(RobolectricTestRunner::class)
class VideoUploadTest : ScreenTest() {
    private fun open(): VideoUploadActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoUploadActivity::class.java)
        // Setup runs directly here, not inside Backend.server.answerAfter as on the detail screen,
        // so anything the screen loads from the backend is awaited in the tests.
        return Robolectric.buildActivity(VideoUploadActivity::class.java, intent).also { controllers += it }.setup().get()
    }

    /**
     * Each call overwrites the named file in cacheDir, so a name always holds the text of its
     * latest call.
     */
    private fun file(name: String, text: String) =
        File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeText(text) }

    /** The teacher's own lessons, as the stand-in lists them ("我的"). */
    private fun mine(): List<JsonObject> {
        // One page of at most 100 lessons with categoryId -1; a lesson past the first 100 would
        // not be found.
        val data = Backend.get("vod/tutorial/list?categoryId=-1&pageIndex=1&pageSize=100")
        return data.asJsonObject["list"].asJsonArray.map { it.asJsonObject }
    }

    /**
     * first throws NoSuchElementException when no row's type_title equals name; the tap goes to
     * that row's type_bg, not to the title.
     */
    private fun choose(list: RecyclerView, name: String) =
        rows(list).first { it.findViewById<TextView>(R.id.type_title).text.toString() == name }
            .findViewById<View>(R.id.type_bg).performClick()

    @Test
    fun uploadsALessonWithItsVideoAndCover() {
        val screen = open()
        val page = screen.findViewById<View>(R.id.container)
        page.findViewById<ClearEditText>(R.id.title_set).setText("Unit 3 Look at me 微课")
        // The hint counts the title's 20 characters, 18 Latin letters, digits and spaces plus 2
        // Chinese, against 30.
        assertEquals("20/30", page.findViewById<TextView>(R.id.size_hint).text.toString())
        page.findViewById<ClearEditText>(R.id.video_intro_edit).setText("第三单元身体部位")
        page.findViewById<ClearEditText>(R.id.filter_size_edit).setText("三年级学生")

        // grade, subject and edition from the stand-in's lists
        page.findViewById<View>(R.id.select_type_layout).performClick()
        // The dialog is awaited and looked up null-safely, because until it is built the latest
        // dialog may be none or another one.
        assertTrue(Backend.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.grade_list) != null })
        val dialog = ShadowDialog.getLatestDialog()
        choose(dialog.findViewById(R.id.grade_list), "三年级")
        choose(dialog.findViewById(R.id.sub_list), "英语")
        choose(dialog.findViewById(R.id.type_list), "人教版（PEP）")
        dialog.findViewById<View>(R.id.confirm_btn).performClick()
        // The three choices are joined with "·" in grade, subject, edition order.
        assertEquals("三年级·英语·人教版（PEP）", page.findViewById<TextView>(R.id.type_list_text).text.toString())

        // a cover from the gallery goes to the file endpoint
        page.findViewById<View>(R.id.change_video_bg).performClick()
        val chooser = ShadowDialog.getLatestDialog()
        assertEquals(listOf("拍照", "从相册选择"),
            listOf(R.id.take_photo, R.id.select_photo).map { chooser.findViewById<TextView>(it).text.toString() })
        // findViewById returns null here, so the chooser has no cancel_btn at all.
        assertNull(chooser.findViewById(R.id.cancel_btn))
        chooser.findViewById<View>(R.id.select_photo).performClick()
        pick(screen, "image/jpeg", file("cover.jpg", "cover image"))

        // a video goes up through QiNiu, which keeps it under its name (the picker ignores a second
        // opening within 800 ms)
        Thread.sleep(800)
        // The sleep above is real time, not looper time, so this test takes at least 800 ms.
        page.findViewById<View>(R.id.add_new_video).performClick()
        val video = file("look-at-me.mp4", "a short lesson video")
        pick(screen, "video/mp4", video)
        val videos = page.findViewById<RecyclerView>(R.id.up_load_video_list)
        // The upload counts as done once the single row's close_btn shows R.mipmap.upload_ok,
        // checked through the resource id the drawable was made from.
        assertTrue(Backend.waitUntil {
            rows(videos).size == 1 && shadowOf(rows(videos)[0].findViewById<ImageView>(R.id.close_btn).drawable)
                .createdFromResId == R.mipmap.upload_ok
        })
        // The copy under UploadManager.getStoreDir() must match the picked file byte for byte in
        // text.
        assertEquals(video.readText(), File(UploadManager.getStoreDir(), "look-at-me.mp4").readText())
        // The name is set after the upload and comes back as the lesson's defaultTitle.
        rows(videos)[0].findViewById<ClearEditText>(R.id.edit_video_name).setText("Let's learn")

        page.findViewById<View>(R.id.send_video).performClick()
        // Sending is asynchronous, so the lesson list is polled until the new title shows up.
        assertTrue(Backend.waitUntil { mine().any { it["tutorialName"].asString == "Unit 3 Look at me 微课" } })
        val lesson = mine().first { it["tutorialName"].asString == "Unit 3 Look at me 微课" }
        assertEquals("三年级", lesson["gradeName"].asString)
        assertEquals("英语", lesson["subjectName"].asString)
        assertEquals("三年级学生", lesson["applyGroup"].asString)
        // The cover is fetched from coverImg and must hold the picked file's text.
        assertEquals("cover image", URL(lesson["coverImg"].asString).readText())
        // defaultVideo is the bare file name kept in the store directory, not a URL.
        assertEquals("look-at-me.mp4", lesson["defaultVideo"].asString)
        assertEquals("Let's learn", lesson["defaultTitle"].asString)
        // the screen closes once the tip has shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aLessonWithoutATitleIsNotSent() {
        val screen = open()
        val page = screen.findViewById<View>(R.id.container)
        page.findViewById<ClearEditText>(R.id.video_intro_edit).setText("没有标题")
        val lessons = mine().size
        // Both counts are taken before the tap, so only a new toast and a changed lesson list are
        // seen.
        val toasts = ShadowToast.shownToastCount()
        page.findViewById<View>(R.id.send_video).performClick()
        assertTrue(Backend.waitUntil { ShadowToast.shownToastCount() > toasts })
        val toast = ShadowToast.getLatestToast()
        // getTextOfLatestToast is null for a toast built with a custom view, so the text is then
        // read from that view or its android.R.id.message child.
        assertEquals("有信息参数不完整，请检查后再上传", ShadowToast.getTextOfLatestToast()
            ?: (toast.view as? TextView ?: toast.view!!.findViewById(android.R.id.message)).text.toString())
        com.example.open_teach.myclass.settle()
        // An unchanged lesson count and a screen still open show that nothing was sent.
        assertEquals(lessons, mine().size)
        assertTrue(!screen.isFinishing)
    }
}
