/*
 * Changes the password through the settings row, then checks the server directly: the new password
 * logs in with envelope code 200 and the old one gets 500. The success screen is built from the
 * intent the password screen started, once that screen has finished.
 */
package com.example.open_teach.account

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.ScreenTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Change the login password; the login endpoint then takes only the new one. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest : ScreenTest() {
    @Test
    fun newPasswordLogsInAndOldOneNoLonger() {
        val screen = controllers.fromSettings(R.id.ll_change_password, ModifyPwdActivity::class.java)
        screen.findViewById<EditText>(R.id.old_validata_code_text).setText(Backend.PASSWORD)
        screen.findViewById<EditText>(R.id.validata_code_text).setText("654321")
        screen.findViewById<EditText>(R.id.twos_text).setText("654321")
        screen.findViewById<View>(R.id.activity_next_btn).performClick()
        // The change goes through the server, so the test waits for the screen to finish before
        // reading the screen it started.
        assertTrue(Backend.waitUntil { screen.isFinishing })

        val done = controllers.launch(ModifySuccessActivity::class.java, shadowOf(screen).nextStartedActivity)
        assertEquals("修改成功", done.findViewById<TextView>(R.id.success_msg).text.toString())
        assertEquals(200, loginCode(Backend.PHONE, "654321"))
        assertEquals(500, loginCode(Backend.PHONE, Backend.PASSWORD))
    }
}
