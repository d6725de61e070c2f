/*
 * Shows a fixed question-type preview screen: it sets the title and status bar, loads no data and
 * closes when the back image is tapped.
 */
package com.example.open_teach.homeworktest.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.example.common.core.BaseActivity
import com.example.open_teach.R

class UnitTestTypeActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_unit_test_type
    }

    override fun initView() {
        findViewById<TextView>(R.id.titile).text = "题型预览"
        findViewById<ImageView>(R.id.question_type_img)
    }

    override fun destoryData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
    }

    override fun initListener() {
        super.initListener()
        // Finishing returns to whichever screen started this one.
        findViewById<ImageView>(R.id.back_img).setOnClickListener {
            finish()
        }
    }
}
