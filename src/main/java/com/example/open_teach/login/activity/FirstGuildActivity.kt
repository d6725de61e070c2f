/*
 * Shows a full-screen guide with the status bar hidden, made of three pages in a ViewPager2. Each
 * page is built from an icon, a title, a subtitle and an indicator image held in a GuildPageBean.
 */
package com.example.open_teach.login.activity

import android.os.Bundle

import androidx.viewpager2.widget.ViewPager2

import com.example.common.core.BaseActivity
import com.example.open_main.bean.GuildPageBean
import com.example.open_teach.R
import com.example.open_teach.login.adapter.FirstGuildPageAdapter
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

class FirstGuildActivity : BaseActivity() {

  override fun getLayoutId(): Int {
    return R.layout.activity_first_guild
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Makes the status bar transparent and hidden, with content not fitted to system windows.
    ImmersionBar.with(this)
      .transparentStatusBar()
      .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
      .fitsSystemWindows(false)
      .init()
    ImmersionBar.with(this).init()
  }

  override fun initView() {
    // Pages appear in the order they are added; only the third page passes the extra true argument
    // to GuildPageBean.
    val adapter = FirstGuildPageAdapter(R.layout.item_first_guild)
    adapter.addData(GuildPageBean(R.mipmap.fist_ico, "三大模块", "省时省力、方便快捷", R.mipmap.first_point))
    adapter.addData(GuildPageBean(R.mipmap.second_ico, "我的班级", "班级信息、一手掌握", R.mipmap.second_point))
    adapter.addData(GuildPageBean(R.mipmap.three_ico, "更多功能", "视频点播、与时俱进", R.mipmap.three_point, true))
    findViewById<ViewPager2>(R.id.activity_first_page).adapter = adapter
  }

  override fun destoryData() {
  }

}
