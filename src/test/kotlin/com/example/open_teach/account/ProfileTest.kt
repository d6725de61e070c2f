/*
 * Edits the teacher profile end to end: the name through the rename dialog and the avatar through
 * the photo chooser, then saves. The same edit_user_info button first switches the screen into
 * editing and later submits, after which its label returns. The checks then go to the server with
 * get: the stored real name, and an avatar URL whose bytes equal the one file the app left in its
 * image folder.
 */
package com.example.open_teach.account

import android.Manifest
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.example.common.util.FileUtils
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.ScreenTest
import com.example.open_teach.account.activity.UserInfoActivity
import com.example.open_teach.myclass.pick
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/** View and edit the profile. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest : ScreenTest() {
    @Test
    fun renamedTeacherIsSavedAndShown() {
        val screen = controllers.launch(UserInfoActivity::class.java)
        val name = screen.findViewById<TextView>(R.id.my_name_edit)
        // The profile loads from the server, so the screen is read only once the name has arrived.
        assertTrue(Backend.waitUntil { name.text.toString() == "王丽" })
        assertEquals("阳光实验小学", screen.findViewById<TextView>(R.id.school_name_text).text.toString())

        screen.findViewById<View>(R.id.edit_user_info).performClick()
        screen.findViewById<View>(R.id.my_name_layout).performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.input_name).setText("王丽华")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.okbtn).performClick()
        // Granted before the chooser opens, so it does not stop at a permission request.
        shadowOf(screen.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        screen.findViewById<View>(R.id.my_userico_layout).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.select_photo).performClick()
        val avatar = File(RuntimeEnvironment.getApplication().cacheDir, "avatar.jpg").apply { writeText("avatar image") }
        // Hands this file to the screen with the MIME type image/jpeg.
        pick(screen, "image/jpeg", avatar)
        screen.findViewById<View>(R.id.edit_user_info).performClick()

        // The second tap on edit_user_info submits the edits.
        assertTrue(Backend.waitUntil { ShadowToast.getTextOfLatestToast() == "提交成功！" })
        assertEquals("编辑资料", screen.findViewById<TextView>(R.id.edit_user_info).text.toString())
        assertTrue(Backend.waitUntil { get("user/teTeacherAccount/findAccount")["data"].asJsonObject["realname"].asString == "王丽华" })
        // the app sends the picked picture as it compressed it, into its image folder
        val sent = File(FileUtils.getImageDir()).listFiles()!!.single()
        val avatarUrl = get("user/teTeacherAccount/findAccount")["data"].asJsonObject["avatar"].asString
        // The server must serve back exactly the bytes that were sent, which are the compressed
        // file and not avatar.jpg itself.
        assertArrayEquals(sent.readBytes(), URL(avatarUrl).readBytes())
    }
}
