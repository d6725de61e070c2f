/*
 * Hosts the teacher's four bottom-tab screens in one container and switches between them by hiding
 * and showing fragments. A tab switch can come from a bottom-menu tap or from an EventBus
 * ChooseMainTab event; both reach onCheckedChanged, which records the tab index and shows the
 * matching fragment. At start-up the presenter checks for an update, which can come back as a
 * dialog, and uploads a pid. The activity listens on EventBus from onCreate until onDestroy, and a
 * JumpToLogin event clears the stored token and returns to the login screen.
 */
package com.example.open_teach.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.example.common.MyApplication
import com.example.common.core.BaseActivity
import com.example.common.core.BaseFragment
import com.example.common.util.DialogUtils
import com.example.common.util.DownloadUtils
import com.example.common.util.Event
import com.example.open_teach.R
import com.example.open_teach.login.activity.LoginActivity
import com.example.open_teach.main.adapter.UpdateAdapter
import com.example.open_teach.main.bean.UpdateBean
import com.example.open_teach.main.fragment.HomeWorkFragment
import com.example.open_teach.main.fragment.MyClassFragment
import com.example.open_teach.main.fragment.SelfInfoFragment
import com.example.open_teach.main.fragment.TeacherHomeFragment
import com.example.open_teach.main.present.MainPresent
import com.example.open_teach.main.view.MainView
import com.liulishuo.okdownload.OkDownloadProvider
import com.ralvavo.arrow.WeakHandler

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TeacherMainActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener, MainView {
    companion object {
        private const val SHOW_DOUBLE_PRESS_BACK_KEY_TO_EXIT_APP_PROMPT = 101
    }

    /**
     * Each fragment is created once in initView and reused, so its state survives tab switches.
     */
    private lateinit var teacherHomeFragment: TeacherHomeFragment
    private lateinit var homeWorkFragment: HomeWorkFragment
    private lateinit var myClassFragment: MyClassFragment
    private lateinit var meFragment: BaseFragment
    /**
     * Holds the fragment that is visible now; showFragment hides it on the next switch.
     */
    lateinit var currentFragment: Fragment
    lateinit var mainPresent: MainPresent

    /**
     * Index of the selected tab (0 to 3), used to route activity results to the matching fragment.
     */
    private var currenttab = 0

    override fun getLayoutId(): Int =
        R.layout.activity_teacher_main

    override fun initView() {
        mainPresent = MainPresent()
        // The presenter calls back into this activity through MainView, so it is attached before
        // the update check and pid upload are started.
        mainPresent.attachView(this)

        teacherHomeFragment = TeacherHomeFragment()
        homeWorkFragment = HomeWorkFragment()
        myClassFragment = MyClassFragment()
        meFragment = SelfInfoFragment()

        // Home is added and shown directly here, so showFragment later treats it as already added.
        currentFragment = teacherHomeFragment

        supportFragmentManager.beginTransaction()
            .add(R.id.container, teacherHomeFragment)
            .show(teacherHomeFragment)
            .commit()

        val bottomMenu = findViewById<RadioGroup>(R.id.bottomMenu)
        bottomMenu.setOnCheckedChangeListener(this)

        mainPresent.checkForupdata()

        mainPresent.uploadPid()
    }


    private fun showFragment(fragment: Fragment) {
        // Tapping the tab that is already shown does nothing, so no empty transaction is
        // committed.
        if (currentFragment !== fragment) {
            val fm = supportFragmentManager
            val transaction = fm.beginTransaction()
            //切换逻辑是隐藏正在显示的这个，显示现在需要显示的（现在的还没显示过）
            transaction.hide(currentFragment)
            //记录最新一次显示的Fragment
            currentFragment = fragment
            //如果选中的Fragment没被添加，就添加，显示，提交事务
            if (!fragment.isAdded) {
                // On the first visit to a tab its fragment is added to the container. On later
                // visits it is only shown again, so each fragment is added at most once.
                transaction.add(R.id.container, fragment).show(fragment).commit()
            } else {//else显示，提交事务
                transaction.show(fragment).commit()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: com.example.open_teach.util.Event.ChooseMainTab) {
        // Tab indices map to buttons as 0 home, 1 exercise, 2 job, 3 my. Any other index is
        // ignored.
        val tabIndex = event.tab
        when (tabIndex) {
            0 -> {
                // Clearing first matters because setting isChecked on a button that is already
                // checked changes nothing. The re-check then always fires onCheckedChanged. The
                // clear itself arrives with id -1 and falls into the empty else branch.
                findViewById<RadioGroup>(R.id.bottomMenu).clearCheck()
                findViewById<RadioButton>(R.id.home_btn).isChecked = true
            }
            1 -> {
                findViewById<RadioGroup>(R.id.bottomMenu).clearCheck()
                findViewById<RadioButton>(R.id.exercise_btn).isChecked = true
            }
            2 -> {
                findViewById<RadioGroup>(R.id.bottomMenu).clearCheck()
                findViewById<RadioButton>(R.id.job_btn).isChecked = true
            }
            3 -> {
                findViewById<RadioGroup>(R.id.bottomMenu).clearCheck()
                findViewById<RadioButton>(R.id.my_btn).isChecked = true
            }
            else -> {
            }
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.home_btn -> {
                currenttab = 0
                showFragment(teacherHomeFragment)
            }
            R.id.exercise_btn -> {
                currenttab = 1
                // The exercise button opens the class fragment, and the job button below opens the
                // homework fragment.
                showFragment(myClassFragment)

            }
            R.id.job_btn -> {
                currenttab = 2
                showFragment(homeWorkFragment)
            }
            R.id.my_btn -> {
                currenttab = 3
                showFragment(meFragment)
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is paired with the unregister in onDestroy, so subscriber methods only run
        // while the activity exists.
        EventBus.getDefault().register(this)
        setTranslateStatusBar(true)
    }

    /**
     * 跳转回登录页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: com.example.common.util.Event.JumpToLogin) {
        Toast.makeText(this, event.msg, Toast.LENGTH_SHORT).show()
        // The token is cleared both in memory and in shared preferences, so a restart does not
        // reuse it.
        MyApplication.clearToken()
        SPUtils.getInstance().put("token", "")
        val intent = Intent()
        intent.setClass(this, LoginActivity::class.java)
        startActivity(intent)
        // This closes the other activities in the stack. This activity is then finished on its
        // own.
        ActivityUtils.finishAllActivitiesExceptNewest()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // This drops any pending handler messages, so none is handled after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    private var firstPressedTime: Long = 0
    /**
     * Only message 101 shows a toast. Every message is reported as handled by returning true.
     */
    private val handler: WeakHandler = WeakHandler(object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                SHOW_DOUBLE_PRESS_BACK_KEY_TO_EXIT_APP_PROMPT -> {
                    Toast.makeText(this@TeacherMainActivity, "连按两次可退出应用", Toast.LENGTH_SHORT).show()
                }
                else -> {
                }
            }
            return true
        }
    })

    override fun onBackPressed() {
        val secondPressedTime = System.currentTimeMillis()
        // firstPressedTime starts at 0, so the first press always shows the prompt. For example, a
        // press at 5000 ms stores 5000. A second press at 5600 ms is 600 apart and closes all
        // activities. A press at 6200 ms instead is 1200 apart, so it prompts again and stores the
        // new time.
        if (secondPressedTime - firstPressedTime < 1000) {
            ActivityUtils.finishAllActivities()
        } else {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show()
            firstPressedTime = System.currentTimeMillis()
        }
    }

    override fun showUpdataDia(data: UpdateBean) {
        val dia = DialogUtils.getinstence().initDialog(
            this@TeacherMainActivity,
            R.layout.dia_updata, -2, -2, Gravity.CENTER
        )
        val btn = dia.findViewById<TextView>(R.id.btn_update_now)
        val adapter: UpdateAdapter
        val msgList = dia.findViewById<RecyclerView>(R.id.updata_msg_list)
        msgList.layoutManager = LinearLayoutManager(this)
        adapter = UpdateAdapter(R.layout.dia_updata_text)
        // The update notes from the server fill the dialog's list, one row per string.
        adapter.data = data.data.descList as MutableList<String>
        msgList.adapter = adapter
        dia.findViewById<ImageView>(R.id.close_btn).setOnClickListener { dia.dismiss() }
        btn.setOnClickListener {
            Toast.makeText(this, "正在下载新版本", Toast.LENGTH_LONG).show()
            // The download is passed to DownloadUtils with the OkDownload provider's context, the
            // server's URL and the app name, and the dialog is closed right after.
            DownloadUtils(
                OkDownloadProvider.context,
                data.data.downloadUrl,
                data.data.appName
            )
            dia.dismiss()
        }
        dia.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.RefreshToken) {
    }

    override fun onCreateView(
        name: String, context: Context, attrs: AttributeSet
    ): View? {
        return super.onCreateView(name, context, attrs)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go only to the fragment of the current tab. For example, with currenttab 2 the
        // homework fragment receives them.
        when (currenttab) {
            0 -> teacherHomeFragment!!.onActivityResult(requestCode, resultCode, data)
            1 -> myClassFragment!!.onActivityResult(requestCode, resultCode, data)
            2 -> homeWorkFragment!!.onActivityResult(requestCode, resultCode, data)
            3 -> meFragment!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun showLoding(msg: String) {

    }

    override fun hideLoding() {

    }

    override fun showerr(err: String) {

    }

    override fun destoryData() {

    }

}
