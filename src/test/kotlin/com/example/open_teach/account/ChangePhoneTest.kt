/*
 * Runs the two-step rebinding of the phone. The first screen verifies a code sent to the current
 * number, the second binds a new number with a code sent to that number, and a success screen
 * follows. SMS codes are read back from Backend.server by number and typed in, so no code has to
 * be known in advance. Afterwards the new number logs in with the unchanged password and the old
 * number gets 500.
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

/** Change the bound phone: a code to the old number, then a code to the new one. */
@RunWith(RobolectricTestRunner::class)
class ChangePhoneTest : ScreenTest() {
    @Test
    fun bindsANewNumberThatThenLogsIn() {
        val newPhone = "13911112222"
        val check = controllers.fromSettings(R.id.ll_phone, ValiDataPhoneActivity::class.java)
        check.findViewById<View>(R.id.get_validata_code).performClick()
        assertTrue(Backend.waitUntil { Backend.server.smsCode(Backend.PHONE) != null })
        check.findViewById<EditText>(R.id.validata_code_text).setText(Backend.server.smsCode(Backend.PHONE))
        check.findViewById<View>(R.id.activity_next_btn).performClick()
        // peek rather than next, so the intent stays queued for the launch below.
        assertTrue(Backend.waitUntil { shadowOf(check).peekNextStartedActivity() != null })

        val bind = controllers.launch(GetPhoneCodeActivity::class.java, shadowOf(check).nextStartedActivity)
        bind.findViewById<EditText>(R.id.phone_num_text).setText(newPhone)
        bind.findViewById<View>(R.id.get_code).performClick()
        // Waiting on the new number's code shows that the request went to that number and not to
        // the old one.
        assertTrue(Backend.waitUntil { Backend.server.smsCode(newPhone) != null })
        bind.findViewById<EditText>(R.id.phone_code).setText(Backend.server.smsCode(newPhone))
        bind.findViewById<View>(R.id.activity_next_btn).performClick()
        assertTrue(Backend.waitUntil { bind.isFinishing })

        val done = controllers.launch(ModifySuccessActivity::class.java, shadowOf(bind).nextStartedActivity)
        assertEquals("绑定成功", done.findViewById<TextView>(R.id.success_msg).text.toString())
        // Only the number changed, so the old password still works with the new number.
        assertEquals(200, loginCode(newPhone, Backend.PASSWORD))
        assertEquals(500, loginCode(Backend.PHONE, Backend.PASSWORD))
    }
}
