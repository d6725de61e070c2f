/*
 * Opens InviteStudentActivity for class 1001 after logging in to the Backend server. It checks
 * that the invite card shows the class, the teacher, the phone, the school and a loaded QR image.
 * It then taps share and picks WeChat in the window that opens. Storage permissions must be
 * granted before the share click, because the screenshot the activity writes to activity.path is
 * the image that WeChat is expected to receive.
 */
package com.example.open_teach.myclass

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import cn.sharesdk.framework.Platform
import cn.sharesdk.wechat.friends.Wechat
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.myclass.activity.InviteStudentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The invite card shows the class, its teacher and its QR code; its screenshot is shared through ShareSDK. */
@RunWith(RobolectricTestRunner::class)
class InviteStudentTest {
    @Before
    fun logIn() {
        // Reads Backend.server before logging in, so the server is set up before login or the
        // screen sends any request.
        Backend.server
        Backend.login()
    }

    /** As ClassPageActivity's invite_member opens it. */
    private fun openInvite(): InviteStudentActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), InviteStudentActivity::class.java)
            .putExtra("classId", 1001L)
        // setup() takes the activity through create, start and resume, so the class request is
        // already sent when the wait below starts.
        val activity = Robolectric.buildActivity(InviteStudentActivity::class.java, intent).setup().get()
        // The class name comes from the server, so the screen is returned only after it reads
        // 三年级2班, and callers can rely on the loaded class.
        assertTrue(Backend.waitUntil { activity.findViewById<TextView>(R.id.class_name).text.toString() == "三年级2班" })
        return activity
    }

    @Test
    fun inviteCardIsSharedToWechat() {
        val activity = openInvite()
        // The teacher's name, phone and school are on the screen by now, so they are read at once
        // without a wait.
        assertEquals("王丽", activity.findViewById<TextView>(R.id.user_name).text.toString())
        assertEquals("13800000000", activity.findViewById<TextView>(R.id.phone_code).text.toString())
        assertEquals("阳光实验小学", activity.findViewById<TextView>(R.id.school_name).text.toString())
        // the QR image that the stand-in serves at inviteUrl
        assertTrue(Backend.waitUntil { activity.findViewById<ImageView>(R.id.qr_code).drawable != null })

        // Granted before the click so that the screenshot can be written to activity.path.
        shadowOf(activity.application).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.findViewById<View>(R.id.share_code).performClick()
        // The share choices open in a window of their own, so they are looked for among windows()
        // and not in the activity's view tree.
        assertTrue(Backend.waitUntil { windows().any { it.findViewById<View>(R.id.ll_wechat) != null } })
        // The screenshot file exists once the share window shows, so it was saved before any
        // platform is chosen.
        assertTrue(File(activity.path).isFile)

        // last takes the newest window that holds the WeChat row, in case an older one is still
        // attached.
        windows().last { it.findViewById<View>(R.id.ll_wechat) != null }.findViewById<View>(R.id.ll_wechat).performClick()
        // The Platform records the last share, so these checks show that the click went to Wechat
        // with the screenshot as its image path.
        assertEquals(Wechat.NAME, Platform.getLastSharePlatformName())
        assertEquals(activity.path, Platform.getLastShareParams().imagePath)
    }
}
