/*
 * Shows a list of newcomer course videos and manages the shared video player around this screen's
 * lifecycle. initView sets up the adapter and list, attaches the presenter to this activity as its
 * view, and then asks it for the course list. showNewbiesCourse puts the returned course entries
 * into the adapter. The onPause, onResume and onBackPressed overrides keep the global Jzvd player
 * state consistent with this screen. The loading, error and cleanup callbacks are left empty.
 */
package com.example.open_teach.massage.activity

import android.content.pm.ActivityInfo

import androidx.recyclerview.widget.LinearLayoutManager

import cn.jzvd.Jzvd

import com.example.common.core.BaseActivity
import com.example.open_teach.R
import com.example.open_teach.massage.adapters.NewbiesCourseAdapter
import com.example.open_teach.massage.beans.NewUserBean
import com.example.open_teach.massage.present.NewbiesCoursePresent
import com.example.open_teach.massage.views.NewbiesCourseView

import kotlinx.android.synthetic.main.activity_newbies_course.*

class NewBiesCourseActivity : BaseActivity(), NewbiesCourseView {
    // Created in initView, and needed there before the list is given its adapter.
    lateinit var adapter: NewbiesCourseAdapter
    private lateinit var newbiesCoursePresent: NewbiesCoursePresent
    override fun getLayoutId() = R.layout.activity_newbies_course

    var page = 0
    var pageSize = "10"

    override fun initView() {
        setDefaultStatusBar()
        adapter = NewbiesCourseAdapter()
        recycler_view.adapter = adapter
        recycler_view.layoutManager = LinearLayoutManager(this)
        newbiesCoursePresent = NewbiesCoursePresent()
        // Attached before getCourseList so the presenter has a view to report the result to.
        newbiesCoursePresent.attachView(this)
        newbiesCoursePresent.getCourseList()
    }

    override fun initData() {
        adapter.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
        // Stops and releases any playing item video when the screen leaves the foreground.
        Jzvd.releaseAllVideos()
        // FULLSCREEN_ORIENTATION is a static Jzvd setting shared by every screen. It is set back
        // to sensor landscape here, and onResume switches it to portrait only while this screen is
        // active.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    override fun onResume() {
        super.onResume()
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onBackPressed() {
        // Jzvd.backPress returns true when the player handled the press itself, for example by
        // leaving fullscreen. In that case the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun initVideoData() {
    }

    override fun showLoding(msg: String?) {

    }

    override fun hideLoding() {

    }

    override fun showerr(err: String?) {

    }

    override fun destoryData() {

    }

    override fun showNewbiesCourse(data: NewUserBean) {
        // Replaces the adapter's rows with the course entries carried by the bean.
        adapter.setList(data?.data)
    }
}
