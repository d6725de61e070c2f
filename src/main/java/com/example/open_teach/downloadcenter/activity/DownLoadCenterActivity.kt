/*
 * Screen showing a row of indicator tabs over a horizontal pager whose swiping is turned off, so
 * pages change only by tab selection. initView sets up the pager and its adapter, then creates the
 * presenter, attaches this activity to it and requests navigation data. showSelectTab builds the
 * tabs from the list it receives and maps a tab's index straight to the page at that index, so tab
 * order must follow page order. The back image closes the screen, and the loading, error and
 * cleanup callbacks are left empty.
 */
package com.example.open_teach.downloadcenter.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.example.common.core.BaseActivity
import com.example.open_teach.R
import com.example.open_teach.downloadcenter.adapter.DownLoadCenterAdapter
import com.example.open_teach.downloadcenter.present.DownLoadCenterPresent
import com.example.open_teach.downloadcenter.view.DownLoadCenterView
import com.example.open_teach.video.adapter.VideoDetailIndicatorAdapter
import com.example.open_teach.video.bean.VideoListIndicatorBean
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class DownLoadCenterActivity :BaseActivity(),DownLoadCenterView{
    /**
     * Assigned in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var downLoadCenterPresent: DownLoadCenterPresent
    override fun getLayoutId(): Int {
        return R.layout.activity_down_load_center
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
    }

    override fun initView() {
        findViewById<TextView>(R.id.titile).text="下载中心"
        findViewById<ViewPager2>(R.id.down_load_page).orientation=ViewPager2.ORIENTATION_HORIZONTAL
        findViewById<ViewPager2>(R.id.down_load_page).adapter= DownLoadCenterAdapter(this)
        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // when switching.
        findViewById<ViewPager2>(R.id.down_load_page).offscreenPageLimit=3
        // Swiping is off, so only setCurrentItem from tab selection moves the pager.
        findViewById<ViewPager2>(R.id.down_load_page).isUserInputEnabled=false
        downLoadCenterPresent=DownLoadCenterPresent()
        downLoadCenterPresent.attachView(this)
        downLoadCenterPresent.getNavData()
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.back_img).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
    }

    override fun showLoding(msg: String?) {

    }

    override fun hideLoding() {

    }

    override fun showerr(err: String?) {

    }

    override fun destoryData() {

    }

    override fun showSelectTab(mutableList: MutableList<VideoListIndicatorBean>) {
        // Each call builds a new navigator and adapter, replacing whatever the indicator showed
        // before.
        val commonNavigator= CommonNavigator(this)
        val videoListInndicatorAdapter= VideoDetailIndicatorAdapter()
        val fragmentContainerHelper=
            FragmentContainerHelper(findViewById<MagicIndicator>(R.id.indicator_list))
        videoListInndicatorAdapter.mDataList = mutableList
        videoListInndicatorAdapter.fragmentContainerHelper = fragmentContainerHelper
        videoListInndicatorAdapter.setOnIndicatorSelectListener(object :
            VideoDetailIndicatorAdapter.IndicatorSelectListener {
            override fun onIndicatorSelect(index: Int) {
                // The tab index is used unchanged as the page index.
                findViewById<ViewPager2>(R.id.down_load_page).setCurrentItem(index)
            }

        })
        commonNavigator.setAdapter(videoListInndicatorAdapter)
        findViewById<MagicIndicator>(R.id.indicator_list).setNavigator(commonNavigator)
    }
}
