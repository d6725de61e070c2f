/*
 * Runs a phone-verification screen whose mode comes from the "title" extra, shown in the title
 * view and later compared in the next-button handler. initView registers with EventBus, creates
 * the countdown timer and attaches the presenter. The send-code button and the next button call
 * the presenter, which calls back through the view methods: startcount starts the resend countdown
 * and jumptoNextPage opens the next step. A RefreshUserInfo event closes the screen.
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
import com.example.open_teach.account.present.ValiDataPhonePresent
import com.example.open_teach.account.view.ValiDataPhoneView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ValiDataPhoneActivity : BaseActivity(), ValiDataPhoneView {


    override fun getLayoutId(): Int {
        return R.layout.activity_vali_data
    }

    /**
     * Assigned and attached in initView, so the listeners set in initListener expect initView to
     * have run first.
     */
    private lateinit var valiDataPhonePresent: ValiDataPhonePresent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initImmersionBar(R.color.color_76c4ff)
    }

    /**
     * Delivered on the main thread, so finish() is called from the UI thread whatever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.RefreshUserInfo) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView, so the bus stops delivering RefreshUserInfo to
        // this activity once it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        // Counts down 60 seconds and ticks once per second.
        time = TimeCount(60000, 1000)
        findViewById<TextView>(R.id.titile).text = intent.getStringExtra("title")
        findViewById<TextView>(R.id.phone_code).text = intent.getStringExtra("phoneCode")
        valiDataPhonePresent = ValiDataPhonePresent()
        valiDataPhonePresent.attachView(this)
    }


    override fun initListener() {
        findViewById<TextView>(R.id.get_validata_code).setOnClickListener {
            valiDataPhonePresent.sendMobileCode()
        }
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
        findViewById<ClearEditText>(R.id.validata_code_text).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Only recolours the next button. The click handler checks separately whether the
            // field is empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (findViewById<ClearEditText>(R.id.validata_code_text).text!!.isNotEmpty()) {
                    findViewById<TextView>(R.id.activity_next_btn).background = resources.getDrawable(R.drawable.corner_blue_4, null)
                } else {
                    findViewById<TextView>(R.id.activity_next_btn).background = resources.getDrawable(R.drawable.corner_gray_4, null)
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        findViewById<TextView>(R.id.activity_next_btn).setOnClickListener {
            // Reads the title from the view, so the mode is whatever initView copied from the
            // intent. Any title other than the two compared here makes the button do nothing.
            val title = findViewById<TextView>(R.id.titile).text
            if (title == "绑定新手机") {
                if (findViewById<ClearEditText>(R.id.validata_code_text).text.isNullOrEmpty()) {
                    Toast.makeText(this, "！", Toast.LENGTH_SHORT).show()
                } else {
                    // Sends the typed code to the presenter for checking.
                    valiDataPhonePresent.valiDataPhoneCode(findViewById<ClearEditText>(R.id.validata_code_text).text.toString())
                }
            } else if (title == "修改登录密码") {
                val intent = Intent()
                intent.putExtra("title","修改登录密码")
                intent.setClass(this,ModifyPwdActivity::class.java)
                startActivity(intent)
            }

        }
    }
    /**
     * Nullable until initView creates it. Until then, startcount does nothing because of the safe
     * call.
     */
    private var time: TimeCount? = null

    override fun startcount() {
        time?.start()
    }

    /**
     * Opens GetPhoneCodeActivity with the same title this screen compares in its next-button
     * handler.
     */
    override fun jumptoNextPage() {
        val intent = Intent()
        intent.putExtra("title","绑定新手机")
        intent.setClass(this,GetPhoneCodeActivity::class.java)
        startActivity(intent)
    }

    override fun showLoding(msg: String?) {
        TODO("Not yet implemented")
    }

    override fun hideLoding() {
        TODO("Not yet implemented")
    }

    override fun showerr(err: String?) {
        // Throws a NullPointerException if the presenter passes a null message.
        Toast.makeText(this,err!!, Toast.LENGTH_SHORT).show()
    }

    override fun destoryData() {

    }


    /**
     * An inner class, so it can reach the activity's views while it counts.
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // Disables the send button on every tick. Seconds are shown by integer division, for
            // example 42700 ms becomes 42.
            findViewById<TextView>(R.id.get_validata_code).isClickable = false
            findViewById<TextView>(R.id.get_validata_code).text =
                (millisUntilFinished / 1000).toString() + " 秒后可重新发送"
        }

        override fun onFinish() {
            // Runs when the full 60 seconds have elapsed. It restores the label and makes the
            // button clickable again, so another code can be requested.
            findViewById<TextView>(R.id.get_validata_code).text = "重新获取验证码"
            findViewById<TextView>(R.id.get_validata_code).isClickable = true
        }
    }
}
