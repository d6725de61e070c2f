/*
 * Hosts two fragments in R.id.container, a video list and an upload page, with two text tabs to
 * switch between them. initView reuses fragments the FragmentManager already holds under their
 * class-name tags, creates them otherwise, and shows the list. showFragment hides the current
 * fragment and shows or adds the chosen one. selecttab only restyles the tab labels, so each tab
 * click calls both. currentFragment is the shared state that tells showFragment which fragment to
 * hide.
 */
package com.example.open_teach.video.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.example.common.core.BaseActivity
import com.example.open_teach.R
import com.example.open_teach.video.fragment.VideoListFragment
import com.example.open_teach.video.fragment.VideoUpLoadFragment

/*
* 视频的主界面。 * */
class VideoMainActivity : BaseActivity() {
    /**
     * 0 by default. A value of 1 relabels the first tab and is also passed on to the list
     * fragment.
     */
    private var type = 0
    private lateinit var videoListFragment: VideoListFragment
    private lateinit var videoUpLoadFragment: VideoUpLoadFragment
    /**
     * Always one of the two fragments, set in initView before any click can reach showFragment.
     */
    lateinit var currentFragment: Fragment

    override fun getLayoutId(): Int {
        return R.layout.activity_video_main
    }

    override fun initView() {
        type = intent.getIntExtra("type", 0)
        if (type == 1) {
            findViewById<TextView>(R.id.video_play).text = "我的视频"
        }
        // Looking up by tag lets a recreated activity reuse restored fragments instead of stacking
        // duplicates in the container.
        videoListFragment = supportFragmentManager.findFragmentByTag(VideoListFragment::class.java.name)
            as? VideoListFragment ?: VideoListFragment()
        videoUpLoadFragment = supportFragmentManager.findFragmentByTag(VideoUpLoadFragment::class.java.name)
            as? VideoUpLoadFragment ?: VideoUpLoadFragment()
        // The list always starts as current, even if the upload page was visible before
        // recreation; that page is hidden below.
        currentFragment = videoListFragment
        videoListFragment.type = type
        val transaction = supportFragmentManager.beginTransaction()
        // The list is added only when it was not restored, because adding an already-added
        // fragment throws IllegalStateException.
        if (!videoListFragment.isAdded) {
            transaction.add(R.id.container, videoListFragment, videoListFragment.javaClass.name)
        }
        if (videoUpLoadFragment.isAdded) {
            transaction.hide(videoUpLoadFragment)
        }
        transaction.show(videoListFragment).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
        // Styles the first tab as selected to match the list fragment that initView shows.
        selecttab(0)
    }

    private fun showFragment(fragment: Fragment) {
        // Clicking the tab that is already active does nothing, so no transaction is built.
        if (currentFragment != fragment) {
            val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.hide(currentFragment)
            currentFragment = fragment
            // On its first selection the upload page is added under its class-name tag, the same
            // tag initView searches for.
            if (!fragment.isAdded) {
                fragmentTransaction.add(R.id.container, fragment, fragment.javaClass.name).show(fragment).commit()
            } else {

                fragmentTransaction.show(fragment).commit()
            }

        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.back_img).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.video_play).setOnClickListener {
            selecttab(0)
            showFragment(videoListFragment)
        }
        findViewById<TextView>(R.id.video_upload).setOnClickListener {
            selecttab(1)
            showFragment(videoUpLoadFragment)
        }
    }


    /**
     * Index 0 selects the first tab and any other value selects the second. The selected label
     * becomes bold at 18sp and the other plain at 14sp, both in the same color.
     */
    private fun selecttab(tabIndex: Int) {
        when (tabIndex) {
            0 -> {
                findViewById<TextView>(R.id.video_play).paint.isFakeBoldText = true
                findViewById<TextView>(R.id.video_play).textSize = 18f
                findViewById<TextView>(R.id.video_play).setTextColor(0xFF333333.toInt())
                // Changing paint.isFakeBoldText directly does not schedule a redraw, so one is
                // posted.
                findViewById<TextView>(R.id.video_play).postInvalidate()

                findViewById<TextView>(R.id.video_upload).paint.isFakeBoldText = false
                findViewById<TextView>(R.id.video_upload).textSize = 14f
                findViewById<TextView>(R.id.video_upload).setTextColor(0xFF333333.toInt())
                findViewById<TextView>(R.id.video_upload).postInvalidate()
            }
            else -> {
                findViewById<TextView>(R.id.video_play).paint.isFakeBoldText = false
                findViewById<TextView>(R.id.video_play).textSize = 14f
                findViewById<TextView>(R.id.video_play).setTextColor(0xFF333333.toInt())
                findViewById<TextView>(R.id.video_play).postInvalidate()

                findViewById<TextView>(R.id.video_upload).paint.isFakeBoldText = true
                findViewById<TextView>(R.id.video_upload).textSize = 18f
                findViewById<TextView>(R.id.video_upload).setTextColor(0xFF333333.toInt())
                findViewById<TextView>(R.id.video_upload).postInvalidate()
            }
        }


    }

    override fun destoryData() {
    }
}
