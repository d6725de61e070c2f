/*
 * Shows one paper's score inside an animated circular wave and opens the score analysis screen for
 * that paper. Callers start it through open, which puts paperId, fourId and score into the extras.
 * initView reads them back with defaults, registers with EventBus, attaches the presenter, then
 * starts the wave and shows the score. The score TextView is the state the methods share:
 * totalScoreLoadSuccess can overwrite it, and the analysis button passes on whatever it shows when
 * clicked. A FinishSelfPage event on the bus closes the screen.
 */
package com.example.open_teach.regiontraining.workresult

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.example.common.core.AppUtil
import com.example.common.core.BaseActivity
import com.example.common.util.WaveHelper
import com.example.open_teach.R
import com.example.open_teach.regiontraining.scoreanaly.ScoreAnalyActivity
import com.example.open_teach.util.Event
import com.gelitenight.waveview.library.WaveView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WorkResultActivity : BaseActivity(), IWorkResultView {

    override fun getLayoutId(): Int = R.layout.activity_exam_score
    private var mWaveHelper: WaveHelper? = null
    /**
     * Semi-transparent white, with 22 as the alpha byte; it is applied as the wave's border
     * colour.
     */
    private var mBorderColor = Color.parseColor("#22ffffff")
    /**
     * Replaced in setWav by 13dp converted to pixels before it is used.
     */
    private var mBorderWidth = 10
    private var paperId = ""//id
    private var score = ""//成绩
    private var fourId = 0
    private val presenter by lazy { WorkResultPresenter() }

    companion object {
        fun open(mContext: Context, paperId: String, fourId: Int, score: String) {
            val intent = Intent(mContext, WorkResultActivity::class.java)
            val bundle = Bundle()
            bundle.putString("paperId", paperId)
            bundle.putInt("fourId", fourId)
            bundle.putString("score", score)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }

    override fun initView() {
        setDefaultStatusBar(R.color.color_44A6FF, false)
        // Registered here, so onFinishPageEvent can close this page while it is open.
        EventBus.getDefault().register(this)
        presenter.attachView(this)
        paperId = intent?.extras?.getString("paperId", "") ?: ""
        fourId = intent?.extras?.getInt("fourId", 0) ?: 0
        // A missing score falls back to "0", and that is the text shown.
        score = intent?.extras?.getString("score", "0") ?: "0"
        setWav()
        findViewById<TextView>(R.id.paper_score).text = score
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish() }
        //考试分析
        findViewById<TextView>(R.id.exam_analysis).setOnClickListener {
            ScoreAnalyActivity.open(
                    this, paperId,
                    findViewById<TextView>(R.id.paper_score).text.toString(),
                    fourId)
        }
    }

    override fun destoryData() {
    }

    /**
     * 设置填充的波浪
     */
    private fun setWav() {
        // Posted to the view's message queue, so the wave is set up after initView returns rather
        // than during it.
        findViewById<WaveView>(R.id.exam_waveLineView).post {
            findViewById<WaveView>(R.id.exam_waveLineView).waterLevelRatio = 0.3f
            findViewById<WaveView>(R.id.exam_waveLineView).shapeType = WaveView.ShapeType.CIRCLE
            findViewById<WaveView>(R.id.exam_waveLineView).setWaveColor(
                    Color.parseColor("#44C4E3FF"),
                    Color.parseColor("#55C4E3FF")
            )
            mBorderWidth = AppUtil.INSTANCE.dp2px(this, 13f)
            findViewById<WaveView>(R.id.exam_waveLineView).setBorder(mBorderWidth, mBorderColor)
            // The helper is created only here, so mWaveHelper stays null until the posted block
            // runs.
            mWaveHelper = WaveHelper(findViewById<WaveView>(R.id.exam_waveLineView))
            mWaveHelper?.start()
        }
    }

    /**成绩获取成功 */
    override fun totalScoreLoadSuccess(score: String) {
        findViewById<TextView>(R.id.paper_score).text = score
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishPageEvent(event: Event.FinishSelfPage) {
        finish()
    }
}
