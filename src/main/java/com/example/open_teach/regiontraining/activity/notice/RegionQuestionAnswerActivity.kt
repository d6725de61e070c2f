/*
 * Shows one student's answers to an assignment's questions and lets the teacher switch to another
 * student from the same list. initView reads the student list JSON, the chosen studentId and
 * assignClassesId from the intent, fills the header, sets up the RecyclerView adapter and asks
 * TestAnalysisPresent for that student's analysis. The presenter replies through showpage, which
 * loads the question list into the adapter. Tapping the name hands the student list to the
 * presenter, and its showTimePop callback opens a dropdown. Picking a student updates
 * selectStudentId and the score, clears the list and requests the analysis again.
 */
package com.example.open_teach.regiontraining.activity.notice

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.QuestionListBean
import com.example.common.bean.SelectBean
import com.example.common.core.BaseActivity
import com.example.common.view.TeachingMetaSelPop
import com.example.open_teach.R
import com.example.open_teach.homeworktest.adapter.TestMainPageAdapter
import com.example.open_teach.homeworktest.bean.HomeWorkInfoBean
import com.example.open_teach.homeworktest.present.TestAnalysisPresent
import com.example.open_teach.homeworktest.view.TestAnalysisView
import com.example.open_teach.util.Event
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_region_question_answer.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegionQuestionAnswerActivity : BaseActivity(), TestAnalysisView {

    /**
     * Id of the student whose answers are shown; it marks the selected dropdown row and is the id
     * sent with each analysis request after a pick.
     */
    private var selectStudentId: String = ""

    override fun getLayoutId(): Int = R.layout.activity_region_question_answer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here so that onTabChangeEvent receives posted Event.CloseNotThis events.
        EventBus.getDefault().register(this)
        setDefaultStatusBar()
    }

    override fun onPause() {
        super.onPause()
        // Resets the adapter's item state when the screen leaves the foreground; the cast throws
        // if the adapter is not a TestMainPageAdapter.
        topic_page.adapter.let {
            (it as TestMainPageAdapter).setstatetodefault()
        }
    }

    /**
     * Runs on the main thread because it touches the adapter, passing the event's testTopicAdapter
     * to setstatetoDefaultWithOutSelect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onTabChangeEvent(event: Event.CloseNotThis) {
        topic_page.adapter.let {
            (it as TestMainPageAdapter).setstatetoDefaultWithOutSelect(event.testTopicAdapter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        topic_page.adapter.let {
            (it as TestMainPageAdapter).setstatetodefault()
        }
    }

    private lateinit var testAnalysisPresent: TestAnalysisPresent

    private var lastindex = 0

    private lateinit var mutableList: List<QuestionListBean>

    lateinit var itemList: MutableList<HomeWorkInfoBean.StudentBean>

    override fun initView() {
        val studentListData = intent.getStringExtra("studentList")
        // A missing extra becomes an empty string, for which Gson returns null, so the list falls
        // back to an empty ArrayList.
        itemList = Gson().fromJson(
            studentListData ?: "",
            object : TypeToken<List<HomeWorkInfoBean.StudentBean>>() {}.type
        )
            ?: ArrayList()
        // The studentId extra is required, and the !! throws if the caller left it out.
        val studentId = intent.getStringExtra("studentId")!!
        selectStudentId = studentId
        setStudentInfo(itemList, selectStudentId)
        testAnalysisPresent = TestAnalysisPresent()
        testAnalysisPresent.attachView(this)
        topic_page.layoutManager = LinearLayoutManager(this)
        val mAdapter = TestMainPageAdapter(R.layout.item_test_main_page)
        mAdapter.type = 2
        mAdapter.addBtnShow = false
        mAdapter.activity = this
        topic_page.isFocusable = false
        topic_page.isFocusableInTouchMode = false
        topic_page.adapter = mAdapter
        // Without the assignClassesId extra the id defaults to 0 and is sent as "0".
        val homeWorkId = intent.getLongExtra("assignClassesId", 0L).toString()
        val studentId1 = intent.getStringExtra("studentId")!!
        testAnalysisPresent.getHomeWorkTestAnalysis(homeWorkId, studentId1)
    }

    private fun setStudentInfo(itemList: MutableList<HomeWorkInfoBean.StudentBean>, studentId: String) {
        for (item in itemList) {
            // Ids are compared as strings, so a student matches only when studentId.toString()
            // equals the extra exactly; with no match the header keeps its layout text.
            if (item.studentId.toString() == studentId) {
                //设置学生姓名
                student_name_text.text = item.studentName
                //设置学生成绩
                student_score_text.text = item.score.toString() + "分"
                //平均分
                avg_score_text.text=intent.getStringExtra("avgScore")+"分"
            }
        }
    }


    private fun showTimePops(showView: View,showTextView: TextView, myClassesList: List<SelectBean>) {

        val datalist = mutableListOf<SelectBean>()

        datalist.addAll(myClassesList)

        datalist.forEach { sel ->
            val s = showTextView.text
            // Marks only the current student, and only once the name view has text: with
            // selectStudentId "12", the bean with id "12" is selected and every other bean is
            // cleared.
            sel.isselect = s.isNotEmpty() && selectStudentId == sel.id
        }

        val data = TeachingMetaSelPop(
            this,
            showView.measuredWidth
        )
            .setdata(datalist)
            .setOnItemClick(object : TeachingMetaSelPop.OnItemClick {
                override fun onItemClick(position: Int) {
                    showTextView.text = datalist[position]!!.name
                    //更新学生名称及其分数
                    for (item in itemList) {
                        // If no student in itemList has the picked id, selectStudentId keeps its
                        // previous value and the request below reloads that earlier student.
                        if (item.studentId.toString() == datalist[position]!!.id) {
                            selectStudentId = datalist[position]!!.id
                            //设置学生成绩
                            student_score_text.text = item.score.toString() + "分"
                        }
                    }
                    (topic_page.adapter as TestMainPageAdapter).setNewInstance(null)
                    testAnalysisPresent.getHomeWorkTestAnalysis(
                        intent.getLongExtra("assignClassesId", 0).toString(),
                        selectStudentId
                    )

                }

            })
        // The popup is as wide as the name view's measured width and drops 5 px below it.
        data.showAsDropDown(showView, 0, 5)

    }

    override fun initListener() {
        super.initListener()

        student_name_text.setOnClickListener {
            // The dropdown opens only when the presenter calls back showTimePop with the options.
            testAnalysisPresent.initSelectStudentItem(itemList)
        }

        back_btn.setOnClickListener {
            finish()
        }

    }

    override fun showLoding(msg: String) {

    }

    override fun hideLoding() {

    }

    override fun showpage(datums: HttpExciseTestPageBean.Data) {

        // The !! throws if the response carries no datums.
        mutableList = datums.datums!!
        setcurrenttab(1)

        val adapter = topic_page.adapter as TestMainPageAdapter

        adapter.setList(mutableList as MutableList<QuestionListBean>)

    }

    override fun showTimePop(datalist: List<SelectBean>) {
        showTimePops(student_name_text, student_name_text, datalist)
    }

    override fun showerr(err: String) {

    }

    override fun destoryData() {

    }

    private fun setcurrenttab(int: Int) {

    }


}
