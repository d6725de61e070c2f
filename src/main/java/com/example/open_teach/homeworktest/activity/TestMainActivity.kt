/*
 * Runs a practice test as a horizontal ViewPager2 of questions, with a running chronometer, a
 * progress label and bar, and dialogs to save or leave. The question list arrives over EventBus:
 * initView posts GetTestListData, and the TestListData handler passes the list to showpage, which
 * stores it and fills TestMainPageAdapter. Saving, exiting and submitting go through
 * TestMainPresent, which reports back through the TestMainView callbacks here. mutableList is set
 * only in showpage, so the progress display and the next button depend on the list having arrived
 * first.
 */
package com.example.open_teach.homeworktest.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Chronometer
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.example.common.bean.QuestionListBean
import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.open_teach.R
import com.example.open_teach.homeworktest.adapter.TestMainPageAdapter
import com.example.open_teach.homeworktest.bean.SaveTestPaperBean
import com.example.open_teach.homeworktest.present.TestMainPresent
import com.example.open_teach.homeworktest.view.TestMainView
import com.example.open_teach.util.Event
import com.example.open_teach.util.SoundTestUtil

import kotlinx.android.synthetic.main.activity_test_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 　@Description: 习题
 */

class TestMainActivity : BaseActivity(), TestMainView {
    /**
     * Set only in showpage; reading it before the list arrives throws
     * UninitializedPropertyAccessException. setcurrenttab and the next button read it.
     */
    private lateinit var  mutableList:MutableList<QuestionListBean>
    private lateinit var testMainPresent: TestMainPresent
    /**
     * Page selected before the current one, so onPageSelected can reset the page being left.
     */
    private var lastindex: Int = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_test_main
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers so the @Subscribe handlers below get their events on the main thread.
        EventBus.getDefault().register(this)
        setDefaultStatusBar()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.CloseNotThis) {
        // The event carries an adapter, which is handed to setstatetoDefaultWithOutSelect on the
        // pager's adapter.
        val testTopicAdapter = event.testTopicAdapter
        (topic_page.adapter as TestMainPageAdapter).setstatetoDefaultWithOutSelect(
            testTopicAdapter
        )
    }

    /**
     * 初始化页面
     * */
    override fun initView() {
        // Starts the chronometer whose text getChronometerSeconds parses.
        total_time.start()
        SoundTestUtil.initEngine(this)
        testMainPresent= TestMainPresent()
        testMainPresent.attachView(this)
        topic_page.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        val topicAdapter = TestMainPageAdapter(R.layout.item_test_main_page_teacher)
        topicAdapter.type = 0
        topic_page.adapter = topicAdapter
        // Posting to the main looper sends the list request on a later main-thread turn, after
        // initView has returned and the pager adapter is in place.
        Handler(Looper.getMainLooper()).post {
            EventBus.getDefault().post(Event.GetTestListData())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.TestListData) {
        // The answer to GetTestListData fills the pager.
        showpage(event.questionList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.TestListDataJson) {
        // This event is only logged.
        Log.d("TestListDataJson", "onTabChangeEvent: ${event.questionList}")
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.GetTestAnalysisData) {
        // Answers GetTestAnalysisData with the adapter's current data list.
        EventBus.getDefault().post(
            Event.analysisListData(
                (topic_page.adapter as TestMainPageAdapter).data
            )
        )
    }

    /**
     * 保存进度弹出框
     * */
    private fun showselectdia() {
        val selectdia =
            DialogUtils.getinstence().initDialog(this, R.layout.dia_select_pictype, -2, -2, 17)
        val tvSave = selectdia.findViewById<TextView>(R.id.take_photo)
        // The two-button layout is reused: take_photo becomes save progress, and select_photo
        // becomes submit, which only closes the dialog.
        tvSave.text = "保存进度"
        tvSave.setOnClickListener {
            selectdia.dismiss()
            Toast.makeText(this,"正在保存",Toast.LENGTH_SHORT).show()
            // Saves the adapter's current data list through the presenter.
            testMainPresent.saveDataToDB((topic_page.adapter as TestMainPageAdapter).data)
        }
        val tvSubmit = selectdia.findViewById<TextView>(R.id.select_photo)
        tvSubmit.text = "提交"
        tvSubmit.setOnClickListener {
            selectdia.dismiss()
        }
        selectdia.show()
    }
    /**
     * 获取时间
     * */
    private fun getChronometerSeconds(cmt: Chronometer): String {
        // Parses the chronometer text into seconds as a string. "1:02:03" has 7 characters and
        // gives 3600 + 120 + 3 = 3723. "05:30" has 5 and gives 330. Any other length returns "0".
        val textSplit = cmt.text.toString()
        var totalTime = 0
        if (textSplit.length == 7) {
            val split = textSplit.split(":".toRegex()).toTypedArray()
            val hour = split[0].toInt() * 3600
            val minute = split[1].toInt() * 60
            val second = split[2].toInt()
            totalTime = hour + minute + second
        } else if (textSplit.length == 5) {
            val split = textSplit.split(":".toRegex()).toTypedArray()
            val minute = split[0].toInt() * 60
            val second = split[1].toInt()
            totalTime = minute + second
        }
        return totalTime.toString()
    }

    /**
     * Resets the adapter's question state through setstatetodefault when the screen leaves the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        (topic_page.adapter as TestMainPageAdapter).setstatetodefault()
    }

    /**
     * 退出页面的框
     *
     */
    private fun showExitDia() {
        val selectdia =
            DialogUtils.getinstence()
                .initDialog(this, R.layout.dia_select_pictype, -2, -2, 17)
        val tvSave = selectdia.findViewById<TextView>(R.id.take_photo)
        tvSave.text = "保存并退出"
        tvSave.setOnClickListener {
            selectdia.dismiss()
            Toast.makeText(this,"正在保存",Toast.LENGTH_SHORT).show()
            // Both presenter calls get the same list, in this order. Leaving is left to the
            // presenter's later exit() callback.
            testMainPresent.saveDataToDB((topic_page.adapter as TestMainPageAdapter).data)
            testMainPresent.saveDataToDBAndExit((topic_page.adapter as TestMainPageAdapter).data)
        }
        val tvSubmit = selectdia.findViewById<TextView>(R.id.select_photo)
        // This button only closes the dialog and keeps the test going.
        tvSubmit.text = "继续测试"
        tvSubmit.setOnClickListener {
            selectdia.dismiss()
        }
        selectdia.show()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        (topic_page.adapter as TestMainPageAdapter).setstatetodefault()
    }
    /**
     * Wires the submit, previous, next, back and save buttons and page-change tracking.
     * mutableList must already be set when next_tab is tapped.
     */
    override fun initListener() {
        submit_btn.setOnClickListener {
            testMainPresent.commitExamPaper((topic_page.adapter as TestMainPageAdapter).data)
        }
        pre_tab.setOnClickListener {
            // Moves back only from index 1 or above.
            if (topic_page.currentItem > 0) {
                topic_page.currentItem = topic_page.currentItem - 1
            }
        }
        next_tab.setOnClickListener {
            // Moves forward while the current index is below the list size.
            if (topic_page.currentItem < mutableList.size ) {
                topic_page.currentItem = topic_page.currentItem + 1
            }
        }
        back_btn.setOnClickListener {
            finish()
        }
        // Opens the save-progress dialog.
        copy_text.setOnClickListener {
            showselectdia()
        }
        topic_page.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Pages count from 0 and the display counts from 1, so position 2 shows "3/N".
                setcurrenttab(position + 1)
                (topic_page.adapter as TestMainPageAdapter).setstatetodefault(lastindex)
                // Recorded after the old page is reset, so the next selection resets this one.
                lastindex=position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    override fun showpage(mutableList: MutableList<QuestionListBean>) {
        // Stored before setcurrenttab runs, because it reads the list size.
        this.mutableList=mutableList
        (topic_page.adapter as TestMainPageAdapter).passRate = "60"
        // Shows the first question's progress, e.g. "1/10".
        setcurrenttab(1)
        (topic_page.adapter as TestMainPageAdapter).setList(this.mutableList)
    }

    override fun showMsg(msg: String) {
        // runOnUiThread lets this be called from any thread.
        runOnUiThread {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    override fun exit() {
        finish()
    }

    override fun jumptoSuccessPage(data: SaveTestPaperBean) {
        val intent= Intent()
        // Forwards the launching intent's ids to the score screen, with 0 when one is absent.
        intent.putExtra("classificationFourId",getIntent().getIntExtra("classificationFourId",0))
        intent.putExtra("number",getIntent().getIntExtra("number",0))
        intent.putExtra("paperId",getIntent().getLongExtra("paperId",0))
        intent.setClass(this, ExamScoreActivity::class.java)
        startActivity(intent)
    }

    override fun jumpToResult(totalScore: Double, testScore: Double) {
        val intent= Intent()
        // The score screen here gets only the two scores and no paper ids.
        intent.putExtra("totalScore",totalScore)
        intent.putExtra("testScore",testScore)
        intent.setClass(this, ExamScoreActivity::class.java)
        startActivity(intent)
    }

    /**
     * 设置当前页面
     *@param index 当前索引
     * */

    private fun setcurrenttab(index: Int) {
        // With an empty list nothing is drawn, which also avoids dividing by zero below.
        if (mutableList.isNotEmpty()) {
            progress_text.text= "$index/${mutableList.size}"
            // The post waits until total_count has been laid out, so measuredWidth is set. With
            // width 300 at question 2 of 5, the bar is 300 * 2 / 5 = 120.
            total_count.post {
                val lp = current_count.layoutParams
                lp.width= total_count.measuredWidth*index/mutableList.size
                current_count.layoutParams=lp
            }
        }
    }

    /**
     * The loading and error callbacks from TestMainView do nothing here.
     */
    override fun destoryData() {
    }

    override fun hideLoding() {
    }

    override fun showLoding(msg: String?) {
    }

    override fun showerr(err: String?) {
    }
}
