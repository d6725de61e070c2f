/*
 * Shows the questions picked for a score analysis in one list and lets the user publish them or
 * try them out. onCreate attaches a presenter and then, through the main looper, posts a request
 * event. Replies and other events reach the EventBus subscribers, which fill or reset the single
 * TestMainPageAdapter built in initView and keep the select_num count in step with its data. The
 * publish button passes the listed question ids to SendHomeWorkActivity. The preview button asks
 * for three permissions before it opens TestMainActivity.
 */
package com.example.open_teach.homeworktest.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.bean.QuestionListBean
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.BaseActivity
import com.example.open_teach.R
import com.example.open_teach.homeworktest.adapter.TestMainPageAdapter
import com.example.open_teach.homeworktest.bean.TeachTestTypeBean
import com.example.open_teach.homeworktest.present.PreViewWordPresent
import com.example.open_teach.homeworktest.view.PreViewWordView
import com.example.open_teach.util.Event
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback
import com.ruffian.library.widget.RTextView

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//成绩分析
class TestAnalysisActivity : BaseActivity(), PreViewWordView {
    override fun getLayoutId(): Int {
        return R.layout.activity_test_analysis
    }

    /**
     * Created and attached in onCreate, but no call on it appears in this class.
     */
    lateinit var present: PreViewWordPresent

    /**
     * Assigned in initView and read by most subscribers and listeners. Because it is lateinit, any
     * read before that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: TestMainPageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering comes before the post below, so a reply event such as analysisListData can
        // reach this activity.
        EventBus.getDefault().register(this)
        setDefaultStatusBar()

        present = PreViewWordPresent()
        present!!.attachView(this)
        // Posting through the main-looper Handler runs the request only after the current
        // main-thread message, including the rest of onCreate, has finished.
        Handler(Looper.getMainLooper()).post {
            var dd = Event.GetTestAnalysisData()
            EventBus.getDefault().post(dd)
        }

    }

    /**
     * 收起到自由题派
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.CloseNotThis) {
        // Passes event.testTopicAdapter to the adapter so that it resets the other items without
        // changing the selection.
        val list: RecyclerView = findViewById(R.id.list_question)
        var adapter = list.adapter as TestMainPageAdapter
        adapter.setstatetoDefaultWithOutSelect(event.testTopicAdapter)
    }

    override fun onPause() {
        super.onPause()
        // Resets the adapter's item state each time the screen leaves the foreground. onDestroy
        // does the same reset.
        val list: RecyclerView = findViewById(R.id.list_question)
        var adapter = list.adapter as TestMainPageAdapter
        adapter.setstatetodefault()
    }

    override fun onDestroy() {
        super.onDestroy()
        val list: RecyclerView = findViewById(R.id.list_question)
        var adapter = list.adapter as TestMainPageAdapter
        adapter.setstatetodefault()
    }

    /**
     * 获取题目列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.GetTestListData) {
        // Answers a request for the question list by posting the adapter's current data list back
        // as TestListData.
        var dd = Event.TestListData(adapter.data)
        EventBus.getDefault().post(dd)
    }

    /**
     * 移除预览页物品后需要刷新总共移除数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.ReMovePreViewItem) {
        // Shows whatever size the adapter holds when the removal event arrives, so the count
        // depends on the adapter data already being updated.
        var selectNums: TextView = findViewById(R.id.select_num)
        selectNums.setText("" + adapter.data.size)
    }

    override fun onResume() {
        super.onResume()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.analysisListData) {
        // Replaces the whole list with the questions carried by the event.
        adapter.setNewInstance(event.questionList)
    }


    override fun showTopBtn(
        datums: List<TeachTestTypeBean>,
        totalNum: Int
    ) {
        // Flattens the selectBigQuestion lists of all types into one list and skips types whose
        // list is null. For example, types holding 2, null and 3 questions give 5 rows, and "5" is
        // shown. The count comes from the adapter size, not from totalNum.
        var questionListBean: MutableList<QuestionListBean> = ArrayList()
        for (teachTestTypeBean in datums) {
            if (teachTestTypeBean!!.selectBigQuestion != null) questionListBean.addAll(teachTestTypeBean.selectBigQuestion!!)
        }
        adapter.setNewInstance(questionListBean)
        var selectNum: TextView = findViewById(R.id.select_num)
        selectNum.setText("" + adapter.data.size)

    }

    override fun initView() {

        // Fills the shared title bar: sets the title, labels right_text "发布" and makes it visible,
        // since it acts as the publish button.
        var tx: TextView = findViewById(R.id.titile)

        tx.setText("成绩分析")


        var txRight: TextView = findViewById(R.id.right_text)

        txRight.setText("发布")


        var rightIcon: TextView = findViewById(R.id.right_text)

        rightIcon.visibility = View.VISIBLE

        // The literal is an ARGB value with full alpha. It is a Long because it exceeds Int range,
        // so toInt is needed.
        findViewById<TextView>(R.id.right_text)
            .setTextColor(0xFF76C4FF.toInt())


        // The list and its listeners use this same adapter instance, which the later casts of
        // list.adapter retrieve.
        adapter = TestMainPageAdapter(R.layout.item_test_main_page)
        var list: RecyclerView = findViewById(R.id.list_question)
        list.layoutManager = LinearLayoutManager(this)
        adapter!!.type = 2
        adapter!!.setIspreview(true)
        list.adapter = adapter

    }

    override fun initListener() {
        super.initListener()
        var back: ImageView = findViewById(R.id.back_img)
        back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                finish()
            }

        })


        var right: TextView = findViewById(R.id.right_text)
        right.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Joins every item's httpid with a trailing comma, then the substring drops the
                // last one. For example, ids 11 and 12 give "11,12," and then "11,12". With an
                // empty list, the oneIds extra is not added at all.
                var ids = StringBuffer()
                var list: RecyclerView = findViewById(R.id.list_question)
                var adapter = list.adapter as TestMainPageAdapter
                for (item in adapter.data) {
                    ids.append(item.httpid+",")

                }
                var intent = Intent();
                // The type extra is always 1 from this screen.
                intent.putExtra("type", 1);

                if (ids.length > 0) {
                    intent.putExtra("oneIds", ids.toString().substring(0, ids.length - 1));
                }
                intent.setClass(this@TestAnalysisActivity, SendHomeWorkActivity::class.java)
                this@TestAnalysisActivity.startActivity(intent)


            }

        })

        var pre_view: RTextView = findViewById(R.id.pre_view)
        pre_view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Preview opens when the analysis shows a question, or when a type holds a non-empty
                // selectBigQuestion or selectQuestion.
                var bool: Boolean = adapter.data.isNotEmpty()
                for (item in selectList) {
                    if (item.selectBigQuestion != null) {
                        if (item.selectBigQuestion!!.size > 0) {
                            bool = true
                        }


                    }
                    if (item.selectQuestion != null) {
                        if (item.selectQuestion!!.size > 0) {
                            bool = true

                        }

                    }
                }
                if (bool) {

                    // RECORD_AUDIO, WRITE_EXTERNAL_STORAGE and READ_PHONE_STATE must all be
                    // granted. A partial grant shows the toast and does not open TestMainActivity.
                    PermissionX.init(this@TestAnalysisActivity)
                        .permissions(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE
                        )
                        .request(object : RequestCallback {
                            override fun onResult(
                                allGranted: Boolean,
                                grantedList: MutableList<String>?,
                                deniedList: MutableList<String>?
                            ) {
                                if (allGranted) {

                                    var intent = Intent();
                                    intent.setClass(
                                        this@TestAnalysisActivity,
                                        TestMainActivity::class.java
                                    )
                                    this@TestAnalysisActivity.startActivity(intent)
                                } else {
                                    Toast.makeText(
                                        this@TestAnalysisActivity,
                                        "请同意相关权限！",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }

                        })


                } else {
                    // Reached only when the adapter is empty and no entry in selectList holds a
                    // selected question.
                    Toast.makeText(this@TestAnalysisActivity, "当前题目为空无法试做", Toast.LENGTH_SHORT).show();
                }


            }

        })
    }

    /**
     * Starts as an empty list. While it stays empty, the preview check depends only on the
     * adapter's data.
     */
    var selectList: List<TeachTestTypeBean> = ArrayList()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.SelectOrNotUnitQuestion) {
    }

    /**
     * These view callbacks, like the SelectOrNotUnitQuestion, GetPreViewPlayData and ToPreViewPage
     * subscribers, have empty bodies, so those calls and events change nothing on this screen.
     */
    override fun destoryData() {
    }

    override fun showLoding(msg: String?) {
    }

    override fun hideLoding() {
    }

    override fun showerr(err: String?) {
    }

    override fun showSmallList(list: List<TestQuestionThreeVO>) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.GetPreViewPlayData) {


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.ToPreViewPage) {

    }


}
