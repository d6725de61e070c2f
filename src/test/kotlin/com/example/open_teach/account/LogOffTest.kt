/*
 * Walks the account cancellation from About us through a notice screen and a confirm screen, each
 * built from the intent the previous one started. Once a reason and a statement are entered, the
 * test checks three results of cancelling: the login screen is started, the stored token is
 * cleared to an empty string, and the login endpoint answers 500 for the old credentials.
 */
package com.example.open_teach.account

import android.view.View
import android.widget.EditText
import com.blankj.utilcode.util.SPUtils
import com.example.common.util.SPConstant
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.ScreenTest
import com.example.open_teach.account.activity.AboutUsActivity
import com.example.open_teach.account.activity.LogOffActivity
import com.example.open_teach.account.activity.LogOffConfirmActivity
import com.example.open_teach.login.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Cancel the account from About us: with a reason and a statement it is gone. */
@RunWith(RobolectricTestRunner::class)
class LogOffTest : ScreenTest() {
    @Test
    fun cancelledAccountNoLongerLogsIn() {
        val about = controllers.fromSettings(R.id.ll_about_us, AboutUsActivity::class.java)
        about.findViewById<View>(R.id.zhuxiao_btn).performClick()
        val notice = controllers.launch(LogOffActivity::class.java, shadowOf(about).nextStartedActivity)
        notice.findViewById<View>(R.id.activity_next_btn).performClick()
        val confirm = controllers.launch(LogOffConfirmActivity::class.java, shadowOf(notice).nextStartedActivity)

        confirm.findViewById<EditText>(R.id.cancelReason).setText("调动工作")
        confirm.findViewById<EditText>(R.id.cancelStatement).setText("本人自愿注销")
        confirm.findViewById<View>(R.id.activity_next_btn).performClick()
        // Cancelling goes through the server, so the checks below wait until the confirm screen
        // has finished.
        assertTrue(Backend.waitUntil { confirm.isFinishing })
        val login = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // The app no longer holds a session token.
        assertEquals("", SPUtils.getInstance().getString(SPConstant.TOKEN))
        // The account is gone on the server as well, not only in the app.
        assertEquals(500, loginCode(Backend.PHONE, Backend.PASSWORD))
    }
}
