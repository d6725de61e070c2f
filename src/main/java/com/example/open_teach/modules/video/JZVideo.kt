/*
 * Extends the JzvdStd player with a purchase banner for lessons that have a limited free preview,
 * plus hooks for progress updates and buy clicks. stopPlay pauses playback, disables seeking and
 * shows the banner with the free length. Preparing a new source runs resetUi, which restores
 * seeking and hides the banner again. The title is shown only in fullscreen, and each progress
 * tick forwards the playback position to the onProgress lambda.
 */
package com.example.open_teach.modules.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.jzvd.JZDataSource
import cn.jzvd.JZUtils
import cn.jzvd.JzvdStd

import com.example.open_teach.R

class JZVideo(context: Context, attrs: AttributeSet?) : JzvdStd(context, attrs) {

    private var linearBuy: LinearLayout? = null
    private var tvViewLength: TextView? = null

    /**
     * The default does nothing, so the host must assign this before playback to react to position
     * updates.
     */
    var onProgress = {progress: Long->}
    var buyLesson = {}

    override fun getLayoutId(): Int {
        return R.layout.jz_video
    }


    override fun setUp(jzDataSource: JZDataSource?, screen: Int) {
        super.setUp(jzDataSource, screen)
        titleTextView?.visibility = View.INVISIBLE
    }

    override fun changeUiToPreparing() {
        super.changeUiToPreparing()
        resetUi()
    }

    override fun gotoFullscreen() {
        super.gotoFullscreen()
        titleTextView?.visibility = View.VISIBLE
    }

    override fun gotoNormalScreen() {
        // Replaces the base behaviour instead of calling super, moving this player back into the
        // container it left.
        gobakFullscreenTime = System.currentTimeMillis()//获取返回全屏的时间
        val vg = JZUtils.scanForActivity(jzvdContext).window.decorView as ViewGroup //获取视图的根布局
        vg.removeView(this)//移除播放视频的布局
        // Any JzvdStd already sitting at blockIndex is removed first, so this player takes that
        // slot alone.
        if (CONTAINER_LIST.last.getChildAt(blockIndex) is JzvdStd) {
            CONTAINER_LIST.last.removeViewAt(blockIndex)
        }
        CONTAINER_LIST.last.addView(this, blockIndex, blockLayoutParams)//重新添加视频布局
        // The stack is popped only after reinsertion, because last must still point at the
        // original parent until then.
        CONTAINER_LIST.pop()
        setScreenNormal()
        JZUtils.showStatusBar(jzvdContext)
        JZUtils.setRequestedOrientation(jzvdContext, NORMAL_ORIENTATION)
        JZUtils.showSystemUI(jzvdContext)
        titleTextView?.visibility = View.INVISIBLE
    }

    override fun onProgress(progress: Int, position: Long, duration: Long) {
        super.onProgress(progress, position, duration)
        // Forwards the raw position rather than the percentage.
        onProgress(position)
    }

    override fun init(context: Context?) {
        super.init(context)
        linearBuy = findViewById(R.id.ll_buy)
        tvViewLength = findViewById(R.id.tv_view_length)
        findViewById<TextView>(R.id.tv_buy_lesson).setOnClickListener {
            buyLesson()
        }
    }

    override fun dissmissControlView() {
        // Hiding is skipped entirely in the normal, error and auto-complete states. On a tiny
        // screen the thin bottom progress bar also stays hidden.
        if (state != STATE_NORMAL
                && state != STATE_ERROR
                && state != STATE_AUTO_COMPLETE) {
            post {
                bottomContainer.visibility = View.INVISIBLE
                topContainer.visibility = View.INVISIBLE
                startButton.visibility = View.INVISIBLE

                if (screen != SCREEN_TINY) {
                    bottomProgressBar.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onStatePause() {
        super.onStatePause()
        cancelProgressTimer()
        // While the buy banner is visible, a pause shows no start button.
        if (linearBuy?.visibility == View.VISIBLE) {
            startButton?.visibility = View.INVISIBLE
        }
    }

    fun stopPlay(freeTimeLength: Int) {
        mediaInterface.pause()
        // Calling onStatePause stops the progress timer. The start button is then hidden
        // regardless of the banner state, because the banner is shown only afterwards.
        onStatePause()

        startButton?.visibility = View.INVISIBLE
        progressBar?.isEnabled = false
        textureViewContainer?.isEnabled = false

        linearBuy?.visibility = View.VISIBLE
        bottomContainer?.visibility = View.VISIBLE

        // For example, freeTimeLength 30 gives "试看30秒钟，观看完整视频请".
        tvViewLength?.text = "试看${freeTimeLength}秒钟，观看完整视频请"
    }

    /**
     * Undoes what stopPlay changed, so a newly prepared video is seekable and has no banner.
     */
    private fun resetUi() {
        progressBar?.isEnabled = true
        textureViewContainer?.isEnabled = true
        linearBuy?.visibility = View.GONE
    }

}
