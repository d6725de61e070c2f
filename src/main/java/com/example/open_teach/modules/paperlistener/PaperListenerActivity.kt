/*
 * Hosts a single CompetListenFragment under a fixed title, and the back icon closes the screen.
 * open starts it from any Context. initView sets the status bar and title, then fills
 * frame_container with a new fragment instance.
 */
package com.example.open_teach.modules.paperlistener

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.example.common.core.BaseActivity
import com.example.open_teach.R

class PaperListenerActivity : BaseActivity() {

    companion object {

        fun open(mContext: Context){
            mContext.startActivity(Intent(mContext,PaperListenerActivity::class.java))
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_paper_listener
    }

    override fun initView() {

        setDefaultStatusBar()

        findViewById<TextView>(R.id.titile).text = "报纸听力"

        val competListenFragment = CompetListenFragment.newInstance()
        supportFragmentManager.beginTransaction().run {
            replace(R.id.frame_container,competListenFragment)
            // commitAllowingStateLoss lets the commit run even after state has been saved; the
            // cost is that this transaction may be lost if the activity is restored.
            commitAllowingStateLoss()
        }

    }

    override fun initListener() {
        super.initListener()

        findViewById<ImageView>(R.id.back_img).setOnClickListener {
            finish()
        }

    }

    override fun destoryData() {
    }

}
