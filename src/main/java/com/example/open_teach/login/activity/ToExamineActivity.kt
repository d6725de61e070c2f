/*
 * Shows an account's review status from the "code" intent extra and sends the user on to the next
 * screen. initView resolves the token, from the intent extra or else the stored "token"
 * preference, and sets the image, title, button and tips visibility for each code; code 3 also
 * fetches the audit message into tips. onPause and onResume share that stored token: it is
 * blanked, along with MyApplication's token, whenever the activity pauses, and written back from
 * the token field on resume. The resubmit button passes the token to either
 * ComplateInforMationActivity or ConnectServiceActivity.
 */
package com.example.open_teach.login.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SPUtils
import com.example.common.MyApplication
import com.example.common.core.BaseActivity
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.open_teach.R
import com.example.open_teach.login.model.CompleteModel
import com.example.open_teach.main.bean.TeacherInfoBean
import kotlinx.android.synthetic.main.activity_to_examine.*

class ToExamineActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_to_examine
    }

    // An empty value means no token is known; initView fills it, and onResume copies it back into
    // preferences.
    private var token:String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTranslateStatusBar(false)
    }
    override fun onPause() {
        super.onPause()
        // While this activity is paused, the stored "token" preference is an empty string.
        SPUtils.getInstance().put("token", "")
        MyApplication.clearToken()
    }

    override fun onResume() {
        super.onResume()
        // Restores the value initView resolved; if that is still empty, an empty string is
        // written.
        SPUtils.getInstance().put("token", token)
    }

    override fun initView() {
        // A token from the intent wins; a missing or empty extra falls back to the stored
        // preference, which may itself be empty.
        if (!intent.getStringExtra("token").isNullOrEmpty()) {
            token = intent.getStringExtra("token")!!
        }
        if(token.isEmpty()){
            token = SPUtils.getInstance().getString("token","")
        }
        SPUtils.getInstance().put("token", token)
        // A missing extra defaults to 0, which falls into the else branch below.
        var code = intent.getIntExtra("code", 0)
        var msg = intent.getStringExtra("msg")

        // code is the account status passed in by the caller
        when(code){
            3 -> {
                veryfy_img.setImageResource(R.mipmap.examineing_not_pass)
                veryfy_title.text = "审核失败！"
                re_submit_btn.visibility = View.VISIBLE
                tips.visibility = View.VISIBLE
                tips.setTextColor(ContextCompat.getColor(this, R.color.color_FF3838))
                // Only this status asks the server for the audit message shown in tips.
                getuserinfo()
            }
            4 -> {
                veryfy_img.setImageResource(R.mipmap.examineing_not_pass)
                veryfy_title.text = "已禁用！"
                re_submit_btn.visibility = View.VISIBLE
                tips.visibility = View.INVISIBLE
            }
            6 -> {
                veryfy_img.setImageResource(R.mipmap.examineing_not_pass)
                veryfy_title.text = "已注销！"
                re_submit_btn.visibility = View.VISIBLE
                tips.visibility = View.INVISIBLE
            }
            1 -> {
                veryfy_img.setImageResource(R.mipmap.examineing_not_pass)
                veryfy_title.text = "资料审核中！"
                re_submit_btn.visibility = View.VISIBLE
                // Code 1 relabels the button; the click handler below sends this case to
                // ConnectServiceActivity.
                re_submit_btn.text = "联系客服审核"
                tips.visibility = View.VISIBLE
            }
            else -> {
                veryfy_img.setImageResource(R.mipmap.examineing)
                veryfy_title.text = "资料审核中！"
                re_submit_btn.visibility = View.INVISIBLE
                tips.visibility = View.VISIBLE
            }

        }

    }

    override fun initListener() {
        super.initListener()
        re_submit_btn.setOnClickListener {
            // Reads the extra again with the same default of 0; every code other than 1 goes to
            // ComplateInforMationActivity.
            if(intent.getIntExtra("code", 0)!=1){
                val inten = Intent()
                inten.putExtra("token", token)
                inten.setClass(this, ComplateInforMationActivity::class.java)
                startActivity(inten)
            }else{
                val inten = Intent()
                inten.putExtra("token", token)
                inten.setClass(this, ConnectServiceActivity::class.java)
                startActivity(inten)
            }
        }
        back_btn.setOnClickListener {
            val inten = Intent()
            inten.setClass(
                this,
                LoginActivity::class.java
            )
            // Starts LoginActivity and finishes this one, so going back does not return here.
            startActivity(inten)
            finish()
        }
    }

    private fun getuserinfo() {
        CompleteModel().getuserinfo(object : MyCallBack<TeacherInfoBean>() {
            override fun success(data: TeacherInfoBean?) {
                if (data != null) {
                    // A missing inner data or auditMessage clears tips to an empty string; a null
                    // result or a failure leaves the layout text unchanged.
                    tips.text = data.data?.auditMessage?:""
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }

    override fun destoryData() {
    }

}
