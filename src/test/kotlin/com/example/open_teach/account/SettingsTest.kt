/*
 * Drives four rows of the settings screen. settings launches it and waits until the engine label
 * is filled in from the server, so every test starts from a loaded screen. Each test then checks a
 * result outside the screen: the stored engine type, a deleted cache file, a request queued with
 * the system DownloadManager, or a token the server no longer accepts.
 */
package com.example.open_teach.account

import android.app.DownloadManager
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.example.common.util.SPConstant
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.ScreenTest
import com.example.open_teach.account.activity.SettingsActivity
import com.example.open_teach.login.activity.LoginMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.liulishuo.okdownload.OkDownloadProvider
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Scoring engine, clear the cache, check for updates, log out. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : ScreenTest() {
    private fun settings(): SettingsActivity {
        val screen = controllers.launch(SettingsActivity::class.java)
        assertTrue(Backend.waitUntil { engine(screen).isNotEmpty() })
        return screen
    }

    private fun engine(screen: SettingsActivity) = screen.findViewById<TextView>(R.id.tv_engine).text.toString()

    @Test
    fun choosesTheSecondEngine() {
        val screen = settings()
        screen.findViewById<View>(R.id.ll_set_engine).performClick()
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        // Setting value directly selects entry 2 without any scrolling.
        find(picker, NumberPicker::class.java)!!.value = 2
        find(picker, TextView::class.java, "确定")!!.performClick()
        assertTrue(Backend.waitUntil { engine(screen) == "2号引擎" })
        // Picker value 2 shows as the second engine but is stored as ENGINE_TYPE 3, one more than
        // the value.
        assertEquals(3, SPUtils.getInstance().getInt(SPConstant.ENGINE_TYPE))
    }

    @Test
    fun clearsTheCache() {
        val cached = File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, "page.html")
        // A known file in the cache directory gives the clearing something to delete.
        cached.writeText("<html></html>")
        val screen = settings()
        screen.findViewById<View>(R.id.ll_clear_cache).performClick()
        assertFalse(cached.exists())
        // After clearing, the shown size reads 0K.
        assertEquals("0K", screen.findViewById<TextView>(R.id.total_size).text.toString())
    }

    @Test
    fun downloadsTheNewerReleaseFromTheServer() {
        Robolectric.setupContentProvider(OkDownloadProvider::class.java) // as the system does at the start
        val screen = settings()
        screen.findViewById<View>(R.id.ll_update_version).performClick()
        assertTrue(Backend.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_update_now) != null })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_update_now).performClick()
        assertEquals("正在下载新版本", ShadowToast.getTextOfLatestToast())
        val downloads = shadowOf(screen.getSystemService(DownloadManager::class.java))
        // Exactly one request is queued, and its URL points at the server's files/app/ path.
        assertEquals(1, downloads.requestCount)
        assertTrue(shadowOf(downloads.getRequest(0)).uri.toString().startsWith(Backend.server.baseUrl() + "files/app/"))
    }

    @Test
    fun logsOutToTheLoginScreen() {
        // Read before logging out, so the old token can be tried against the server afterwards.
        val token = SPUtils.getInstance().getString(SPConstant.TOKEN)
        val screen = settings()
        screen.findViewById<View>(R.id.tv_log_out).performClick()
        assertTrue(Backend.waitUntil { screen.isFinishing })
        assertEquals(LoginMainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals("", SPUtils.getInstance().getString(SPConstant.TOKEN))
        // The old token is refused with 403, so logging out also ended the session on the server.
        assertEquals(403, get("user/teTeacherAccount/getEngine", token)["code"].asInt)
    }
}
