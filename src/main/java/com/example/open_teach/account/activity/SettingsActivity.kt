/*
 * Settings screen for a signed-in teacher account: it shows the phone number, cache size, app
 * version and current engine, and routes each row tap to another screen, a picker, a dialog or a
 * call on SettingPresent. SettingPresent is attached in initView and reports back through the
 * SettingView callbacks below (showCurrentEngine, showuserInfo, showUpdataDia, logout, showerr).
 * The screen is registered on EventBus from initView until onDestroy, so a RefreshUserInfo event
 * re-fetches user info while it is open. currentSelectEngine is shared between the engine answer
 * from the server and the picker, which uses it to preselect a row.
 */
package com.example.open_teach.account.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.example.common.MyApplication
import com.example.common.core.BaseActivity
import com.example.common.util.CacheUtil
import com.example.common.util.DialogUtils
import com.example.common.util.DownloadUtils
import com.example.common.util.Event
import com.example.common.view.popups.ShareWayPopup
import com.example.open_main.bean.CurrentEngineBean
import com.example.open_teach.R
import com.example.open_teach.account.ModifyPwdActivity
import com.example.open_teach.account.ValiDataPhoneActivity
import com.example.open_teach.account.present.SettingPresent
import com.example.open_teach.account.view.SettingView
import com.example.open_teach.login.activity.LoginMainActivity
import com.example.open_teach.main.adapter.UpdateAdapter
import com.example.open_teach.main.bean.TeacherInfoBean
import com.example.open_teach.main.bean.UpdateBean
import com.kongzue.dialog.v3.WaitDialog
import com.liulishuo.okdownload.OkDownloadProvider
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback
import com.ruffian.library.widget.RTextView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("WrongConstant")
class SettingsActivity : BaseActivity(), View.OnClickListener, ShareWayPopup.IShareClicks, SettingView {
    //初始化present
    private lateinit var settingPresent: SettingPresent;
    /**
     * Returned by getLayoutId, which BaseActivity uses to pick the content view.
     */
    private val layoutId: Int = R.layout.activity_settings
    /**
     * Server engine type, 1 to 3, used to preselect the picker row. It stays 1, the first row,
     * until showCurrentEngine stores the server's value.
     */
    private var currentSelectEngine: Int = 1

    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * Runs on the main thread because the refreshed data ends in showuserInfo, which writes to a
     * view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.RefreshUserInfo) {
        //刷新用户信息
        settingPresent.getuserinfo()
    }

    /**
     * The phone label is first filled from the "phoneCode" extra and is later replaced by
     * showuserInfo after a refresh event. The presenter is attached before getCurrentEngine is
     * called, since its answer comes back through this view.
     */
    override fun initView() {
        //注册eventbus
        EventBus.getDefault().register(this)
        setDefaultStatusBar()
        //获取缓存大小
        findViewById<TextView>(R.id.total_size).setText(CacheUtil.getTotalCacheSize(this).toString() + "")
        //绑定视图
        settingPresent = SettingPresent()
        settingPresent.attachView(this)
        //获取手机号
        findViewById<TextView>(R.id.phone_code).setText(intent.getStringExtra("phoneCode"))

        findViewById<LinearLayout>(R.id.ll_phone).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_change_password).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_set_engine).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_clear_cache).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_feedback).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_concern).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_about_us).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_update_version).setOnClickListener(this)
        findViewById<RTextView>(R.id.tv_log_out).setOnClickListener(this)

        //获取当前引擎
        settingPresent.getCurrentEngine()

        //获取版本号
        findViewById<TextView>(R.id.versions).setText(AppUtils.getAppVersionName())
    }

    /**
     * Pairs with the register call in initView so the bus no longer delivers events to a destroyed
     * screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onClick(v: View?) {
        // Each branch matches one of the views given this listener in initView.
        when (v!!.id) {
            //设置智能引擎
            R.id.ll_set_engine -> {
                // Row order sets the engine numbers: row 0 sends 1, row 1 sends 2 and row 2 sends
                // 3. The match is on the row's text, so any text change here must be made in both
                // places.
                val data = ArrayList<String>()
                data.add("智能分配")
                data.add("1号引擎")
                data.add("2号引擎")
                val pvOptions =
                    OptionsPickerBuilder(this){ option1: Int, option2: Int, option3: Int, v: View ->
                        when (data[option1]) {
                            "1号引擎" -> {
                                settingPresent.setCurrentEngine(2)
                            }
                            "2号引擎" -> {
                                settingPresent.setCurrentEngine(3)
                            }
                            else -> {
                                settingPresent.setCurrentEngine(1)
                            }
                        }
                    }
                        .build<String>()
                pvOptions.setPicker(data)
                // Turns the 1-based engine type into a 0-based row; for example engine type 3
                // preselects row 2, the third entry.
                pvOptions.setSelectOptions(currentSelectEngine - 1)
                pvOptions.show()
            }
            //绑定或修改手机号
            R.id.ll_phone -> {
                val intent = Intent()
                intent.putExtra("title", "绑定新手机")
                intent.putExtra("phoneCode", getIntent().getStringExtra("phoneCode"))
                intent.setClass(this, ValiDataPhoneActivity::class.java)
                startActivity(intent)
                // This screen is closed, so returning from phone validation does not come back
                // here.
                finish()
            }
            //修改密码
            R.id.ll_change_password -> {
                val intent = Intent()
                intent.putExtra("title", "修改登录密码")
                intent.setClass(this, ModifyPwdActivity::class.java)
                startActivity(intent)
            }
            //清除缓存
            R.id.ll_clear_cache -> {
                // The cache is cleared before the wait dialog appears. The dialog is only a notice
                // that the user can cancel, and the completion toast shows when it is dismissed.
                CacheUtil.clearAllCache(this)
                WaitDialog
                    .build(this)
                    .setCancelable(true)
                    .setMessage("请稍候")
                    .setOnDismissListener {
                        ToastUtils.showShort("清除完成")
                    }.show()
                // The label is set to a fixed zero value, not re-read through CacheUtil.
                findViewById<TextView>(R.id.total_size).setText("0K")
            }
            R.id.ll_feedback -> {
                var intent = Intent()
                intent.setClass(this, FeedbackActivity::class.java)
                startActivity(intent)
            }
            // 关注我们
            R.id.ll_concern -> {
                //申请权限
                PermissionX.init(this)
                    .permissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .request(object : RequestCallback {
                        override fun onResult(
                            allGranted: Boolean,
                            grantedList: List<String>,
                            deniedList: List<String>
                        ) {
                            // FocusUsActivity opens only when both storage permissions are
                            // granted; if either one is denied, only a toast is shown.
                            if (allGranted) {
                                val intent = Intent()
                                intent.setClass(this@SettingsActivity, FocusUsActivity::class.java)
                                startActivity(intent)
                            } else {
                                Toast.makeText(
                                    this@SettingsActivity,
                                    "请同意相关权限！",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    })
            }
            // 关于我们
            R.id.ll_about_us -> {
                var intent = Intent()
                intent.setClass(this, AboutUsActivity::class.java)
                startActivity(intent)
            }
            //检查更新
            R.id.ll_update_version -> {
                settingPresent.checkForupdata()
            }
            //退出登录
            R.id.tv_log_out -> {
                settingPresent.logout()
            }
        }
    }


    override fun destoryData() {
    }

    override fun hideLoding() {
    }

    override fun showLoding(msg: String?) {
    }

    override fun showerr(err: String?) {
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show()
    }

    /**
     * Called by the presenter after logout. The stored and in-memory tokens are cleared before the
     * login screen starts. ActivityUtils then closes every activity except the newest, and
     * finish() closes this one as well.
     */
    override fun logout() {
        //清除保存的登录凭证
        SPUtils.getInstance().put("token", "")
        MyApplication.clearToken()
        //跳转登录页
        val intent = Intent()
        intent.setClass(this, LoginMainActivity::class.java)
        startActivity(intent)
        //结束除最新界面外的所有activity
        ActivityUtils.finishAllActivitiesExceptNewest()
        finish()
    }


    /**
     * A null answer is ignored, so the label, the saved engine and currentSelectEngine keep their
     * old values. The "ENGINE_TYPE" preference stores the engine field, while the picker uses the
     * separate engineType field.
     */
    override fun showCurrentEngine(data: CurrentEngineBean?) {
        if (data != null) {
            findViewById<TextView>(R.id.tv_engine).setText(data.data.engineTypeName)
            SPUtils.getInstance().put("ENGINE_TYPE", data.data.engine)
            currentSelectEngine = data.data.engineType
        }
    }

    override fun showuserInfo(teacherInfoBean: TeacherInfoBean) {
        findViewById<TextView>(R.id.phone_code).setText(teacherInfoBean.data.telephone)
    }

    /**
     * Builds the update dialog from the presenter's UpdateBean: descList fills the RecyclerView
     * one line per row. The close icon only dismisses the dialog. The update button shows a toast,
     * passes downloadUrl and appName to DownloadUtils with OkDownloadProvider's context, and then
     * dismisses the dialog.
     */
    override fun showUpdataDia(data: UpdateBean) {
        val selectDia = DialogUtils.getinstence().initDialog(this, R.layout.dia_updata, -2, -2, 17)
        val updatenowbtn = selectDia.findViewById<TextView>(R.id.btn_update_now)
        val msgList = selectDia.findViewById<RecyclerView>(R.id.updata_msg_list)
        msgList.layoutManager = LinearLayoutManager(this)
        var adapter = UpdateAdapter(R.layout.dia_updata_text)
        // The cast requires descList to be a mutable list at runtime, because setNewInstance takes
        // a MutableList.
        adapter.setNewInstance(data.data.descList as MutableList<String>)
        msgList.adapter = adapter
        //关闭按钮点击事件
        val closeBtn = selectDia.findViewById<ImageView>(R.id.close_btn)
        closeBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectDia.dismiss()
            }
        })
        //立即更新的点击事件
        updatenowbtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Toast.makeText(this@SettingsActivity, "正在下载新版本", Toast.LENGTH_LONG).show()
                DownloadUtils(OkDownloadProvider.context,data.data.downloadUrl,data.data.appName)
                selectDia.dismiss()
            }
        })
        selectDia.show()
    }

    /**
     * The four share callbacks from ShareWayPopup.IShareClicks have empty bodies here, so a share
     * tap routed to this screen does nothing.
     */
    override fun QQzoneShare() {
        //qq空间分享
    }

    override fun QQShare() {

    }

    override fun wechatShare() {
        //微信分享
    }

    override fun friendsShare() {
        //朋友圈分享

    }
}
