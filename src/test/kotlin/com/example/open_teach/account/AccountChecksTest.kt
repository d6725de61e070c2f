/*
 * Drives the input checks of the account screens. Each test launches a screen directly through
 * controllers.launch, taps it with missing or wrong input, and reads the toast the screen shows.
 * Where a request does reach the server, the test then checks that nothing changed: no next screen
 * started, no feedback recorded, or the original phone and password still logging in through
 * loginCode.
 */
package com.example.open_teach.account

import android.view.View
import android.widget.EditText
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.ScreenTest
import com.example.open_teach.account.activity.FeedbackActivity
import com.example.open_teach.account.activity.LogOffConfirmActivity
import com.example.open_teach.myclass.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The checks the account screens make before and after they call the server. */
@RunWith(RobolectricTestRunner::class)
class AccountChecksTest : ScreenTest() {
    /**
     * performClick runs the listener synchronously, so a toast raised by a local check can be read
     * on the next line.
     */
    private fun click(screen: android.app.Activity, id: Int) = screen.findViewById<View>(id).performClick()

    private fun type(screen: android.app.Activity, id: Int, text: String) = screen.findViewById<EditText>(id).setText(text)

    @Test
    fun wrongSmsCodeKeepsTheOldNumber() {
        val screen = controllers.launch(ValiDataPhoneActivity::class.java,
            intentFor(ValiDataPhoneActivity::class.java, "title" to "绑定新手机"))
        click(screen, R.id.activity_next_btn)
        // Tapping next before any code has been requested must be refused on the screen itself.
        assertEquals("！", ShadowToast.getTextOfLatestToast())
        click(screen, R.id.get_validata_code)
        assertTrue(Backend.waitUntil { Backend.server.smsCode(Backend.PHONE) != null })
        // Always types a code other than the one the server sent: if it sent 000000 the test types
        // 111111, otherwise it types 000000.
        type(screen, R.id.validata_code_text, if (Backend.server.smsCode(Backend.PHONE) == "000000") "111111" else "000000")
        click(screen, R.id.activity_next_btn)
        // Gives the rejected verification time to come back, so the check below runs after the
        // server's reply and not before it.
        repeat(5) { settle() }
        // peek leaves the queue intact, and null means the screen did not move on to its next
        // step.
        assertNull(shadowOf(screen).peekNextStartedActivity())
    }

    @Test
    fun newNumberScreenAsksForEachField() {
        val screen = controllers.launch(GetPhoneCodeActivity::class.java)
        // Asking for a code with no number entered is refused before any request is sent.
        click(screen, R.id.get_code)
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast())
        type(screen, R.id.phone_num_text, "13911112222")
        click(screen, R.id.activity_next_btn)
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun passwordChangeChecksItsFieldsAndTheOldPassword() {
        val screen = controllers.launch(ModifyPwdActivity::class.java)
        click(screen, R.id.activity_next_btn)
        assertEquals("请输入旧密码！", ShadowToast.getTextOfLatestToast())
        // The new password and its repeat differ in the last digit, so the mismatch check fires
        // before the old password is ever sent.
        type(screen, R.id.old_validata_code_text, "wrong1")
        type(screen, R.id.validata_code_text, "654321")
        type(screen, R.id.twos_text, "654322")
        click(screen, R.id.activity_next_btn)
        assertEquals("两次输入的新密码不同！", ShadowToast.getTextOfLatestToast())
        type(screen, R.id.twos_text, "654321")
        // The fields now agree, so the wrong old password goes to the server.
        click(screen, R.id.activity_next_btn)
        repeat(5) { settle() }
        assertFalse(screen.isFinishing)
        // The stored password is untouched: it still logs in with envelope code 200.
        assertEquals(200, loginCode(Backend.PHONE, Backend.PASSWORD))
    }

    @Test
    fun emptyFeedbackIsNotSent() {
        val screen = controllers.launch(FeedbackActivity::class.java)
        click(screen, R.id.tv_send)
        assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast())
        settle()
        // The server recorded no feedback, so the empty form never sent a request.
        assertTrue(Backend.server.feedback().isEmpty())
    }

    @Test
    fun cancellingNeedsAReasonAndAStatement() {
        val screen = controllers.launch(LogOffConfirmActivity::class.java)
        click(screen, R.id.activity_next_btn)
        assertEquals("注销原因不能为空！", ShadowToast.getTextOfLatestToast())
        type(screen, R.id.cancelReason, "调动工作")
        click(screen, R.id.activity_next_btn)
        assertEquals("注销声明不能为空！", ShadowToast.getTextOfLatestToast())
        // The account still exists after both refused attempts.
        assertEquals(200, loginCode(Backend.PHONE, Backend.PASSWORD))
    }
}
