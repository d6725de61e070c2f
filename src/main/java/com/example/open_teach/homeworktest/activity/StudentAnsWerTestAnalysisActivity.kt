/*
 * Shows a score-analysis question list and lets the user publish it or try it out. After
 * registering on EventBus, onCreate queues a GetTestAnalysisData post, and an analysisListData
 * event or the presenter's showTopBtn callback fills the adapter. The adapter's data is the state
 * every other path reads: publishing sends the items' httpid values to SendHomeWorkActivity, the
 * count label shows its size, and a GetTestListData event is answered with it. Trying out needs
 * questions in the adapter or in selectList, plus three permissions, before TestMainActivity
 * opens.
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
import com.example.open_teach.util.Event.GetPreViewPlayData
import com.example.open_teach.util.Event.GetTestAnalysisData
import com.example.open_teach.util.Event.GetTestListData
import com.example.open_teach.util.Event.ReMovePreViewItem
import com.example.open_teach.util.Event.SelectOrNotUnitQuestion
import com.example.open_teach.util.Event.TestListData
import com.example.open_teach.util.Event.ToPreViewPage
import com.example.open_teach.util.Event.analysisListData
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback
import com.ruffian.library.widget.RTextView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StudentAnsWerTestAnalysisActivity : BaseActivity(), PreViewWordView {
    /**
     * The try-out check reads it: a bean whose selectBigQuestion or selectQuestion is non-empty
     * counts as a selection.
     */
    var selectList: List<TeachTestTypeBean> = ArrayList()
    /**
     * Assigned in initView, so initView must run before any click or event handler touches it.
     */
    lateinit var adapter: TestMainPageAdapter
    override fun getLayoutId(): Int {
        return R.layout.activity_test_analysis
    }

    override fun initView() {
        (findViewById<View>(R.id.titile) as TextView).text = "成绩分析"
        (findViewById<View>(R.id.right_text) as TextView).text = "发布"
        (findViewById<View>(R.id.right_text) as TextView).setVisibility(View.VISIBLE)
        // The literal exceeds Int.MAX_VALUE, so Kotlin types it as Long; toInt() wraps it to the
        // signed ARGB int that setTextColor takes, fully opaque.
        val textColor = 0xFF76C4FF.toInt()
        (findViewById<View>(R.id.right_text) as TextView).setTextColor(textColor)
        adapter = TestMainPageAdapter(R.layout.item_test_main_page);
        (findViewById<View>(R.id.list_question) as RecyclerView).setLayoutManager(
            LinearLayoutManager(
                this
            )
        )
        adapter!!.type = 2
        adapter!!.setIspreview(true)
        (findViewById<View>(R.id.list_question) as RecyclerView).setAdapter(adapter)
    }

    override fun initListener() {
        super.initListener()
        (findViewById<View>(R.id.back_img) as ImageView).setOnClickListener(View.OnClickListener {
            finish()
        })
        (findViewById<View>(R.id.right_text) as TextView).setOnClickListener(View.OnClickListener {
            // Builds a comma-joined id list, for example httpids 11 and 12 give "11,12,", and the
            // trailing comma is cut below to "11,12".
            val stringBuffer = StringBuffer()
            // This is the same instance as the adapter field, reached through the RecyclerView.
            val dataList = (findViewById<View>(R.id.list_question) as RecyclerView).adapter as TestMainPageAdapter
            for (item in dataList.data) {
                stringBuffer.append(item.httpid + ",")
            }
            val intent = Intent()
            intent.putExtra("type",2)
            // With an empty list no oneIds extra is added, which also keeps substring from being
            // called with an end index of -1.
            if (stringBuffer.length > 0) intent.putExtra(
                "oneIds", stringBuffer.toString().substring(0, stringBuffer.length - 1)
            )
            intent.setClass(this@StudentAnsWerTestAnalysisActivity, SendHomeWorkActivity::class.java)
            startActivity(intent)
        })
        (findViewById<View>(R.id.pre_view) as RTextView).setOnClickListener(View.OnClickListener {
            // The analysis's own questions are enough to try; selectList adds a unit's picks.
            var isSelect = adapter.data.isNotEmpty()
            // Any one bean with a non-empty list is enough to set isSelect; the loop never clears
            // it.
            for (bean in selectList) {
                if (bean.selectBigQuestion!=null&&bean.selectBigQuestion!!.size > 0) {
                    isSelect = true
                }
                if (bean.selectQuestion!=null&&bean.selectQuestion!!.size > 0) {
                    isSelect = true
                }
            }
            if (isSelect) {
                // All three permissions must be granted; if any is denied, only a toast appears
                // and nothing is opened.
                PermissionX.init(this)
                    .permissions(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                    )
                    .request(RequestCallback { allGranted, grantedList, deniedList ->
                        if (allGranted) {
                            // The intent carries no extras.
                            val intent = Intent()
                            intent.setClass(this, TestMainActivity::class.java)
                            startActivity(intent)
                        } else {
                            Toast.makeText(this, "请同意相关权限！", Toast.LENGTH_SHORT).show()
                        }
                    })
            }else{
                Toast.makeText(this, "当前题目为空无法试做", Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun destoryData() {
    }

    lateinit var present: PreViewWordPresent
    override fun showSmallList(list: List<TestQuestionThreeVO>) {
    }

    override fun showerr(err: String?) {
    }

    override fun hideLoding() {
    }

    override fun showLoding(msg: String?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering comes before the queued post below, so a reply to GetTestAnalysisData can
        // reach this activity.
        EventBus.getDefault().register(this)
        setDefaultStatusBar()
        present = PreViewWordPresent()
        // With this activity attached as the view, the presenter's callbacks such as showTopBtn
        // land here.
        present!!.attachView(this)
        // The queued Runnable runs only after onCreate returns, so the request goes out once setup
        // is done.
        Handler(Looper.getMainLooper()).post { EventBus.getDefault().post(GetTestAnalysisData()) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: SelectOrNotUnitQuestion) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: ToPreViewPage) {
    }

    /**
     * Only refreshes the count label from the adapter's current size; this handler changes no data
     * itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: ReMovePreViewItem) {
        (findViewById<View>(R.id.select_num) as TextView)
            .setText(adapter!!.data.size.toString())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: GetPreViewPlayData) {
    }

    override fun showTopBtn(
        datums: List<TeachTestTypeBean>,
        totalNum: Int
    ) {
        // Flattens each bean's selectBigQuestion and skips nulls; selectQuestion is not read here.
        // For example, beans holding 2, null and 3 questions give 5 items and the label "5".
        val list = ArrayList<QuestionListBean>()
        for (bean in datums) {
            if(bean.selectBigQuestion!=null) list.addAll(bean.selectBigQuestion!!)
        }
        adapter.setNewInstance(list)
        (findViewById<View>(R.id.select_num) as TextView).setText(
            adapter.data.size.toString() + ""
        )
    }

    override fun onResume() {
        super.onResume()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: analysisListData) {
        // Replaces the whole list with the event's questions; the select_num label is not updated
        // on this path.
        adapter.setNewInstance(event.questionList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: GetTestListData) {
        // Answers the request with adapter.data as it is at this moment.
        EventBus.getDefault().post(TestListData(adapter.data))
    }
}
