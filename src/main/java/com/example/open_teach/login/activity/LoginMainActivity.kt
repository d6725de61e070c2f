/*
 * Landing screen for users who are not logged in, with two buttons that open LoginActivity or
 * RegistActivity.
 */
package com.example.open_teach.login.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.example.common.ITokenInvalid
import com.example.common.core.BaseActivity
import com.example.open_teach.R

class LoginMainActivity : BaseActivity() , ITokenInvalid {
    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar(R.color.transparent)
    }

    override fun initView() {
        // This activity is not finished when either screen opens, so pressing back returns here.
        findViewById<TextView>(R.id.login_btn).setOnClickListener {
            val context: Context = this
            val intent = Intent()
            intent.setClass(context, LoginActivity::class.java)
            context.startActivity(intent)
        }
        findViewById<TextView>(R.id.regist_btn).setOnClickListener {
            val context: Context = this
            val intent = Intent()
            intent.setClass(context, RegistActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun destoryData() {
    }
}
