/*
 * Hosts the lesson video screen: a JZVideo player above a three-tab ViewPager2 built for the
 * tutorialId taken from the launching intent. playVideo routes the lesson URL through the
 * application proxy and starts the player. It also remembers the lesson so that getCurrentVideo
 * can return its content. Lifecycle callbacks pause and resume the player, and a back press first
 * lets the player handle it. destoryData unregisters the page callback, releases all videos and
 * clears saved progress.
 */
package com.example.open_teach.modules.video

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import cn.jzvd.JZDataSource
import cn.jzvd.JZUtils
import cn.jzvd.Jzvd

import com.example.common.MyApplication
import com.example.common.core.BaseActivity
import com.example.common.view.video.customMedia.JZMediaIjk
import com.example.open_teach.R
import com.example.open_teach.modules.bean.VideoLessonItemInfo
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import me.jessyan.autosize.internal.CancelAdapt

class VideoActivity : BaseActivity(), IVideoView, VideoPlayController, CallBack, CancelAdapt {
    private var tutorialId: String = ""
    private var currentVideo: VideoLessonItemInfo? = null

    /**
     * Created lazily and attached to this activity in initView.
     */
    private val presenter: VideoPresenter by lazy {
        VideoPresenter()
    }

    private val tabItems: List<String> by lazy {
        arrayListOf("目录", "简介", "内容")
    }
    /**
     * Re-styles the tab labels whenever the selected page changes.
     */
    private val callback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            initTabUi(position)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_video
    }

    override fun initView() {
        setDefaultStatusBar()
        presenter.attachView(this)

        // Must run before the adapter is built, because the adapter receives tutorialId.
        handleBundle()

        findViewById<TextView>(R.id.titile).text = "双师课堂"
        findViewById<TextView>(R.id.titile).textSize = 20f

        findViewById<ViewPager2>(R.id.view_pager).adapter = VideoPagerAdapter(this, tutorialId)
        findViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(callback)

        TabLayoutMediator(
            findViewById(R.id.tab_layout),
            findViewById(R.id.view_pager)
        ) { tab, position ->
            val view: View = LayoutInflater.from(this).inflate(R.layout.tab_item, null)
            view.findViewById<TextView>(R.id.tv_tab).text = tabItems[position]
            tab.customView = view
        }.attach()
    }

    override fun destoryData() {
        findViewById<ViewPager2>(R.id.view_pager).unregisterOnPageChangeCallback(callback)
        Jzvd.releaseAllVideos()
        JZUtils.clearSavedProgress(this, null)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_img).setOnClickListener {
            finish()
        }
    }


    override fun onResume() {
        super.onResume()
        Jzvd.goOnPlayOnResume()
    }

    override fun onPause() {
        super.onPause()
        Jzvd.goOnPlayOnPause()
    }

    override fun onBackPressed() {
        // When backPress returns true the player has consumed the press, so the activity stays
        // open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    private fun initTabUi(position: Int) {
        for (i in 0 until findViewById<TabLayout>(R.id.tab_layout).tabCount) {
            val tabView = findViewById<TabLayout>(R.id.tab_layout).getTabAt(i)?.customView
            // Bolding applies only when a tab's custom view is itself a TextView, so the root type
            // of tab_item decides whether this has any effect.
            if (tabView is TextView) {
                tabView.typeface = if (position == i) Typeface.defaultFromStyle(Typeface.BOLD) else {
                    Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }
        }
    }

    private fun handleBundle() {
        intent?.extras?.let {
            // A missing extra leaves tutorialId as an empty string.
            tutorialId = it.getString("tutorialId") ?: ""
        }
    }

    override fun playVideo(videoLesson: VideoLessonItemInfo?) {
        currentVideo = videoLesson
        val proxy = MyApplication.getProxy(this)
        // A null lesson or null URL falls back to an empty string. If no proxy is returned,
        // proxyUrl is null.
        val proxyUrl = proxy?.getProxyUrl(videoLesson?.videoUrl ?: "")
        findViewById<JZVideo>(R.id.jz_video).setUp(
            JZDataSource(proxyUrl, videoLesson?.periodName ?: ""),
            Jzvd.SCREEN_NORMAL, JZMediaIjk::class.java
        )
        findViewById<JZVideo>(R.id.jz_video).startVideoAfterPreloading()
    }

    companion object {
        fun open(mContext: Context, tutorialId: String) {
            val i = Intent(mContext, VideoActivity::class.java)
            val bundle = Bundle()
            bundle.putString("tutorialId", tutorialId)
            i.putExtras(bundle)
            mContext.startActivity(i)
        }

    }

    override fun getCurrentVideo(): String {
        // Returns an empty string until a lesson has been played, or when the lesson has no
        // content.
        return currentVideo?.content ?: ""
    }
}
