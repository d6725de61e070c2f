/*
 * Screen for binding a new phone number. The user types a number, requests a verification code,
 * then submits the number and code to be checked. Clicks are checked locally and handed to
 * GetPhoneCodePresent, which reports back through the GetPhoneCodeView overrides. A 60-second
 * TimeCount locks the code button between requests, and two text watchers recolor the next button
 * as the fields fill.
 */
package com.example.open_teach.account

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.example.common.core.BaseActivity
import com.example.common.util.Event
import com.example.common.view.ClearEditText
import com.example.open_teach.R
import com.example.open_teach.account.present.GetPhoneCodePresent
import com.example.open_teach.account.view.GetPhoneCodeView
import org.greenrobot.eventbus.EventBus

class GetPhoneCodeActivity : BaseActivity(), GetPhoneCodeView {

    /**
     * Built in initView and null before that, so startcount does nothing if it is called earlier.
     */
    private var time: TimeCount? = null
    /**
     * Set in initView, so a click handled before initView has run would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var getPhoneCodePresent: GetPhoneCodePresent

    override fun getLayoutId(): Int {
        return  R.layout.activity_get_phone_code
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar(R.color.color_76c4ff)
    }

    override fun initListener() {
        findViewById<TextView>(R.id.get_code).setOnClickListener {

            val code = findViewById<ClearEditText>(R.id.phone_num_text).text.toString()

            // An empty number is rejected with a toast before any request goes out. There is no
            // format check, so any non-empty text is sent.
            if (code.isEmpty()){
                Toast.makeText(this,"请输入手机号码",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            getPhoneCodePresent.sendNewMobileCode(findViewById<ClearEditText>(R.id.phone_num_text).text.toString())

        }


        findViewById<TextView>(R.id.activity_next_btn).setOnClickListener {
            val code = findViewById<ClearEditText>(R.id.phone_num_text).text.toString()
            // Both fields must be non-empty before the pair is sent for validation. The number is
            // checked first, so when both are empty only the phone prompt shows.
            if (code.isEmpty()){
                Toast.makeText(this,"请输入手机号码",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val code1 = findViewById<ClearEditText>(R.id.phone_code).text.toString()
            if (code1.isEmpty()){
                Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            getPhoneCodePresent.vaLiDataNewPhone(
                    findViewById<ClearEditText>(R.id.phone_num_text).text.toString()
                    ,findViewById<ClearEditText>(R.id.phone_code).text.toString())
        }


        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
        // Both watchers apply the same rule, so editing either field re-evaluates the pair: blue
        // when both fields are non-empty, gray otherwise. For example, with the number filled and
        // the code empty the button is gray, and typing one code digit turns it blue.
        findViewById<ClearEditText>(R.id.phone_num_text).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The color is only a hint, because the next button stays clickable and its own
                // click handler does the real emptiness checks.
                if(findViewById<ClearEditText>(R.id.phone_num_text).text!!.length > 0 &&
                    findViewById<ClearEditText>(R.id.phone_code).text!!.length > 0
                ){
                    findViewById<TextView>(R.id.activity_next_btn).background = resources
                        .getDrawable(R.drawable.corner_blue_4,null)
                    return
                }
                findViewById<TextView>(R.id.activity_next_btn).background = resources
                    .getDrawable(R.drawable.corner_gray_4,null)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // This mirrors the phone-number watcher; without it, filling the code last would leave the
        // button gray.
        findViewById<ClearEditText>(R.id.phone_code).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if(findViewById<ClearEditText>(R.id.phone_num_text).text!!.length > 0 &&
                    findViewById<ClearEditText>(R.id.phone_code).text!!.length > 0
                ){
                    findViewById<TextView>(R.id.activity_next_btn).background = resources
                        .getDrawable(R.drawable.corner_blue_4,null)
                    return
                }
                findViewById<TextView>(R.id.activity_next_btn).background = resources
                    .getDrawable(R.drawable.corner_gray_4,null)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    override fun destoryData() {

    }

    override fun initView() {

        // The timer runs 60,000 ms in total with a tick every 1,000 ms, so the button shows a
        // per-second countdown for about a minute.
        time = TimeCount(60000, 1000)
        getPhoneCodePresent = GetPhoneCodePresent()
        getPhoneCodePresent.attachView(this)
        // The heading comes from the launching intent's "title" extra, and without that extra the
        // TextView is left empty.
        findViewById<TextView>(R.id.titile).text = intent.getStringExtra("title")
    }

    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(
            millisInFuture,
            countDownInterval
    ) {
        //倒计时完成时被调用
        override fun onFinish() {
            findViewById<TextView>(R.id.get_code).text = "重新获取验证码"
            findViewById<TextView>(R.id.get_code).isClickable = true
        }

        //      集合计时  millisUntilFinished  毫秒数
        override fun onTick(millisUntilFinished: Long) {
            // The button is disabled on every tick so that another code cannot be requested
            // mid-countdown.
            findViewById<TextView>(R.id.get_code).isClickable = false
            // Seconds come from integer division, so 45,300 ms left shows as 45.
            findViewById<TextView>(R.id.get_code).text = "${ millisUntilFinished / 1000}" + " 秒后可重新发送"
        }
    }

    override fun startcount() {
        time?.start()
    }

    override fun jumptoNextPage() {

        // These extras fill ModifySuccessActivity with the bind-phone title, the result text and
        // the tip text.
        var map = Intent()

        map.putExtra("title","绑定新手机")
        map.putExtra("content","绑定成功")
        map.putExtra("tips","成功绑定手机，账号将更加安全")
        map.setClass(this, ModifySuccessActivity::class.java)
        startActivity(map)
        // Posted on the default EventBus so that any subscriber to RefreshUserInfo can reload user
        // data after the phone change.
        EventBus.getDefault().post(Event.RefreshUserInfo())
        // Finishing removes this screen from the back stack, so leaving the success page does not
        // return to code entry.
        this.finish()
    }

    override fun showLoding(msg: String?) {
        TODO("Not yet implemented")
    }

    override fun hideLoding() {
        TODO("Not yet implemented")
    }

    override fun showerr(err: String?) {
        Toast.makeText(this,err,Toast.LENGTH_SHORT).show()
    }

}
