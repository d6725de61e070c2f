/*
 * Covers account screens whose result lands outside the screen itself: feedback reaching the
 * server, a screenshot handed to the WeChat share, a policy page loaded into a WebView, and the
 * invite page. Screens are reached through fromSettings, which also asserts which activity each
 * row starts, or are launched directly with a prepared intent. Waiting goes through
 * Backend.waitUntil, and each test asserts its result.
 */
package com.example.open_teach.account

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import cn.sharesdk.framework.Platform
import cn.sharesdk.wechat.friends.Wechat
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.ScreenTest
import com.example.open_teach.account.activity.AboutUsActivity
import com.example.open_teach.account.activity.FeedbackActivity
import com.example.open_teach.account.activity.FocusUsActivity
import com.example.open_teach.account.activity.TextActivity
import com.example.open_teach.account.activity.WeChatAccountActivity
import com.example.open_teach.myclass.windows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Feedback, follow us (sharing a screenshot), about us, the invite page. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest : ScreenTest() {
    /**
     * The share popup is found by its WeChat row among the open windows. The last match is taken,
     * so a newer popup wins over an older one.
     */
    private fun sharePopup() = windows().lastOrNull { it.findViewById<View>(R.id.ll_wechat) != null }

    @Test
    fun feedbackReachesTheServerAndThePageCloses() {
        val screen = controllers.fromSettings(R.id.ll_feedback, FeedbackActivity::class.java)
        screen.findViewById<EditText>(R.id.et_content).setText("希望增加听写练习")
        screen.findViewById<View>(R.id.tv_send).performClick()
        assertTrue(Backend.waitUntil { Backend.server.feedback() == listOf("希望增加听写练习") })
        // the page closes once the success tip has shown for 1.5 s
        assertTrue(Backend.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); screen.isFinishing })
    }

    @Test
    fun officialAccountScreenshotIsSharedToWechat() {
        // Granted before the screen opens, so the screen does not stop at a permission request
        // when it saves the screenshot it shares.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val screen = controllers.fromSettings(R.id.ll_concern, FocusUsActivity::class.java)
        screen.findViewById<View>(R.id.share_code).performClick()
        assertTrue(Backend.waitUntil { sharePopup() != null })
        sharePopup()!!.findViewById<View>(R.id.ll_wechat).performClick()
        assertEquals(Wechat.NAME, Platform.getLastSharePlatformName())
        // The shared image path must point to a file that exists on disk.
        assertTrue(File(Platform.getLastShareParams().imagePath).isFile)
    }

    @Test
    fun aboutUsOpensThePrivacyPolicy() {
        val about = controllers.fromSettings(R.id.ll_about_us, AboutUsActivity::class.java)
        about.findViewById<View>(R.id.ll_privacy).performClick()
        // The policy screen is built from the exact intent the About screen started, so that
        // intent's extras decide its title and content.
        val text = controllers.launch(TextActivity::class.java, shadowOf(about).nextStartedActivity)
        assertEquals("隐私政策", text.findViewById<TextView>(R.id.titile).text.toString())
        val page = text.findViewById<WebView>(R.id.text_content)
        // The page arrives as HTML passed to loadDataWithBaseURL, not as a URL load.
        assertTrue(Backend.waitUntil { shadowOf(page).lastLoadDataWithBaseURL?.data?.contains("<h3>隐私政策</h3>") == true })
    }

    @Test
    fun invitePageShowsTheTeacherAndItsShareChoicesShareNothing() {
        // Built by hand because intentFor only adds String extras, and classId is a Long.
        val intent = Intent(RuntimeEnvironment.getApplication(), WeChatAccountActivity::class.java).putExtra("classId", 1001L)
        val screen = controllers.launch(WeChatAccountActivity::class.java, intent)
        assertTrue(Backend.waitUntil { screen.findViewById<TextView>(R.id.user_name).text.toString() == "王丽" })
        assertEquals(Backend.PHONE, screen.findViewById<TextView>(R.id.phone_code).text.toString())
        assertEquals(listOf("阳光实验小学", "三年级2班"), listOf(R.id.school_name, R.id.class_name).map { screen.findViewById<TextView>(it).text.toString() })
        val before = Platform.getLastShareParams()
        screen.findViewById<View>(R.id.share_code).performClick()
        sharePopup()!!.findViewById<View>(R.id.ll_wechat).performClick()
        // getLastShareParams returns the same object as before the tap, so the WeChat choice
        // recorded no new share. This check also passes when both values are null.
        assertSame(before, Platform.getLastShareParams())
    }
}
