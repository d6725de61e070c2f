/*
 * Drives the forgot-password flow through its two screens against Backend.server. The verify
 * screen requests an SMS code, and the test reads the code the server recorded for the phone and
 * submits it. The reset screen then takes a new password, which must work for a later login.
 * Preferences are cleared before each test so no stored token or remembered password carries over,
 * and touching Backend.server makes sure it is running before any screen sends a request. Both
 * tests use verified(), which returns the reset screen already opened with the phone extra.
 */
package com.example.open_teach.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.login.activity.ForGetPwdActivity
import com.example.open_teach.login.activity.ForgetPwdVerfyActivity
import com.example.open_teach.login.activity.LoginActivity
import com.example.open_teach.main.activity.TeacherMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Verify the phone by SMS code, then set a new password that logs in. */
@RunWith(RobolectricTestRunner::class)
class ForgetPasswordTest {
    @Before
    fun server() {
        SPUtils.getInstance().clear()
        Backend.server
    }

    private fun verified(): ForGetPwdActivity {
        // LoginActivity is opened first so the test can check that its forget link starts the
        // verify screen; that started intent is then used to build the verify screen.
        val login = launch(LoginActivity::class.java)
        login.findViewById<View>(R.id.forget_pwd).performClick()
        val verify = launch(ForgetPwdVerfyActivity::class.java, next(login))
        verify.findViewById<TextView>(R.id.enter_phone).text = Backend.PHONE
        // The code held before the request is kept, so the wait below accepts only a newly issued
        // code and not one left over for the same phone.
        val before = Backend.server.smsCode(Backend.PHONE)
        // On this screen the view with id password_open_eye acts as the send-code button.
        verify.findViewById<View>(R.id.password_open_eye).performClick()
        assertTrue(Backend.waitUntil { Backend.server.smsCode(Backend.PHONE).let { it != null && it != before } })
        verify.findViewById<TextView>(R.id.pwd_or_code).text = Backend.server.smsCode(Backend.PHONE)
        verify.findViewById<View>(R.id.regist_btn).performClick()
        // next only returns once the server has accepted the code and the verify screen has
        // started its successor.
        val reset = next(verify)
        assertEquals(Backend.PHONE, reset.getStringExtra("phone"))
        return launch(ForGetPwdActivity::class.java, reset)
    }

    @Test
    fun aVerifiedPhoneSetsANewPasswordThatLogsIn() {
        val reset = verified()
        // On the reset screen, the enter_phone and pwd_or_code ids hold the new password and its
        // repeat.
        reset.findViewById<TextView>(R.id.enter_phone).text = "newpass1"
        reset.findViewById<TextView>(R.id.pwd_or_code).text = "newpass1"
        reset.findViewById<View>(R.id.regist_btn).performClick()
        val login = launch(LoginActivity::class.java, next(reset))

        login.findViewById<TextView>(R.id.enter_phone).text = Backend.PHONE
        login.findViewById<TextView>(R.id.pwd_or_code).text = "newpass1"
        login.findViewById<View>(R.id.login_btn).performClick()
        // A successful login is shown by TeacherMainActivity being the screen started next.
        assertEquals(TeacherMainActivity::class.java.name, next(login).component!!.className)
    }

    @Test
    fun aWrongCodeIsNotVerifiedAndShortOrDifferentPasswordsAreRefused() {
        val verify = launch(ForgetPwdVerfyActivity::class.java)
        verify.findViewById<TextView>(R.id.enter_phone).text = Backend.PHONE
        verify.findViewById<View>(R.id.password_open_eye).performClick()
        // The toast comes from an asynchronous answer, so it is polled instead of read at once.
        assertTrue(Backend.waitUntil { lastToast() == "获取验证码成功" })
        // 000000 is typed as a code the server did not issue.
        verify.findViewById<TextView>(R.id.pwd_or_code).text = "000000"
        verify.findViewById<View>(R.id.regist_btn).performClick()
        assertTrue(Backend.waitUntil { lastToast() == "验证码错误" })
        // Nothing was started, so a refused code keeps the teacher on the verify screen.
        assertNull(shadowOf(verify).nextStartedActivity)

        val reset = verified()
        reset.findViewById<TextView>(R.id.enter_phone).text = "12345"
        reset.findViewById<View>(R.id.regist_btn).performClick()
        // The length and match toasts are read at once with no wait, so these checks happen on the
        // screen before any request is sent.
        assertEquals("密码长度不能小于6位", ShadowToast.getTextOfLatestToast())
        reset.findViewById<TextView>(R.id.enter_phone).text = "123456"
        reset.findViewById<TextView>(R.id.pwd_or_code).text = "123457"
        reset.findViewById<View>(R.id.regist_btn).performClick()
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(reset).nextStartedActivity)
    }
}
