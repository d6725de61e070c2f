/*
 * Shows a finished test's score as a number and as the fill level of a circular wave animation.
 * onCreate calls showresult, which reads the "totalScore" and "testScore" extras, shows testScore,
 * and passes testScore/totalScore to setWav. setWav configures the wave view and starts a
 * WaveHelper inside a posted block. initView creates the ExamScorePresent and attaches this
 * activity as its view.
 */
package com.example.open_teach.homeworktest.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import com.example.common.core.AppUtil
import com.example.common.core.BaseActivity
import com.example.common.util.WaveHelper
import com.example.open_teach.R
import com.example.open_teach.homeworktest.bean.SaveTestPaperBean
import com.example.open_teach.homeworktest.present.ExamScorePresent
import com.example.open_teach.homeworktest.view.ExamScoreView
import com.gelitenight.waveview.library.WaveView
import kotlinx.android.synthetic.main.activity_exam_score.*

class ExamScoreActivity : BaseActivity(), ExamScoreView {
    private lateinit var  examScorePresent: ExamScorePresent
    private var mWaveHelper: WaveHelper? = null
    private var testItem: SaveTestPaperBean?=null;
    // The starting value of 10 is replaced in setWav by 13 dp converted to pixels.
    private var mBorderWidth = 10
    // This color is white with a low alpha byte (0x22), so the border is mostly transparent.
    private var mBorderColor = Color.parseColor("#22ffffff")

    override fun getLayoutId(): Int {
      return R.layout.activity_exam_score
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar(R.color.color_44A6FF,false)
        showresult()
    }

    override fun initListener() {
        super.initListener()
        back_btn.setOnClickListener{
            finish()
        }
        exam_analysis.setOnClickListener {
            val intent=Intent()
            intent.setClass(this@ExamScoreActivity,
                TestAnalysisActivity::class.java)
            startActivity(intent)
        }
    }
    override fun initData() {
        super.initData()
    }
    override fun initView() {
        examScorePresent= ExamScorePresent()
        examScorePresent.attachView(this)
    }
    private fun setWav(ratio: Float) {
        // The setup is posted to the view's queue, so it runs after the current pass rather than
        // inside onCreate.
        exam_waveLineView.post {
            exam_waveLineView.setWaterLevelRatio(ratio)
            exam_waveLineView.setShapeType(WaveView.ShapeType.CIRCLE)
            exam_waveLineView.setWaveColor(Color.parseColor("#44C4E3FF"),Color.parseColor("#55C4E3FF"))
            mBorderWidth=AppUtil.INSTANCE.dp2px(this,13F)
            exam_waveLineView.setBorder(mBorderWidth, mBorderColor)
            // Each call builds a new WaveHelper around the view and starts it.
            mWaveHelper = WaveHelper(exam_waveLineView)
            mWaveHelper?.start()
        }

    }

    override fun showresult() {
        // Both extras default to 0.0. For example, totalScore 100 and testScore 75 give a ratio of
        // 0.75. A totalScore of 0 makes the float division give NaN or Infinity, and that value is
        // passed on as is.
        val totalScore=intent.getDoubleExtra("totalScore",0.toDouble())
        val testScore=intent.getDoubleExtra("testScore",0.toDouble())
        // The raw Double is shown, so 75 appears as "75.0".
        paper_score.text=testScore.toString()
        setWav(testScore.toFloat()/totalScore.toFloat())
    }

    override fun showLoding(msg: String?) {
        TODO("Not yet implemented")
    }

    override fun hideLoding() {
        TODO("Not yet implemented")
    }

    override fun showerr(err: String?) {
        TODO("Not yet implemented")
    }

    override fun destoryData() {
    }
}
