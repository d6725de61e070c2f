/*
 * Robolectric tests of teacher registration against the Backend test server. Each test starts from
 * cleared SPUtils storage, fills the register form with the SMS code the server recorded for the
 * phone, and follows the started intents through profile completion, the review screen, login and
 * customer service. The other tests cover refusals: mismatched passwords, a missing agreement, a
 * wrong code and a phone that already has an account.
 */
package com.example.open_teach.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.account.activity.TextActivity
import com.example.open_teach.login.activity.ComplateInforMationActivity
import com.example.open_teach.login.activity.ConnectServiceActivity
import com.example.open_teach.login.activity.LoginActivity
import com.example.open_teach.login.activity.RegistActivity
import com.example.open_teach.login.activity.ToExamineActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Register, complete the profile, wait for review, contact customer service. */
@RunWith(RobolectricTestRunner::class)
class RegisterTest {
    /**
     * Clearing stored preferences keeps a token or profile saved by an earlier test from leaking
     * in. Reading Backend.server evaluates it before any screen sends a request.
     */
    @Before
    fun server() {
        SPUtils.getInstance().clear()
        Backend.server
    }

    /**
     * Requests a code for `phone`, waits until the server holds one, then types it. The two
     * password fields are set separately so callers can make them differ.
     */
    private fun fill(screen: RegistActivity, phone: String, password: String, again: String) {
        screen.findViewById<TextView>(R.id.et_input_phone).text = phone
        screen.findViewById<View>(R.id.get_code).performClick()
        assertTrue(Backend.waitUntil { Backend.server.smsCode(phone) != null })
        screen.findViewById<TextView>(R.id.et_input_code).text = Backend.server.smsCode(phone)
        screen.findViewById<TextView>(R.id.et_input_password).text = password
        screen.findViewById<TextView>(R.id.et_input_password_ag).text = again
    }

    @Test
    fun aNewTeacherRegistersCompletesTheProfileAndWaitsForReview() {
        val regist = launch(RegistActivity::class.java)
        val phone = "13912345678"
        fill(regist, phone, "abc123", "abc123")
        // The agreement box must be ticked, or submitting stops at the agreement toast, as the
        // second test shows.
        regist.findViewById<View>(R.id.check_agree).performClick()
        regist.findViewById<View>(R.id.rb_login_commit).performClick()
        assertEquals(ComplateInforMationActivity::class.java.name, next(regist).component!!.className)

        val profile = launch(ComplateInforMationActivity::class.java)
        profile.findViewById<TextView>(R.id.enter_phone).text = "周敏"
        profile.findViewById<View>(R.id.selcet_school).performClick()
        // Picking a school before an area is refused with a toast, and nothing opens.
        assertEquals("请先选择地区", ShadowToast.getTextOfLatestToast())
        // the area picker: province, city and district wheels, then 确定
        assertTrue(Backend.waitUntil { profile.datums != null })
        profile.findViewById<View>(R.id.address_text).performClick()
        // The picker is reached by child index: the dialog content's first child, whose child 1
        // holds the three wheels and whose child 0 is a bar with confirm at index 2. Changing that
        // layout order breaks these lookups.
        val picker = (ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0) as ViewGroup
        val wheels = picker.getChildAt(1) as ViewGroup
        assertEquals(3, wheels.childCount)
        (picker.getChildAt(0) as ViewGroup).getChildAt(2).performClick()
        // Confirming at the wheels' default positions fills the address field with the first
        // province, city and district.
        assertEquals("浙江省-杭州市-西湖区", profile.findViewById<TextView>(R.id.address_text).text.toString())
        profile.findViewById<View>(R.id.selcet_school).performClick()
        // The school dialog appears only after its list loads, so its ok button is polled for.
        assertTrue(Backend.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.okbtn) != null })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.okbtn).performClick()
        assertEquals("西湖区求是小学", profile.findViewById<TextView>(R.id.selcet_school).text.toString())
        profile.findViewById<View>(R.id.regist_btn).performClick()
        val waiting = next(profile)
        assertEquals(ToExamineActivity::class.java.name, waiting.component!!.className)
        // The review screen is launched from the intent the profile screen started, so it sees the
        // same extras.
        assertEquals("资料审核中！", launch(ToExamineActivity::class.java, waiting).findViewById<TextView>(R.id.veryfy_title).text.toString())

        // logging in later finds the account under review, whose button leads to customer service
        val login = launch(LoginActivity::class.java)
        login.findViewById<TextView>(R.id.enter_phone).text = phone
        login.findViewById<TextView>(R.id.pwd_or_code).text = "abc123"
        login.findViewById<View>(R.id.login_btn).performClick()
        val review = launch(ToExamineActivity::class.java, next(login))
        assertEquals("联系客服审核", review.findViewById<TextView>(R.id.re_submit_btn).text.toString())
        review.findViewById<View>(R.id.re_submit_btn).performClick()
        val service = launch(ConnectServiceActivity::class.java, next(review))
        // The service phone text arrives asynchronously, so it is polled for rather than read
        // once.
        assertTrue(Backend.waitUntil {
            service.findViewById<TextView>(R.id.service_phone).text.toString() == "客服电话：400-800-0000（工作日 9:00-18:00）"
        })
    }

    @Test
    fun registrationNeedsMatchingPasswordsAndTheAgreement() {
        val regist = launch(RegistActivity::class.java)
        fill(regist, "13912345679", "abc123", "abc124")
        regist.findViewById<View>(R.id.rb_login_commit).performClick()
        // The password mismatch is checked before the agreement, so this toast comes first even
        // though the box is also unticked.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast())
        regist.findViewById<TextView>(R.id.et_input_password_ag).text = "abc123"
        regist.findViewById<View>(R.id.rb_login_commit).performClick()
        assertEquals("请同意服务协议和隐私政策", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(regist).nextStartedActivity)

        // a wrong code: the screen shows the server's refusal and keeps no login
        regist.findViewById<TextView>(R.id.et_input_code).text = Backend.server.smsCode("13912345679") + "0"
        regist.findViewById<View>(R.id.check_agree).performClick()
        regist.findViewById<View>(R.id.rb_login_commit).performClick()
        assertTrue(Backend.waitUntil { ShadowToast.showedToast("验证码错误") })
        // SPUtils returns an empty string for an absent key, so this means no token was stored.
        assertEquals("", SPUtils.getInstance().getString("token"))
        assertNull(shadowOf(regist).nextStartedActivity)

        // The privacy link starts TextActivity with a title extra; the intent is only read, not
        // launched.
        regist.findViewById<View>(R.id.tv_privacy).performClick()
        val text = shadowOf(regist).nextStartedActivity
        assertEquals(TextActivity::class.java.name, text.component!!.className)
        assertEquals("隐私政策", text.getStringExtra("title"))
    }

    @Test
    fun aPhoneThatHasAnAccountGetsNoRegistrationCode() {
        // Backend.PHONE already has an account, so the server refuses the code request and records
        // no code for it.
        val regist = launch(RegistActivity::class.java)
        regist.findViewById<TextView>(R.id.et_input_phone).text = Backend.PHONE
        regist.findViewById<View>(R.id.get_code).performClick()
        assertTrue(Backend.waitUntil { lastToast() == "该手机号已注册" })
        assertNull(Backend.server.smsCode(Backend.PHONE))
    }
}
