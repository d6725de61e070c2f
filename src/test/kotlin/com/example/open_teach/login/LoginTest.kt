/*
 * Exercises the login screens against Backend.server. It covers the choice screen, password login
 * with the remember option, SMS-code login, the phone check before a code is sent, and the
 * review-status screen for an account whose review failed. It also checks the return to the login
 * screens when a stored token is refused. Preferences are cleared before each test, so the token
 * and the remembered phone and password start out empty. typeAndLogin fills the shared phone and
 * secret fields and presses login, and it leaves waiting for the result to each test.
 */
package com.example.open_teach.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.example.common.MyApplication
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.login.activity.ComplateInforMationActivity
import com.example.open_teach.login.activity.LoginActivity
import com.example.open_teach.login.activity.LoginMainActivity
import com.example.open_teach.login.activity.RegistActivity
import com.example.open_teach.login.activity.ToExamineActivity
import com.example.open_teach.main.activity.TeacherMainActivity
import com.example.open_teach.myclass.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Choose, log in by password or SMS code, the review status, and the forced re-login. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun server() {
        SPUtils.getInstance().clear()
        Backend.server
    }

    /**
     * With remember set, the remaber_pwd view is toggled before login, so the choice is saved
     * along with the successful login.
     */
    private fun typeAndLogin(phone: String, secret: String, remember: Boolean = false): LoginActivity {
        val login = launch(LoginActivity::class.java)
        login.findViewById<TextView>(R.id.enter_phone).text = phone
        login.findViewById<TextView>(R.id.pwd_or_code).text = secret
        if (remember) login.findViewById<View>(R.id.remaber_pwd).performClick()
        login.findViewById<View>(R.id.login_btn).performClick()
        return login
    }

    @Test
    fun theChoiceScreenLeadsToLoginAndToRegistration() {
        val choice = launch(LoginMainActivity::class.java)
        choice.findViewById<View>(R.id.login_btn).performClick()
        // next takes each started intent off the queue, so the second assertion sees only the
        // registration screen's start.
        assertEquals(LoginActivity::class.java.name, next(choice).component!!.className)
        choice.findViewById<View>(R.id.regist_btn).performClick()
        assertEquals(RegistActivity::class.java.name, next(choice).component!!.className)
    }

    @Test
    fun aPasswordLoginOpensTheMainScreenAndRemembersThePassword() {
        val login = typeAndLogin(Backend.PHONE, Backend.PASSWORD, remember = true)
        assertEquals(TeacherMainActivity::class.java.name, next(login).component!!.className)
        // A non-empty token shows that the successful login stored it.
        assertTrue(MyApplication.getoken().isNotEmpty())

        // A second LoginActivity reads back the remembered phone and password and shows the
        // remember toggle as selected.
        val again = launch(LoginActivity::class.java)
        assertEquals(Backend.PHONE, again.findViewById<TextView>(R.id.enter_phone).text.toString())
        assertEquals(Backend.PASSWORD, again.findViewById<TextView>(R.id.pwd_or_code).text.toString())
        assertTrue(again.findViewById<View>(R.id.remaber_pwd).isSelected)
    }

    @Test
    fun aWrongPasswordIsRefusedAndAnEmptyOneNotSent() {
        val login = typeAndLogin(Backend.PHONE, "")
        // This toast is read without waiting, so an empty password is refused on the screen and no
        // request is sent.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast())
        login.findViewById<TextView>(R.id.pwd_or_code).text = "654321"
        login.findViewById<View>(R.id.login_btn).performClick()
        assertTrue(Backend.waitUntil { lastToast() == "账号或密码错误" })
        assertNull(shadowOf(login).nextStartedActivity)
        // A refused login leaves the token empty.
        assertEquals("", MyApplication.getoken())
    }

    @Test
    fun anSmsCodeLoginUsesTheCodeSentToThePhone() {
        val login = launch(LoginActivity::class.java)
        // phone_code switches the form to code login, and password_open_eye becomes the send
        // button whose text turns into a countdown once a code is sent.
        login.findViewById<View>(R.id.phone_code).performClick()
        login.findViewById<TextView>(R.id.enter_phone).text = Backend.PHONE
        login.findViewById<View>(R.id.password_open_eye).performClick()
        assertTrue(Backend.waitUntil { lastToast() == "获取验证码成功" })
        assertTrue(login.findViewById<TextView>(R.id.password_open_eye).text.endsWith("秒后可重新发送"))

        login.findViewById<TextView>(R.id.pwd_or_code).text = "000000"
        login.findViewById<View>(R.id.login_btn).performClick()
        assertTrue(Backend.waitUntil { lastToast() == "验证码错误" })
        // The code the server recorded for the phone is the one that logs in.
        login.findViewById<TextView>(R.id.pwd_or_code).text = Backend.server.smsCode(Backend.PHONE)
        login.findViewById<View>(R.id.login_btn).performClick()
        assertEquals(TeacherMainActivity::class.java.name, next(login).component!!.className)
    }

    @Test
    fun aCodeIsSentOnlyToAMobileNumber() {
        val login = launch(LoginActivity::class.java)
        login.findViewById<View>(R.id.phone_code).performClick()
        val phone = login.findViewById<TextView>(R.id.enter_phone)
        val send = login.findViewById<TextView>(R.id.password_open_eye)
        // A seven-digit number is refused as a mobile number.
        phone.text = "1380000"
        send.performClick()
        settle()
        assertEquals("请输入正确的手机号！", lastToast())
        // The send button shows no countdown, so no code was requested for the short number.
        assertTrue(!send.text.endsWith("秒后可重新发送"))
        // a number the login button takes gets its code, also of a newer range
        phone.text = "19212345678"
        send.performClick()
        assertTrue(Backend.waitUntil { send.text.endsWith("秒后可重新发送") })
    }

    @Test
    fun aRejectedAccountSeesWhyAndCanResubmitItsProfile() {
        // Logging in with this phone leads to the review screen with code extra 3, which the
        // screen shows as a failed review.
        val login = typeAndLogin("13800000002", Backend.PASSWORD)
        assertTrue(Backend.waitUntil { shadowOf(login).peekNextStartedActivity() != null })
        val review = shadowOf(login).nextStartedActivity
        assertEquals(ToExamineActivity::class.java.name, review.component!!.className)
        // The default of 0 makes a missing code extra fail the check instead of matching.
        assertEquals(3, review.getIntExtra("code", 0))

        val screen = launch(ToExamineActivity::class.java, review)
        assertEquals("审核失败！", screen.findViewById<TextView>(R.id.veryfy_title).text.toString())
        // The reason text arrives from a request made after the screen opens, so it is polled.
        assertTrue(Backend.waitUntil {
            screen.findViewById<TextView>(R.id.tips).text.toString() == "所填学校与教师证信息不符，请重新提交"
        })
        screen.findViewById<View>(R.id.re_submit_btn).performClick()
        val form = launch(ComplateInforMationActivity::class.java, next(screen))
        // the form reopens with the region and school already given, and submits them as they are
        assertTrue(Backend.waitUntil { form.findViewById<TextView>(R.id.selcet_school).text.toString() == "阳光实验小学" })
        assertEquals("北京市-北京市-朝阳区", form.findViewById<TextView>(R.id.address_text).text.toString())
        form.findViewById<View>(R.id.regist_btn).performClick()
        // Resubmitting the unchanged profile leads back to the review screen.
        assertEquals(ToExamineActivity::class.java.name, next(form).component!!.className)
    }

    @Test
    fun anExpiredLoginSendsTheTeacherBackToTheLoginScreens() {
        // A token the server refuses is stored directly, and opening the main screen sends it with
        // a request.
        SPUtils.getInstance().put("token", "expired")
        launch(TeacherMainActivity::class.java)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertTrue(Backend.waitUntil {
            // The application's started intents are drained one by one: generateSequence stops at
            // null, and any stops at the first start of LoginMainActivity.
            generateSequence { app.nextStartedActivity }.any { it.component?.className == LoginMainActivity::class.java.name }
        })
        // The forced return to login also clears the stored token.
        assertEquals("", MyApplication.getoken())
    }
}
