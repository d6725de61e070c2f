/*
 * Activity that only inflates activity_small_teach_menu; its view setup, cleanup and onCreate add
 * nothing beyond BaseActivity.
 */
package com.example.open_teach.video.activity

import android.os.Bundle
import com.example.common.core.BaseActivity
import com.example.open_teach.R

class SmallTeachMenuActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_small_teach_menu
    }

    override fun initView() {

    }

    override fun destoryData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    }

}
