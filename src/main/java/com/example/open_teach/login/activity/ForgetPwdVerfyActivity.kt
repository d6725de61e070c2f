/*
 * Drives the forgot-password verification screen: the user enters a phone number, asks for a code,
 * then submits phone and code for verification. Both network actions go through the RegistPresent
 * presenter, which is created and attached in onCreate. Results come back through the RegistView
 * callbacks. startcount begins a 60-second countdown that keeps the send-code button unclickable,
 * and jumptocomplateinfo opens ForGetPwdActivity carrying the entered phone and code.
 */
package com.example.open_teach.login.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.example.common.core.BaseActivity
import com.example.common.view.ClearEditText
import com.example.open_teach.R
import com.example.open_teach.login.present.RegistPresent
import com.example.open_teach.login.view.RegistView
import com.ruffian.library.widget.RTextView

class ForgetPwdVerfyActivity : BaseActivity(), RegistView {
    /**
     * Stays null until initView builds it, so a startcount that runs earlier does nothing because
     * of the safe call.
     */
    private var time: TimeCount? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_forget_pwd_verfy
    }

    private lateinit var forgetPwdPresent: RegistPresent
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar(R.color.transparent)
        forgetPwdPresent = RegistPresent()
        // Attaching this activity lets the presenter report back through the RegistView methods
        // below.
        forgetPwdPresent.attachView(this)
    }

    override fun initView() {
        // 60000 ms total with 1000 ms ticks, so the button label counts down about once per second
        // for one minute.
        time = TimeCount(60000, 1000)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
        // Submit only runs when both fields are non-empty; their values are read fresh from the
        // views on each click.
        findViewById<TextView>(R.id.regist_btn).setOnClickListener {
            if (findViewById<ClearEditText>(R.id.enter_phone).text.toString().isEmpty()) {
                Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (findViewById<ClearEditText>(R.id.pwd_or_code).text.toString().isEmpty()) {
                Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            forgetPwdPresent.varyfyCode(
                findViewById<ClearEditText>(R.id.enter_phone).text.toString(),
                findViewById<ClearEditText>(R.id.pwd_or_code).text.toString()
            )
        }
        // This view serves as the send-code button, and only the phone number is required before
        // the code is requested.
        findViewById<RTextView>(R.id.password_open_eye).setOnClickListener {
            if (findViewById<ClearEditText>(R.id.enter_phone).text.toString().isEmpty()) {
                Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            forgetPwdPresent.getForgetPasswordCode(
                findViewById<ClearEditText>(R.id.enter_phone).text.toString()
            )
        }
    }

    override fun startcount() {
        // Restarting an already running CountDownTimer begins a fresh 60-second count.
        time?.start()
    }

    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // Clickability is switched off on every tick, so the button stays locked for the whole
            // countdown.
            findViewById<RTextView>(R.id.password_open_eye).isClickable = false
            findViewById<RTextView>(R.id.password_open_eye).text =
                "${(millisUntilFinished / 1000)} 秒后可重新发送"
        }

        override fun onFinish() {
            findViewById<RTextView>(R.id.password_open_eye).text = "重新获取验证码"
            findViewById<RTextView>(R.id.password_open_eye).isClickable = true
        }

    }

    override fun showLoding(msg: String?) {
    }

    override fun hideLoding() {
    }

    /**
     * The isPerfect arguments are ignored; phone and code are read from the fields at the moment
     * of navigation.
     */
    override fun jumptocomplateinfo(vararg isPerfect: Int) {
        //重新设置密码 ——> ForGetPwdActivity
        val intent = Intent()
        intent.putExtra("phone", findViewById<ClearEditText>(R.id.enter_phone).text.toString())
        intent.putExtra("code", findViewById<ClearEditText>(R.id.pwd_or_code).text.toString())
        intent.setClass(this, ForGetPwdActivity::class.java)
        startActivity(intent)
    }

    override fun showerr(err: String?) {
        TODO("Not yet implemented")
    }

    override fun showmsg(s: String) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
    }

    override fun destoryData() {
    }


}
