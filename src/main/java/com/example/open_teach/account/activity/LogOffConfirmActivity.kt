/*
 * Confirms account cancellation. Both text fields are checked, then the reason and statement go to
 * LogOffConfirmPresent.logOff. The presenter answers through showerr, which toasts the error, or
 * through finishPage, which clears the stored token in memory and in SPUtils, asks ARouter for the
 * login page and finishes the other activities.
 */
package com.example.open_teach.account.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.example.common.MyApplication
import com.example.common.core.BaseActivity
import com.example.common.view.ClearEditText
import com.example.open_teach.R
import com.example.open_teach.account.present.LogOffConfirmPresent
import com.example.open_teach.account.view.LogOffConfirmView

class LogOffConfirmActivity : BaseActivity(),LogOffConfirmView {
    override fun getLayoutId(): Int
        = R.layout.activity_log_off_comfirm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
    }

    override fun initView() {
        findViewById<TextView>(R.id.titile).setText("注销账号")
        // Must be set here because the next-button listener uses this lateinit field.
        logOffConfirmPresent = LogOffConfirmPresent()
        logOffConfirmPresent.attachView(this)
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.back_img).setOnClickListener{
            finish()
        }
        findViewById<TextView>(R.id.activity_next_btn).setOnClickListener{
            // The reason is checked before the statement, so when both are empty only the reason
            // message is shown.
            if (findViewById<ClearEditText>(R.id.cancelReason).text.isNullOrEmpty()){
                Toast.makeText(this@LogOffConfirmActivity,"注销原因不能为空！",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (findViewById<ClearEditText>(R.id.cancelStatement).text.isNullOrEmpty()){
                Toast.makeText(this@LogOffConfirmActivity,"注销声明不能为空！",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            logOffConfirmPresent.logOff(findViewById<ClearEditText>(R.id.cancelReason).text.toString(),findViewById<ClearEditText>(R.id.cancelStatement).text.toString())
        }
    }
    private lateinit var logOffConfirmPresent: LogOffConfirmPresent
    override fun destoryData() {

    }

    override fun showLoding(msg: String?) {
    }

    override fun hideLoding() {
    }

    override fun showerr(err: String?) {
        Toast.makeText(this,err, Toast.LENGTH_SHORT).show()
    }

    /**
     * The token is cleared in MyApplication and overwritten with an empty string under "token", so
     * neither the in-memory copy nor the saved one keeps the old value.
     */
    override fun finishPage() {
        MyApplication.clearToken()
        ARouter.getInstance().build("/login/LoginActivity").navigation()
        SPUtils.getInstance().put("token","")
        // Runs after the login navigation is requested; this activity is then finished explicitly
        // as well.
        ActivityUtils.finishAllActivitiesExceptNewest()
        finish()
    }

}
