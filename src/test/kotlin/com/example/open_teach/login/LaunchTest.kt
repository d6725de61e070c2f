/*
 * Checks SplashActivity's first-launch consent dialog and what follows from it. The FIRST_LOGIN
 * preference is cleared before each test, so the dialog shows. Agreeing stores 1, starts MobSDK
 * and opens the three-page guide, while rejecting finishes the splash and leaves the key unset.
 * When FIRST_LOGIN is already 1, the splash skips the dialog and routes by whether Backend.login()
 * has run. Robolectric builds each activity through resume synchronously, so its first-start
 * effects can be seen as soon as splash() returns.
 */
package com.example.open_teach.login

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SPUtils
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.account.activity.TextActivity
import com.example.open_teach.login.activity.FirstGuildActivity
import com.example.open_teach.login.activity.LoginMainActivity
import com.example.open_teach.main.activity.TeacherMainActivity
import com.mob.MobSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The first-launch consent, its texts, the guide pages, and later launches by the stored token. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Before
    fun freshStart() = SPUtils.getInstance().clear()

    /**
     * setup() runs create, start and resume, so the consent dialog is already showing when this
     * returns.
     */
    private fun splash() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    @Test
    fun agreeingStartsTheSdksAndTheGuideWhoseLastPageLeadsToLogin() {
        val splash = splash()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.tv_agree).performClick()
        assertEquals(1, SPUtils.getInstance().getInt("FIRST_LOGIN"))
        // A non-null MobSDK context shows that the SDK was initialised by the agree click.
        assertNotNull(MobSDK.getContext())
        assertTrue(splash.isFinishing)
        // nextStartedActivity takes the intent off the queue, and the same intent builds the guide
        // so it gets whatever extras the splash sent.
        val guideIntent = shadowOf(splash).nextStartedActivity
        assertEquals(FirstGuildActivity::class.java.name, guideIntent.component!!.className)

        val guide = Robolectric.buildActivity(FirstGuildActivity::class.java, guideIntent).setup().get()
        val pager = guide.findViewById<ViewPager2>(R.id.activity_first_page)
        assertEquals(3, pager.adapter!!.itemCount)
        // A ViewPager2's first child is its inner RecyclerView, which only has view holders for
        // pages it has laid out.
        val pages = pager.getChildAt(0) as RecyclerView
        // the first page goes on when tapped only through its skip button
        pager.setCurrentItem(0, false)
        // Idling the main looper lets the page jump lay out, so findViewHolderForAdapterPosition
        // returns a holder instead of null.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val first = pages.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("三大模块", first.findViewById<TextView>(R.id.big_title).text.toString())
        first.findViewById<View>(R.id.grade_bg).performClick()
        // A tap on the first page's background starts nothing, and only its jump_btn leads to
        // LoginMainActivity.
        assertNull(shadowOf(guide).nextStartedActivity)
        first.findViewById<View>(R.id.jump_btn).performClick()
        assertEquals(LoginMainActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
        pager.setCurrentItem(2, false)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val last = pages.findViewHolderForAdapterPosition(2)!!.itemView
        // The last page hides its skip button (INVISIBLE, so the button still takes up its space),
        // and a tap on its background continues to login.
        assertEquals(View.INVISIBLE, last.findViewById<View>(R.id.jump_btn).visibility)
        last.findViewById<View>(R.id.grade_bg).performClick()
        assertEquals(LoginMainActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
    }

    @Test
    fun rejectingClosesAndAsksAgainNextLaunch() {
        val splash = splash()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_reject).performClick()
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
        // The default of 0 makes an absent key read as 0, which shows the rejection stored
        // nothing.
        assertEquals(0, SPUtils.getInstance().getInt("FIRST_LOGIN", 0))
    }

    @Test
    fun theConsentTextOpensTheServiceAgreementAndThePrivacyPolicy() {
        val splash = splash()
        val content = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.content)
        val text = content.text as Spanned
        for (title in listOf("服务协议", "隐私政策")) {
            // Each title is found inside its book-title marks, and the span at its first mark is
            // taken as that title's link; single() fails if no span or more than one span covers
            // that character.
            val at = text.toString().indexOf("《$title》")
            // Calling onClick directly does what a tap on that part of the text would do.
            text.getSpans(at, at + 1, ClickableSpan::class.java).single().onClick(content)
            val opened = shadowOf(splash).nextStartedActivity
            assertEquals(TextActivity::class.java.name, opened.component!!.className)
            assertEquals(title, opened.getStringExtra("title"))
        }
    }

    @Test
    fun laterLaunchesGoToTheMainScreenWithAStoredLoginAndToLoginWithout() {
        // A stored 1 marks consent as already given, so no dialog opens and the splash routes
        // straight on.
        SPUtils.getInstance().put("FIRST_LOGIN", 1)
        val withoutLogin = splash()
        assertEquals(LoginMainActivity::class.java.name, shadowOf(withoutLogin).nextStartedActivity.component!!.className)
        assertTrue(withoutLogin.isFinishing)

        Backend.server
        // After Backend.login() the next splash routes to the main screen instead of the login
        // choice.
        Backend.login()
        val withLogin = splash()
        // getLatestDialog can still return a dialog from an earlier splash, so only a dialog that
        // is showing counts against the check.
        assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
        assertEquals(TeacherMainActivity::class.java.name, shadowOf(withLogin).nextStartedActivity.component!!.className)
    }
}
