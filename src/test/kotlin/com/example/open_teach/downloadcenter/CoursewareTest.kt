/*
 * Covers the courseware screens without ScreenTest: the class keeps its own controller list, logs
 * in through Backend before each test and closes its screens after each one. One test browses the
 * suite list and opens a suite, another downloads a file from a suite through okdownload and then
 * shares it, and the last checks that the download center's tab titles switch its pager. Screens
 * are built from plain intents, and list contents are read through the rows of the recycler view.
 */
package com.example.open_teach.downloadcenter

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.example.common.util.FileUtils
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.downloadcenter.activity.DownLoadCenterActivity
import com.example.open_teach.modules.coursebuy.CourseBuyActivity
import com.example.open_teach.modules.coursedownload.CourseDownLoadActivity
import com.example.open_teach.myclass.rows
import com.liulishuo.okdownload.OkDownloadProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The courseware suites of CourseDownLoadActivity, downloading the files
 * of one suite, and the download center.
 */
@RunWith(RobolectricTestRunner::class)
class CoursewareTest {
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun logIn() {
        // Referenced before login so that the server object exists first.
        Backend.server
        Backend.login()
        // Write permission lets the download save into the courseware folder without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // as Android does at start-up for the provider the manifest declares
        Robolectric.setupContentProvider(OkDownloadProvider::class.java, "com.example.open_teach.com.liulishuo.okdownload")
    }

    @After
    fun close() = controllers.reversed().forEach { it.pause().stop().destroy() }

    private fun names(activity: android.app.Activity, id: Int): List<String> =
        rows(activity.findViewById(R.id.recycler_view)).mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }

    @Test
    fun browsesTheSuitesAndOpensOne() {
        // as the home screen's "课件下载" entry opens it
        val list = Robolectric.buildActivity(CourseDownLoadActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CourseDownLoadActivity::class.java))
            .also { controllers += it }.setup().get()
        assertEquals("课件下载", list.findViewById<TextView>(R.id.titile).text.toString())
        assertTrue(Backend.waitUntil {
            // Waits for the whole list in server order, so both the titles and their order are
            // checked.
            names(list, R.id.tv_name) == listOf("三年级上册 PEP 课件", "四年级上册 PEP 课件", "期末复习专题课件")
        })

        // Tapping the first suite must open CourseBuyActivity, and its intent carries what the
        // suite screen loads.
        rows(list.findViewById(R.id.recycler_view))[0].performClick()
        val started = shadowOf(list).nextStartedActivity
        assertEquals(CourseBuyActivity::class.java.name, started.component!!.className)

        val suite = Robolectric.buildActivity(CourseBuyActivity::class.java, started).also { controllers += it }.setup().get()
        assertTrue(Backend.waitUntil {
            names(suite, R.id.tv_course_name) == listOf("Unit 1 Hello 课件", "Unit 2 Colours 课件")
        })
    }

    @Test
    fun downloadsAFile() {
        // as the suites screen opens its first suite
        val suite = Robolectric.buildActivity(CourseBuyActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CourseBuyActivity::class.java).putExtra("id", 1))
            .also { controllers += it }.setup().get()
        // Both files of suite 1 must be listed before a row is tapped.
        assertTrue(Backend.waitUntil { names(suite, R.id.tv_course_name).size == 2 })

        // a tap downloads the file from the stand-in (okdownload) into the courseware folder
        rows(suite.findViewById(R.id.recycler_view))[0].performClick()
        assertTrue(Backend.waitUntil { ShadowToast.getTextOfLatestToast() == "下载完成" })
        // the seed's file 17, unit1.pdf
        assertEquals("%PDF-1.4\n% Unit 1 Hello courseware\n",
            File(FileUtils.getCourseDownLoadDir(), "17unit1.pdf").readText())

        // once downloaded, a tap shares the file to WeChat
        rows(suite.findViewById(R.id.recycler_view))[0].performClick()
        assertTrue(Backend.waitUntil {
            // The share records the downloaded file's path, ending in its id-prefixed name.
            cn.sharesdk.framework.Platform.getLastShareParams()?.filePath?.endsWith("17unit1.pdf") == true
        })
    }

    @Test
    fun switchesTheDownloadCenterTabs() {
        val center = Robolectric.buildActivity(DownLoadCenterActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), DownLoadCenterActivity::class.java))
            .also { controllers += it }.setup().get()
        assertEquals("下载中心", center.findViewById<TextView>(R.id.titile).text.toString())
        val titles = mutableListOf<TextView>()
        fun collect(v: View) {
            // Collects every tab title in layout order, depth-first through the indicator list.
            if (v is TextView && v.id == R.id.title_name) titles += v
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(center.findViewById(R.id.indicator_list))
        assertEquals(listOf("视频", "教材"), titles.map { it.text.toString() })

        // The tap goes to the nearest view that has a click listener, starting from the title
        // itself and moving up through its parents.
        var tab: View = titles[1]
        while (!tab.hasOnClickListeners()) tab = tab.parent as View
        tab.performClick()
        // Tab index 1 must select page 1 of the pager.
        assertEquals(1, center.findViewById<ViewPager2>(R.id.down_load_page).currentItem)
    }
}
