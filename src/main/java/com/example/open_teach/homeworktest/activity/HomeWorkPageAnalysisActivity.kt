/*
 * Shows one student's per-question analysis for a class assignment and lets the teacher switch to
 * another student from a dropdown. The intent supplies the student list as JSON, the starting
 * student id, the average score and the assignment id. initView fills the header and asks
 * TestAnalysisPresent for the analysis, which comes back through showpage into
 * TestMainPageAdapter. Tapping the name hands itemList to the presenter, whose showTimePop
 * callback opens the popup; a pick updates selectStudentId and the score, empties the list and
 * fetches again. EventBus delivers CloseNotThis events to the adapter, and onPause and onDestroy
 * reset the adapter's state.
 */
package com.example.open_teach.homeworktest.activity

import android.content.Intent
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
import kotlinx.android.synthetic.main.activity_home_work_analysis.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeWorkPageAnalysisActivity : BaseActivity(), TestAnalysisView {

    private var lastindex = 0
    /**
     * Id of the student whose analysis is shown. It starts from the "studentId" extra and changes
     * only when a popup pick matches a student in itemList. It is also the id sent to the comment
     * screen.
     */
    private var selectStudentId=""
    /**
     * Assigned only in showpage, so reading it before the first result arrives throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mutableList: List<QuestionListBean>
    private lateinit var testAnalysisPresent: TestAnalysisPresent
    override fun getLayoutId()=R.layout.activity_home_work_analysis

    /**
     * Decoded in initView from the "studentList" extra. The header lookup and popup picks match
     * against it by comparing studentId as a string.
     */
    lateinit var itemList:MutableList<HomeWorkInfoBean.StudentBean>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is what lets onTabChangeEvent receive events, delivered on the main thread.
        EventBus.getDefault().register(this)
        setDefaultStatusBar();
    }
    override fun onPause() {
        super.onPause()
        // The cast relies on initView having installed a TestMainPageAdapter on topic_page.
        val testTopicAdapter = topic_page.adapter as TestMainPageAdapter
        testTopicAdapter.setstatetodefault()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.CloseNotThis) {
        val testTopicAdapter = topic_page.adapter as TestMainPageAdapter
        // Forwards the adapter carried in the event to setstatetoDefaultWithOutSelect on this
        // screen's adapter.
        testTopicAdapter.setstatetoDefaultWithOutSelect(event.testTopicAdapter)
    }

    override fun onDestroy() {
        super.onDestroy()
        val testTopicAdapter = topic_page.adapter as TestMainPageAdapter
        testTopicAdapter.setstatetodefault()
    }


    override fun initView() {
        var json=intent.getStringExtra("studentList")
        // The TypeToken keeps the StudentBean element type at runtime; without it Gson would build
        // generic maps instead of beans.
        itemList= Gson().fromJson<MutableList<HomeWorkInfoBean.StudentBean>>(json,object : TypeToken<List<HomeWorkInfoBean.StudentBean>>(){}.type)
        // The !! throws if the extra is absent.
        selectStudentId=intent.getStringExtra("studentId")!!
        setStudentInfo(itemList,selectStudentId)
        testAnalysisPresent=TestAnalysisPresent()
        testAnalysisPresent.attachView(this)
        topic_page.layoutManager = LinearLayoutManager(this)
        val topicAdtater = TestMainPageAdapter(R.layout.item_test_main_page)
        topicAdtater.type=2
        topicAdtater.addBtnShow=false
        topicAdtater.activity=this;
        topic_page.isFocusable=false
        topic_page.isFocusableInTouchMode=false
        topic_page.adapter=topicAdtater
        //当前页是启动的，直接加载数据
        var assignClassesId=intent.getLongExtra("assignClassesId",0).toString()
        var studentId=intent.getStringExtra("studentId")!!
        testAnalysisPresent.getHomeWorkTestAnalysis(assignClassesId,studentId)

    }

    /**
     * Walks the whole list and writes the header for every student whose id matches. If "avgScore"
     * is absent, the nullable string concatenates as "null分".
     */
    private fun setStudentInfo(itemList: MutableList<HomeWorkInfoBean.StudentBean>?, studentId: String) {
        for (item in itemList!!){
            if (item.studentId.toString()==studentId){
                student_name_text.text=item.studentName;
                student_score_text.text="${item.score}分"
                avg_score_text.text=intent.getStringExtra("avgScore")+"分"
            }
        }
    }

   private fun showTimePops(showView: View, showTextView:TextView, myClassesList: List<SelectBean>){
        var datalist=ArrayList<SelectBean>()
        datalist.addAll(myClassesList)
        for (item in datalist)
        // An item is marked selected only when the text view already shows a name and its id
        // equals selectStudentId.
        item.isselect=showTextView.text.isNotEmpty()&&selectStudentId==item.id

        // The popup is as wide as the anchor view's measured width.
        val teachingMetaSelPop=TeachingMetaSelPop(this,showView.measuredWidth).setdata(datalist)
        teachingMetaSelPop .setOnItemClick {
            showTextView.text=datalist.get(it).name

            // Only a pick whose id matches a student changes selectStudentId and the score text.
            // Otherwise the name text changes, but the refetch below still uses the previous id.
            for (item in itemList){
                if (item.studentId.toString()==datalist.get(it).id){
                    selectStudentId=datalist.get(it).id
                    student_score_text.text="${item.score}分";
                }
            }
            //特殊处理一下，强制刷新
            val testTopicAdapter = topic_page.adapter as TestMainPageAdapter
            // Emptying the adapter first means the next showpage fills it from scratch.
            testTopicAdapter.setNewInstance(null)
            testAnalysisPresent.getHomeWorkTestAnalysis(intent.getLongExtra("assignClassesId",0).toString(),selectStudentId)

        }
        .showAsDropDown(showView,0,5)
    }

    override fun initListener() {
        super.initListener()
       send_pingyu.setOnClickListener {
            var intent = Intent()
            // The assignment id is read as a Long here and forwarded as a String.
            intent.putExtra("assignClassesId",getIntent().getLongExtra("assignClassesId",0).toString());
            intent.putExtra("studentId", selectStudentId)
            intent.setClass(this@HomeWorkPageAnalysisActivity,HomeWorkCommentActivity::class.java)
            startActivity(intent)
        }
        student_name_text.setOnClickListener {
            // The presenter answers through showTimePop with the selectable items.
            testAnalysisPresent.initSelectStudentItem(itemList)
        }
        back_btn.setOnClickListener {
           finish()
        }
    }
    override fun showpage(datums: HttpExciseTestPageBean.Data) {
        mutableList= datums.datums
        setcurrenttab(1)
        val testTopicAdapter = topic_page.adapter as TestMainPageAdapter
        // setList replaces the adapter's whole content with the new question list.
        testTopicAdapter.setList(mutableList as MutableList<QuestionListBean>)

    }

    private fun setcurrenttab(index: Int) {
        // Only requires the question list to be loaded
        mutableList
    }

    override fun showTimePop(datalist: List<SelectBean>) {
        // The name label serves as both anchor and text view, so the selection check in
        // showTimePops depends on whether a name is shown.
        showTimePops(student_name_text,student_name_text,datalist)
    }

    override fun showLoding(msg: String?) {

    }

    override fun hideLoding() {

    }

    override fun showerr(err: String?) {

    }

    override fun destoryData() {

    }

}
