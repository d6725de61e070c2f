/*
 * Edits a class notice. The field is prefilled from the "classNotice" extra, and the send icon
 * swaps between two images depending on whether the text is empty. Sending posts Event.ClassNotify
 * with the text and the "classId" extra on the default EventBus, then closes the screen. Nothing
 * is sent over the network here, so the notice reaches only subscribers registered on that bus.
 */
package com.example.open_teach.myclass.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView

import com.example.common.core.BaseActivity
import com.example.open_teach.R
import com.example.open_teach.util.Event

import org.greenrobot.eventbus.EventBus

class ClassBroadCastActivity : BaseActivity() {
    override fun destoryData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_class_broad_cast
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAndroidNativeLightStatusBar(this, true)
    }

    override fun initView() {
        // The field is set only when the extra is present; otherwise it keeps the layout's initial
        // content.
        if (intent.getStringExtra("classNotice") != null){
            findViewById<EditText>(R.id.enter_content).setText(intent.getStringExtra("classNotice"))
        }
        // Listeners are attached after the prefill, so the watcher does not run for the prefilled
        // text.
        initlister()
    }

    private fun initlister(){
        findViewById<EditText>(R.id.enter_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The check reads the EditText itself instead of s, and any non-empty text,
                // including whitespace, selects the active icon.
                if (findViewById<EditText>(R.id.enter_content).text.length > 0) {
                    // change to select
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

        // The click does not depend on the text, so an empty field is posted as an empty string,
        // and a missing classId is posted as an empty string too.
        findViewById<ImageView>(R.id.send_notify).setOnClickListener {
            // 获取当前的班级code
            val classCode = intent.getStringExtra("classId") ?: ""
            // 通过event传递班级的编码
            EventBus.getDefault().post(Event.ClassNotify(findViewById<EditText>(R.id.enter_content).text.toString(),classCode))
            // The screen closes right after posting, whether or not any subscriber received the
            // event.
            finish()
        }
    }

}
