/*
 * Lets the user type a reminder message and send it for the ids passed in the "ids" extra.
 * onCreate attaches the presenter before initView wires the screen. A text watcher switches the
 * send icon between its selected and unselected images as the box fills or empties. Tapping send
 * checks the text, then hands the ids and text to the presenter. The presenter reports back
 * through showMsg or finishPage, and finishPage also broadcasts a close event on the default
 * EventBus.
 */
package com.example.open_teach.homeworktest.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.common.core.BaseActivity
import com.example.common.core.BaseMvpView
import com.example.common.util.Event
import com.example.open_teach.R
import com.example.open_teach.homeworktest.present.AskForHomePresent
import com.example.open_teach.homeworktest.view.AskForHomeWorkView
import org.greenrobot.eventbus.EventBus

class AskForHomeWorkActivity : BaseActivity(), AskForHomeWorkView {
    override fun getLayoutId(): Int {
        return R.layout.activity_class_broad_cast
    }

    private lateinit var askForHomePresent: AskForHomePresent


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is only used inside the send click handler. Because it is assigned before
        // onCreate returns, it is ready before any click can arrive.
        askForHomePresent = AskForHomePresent()
        askForHomePresent.attachView(this)
        setAndroidNativeLightStatusBar(this, true)
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_text).text = "催交作业"
        initlister()
    }

    private fun initlister() {
        findViewById<EditText>(R.id.enter_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This reads the EditText directly instead of using s, so the icon always matches
                // the box's current content.
                if (findViewById<EditText>(R.id.enter_content).text.isNotEmpty()) {

                    findViewById<ImageView>(R.id.send_notify).setImageResource(R.mipmap.send_select)
                } else {
                    findViewById<ImageView>(R.id.send_notify).setImageResource(R.mipmap.send_not_sel)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
        // An empty message stops here with a toast, and no request is made. A missing "ids" extra
        // makes the !! below throw.
        findViewById<ImageView>(R.id.send_notify).setOnClickListener {
            val ids = intent.getStringExtra("ids")
            if (findViewById<EditText>(R.id.enter_content).text.isNullOrEmpty()) {
                Toast.makeText(this, "请输入催交内容！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            askForHomePresent.askForHomeWork(
                ids!!,
                findViewById<EditText>(R.id.enter_content).text.toString()
            )
        }
    }

    override fun destoryData() {
    }

    override fun showLoding(msg: String?) {
    }

    override fun hideLoding() {
    }

    override fun showerr(err: String?) {
    }

    override fun showMsg(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * After closing the page, this posts CloseAskForHomeWork so other subscribers can react to the
     * reminder being sent.
     */
    override fun finishPage() {
        finish()
        EventBus.getDefault().post(Event.CloseAskForHomeWork())
    }
}
