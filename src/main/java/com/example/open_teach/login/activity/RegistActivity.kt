/*
 * Runs phone-number registration: initView creates a RegistPresent, attaches this activity as its
 * RegistView and places a PrivacyPolicyFragment in frame_container. The click handlers check the
 * form locally and pass phone, code and password to the presenter only when every check passes.
 * The presenter answers through the RegistView callbacks: startcount runs the 60-second resend
 * countdown on get_code, showmsg shows a toast, and jumptocomplateinfo opens
 * ComplateInforMationActivity.
 */
package com.example.open_teach.login.activity

import android.content.Intent
import android.os.CountDownTimer
import android.widget.Toast

import androidx.fragment.app.FragmentTransaction

import com.blankj.utilcode.util.RegexUtils
import com.example.common.core.BaseActivity
import com.example.open_teach.R
import com.example.open_teach.login.present.RegistPresent
import com.example.open_teach.login.view.RegistView
import kotlinx.android.synthetic.main.activity_regist.*

class RegistActivity : BaseActivity(), RegistView {

    override fun getLayoutId(): Int {
        return R.layout.activity_regist
    }

    private lateinit var registerPresent: RegistPresent

    override fun initView() {
        setTranslateStatusBar(false)
        // The click handlers below call registerPresent, so it must be assigned before any click,
        // or the lateinit access throws UninitializedPropertyAccessException.
        registerPresent = RegistPresent()
        registerPresent.attachView(this)
        replaceFragment()
    }

    private fun replaceFragment() {
        val transaction: FragmentTransaction =
            supportFragmentManager.beginTransaction()
        // Reading fragment here triggers its lazy creation, so this same instance later answers
        // isChecked in the commit handler.
        transaction.replace(R.id.frame_container, fragment)
        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // replacement may then be lost when the activity is restored.
        transaction.commitAllowingStateLoss()
    }

    private var time: TimeCount? = null


    override fun initListener() {
        super.initListener()
        // Total of 60000 ms with 1000 ms ticks; the timer is only created here and starts only
        // when startcount is called.
        time = TimeCount(60000, 1000)
        back_btn.setOnClickListener { finish() }
        get_code.setOnClickListener {
            // An empty number is rejected first, then RegexUtils.isMobileSimple checks the format;
            // only a number that passes both reaches getcode.
            if (et_input_phone.text.toString().isEmpty()) {
                Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show()
            } else if (!RegexUtils.isMobileSimple(et_input_phone.text.toString())) {
                Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show()
            } else {
                registerPresent.getcode(et_input_phone.text.toString())
            }
        }

        rb_login_commit.setOnClickListener {
            // Checks run in order and the first failure shows a toast and stops; for example, a
            // 5-character password fails the length check, while 20 characters passes because both
            // bounds are inclusive.
            if (et_input_phone.text.toString().isEmpty()) {
                Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show()
            } else if (et_input_code.text.toString().isEmpty()) {
                Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show()
            } else if (et_input_password.text.toString().isEmpty()) {
                Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show()
            } else if (et_input_password.text.toString().length > 20 || et_input_password.text.toString().length < 6) {
                Toast.makeText(this, "请设置6-20位的登录密码", Toast.LENGTH_SHORT).show()
            } else if (et_input_password_ag.text.toString().isEmpty()) {
                Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show()
            } else if (et_input_password_ag.text.toString() != et_input_password.text.toString()) {
                Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show()
            } else if (!fragment.isChecked()) {
                Toast.makeText(this, "请同意服务协议和隐私政策", Toast.LENGTH_SHORT).show()
            } else {
                // The confirmation field is sent as the password; at this point it equals
                // et_input_password.
                registerPresent.registaccount(
                    et_input_phone.text.toString(),
                    et_input_code.text.toString(),
                    et_input_password_ag.text.toString()
                )
            }
        }
    }

    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval)//参数依次为总时长,和计时的时间间隔
    {
        override fun onFinish() {//计时完毕时触发
            get_code.text = "重新获取验证码"
            get_code.isClickable = true
        }

        override fun onTick(millisUntilFinished: Long) {//计时过程显示
            get_code.isClickable = false
            // Integer division truncates, so 59999 ms left shows 59; get_code stays unclickable
            // until onFinish.
            get_code.text = "${millisUntilFinished.div(1000)} 秒后可重新发送"
        }
    }

    override fun destoryData() {
    }

    override fun showLoding(msg: String) {
    }

    override fun hideLoding() {
    }

    override fun showerr(err: String) {
    }

    override fun startcount() {
        // The safe call does nothing if initListener has not created the timer yet.
        time?.start()
    }

    override fun showmsg(s: String) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
    }


    override fun jumptocomplateinfo(vararg isPerfect: Int) {
        val inten = Intent()
        inten.setClass(
            this,
            ComplateInforMationActivity::class.java
        )
        startActivity(inten)
    }

    private val fragment : PrivacyPolicyFragment by lazy {
        PrivacyPolicyFragment.newInstance()
    }
}
