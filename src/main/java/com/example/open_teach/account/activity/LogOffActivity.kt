/*
 * First page of account cancellation. It sets the title, lets the back arrow close the page, and
 * uses the next button to open LogOffConfirmActivity, where the cancellation is carried out.
 */
package com.example.open_teach.account.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.example.common.core.BaseActivity
import com.example.open_teach.R

class LogOffActivity :BaseActivity(){
    override fun getLayoutId(): Int
        = R.layout.activity_log_off

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
    }

    override fun initView() {
        findViewById<TextView>(R.id.titile).setText("注销账号")
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.back_img).setOnClickListener {
            finish()
        }
        //进入注销确认页
        findViewById<TextView>(R.id.activity_next_btn).setOnClickListener{
            startActivity(Intent().apply {
                setClass(this@LogOffActivity,LogOffConfirmActivity::class.java)
            })
            // Finishing here means pressing back on the confirmation page skips this intro page.
            finish()
        }
    }

    override fun destoryData() {

    }
}
