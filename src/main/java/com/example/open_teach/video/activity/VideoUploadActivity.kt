/*
 * Hosts video pages as fragments in one container and switches between them by hiding the visible
 * one and showing, or first adding, the target. initView creates both fragments, adds the upload
 * fragment and records it in currentFragment, which showFragment reads to know what to hide, so
 * initView has to run before any switch. onCreate sets the default status bar and styles the two
 * header labels so that tab 0 stands out. Tapping the back image finishes the activity.
 */
package com.example.open_teach.video.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.example.common.core.BaseActivity
import com.example.open_teach.R
import com.example.open_teach.video.fragment.VideoListFragment
import com.example.open_teach.video.fragment.VideoUpLoadFragment

class VideoUploadActivity : BaseActivity() {
    private lateinit var videoListFragment: VideoListFragment
    private lateinit var videoUpLoadFragment: VideoUpLoadFragment


    /**
     * Holds the fragment now visible in R.id.container; being lateinit, reading it before initView
     * assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var currentFragment: Fragment
    override fun getLayoutId(): Int {
        return R.layout.activity_video_main
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置默认风格
        setDefaultStatusBar()
        selecttab(0)
    }

    override fun initView() {
        findViewById<TextView>(R.id.video_play).text = "视频上传"
        videoListFragment = VideoListFragment()
        videoUpLoadFragment = VideoUpLoadFragment()
        currentFragment = videoUpLoadFragment
        supportFragmentManager.beginTransaction()
            .add(R.id.container, videoUpLoadFragment)
            .show(videoUpLoadFragment)
            .commit()
    }
    private fun showFragment(fragment: Fragment) {
        // Reference check: asking for the fragment already on screen does nothing, so it is never
        // hidden and re-shown.
        if (currentFragment === fragment) {
            return
        }
        // Hiding the old page and showing or adding the new one go into one transaction, so both
        // take effect in the same commit.
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.hide(currentFragment)
        currentFragment = fragment
        // A fragment is added to the container only the first time it is shown; after that it is
        // just shown again.
        if (!fragment.isAdded) {
            fragmentTransaction.add(R.id.container, fragment).show(fragment).commit()
        } else {
            fragmentTransaction.show(fragment).commit()
        }
    }
    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.back_img).setOnClickListener { finish() }

    }

    override fun destoryData() {
    }
    /**
     * Index 0 draws video_play bold at 18sp and video_upload plain at 14sp, and any other index
     * swaps them. Both keep the same color, so size and weight alone mark the selected tab.
     */
    private fun selecttab(index: Int) {
        if (index == 0) {
            (findViewById<View>(R.id.video_play) as TextView).getPaint().setFakeBoldText(true)
            (findViewById<View>(R.id.video_play) as TextView).textSize = 18f
            (findViewById<View>(R.id.video_play) as TextView).setTextColor(
                0xFF333333.toInt()
            )
            (findViewById<View>(R.id.video_play) as TextView).postInvalidate()

            (findViewById<View>(R.id.video_upload) as TextView).getPaint().setFakeBoldText(false)
            (findViewById<View>(R.id.video_upload) as TextView).textSize = 14f
            (findViewById<View>(R.id.video_upload) as TextView).setTextColor(
                0xFF333333.toInt()
            )
            (findViewById<View>(R.id.video_upload) as TextView).postInvalidate()

        } else {

            (findViewById<View>(R.id.video_play) as TextView).getPaint().setFakeBoldText(false)
            (findViewById<View>(R.id.video_play) as TextView).textSize = 14f
            (findViewById<View>(R.id.video_play) as TextView).setTextColor(
                0xFF333333.toInt()
            )
            (findViewById<View>(R.id.video_play) as TextView).postInvalidate()

            (findViewById<View>(R.id.video_upload) as TextView).getPaint().setFakeBoldText(true)
            (findViewById<View>(R.id.video_upload) as TextView).textSize = 18f
            (findViewById<View>(R.id.video_upload) as TextView).setTextColor(
                0xFF333333.toInt()
            )
            (findViewById<View>(R.id.video_upload) as TextView).postInvalidate()
        }
    }
}
