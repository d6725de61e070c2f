/*
 * Opens PaperAnswerActivity, waits for its two answer rows, and taps one to download it with
 * okdownload from the Backend server. The file lands in FileUtils.getPaperAnswerDir() as
 * 101a101.pdf, and its bytes begin with the served path. A second tap on the same row shares the
 * file instead of downloading it again. okdownload's content provider has to be set up by hand
 * before the screen opens, because the download uses it.
 */
package com.example.open_teach.region

import android.Manifest
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.common.util.FileUtils
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.ScreenTest
import com.example.open_teach.modules.paperanswer.PaperAnswerActivity
import com.example.open_teach.myclass.rows
import com.liulishuo.okdownload.OkDownloadProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * A newspaper answer file is downloaded with okdownload from the stand-in, then shared.
 */
@RunWith(RobolectricTestRunner::class)
class PaperAnswerTest : ScreenTest() {
    @Test
    fun downloadsAnAnswerFile() {
        // Granted before the screen opens so that the download can be written to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // as Android does at start-up for the provider the manifest declares
        Robolectric.setupContentProvider(OkDownloadProvider::class.java, "com.example.open_teach.com.liulishuo.okdownload")
        val screen = Robolectric.buildActivity(PaperAnswerActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PaperAnswerActivity::class.java)).also { controllers += it }.setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // rows lays out the list on each try, so both answer rows are bound before they are
        // counted.
        assertTrue(Backend.waitUntil { rows(list).size == 2 })

        rows(list).first { it.findViewById<TextView>(R.id.tv_course_name).text.toString() == "三年级第1期答案" }.performClick()
        // The toast marks that the download has finished and the file is complete.
        assertTrue(Backend.waitUntil { ShadowToast.getTextOfLatestToast() == "下载完成" })
        // A positive fetch count shows that the server served the file, so the bytes did not come
        // from an earlier run.
        assertTrue(Backend.server.regionFileFetches("answer/a101.pdf") > 0)
        val file = File(FileUtils.getPaperAnswerDir(), "101a101.pdf")
        // The first 15 bytes spell answer/a101.pdf, the path that was asked for, so the file is
        // the requested one.
        assertEquals("answer/a101.pdf", String(file.readBytes(), Charsets.UTF_8).substring(0, 15))
        // A length of 4096 bytes shows that the whole body was written.
        assertEquals(4096L, file.length())

        // once downloaded, a tap shares the file to WeChat
        rows(list).first { it.findViewById<TextView>(R.id.tv_course_name).text.toString() == "三年级第1期答案" }.performClick()
        // The share happens asynchronously, so the wait polls the last share params until filePath
        // ends with the downloaded file's name.
        assertTrue(Backend.waitUntil {
            cn.sharesdk.framework.Platform.getLastShareParams()?.filePath?.endsWith("101a101.pdf") == true
        })
    }
}
