/*
 * Fills in the agent application reached from the main screen's my tab and drives its pickers.
 * form waits for the screen's area data before typing, district turns the area dialog's wheels and
 * then opens the school list, and firstSchool confirms the first school offered. Tests call them
 * in that order, because the school list depends on the district just chosen.
 */
package com.example.open_teach.account

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.ScreenTest
import com.example.open_teach.account.activity.BecomeDaiLiActivity
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Apply to become an agent (from the "my" tab): name, phone, district and school; and the form's checks. */
@RunWith(RobolectricTestRunner::class)
class AgentTest : ScreenTest() {
    private fun form(phone: String): BecomeDaiLiActivity {
        val screen = controllers.fromMyTab(R.id.self_become_agent, BecomeDaiLiActivity::class.java)
        // The district dialog needs the area data the screen loads from the server, so the form is
        // not touched until datums is set.
        assertTrue(Backend.waitUntil { screen.datums != null })
        screen.findViewById<EditText>(R.id.real_name).setText("王丽")
        screen.findViewById<EditText>(R.id.phone_name).setText(phone)
        return screen
    }

    /** Picks a district (by its places in the area list, in the province's first city), then asks for its schools. */
    private fun district(screen: BecomeDaiLiActivity, province: Int, district: Int = 0) {
        screen.findViewById<View>(R.id.area_layout).performClick()
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        // The first WheelView found in the dialog is the province wheel.
        val wheel = find(picker, WheelView::class.java)!!
        wheel.currentItem = province
        ((wheel.parent as ViewGroup).getChildAt(2) as WheelView).currentItem = district
        find(picker, TextView::class.java, "确定")!!.performClick()
        // Opening the school list sends the request for the chosen district's schools.
        screen.findViewById<View>(R.id.school_layout).performClick()
    }

    private fun firstSchool(screen: BecomeDaiLiActivity) {
        assertTrue(Backend.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.okbtn) != null })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.okbtn).performClick()
        // The first school offered must be the expected one, which also shows the chosen district
        // was used.
        assertEquals("阳光实验小学", screen.findViewById<TextView>(R.id.real_school).text.toString())
    }

    @Test
    fun applicationIsSubmitted() {
        val screen = form("13812345678")
        district(screen, 2)
        firstSchool(screen)
        screen.findViewById<View>(R.id.submit_btn).performClick()
        assertTrue(Backend.waitUntil { ShadowToast.getTextOfLatestToast() == "资料提交成功！" })
    }

    @Test
    fun needsASchoolOfTheDistrictAndAValidPhone() {
        val screen = form("12012345678")
        // Province 0, district 1 yields no school list, so the screen shows its error toast and no
        // school is set.
        district(screen, 0, 1)
        assertTrue(Backend.waitUntil { ShadowToast.getTextOfLatestToast() == "无法获取年级列表" })
        screen.findViewById<View>(R.id.submit_btn).performClick()
        // Submitting without a school is refused before the phone is checked.
        assertEquals("请选择学校！", ShadowToast.getTextOfLatestToast())
        district(screen, 2)
        firstSchool(screen)
        screen.findViewById<View>(R.id.submit_btn).performClick()
        // The same form with 12012345678 instead of 13812345678 is now refused only on the phone
        // number.
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast())
    }
}
