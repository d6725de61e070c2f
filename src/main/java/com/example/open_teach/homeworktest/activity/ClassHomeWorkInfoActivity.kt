/*
 * Shows one class's homework assignment, identified by the Long extra "assignClassesId". onCreate
 * registers the activity with EventBus, attaches a ClassHomeWorkInfoPresent, and asks it for both
 * the student list and the summary figures. The presenter answers through showDate, which fills
 * the list adapter, and showDetail, which fills the counters. EventBus events raised from the list
 * open per-student screens and pass along the loaded list and the shown average score. Buttons
 * open related screens and pass the same id as a String.
 */
package com.example.open_teach.homeworktest.activity

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.example.common.core.BaseActivity
import com.example.open_teach.R
import com.example.open_teach.homeworktest.adapter.StudentHomeWorkAdapter
import com.example.open_teach.homeworktest.bean.HomeWorkDetailBean
import com.example.open_teach.homeworktest.bean.HomeWorkInfoBean
import com.example.open_teach.homeworktest.present.ClassHomeWorkInfoPresent
import com.example.open_teach.homeworktest.view.ClassHomeWorkView
import com.example.open_teach.util.Event
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_class_home_work_info.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ClassHomeWorkInfoActivity : BaseActivity(), ClassHomeWorkView{
    private var homeWorkname: String?=null
    private lateinit var classHomeWorkInfoPresent: ClassHomeWorkInfoPresent

    override fun getLayoutId(): Int {
       return R.layout.activity_class_home_work_info
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar(R.color.color_76c4ff)
        EventBus.getDefault().register(this)
        // The presenter is created and attached before the two requests below, so their results
        // can reach showDate and showDetail.
        classHomeWorkInfoPresent= ClassHomeWorkInfoPresent()
        classHomeWorkInfoPresent.attachView(this)
        activity_student_list.layoutManager= LinearLayoutManager(this)
        activity_student_list.adapter=StudentHomeWorkAdapter(R.layout.item_student_home_work)
        // A missing extra falls back to 0, so the request is sent for "0". The three empty strings
        // go to the presenter unchanged.
        classHomeWorkInfoPresent.getClassHomeWorkInfo(intent.getLongExtra("assignClassesId",0).toString(),"","","")
        // The summary is fetched on its own. Only showDetail sets avg_score, and the event
        // handlers later forward that text.
        classHomeWorkInfoPresent.getHomeWorkDetail(intent.getLongExtra("assignClassesId",0).toString())
    }

    /**
     * event.ids.assignType selects the target screen: 1 opens HomeWorkKeyWordJieXiActivity, while
     * 2 and 3 open HomeWorkPageAnalysisActivity with the same extras. Any other value opens
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.CheckForHomeWork) {
        when(event.ids.assignType){
            1->{
                val intent= Intent()
                // homeWorkId and assignClassesId carry the same Long value here.
                intent.putExtra("homeWorkId",this.intent.getLongExtra("assignClassesId",0))
                intent.putExtra("title","作业详情")
                intent.putExtra("studentId",event.ids.studentId.toString())
                intent.putExtra("assignClassesId",this.intent.getLongExtra("assignClassesId",0))
                // This is whatever text avg_score holds at tap time. If showDetail has not run
                // yet, it is the layout's initial text.
                intent.putExtra("avgScore",avg_score.text.toString())
                val gson= Gson()
                // The adapter's current rows, as last set by showDate, are serialized to a JSON
                // string. The receiving screen gets the list without a new request.
                intent.putExtra("studentList",gson.toJson((activity_student_list.adapter as StudentHomeWorkAdapter).data))
                intent.setClass(this@ClassHomeWorkInfoActivity,HomeWorkKeyWordJieXiActivity::class.java)
                startActivity(intent)
            }
            2->{
                val intent= Intent()
                intent.putExtra("assignClassesId",this.intent.getLongExtra("assignClassesId",0))
                intent.putExtra("studentId",event.ids.studentId.toString())
                intent.putExtra("avgScore",avg_score.text.toString())
                val gson= Gson()
                intent.putExtra("studentList",gson.toJson((activity_student_list.adapter as StudentHomeWorkAdapter).data))
                intent.setClass(this@ClassHomeWorkInfoActivity,HomeWorkPageAnalysisActivity::class.java)
                startActivity(intent)
            }
            3->{
                val intent= Intent()
                intent.putExtra("assignClassesId",this.intent.getLongExtra("assignClassesId",0))
                intent.putExtra("studentId",event.ids.studentId.toString())
                intent.putExtra("avgScore",avg_score.text.toString())
                val gson= Gson()
                intent.putExtra("studentList",gson.toJson((activity_student_list.adapter as StudentHomeWorkAdapter).data))
                intent.setClass(this@ClassHomeWorkInfoActivity,HomeWorkPageAnalysisActivity::class.java)
                startActivity(intent)
            }
        }

    }

    /**
     * event.ids is forwarded as the single "ids" extra without being read here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.AskForHomeWork) {
        val intent=Intent()
        intent.putExtra("ids",event.ids)
        intent.setClass(this@ClassHomeWorkInfoActivity,
            AskForHomeWorkActivity::class.java)
        startActivity(intent)
    }

    /**
     * Only the student list is reloaded. The summary counters from showDetail keep their old
     * values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshHomeWorkEvent(event: Event.RefreshTeacherHomeWork) {
        classHomeWorkInfoPresent.getClassHomeWorkInfo(intent.getLongExtra("assignClassesId",0).toString(),"","","")
    }
    override fun showerr(err: String?) {
    }

    override fun showLoding(msg: String?) {
    }

    override fun hideLoding() {
    }
    override fun destoryData() {
    }

    override fun initView() {
        // The title comes from the "name" extra, and that extra is also forwarded to
        // TestReportActivity.
        title_text.text=intent.getStringExtra("name")
    }

    override fun initListener() {
        super.initListener()
        pre_view.setOnClickListener {
            val intent= Intent()
            // Unlike the event handlers, every button here passes assignClassesId as a String. A
            // missing Long therefore becomes "0".
            intent.putExtra("assignClassesId",this.intent.getLongExtra("assignClassesId",0).toString())
            intent.setClass(this@ClassHomeWorkInfoActivity,NotSubmitListActivity::class.java)
            startActivity(intent)
        }
        send_btn.setOnClickListener {
            val intent=Intent()
            intent.putExtra("assignClassesId",this.intent.getLongExtra("assignClassesId",0).toString())
            intent.setClass(this@ClassHomeWorkInfoActivity,BackHomeWorkActivity::class.java)
            startActivity(intent)
        }
        test_report.setOnClickListener {
            val intent= Intent()
            intent.putExtra("assignClassesId",this.intent.getLongExtra("assignClassesId",0).toString())
            intent.putExtra("name",this.intent.getStringExtra("name"))
            intent.setClass(this@ClassHomeWorkInfoActivity,TestReportActivity::class.java)
            startActivity(intent)
        }
        answer_info.setOnClickListener {
            val intent= Intent()
            intent.putExtra("assignClassesId",this.intent.getLongExtra("assignClassesId",0).toString())
            intent.setClass(this@ClassHomeWorkInfoActivity,AnswerInfoActivity::class.java)
            startActivity(intent)
        }
        iv_back.setOnClickListener {
            finish()
        }
        iv_remark.setOnClickListener {
            val intent=Intent()
            intent.putExtra("assignClassesId",this.intent.getLongExtra("assignClassesId",0).toString())
            intent.setClass(this@ClassHomeWorkInfoActivity,HomeWorkCommentActivity::class.java)
            startActivity(intent)
        }
    }


    override fun showresult() {
    }
    /**
     * The adapter's rows are replaced with data.data.list. The cast requires that list to be a
     * MutableList of StudentBean.
     */
    override fun showDate(data: HomeWorkInfoBean) {
        (activity_student_list.adapter as StudentHomeWorkAdapter).setNewInstance(data.data.list as MutableList<HomeWorkInfoBean.StudentBean>)
    }
    /**
     * The counts are formatted into labels. For example, countNum 30 gives "完成人数（总人数30）", and
     * countScore 100 gives "平均分（总分100）".
     */
    override fun showDetail(data: HomeWorkDetailBean) {
        success_people.text=data.data.finishNum.toString()
        total_count.text="完成人数（总人数"+data.data.countNum.toString()+"）"
        avg_score.text=data.data.avgScore.toString()
        total_score.text="平均分（总分"+data.data.countScore+"）"
    }
}
