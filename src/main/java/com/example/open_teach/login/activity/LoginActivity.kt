/*
 * Drives the teacher login screen, which has two modes: phone plus SMS code (fast login) and phone
 * plus password. The click handlers validate input, then hand the phone and code or password to
 * LoginPresent. The presenter calls back through the LoginView methods: showmsg for messages,
 * startcount for the resend countdown, and jumptocomplateinfo or jumptoExaminepage for navigation.
 * The mode flag isfastlogin, set only by chooselogintype, decides which validation and presenter
 * call the login button uses. It also decides whether credentials get saved after a successful
 * login.
 */
package com.example.open_teach.login.activity

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputFilter
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.example.common.core.BaseActivity
import com.example.open_teach.R
import com.example.open_teach.login.present.LoginPresent
import com.example.open_teach.login.view.LoginView
import com.example.open_teach.main.activity.TeacherMainActivity
import kotlinx.android.synthetic.main.activity_login2.*


class LoginActivity : BaseActivity(), LoginView {


    override fun showerr(err: String) {

    }

    override fun getLayoutId(): Int = R.layout.activity_login2
    // Null until initView creates it. Until then, startcount does nothing.
    private var time: TimeCount? = null
    // True means the next tap on cansee_1 reveals the password text, and false means it hides it
    // again.
    private var showpwd = true


    /**
     * 默认快速登录
     */
    private var isfastlogin = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar(R.color.transparent)

        // The click handlers read loginPresent only when tapped, so it only needs to be assigned
        // before the first tap.
        loginPresent = LoginPresent()
        loginPresent.attachView(this)
    }

    private lateinit var loginPresent: LoginPresent

    override fun initListener() {

//登录按钮
        login_btn.setOnClickListener {


            // Fast login checks the number's format with RegexUtils before sending a code login.
            // Password login checks only that both fields are non-empty.
            if (isfastlogin) {

                if (enter_phone.text.toString().isEmpty()) {
                    Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (!RegexUtils.isMobileSimple(enter_phone.text.toString())) {
                    ToastUtils.showShort("手机号格式不正确")
                    return@setOnClickListener
                }
                if (pwd_or_code.text.toString().isEmpty()) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // The keyboard is closed before the presenter request, so it is not left over the
                // screen the presenter may navigate to.
                closeKeyboard(this)
                loginPresent.fastlogin(enter_phone.text.toString(), pwd_or_code.text.toString())
            } else {

                if (enter_phone.text.toString().isEmpty()) {
                    Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (pwd_or_code.text.toString().isEmpty()) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                closeKeyboard(this)
                loginPresent.pwdlogin(enter_phone.text.toString(), pwd_or_code.text.toString())
            }

        }
//忘记密码
        forget_pwd.setOnClickListener {


            intentClass<ForgetPwdVerfyActivity>(this) {

            }
        }
//记住密码
        remaber_pwd.setOnClickListener {
            // This only flips the selection. jumptocomplateinfo reads it after a successful login
            // to decide whether to store or clear the saved account.
            remaber_pwd.isSelected = !remaber_pwd.isSelected
        }
//返回
        back_btn.setOnClickListener {
            finish()
        }
//手机验证码登陆
        phone_code.setOnClickListener {

            // Switching to code mode clears both fields and shows the get-code button in place of
            // the visibility toggle and remember row.
            chooselogintype(phone_code)
            activity_save_or_forget.visibility = View.INVISIBLE
            cansee_1.visibility = View.GONE
            password_open_eye.visibility = View.VISIBLE
            enter_phone.setHint("请输入手机号")
            pwd_or_code.setHint("请输入验证码")
            var drawable: Drawable = enter_phone.compoundDrawables[0]

            var drawable2: Drawable = resources.getDrawable(R.mipmap.phone_code, null)
            drawable2.bounds = drawable.bounds
            drawable = pwd_or_code.compoundDrawables[0]
            drawable2 = resources.getDrawable(R.mipmap.lock_line, null)
            drawable2.bounds = drawable.bounds
            // Remember is unchecked on every mode switch, so a saved password is cleared after the
            // next login unless the user ticks it again.
            remaber_pwd.isSelected = false
        }

//账号密码显示和隐藏
        cansee_1.setOnClickListener {



            // Starting from showpwd true, the first tap shows plain text, the second masks it, and
            // so on alternately.
            if (showpwd) {
                cansee_1.setImageResource(R.mipmap.pwd_view)
                pwd_or_code.inputType = (InputType.TYPE_CLASS_TEXT)
                pwd_or_code.transformationMethod = (HideReturnsTransformationMethod.getInstance())
            } else {
                cansee_1.setImageResource(R.mipmap.pwd_no_view)
                pwd_or_code.inputType = (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                pwd_or_code.transformationMethod = (PasswordTransformationMethod.getInstance())
            }
            showpwd = !showpwd
        }

//密码登陆
        student_code.setOnClickListener {

            // This handler and initView set up password mode the same way: visibility toggle
            // shown, get-code button hidden.
            chooselogintype(student_code)
            password_open_eye.visibility = View.GONE
            cansee_1.visibility = View.VISIBLE
            activity_save_or_forget.visibility = View.VISIBLE
            var drawable: Drawable = enter_phone.compoundDrawables[0]

            var drawable2: Drawable = resources.getDrawable(R.mipmap.account_ico, null)
            drawable2.bounds = drawable.bounds
            enter_phone.setHint("请输入手机号")
            pwd_or_code.setHint("请输入密码")
            drawable = pwd_or_code.compoundDrawables[0]

            drawable2 = resources.getDrawable(R.mipmap.pwd_img, null)
            drawable2.bounds = drawable.bounds
            remaber_pwd.isSelected = false
        }

//验证码

        password_open_eye.setOnClickListener {
            // password_open_eye acts as the get-code button in code mode. After validation, the
            // presenter requests a code and may call startcount to begin the resend countdown.
            val inputStr = enter_phone.text.toString() //手机号
            if (inputStr.isEmpty()) {
                Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The same check as the login button's, so a number it accepts can get a code.
            if (!RegexUtils.isMobileSimple(inputStr)) {
                Toast.makeText(this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            loginPresent.getcode(enter_phone.text.toString())
        }

    }

    // This is the only place that sets isfastlogin. It also empties both fields, so text typed in
    // one mode never reaches the other.
    private fun chooselogintype(textview: TextView) {
        enter_phone.setText("")
        pwd_or_code.setText("")
        // The tapped tab becomes 18sp and bold, and the other drops to 15sp and normal weight.
        if (textview == phone_code) {

            if (null != phone_code) {
                phone_code.textSize = 18f
                phone_code.paint.isFakeBoldText = true // 加粗
            }

            if (null != student_code) {
                student_code.textSize = 15f
                student_code.paint.isFakeBoldText = false
            }

            isfastlogin = true
            // In code mode, pwd_or_code accepts at most 6 characters.
            pwd_or_code.filters = arrayOf(InputFilter.LengthFilter(6))
        } else {

            if (null != student_code) {
                student_code.textSize = 18f
                student_code.paint.isFakeBoldText = true // 加粗
            }

            if (null != phone_code) {
                phone_code.textSize = 15f
                phone_code.paint.isFakeBoldText = false
            }

            isfastlogin = false
            // In password mode, pwd_or_code accepts up to 20 characters.
            pwd_or_code.filters = arrayOf(InputFilter.LengthFilter(20))
        }
    }

    override fun initView() {
        // These values are written by jumptocomplateinfo after a successful login, or emptied
        // there when remember is off.
        val account: String = SPUtils.getInstance().getString("ACCOUNT")
        val pwd: String = SPUtils.getInstance().getString("PWD")


        // The screen always opens in password mode, because that is the only mode that restores
        // saved credentials.
        chooselogintype(student_code)
        password_open_eye.visibility = View.GONE
        cansee_1.visibility = View.VISIBLE
        activity_save_or_forget.visibility = View.VISIBLE
        var drawable: Drawable = enter_phone.compoundDrawables[0]

        var drawable2: Drawable = resources.getDrawable(R.mipmap.account_ico, null)
        drawable2.bounds = drawable.bounds
        enter_phone.setHint("请输入手机号")
        pwd_or_code.setHint("请输入密码")
        drawable = pwd_or_code.compoundDrawables[0]

        drawable2 = resources.getDrawable(R.mipmap.pwd_img, null)
        drawable2.bounds = drawable.bounds

        // Filling the fields happens after chooselogintype, because that call empties both of
        // them.
        enter_phone.setText(account)
        pwd_or_code.setText(pwd)
        // Total 60000 ms with 1000 ms ticks gives a 60-second resend lock.
        time = TimeCount(60000, 1000)

        // Remember shows as selected only when both saved strings are non-blank.
        if (account.isNotBlank() && pwd.isNotBlank()) {
            remaber_pwd.isSelected = true
        }


    }

    override fun destoryData() {

    }

    // While running, the countdown keeps the get-code button unclickable. When it finishes, the
    // button becomes clickable again and shows a resend label.
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) { //参数依次为总时长,和计时的时间间隔
        override fun onFinish() {//计时完毕时触发
            password_open_eye.text = "重新获取验证码"
            password_open_eye.isClickable = true
        }

        override fun onTick(millisUntilFinished: Long) {//计时过程显示
            password_open_eye.isClickable = false
            // Integer division drops the fraction, so millisUntilFinished 59400 shows 59.
            password_open_eye.text = (millisUntilFinished / 1000).toString() + " 秒后可重新发送"

        }
    }



    override fun startcount() {
        // Calling this before initView has created the timer does nothing, because of the safe
        // call.
        time?.start()
    }

    override fun showLoding(msg: String) {

    }

    override fun hideLoding() {

    }

    override fun showmsg(s: String) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
    }

    /**
     * 是否完善个人信息
     * 1有
     * 0没有
     */
    override fun jumptocomplateinfo(vararg isPerfect: Int) {
        // Credentials are stored only for password logins with remember selected. A fast login
        // with remember selected leaves the stored values unchanged.
        if (remaber_pwd.isSelected) {
            if (!isfastlogin) {
                var account = enter_phone.text.toString()
                var pwd = pwd_or_code.text.toString()
                SPUtils.getInstance().put("ACCOUNT", account)
                SPUtils.getInstance().put("PWD", pwd)
            }

        } else {
            // With remember off, both keys are overwritten with empty strings, so initView
            // restores nothing next time.
            SPUtils.getInstance().put("ACCOUNT", "")
            SPUtils.getInstance().put("PWD", "")
        }
        // With no argument, or with any first value other than 0, this opens TeacherMainActivity.
        // Only a first value of 0 opens ComplateInforMationActivity.
        if (isPerfect.isNotEmpty()) {
            if (isPerfect[0] == 0)
                intentClass<ComplateInforMationActivity>(this) {

                }
            else
            //填写了
                intentClass<TeacherMainActivity>(this) {

                }
        } else
            intentClass<TeacherMainActivity>(this) {

            }
    }

    override fun jumptoExaminepage(code: Int) {
        // This forwards the presenter's code to ToExamineActivity along with an empty msg extra.
        intentClass<ToExamineActivity>(this) {
            putExtra("code", code)
            putExtra("msg", "")
        }

    }


}
