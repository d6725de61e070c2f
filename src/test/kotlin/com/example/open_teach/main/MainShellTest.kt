/*
 * Drives the teacher's main screen in Robolectric against the test backend: tab switching, the
 * update dialog and its download, the push id upload, back-to-exit and the home tab's links. Each
 * test builds its own TeacherMainActivity through main() and reads results in one of three ways.
 * Started intents are popped from the shadow activity, toasts are read with lastToast(), and
 * backend state is queried through Backend.server. Waits on network-driven UI go through
 * Backend.waitUntil, and every wait's result is asserted, so a condition that never holds fails
 * the test instead of hanging it.
 */
package com.example.open_teach.main

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.example.common.core.BaseFragment
import com.example.common.util.DateUtils
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.ScreenTest
import com.example.open_teach.account.activity.UserInfoActivity
import com.example.open_teach.bean.BannerWrapper
import com.example.open_teach.homeworktest.activity.WrongHomeWorkActivity
import com.example.open_teach.login.lastToast
import com.example.open_teach.main.activity.ClassLearningActivity
import com.example.open_teach.main.activity.TeacherMainActivity
import com.example.open_teach.main.adapter.HomeBannerAdapter
import com.example.open_teach.main.fragment.HomeWorkFragment
import com.example.open_teach.main.fragment.MyClassFragment
import com.example.open_teach.main.fragment.SelfInfoFragment
import com.example.open_teach.main.fragment.TeacherHomeFragment
import com.example.open_teach.massage.activity.MessageHomePageActivity
import com.example.open_teach.massage.activity.NewBiesCourseActivity
import com.example.open_teach.modules.area_train.AreaTrainingActivity
import com.example.open_teach.modules.coursedownload.CourseDownLoadActivity
import com.example.open_teach.qrscaner.CustomCaptureActivity
import com.example.open_teach.util.Event
import com.example.open_teach.video.activity.VideoMainActivity
import com.liulishuo.okdownload.OkDownloadProvider
import com.youth.banner.Banner
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The main screen's tabs, update check, push id, back to exit, and the home tab. */
@RunWith(RobolectricTestRunner::class)
class MainShellTest : ScreenTest() {
    /**
     * Adds the controller to the controllers list inherited from ScreenTest before setup(), which
     * Robolectric uses to run the activity through create, start and resume, so the returned
     * activity already has its fragments attached.
     */
    private fun main(): TeacherMainActivity =
        Robolectric.buildActivity(TeacherMainActivity::class.java).also { controllers += it }.setup().get()

    /**
     * Takes the first attached TeacherHomeFragment; requireView() throws if that fragment has no
     * view yet, so callers must already have gone through main().
     */
    private fun home(main: TeacherMainActivity): View =
        main.supportFragmentManager.fragments.first { it is TeacherHomeFragment }.requireView()

    /**
     * Idles the main looper first so that pending fragment transactions from a tab click are
     * committed. single() then throws if zero or more than one visible BaseFragment remains, so
     * every call also checks that exactly one tab page is showing.
     */
    private fun shown(main: TeacherMainActivity): Fragment {
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.fragments.single { it is BaseFragment && !it.isHidden }
    }

    /**
     * nextStartedActivity removes the intent it returns from the shadow's queue, so each click
     * must be checked right after it. It returns null when nothing was started.
     */
    private fun opened(from: Activity): String? = shadowOf(from).nextStartedActivity?.component?.className

    @Test
    fun theBottomTabsSwitchBetweenTheFourPages() {
        // Walks the radio buttons in order and expects each one to show its own fragment type,
        // then switches back from the last tab through the event bus instead of a click.
        val main = main()
        assertTrue(shown(main) is TeacherHomeFragment)
        main.findViewById<RadioButton>(R.id.exercise_btn).performClick()
        assertTrue(shown(main) is MyClassFragment)
        main.findViewById<RadioButton>(R.id.job_btn).performClick()
        assertTrue(shown(main) is HomeWorkFragment)
        main.findViewById<RadioButton>(R.id.my_btn).performClick()
        assertTrue(shown(main) is SelfInfoFragment)
        // another screen asks for a tab by its number
        EventBus.getDefault().post(Event.ChooseMainTab(0))
        assertTrue(main.findViewById<RadioButton>(R.id.home_btn).isChecked)
        assertTrue(shown(main) is TeacherHomeFragment)
    }

    @Test
    fun aNewerReleaseIsOfferedDownloadedFromTheBackendAndHandedToTheInstaller() {
        // the host creates the manifest's providers when the process starts
        Robolectric.setupContentProvider(OkDownloadProvider::class.java, "com.example.open_teach.com.liulishuo.okdownload")
        val main = main()
        // The update dialog appears only after the backend answers, so the wait looks for the
        // update button inside the latest dialog. The next line reads that same dialog.
        assertTrue(Backend.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_update_now) != null })
        val dialog = ShadowDialog.getLatestDialog()
        val notes = dialog.findViewById<RecyclerView>(R.id.updata_msg_list)
        // measure(0, 0) passes an UNSPECIFIED MeasureSpec with size 0, and the layout that follows
        // gives the list real bounds so it can bind rows.
        notes.measure(0, 0)
        notes.layout(0, 0, 1000, 1000)
        assertEquals(3, notes.adapter!!.itemCount)
        dialog.findViewById<View>(R.id.btn_update_now).performClick()
        assertEquals("正在下载新版本", lastToast())

        val downloads = RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Exactly one download request is enqueued by the single click.
        assertEquals(1, shadowOf(downloads).requestCount)
        // The id the shadow download manager gives the request is not fixed by this test, so ids 0
        // and 1 are both tried; firstNotNullOf throws if neither has a request.
        val request = shadowOf((0L..1L).firstNotNullOf { shadowOf(downloads).getRequest(it) })
        assertEquals(Backend.server.baseUrl() + "files/app/open_teach_1.1.0.apk", request.uri.toString())
        // the download manager (the host) finishes; the app hands the package to the installer
        request.status = DownloadManager.STATUS_SUCCESSFUL
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        // The broadcast is delivered on the main looper, so idling runs the receiver before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The install intent is read from the application's shadow, not the activity's, because
        // that is where the asserts expect it to be recorded.
        val install = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The package is handed over as a content URI under the app's provider authority.
        assertEquals("com.example.open_teach.provider", install.data!!.authority)
    }

    @Test
    fun theStoredPushIdIsSentToTheBackend() {
        // The id is stored before main(), so it is already present when the activity starts up and
        // uploads it.
        SPUtils.getInstance().put("GET_TUI_ID", "cid-main-1")
        main()
        // The server records the push id against the seeded phone account.
        assertTrue(Backend.waitUntil { Backend.server.pushClientId(Backend.PHONE) == "cid-main-1" })
    }

    @Test
    fun backTwiceQuicklyLeavesTheApp() {
        val main = main()
        // Robolectric's clock does not move between these two calls unless the looper is idled.
        // The second press therefore lands inside the exit window: the first press only shows the
        // prompt toast, and the second one finishes the activity.
        main.onBackPressed()
        assertEquals("再按一次退出", lastToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun theHomeTabGreetsTheTeacherAndOpensTheProfileAndTheMessages() {
        val main = main()
        val home = home(main)
        // The greeting is the current date string with the seeded teacher's name joined directly
        // after it, with no separator.
        assertTrue(Backend.waitUntil { home.findViewById<TextView>(R.id.teacher_name).text.toString() == DateUtils.getDateStr() + "王丽" })
        home.findViewById<View>(R.id.user_ico).performClick()
        assertEquals(UserInfoActivity::class.java.name, opened(main))

        // the seeded teacher has unread messages
        assertTrue(Backend.waitUntil { home.findViewById<View>(R.id.not_read_point).visibility == View.VISIBLE })
        home.findViewById<View>(R.id.bell_line).performClick()
        assertEquals(MessageHomePageActivity::class.java.name, opened(main))
    }

    @Test
    fun theBannersOpenTheVideoLessonsOrTheirLink() {
        val main = main()
        @Suppress("UNCHECKED_CAST")
        val banner = home(main).findViewById<Banner<BannerWrapper, HomeBannerAdapter>>(R.id.banner)
        // realCount is the number of banners the backend sent; the looping banner's own item count
        // is not used here.
        assertTrue(Backend.waitUntil { banner.adapter?.realCount == 2 })
        // A ViewPager2's only child is its internal RecyclerView, and the current page's view
        // holder is found through it.
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        // Measures, lays out and idles before each lookup so the page at currentItem is bound. The
        // !! fails if no view holder exists for that position.
        fun page(): View {
            pages.measure(0, 0)
            pages.layout(0, 0, 1000, 400)
            shadowOf(Looper.getMainLooper()).idle()
            return pages.findViewHolderForAdapterPosition(banner.viewPager2.currentItem)!!.itemView
        }
        page().performClick()
        assertEquals(VideoMainActivity::class.java.name, opened(main))
        // Moves to the next page without smooth scrolling, so currentItem changes at once. The
        // first banner opens the video screen and the second one opens its link.
        banner.viewPager2.setCurrentItem(banner.viewPager2.currentItem + 1, false)
        page().performClick()
        val link = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals(Backend.server.baseUrl() + "files/app/guide.html", link.dataString)
    }

    @Test
    fun aScannedWebConsoleCodeLogsThatConsoleIn() {
        val main = main()
        // The scan button starts the capture screen for a result, and that intent is kept so
        // results can be delivered back to it.
        home(main).findViewById<View>(R.id.scanner_btn).performClick()
        val scan = shadowOf(main).nextStartedActivity
        assertEquals(CustomCaptureActivity::class.java.name, scan.component!!.className)

        // receiveResult delivers the scan text as if the capture screen had returned it. The two
        // codes differ only in their third comma-separated field: the first one is refused with a
        // toast and makes no login call.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "syjy,login,student,web-7"))
        assertEquals("请扫描网页版教师端二维码", lastToast())
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "syjy,login,teacher,web-7"))
        assertTrue(Backend.waitUntil { lastToast() == "扫码登录成功！" })
        // After the accepted scan, the backend has logged console web-7 in as the seeded phone
        // account.
        assertEquals(Backend.PHONE, Backend.server.webLogin("web-7"))
    }

    @Test
    fun theShortcutTilesOpenTheirScreens() {
        val main = main()
        val home = home(main)
        // Maps each tile id to the screen it must start. Each click in the loop pops exactly one
        // started intent.
        val tiles = mapOf(
            R.id.ll_classes to ClassLearningActivity::class.java, R.id.ll_area to AreaTrainingActivity::class.java,
            R.id.ll_teacher_s to VideoMainActivity::class.java, R.id.ll_pdf_down_load to CourseDownLoadActivity::class.java,
            R.id.ll_use_tea to NewBiesCourseActivity::class.java, R.id.ll_wrong to WrongHomeWorkActivity::class.java)
        for ((tile, screen) in tiles) {
            home.findViewById<View>(tile).performClick()
            assertEquals(screen.name, opened(main))
        }
        // This tile switches to the homework tab instead of starting an activity, so it is checked
        // through the radio button and the shown fragment.
        home.findViewById<View>(R.id.ll_assign_home_work).performClick()
        assertTrue(main.findViewById<RadioButton>(R.id.job_btn).isChecked)
        assertTrue(shown(main) is HomeWorkFragment)
    }
}
