/*
 * Score-analysis screen that reads paperId, fourId and score from its intent, asks
 * ScoreAnalyPresenter to load the paper analysis, and lists the questions in a RecyclerView with a
 * bottom bar of count and score. The assign button opens PublishJobActivity for the same paperId.
 * The activity registers on EventBus so a FinishSelfPage event closes it.
 */
package com.example.open_teach.regiontraining.scoreanaly

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.QuestionListBean
import com.example.common.core.BaseActivity
import com.example.open_teach.R
import com.example.open_teach.homeworktest.adapter.TestMainPageAdapter
import com.example.open_teach.regiontraining.publishjob.PublishJobActivity
import com.example.open_teach.util.Event

import kotlinx.android.synthetic.main.activity_score_analy.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
* 地区成绩分析
*/
class ScoreAnalyActivity : BaseActivity(), IScoreAnalyView {

    private val presenter: ScoreAnalyPresenter by lazy {
        ScoreAnalyPresenter()
    }

    /**
     * The adapter is set to type 2 and given this activity before its first use in initView.
     */
    private val adapter by lazy { TestMainPageAdapter(R.layout.item_test_main_page).apply {
        type = 2
        activity = this@ScoreAnalyActivity
    } }

    private var paperId = ""
    private var fourId = 0
    private var score = "0"

    override fun getLayoutId(): Int = R.layout.activity_score_analy

    override fun initView() {
        setDefaultStatusBar()
        // Registration lets onFinishPageEvent receive FinishSelfPage events on the main thread.
        EventBus.getDefault().register(this)
        presenter.attachView(this)
        // Missing extras fall back to paperId "", fourId 0 and score "0".
        paperId = intent?.extras?.getString("paperId","")?:""
        fourId = intent?.extras?.getInt("fourId",0)?:0
        score = intent?.extras?.getString("score","0")?:"0"

        titile.text = "成绩分析"
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter

        // Runs after attachView so the presenter's callbacks reach this view.
        presenter.loadAreaPagerInfo(paperId,fourId)
    }

    override fun initListener() {
        back_img.setOnClickListener {
            finish()
        }
        tv_assign_home_work.setOnClickListener {
            //跳转到发布作业
            PublishJobActivity.open(this,paperId)
        }
    }

    override fun dataLoadSuccess(info: HttpExciseTestPageBean.Data, list: List<QuestionListBean>) {
        adapter.setEmptyView(R.layout.no_data_layout)
        // The cast holds because ScoreAnalyPresenter passes an ArrayList.
        adapter.setNewInstance(list as MutableList<QuestionListBean>)
        // An empty list hides the bottom bar and leaves the empty view showing.
        cons_bottom.visibility = if(list.isEmpty()) View.GONE else View.VISIBLE
        //底部按钮
        tv_assign_number.text = list.size.toString()
        // The score shown comes from the intent extras, not from the loaded data.
        tv_score.text = score
    }

    override fun showNoPagerInfoMsg() {
        Toast.makeText(this,"没有获取到试卷相关的信息",Toast.LENGTH_SHORT).show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishPageEvent(event: Event.FinishSelfPage) {
        finish()
    }

    override fun destoryData() {

    }

    companion object{
        /**
         * The bundle keys match those read in initView.
         */
        fun open(mContext: Context,paperId : String,score: String,fourId: Int) {
            val intent = Intent(mContext, ScoreAnalyActivity::class.java)
            intent.putExtras(Bundle().apply {
                putString("paperId", paperId)
                putString("score", score)
                putInt("fourId", fourId)
            })
            mContext.startActivity(intent)
        }
    }
}
