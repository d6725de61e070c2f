/*
 * Shows the outcome of an account change using the "title", "content" and "tips" extras from the
 * launching intent, placed into three text views. A missing extra leaves its view empty. Both the
 * back button and the next button only finish the activity, returning to whatever screen lies
 * beneath it.
 */
package com.example.open_teach.account

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.example.common.core.BaseActivity
import com.example.open_teach.R

class ModifySuccessActivity :BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_modify_pwd_success
    }

    override fun initView() {
        findViewById<TextView>(R.id.titile).text = intent.getStringExtra("title")
        findViewById<TextView>(R.id.success_msg).text = intent.getStringExtra("content")
        findViewById<TextView>(R.id.tips).text = intent.getStringExtra("tips")
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        // Nothing is returned to the caller, because this button closes the screen exactly as the
        // back button does.
        findViewById<TextView>(R.id.activity_next_btn).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun destoryData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar(R.color.color_76c4ff)
    }



}
