/*
 * A screen that only supplies its layout; its setup and teardown hooks do nothing beyond the base
 * activity's onCreate.
 */
package com.example.open_teach.massage.activity

import android.os.Bundle
import com.example.common.core.BaseActivity
import com.example.open_teach.R

class MassageActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_massage
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView() {

    }

    override fun destoryData() {
    }

}
