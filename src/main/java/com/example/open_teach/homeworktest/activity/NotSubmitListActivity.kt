/*
 * Lists the students who have not submitted a class assignment and opens follow-up screens from
 * it. initView attaches TestReportPresent and requests the not-submitted info for the
 * "assignClassesId" string extra. The result returns through showNotComplateList into
 * NotSubmitListAdapter. An AskForHomeWorkNotSubmit event on EventBus opens AskForHomeWorkActivity
 * with the event's ids. The preview button opens SelectNotSubmitStudentActivity for the same
 * assignment.
 */
package com.example.open_teach.homeworktest.activity

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.example.common.core.BaseActivity
import com.example.open_teach.R
import com.example.open_teach.homeworktest.adapter.NotSubmitListAdapter
import com.example.open_teach.homeworktest.bean.HomeWorkDetailBean
import com.example.open_teach.homeworktest.bean.HomeWorkInfoBean
import com.example.open_teach.homeworktest.present.TestReportPresent
import com.example.open_teach.homeworktest.view.TestReportView
import com.example.open_teach.util.Event
import kotlinx.android.synthetic.main.activity_submit_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NotSubmitListActivity : BaseActivity(),TestReportView {

/**
 * Created and attached in initView; its results come back through the TestReportView methods
 * below.
 */
private lateinit var answerInfoPresent:TestReportPresent
    override fun getLayoutId()=R.layout.activity_submit_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar(R.color.color_76c4ff);
        // Without this registration, onTabChangeEvent would receive no events.
        EventBus.getDefault().register(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.AskForHomeWorkNotSubmit) {
        var intent = Intent()
        intent.putExtra("ids", event.ids)
        intent.setClass(this@NotSubmitListActivity,AskForHomeWorkActivity::class.java)
        startActivity(intent)
    }
    override fun initView() {
        answerInfoPresent= TestReportPresent()
        answerInfoPresent.attachView(this)
        activity_student_list.layoutManager=LinearLayoutManager(this)
        activity_student_list.adapter=NotSubmitListAdapter(R.layout.item_not_submit_list)
      // If the extra is missing, no request is made and the list stays empty. The arguments "1",
      // "" and "" are passed as given.
      intent.getStringExtra("assignClassesId")?.let { answerInfoPresent.getClassHomeWorkStudentNotSubmitInfo(it,"1","","") }
    }
    override fun initListener() {
        super.initListener()
        iv_back.setOnClickListener {
            finish()
        }
        send_btn.setOnClickListener {
            // The send button only closes this screen, the same as back.
            finish()
        }
        pre_view.setOnClickListener {
            var intent = Intent()
            // Forwards the assignment id in the same String form this screen received it.
            intent.putExtra("assignClassesId",getIntent().getStringExtra("assignClassesId"));
            intent.setClass(this@NotSubmitListActivity,SelectNotSubmitStudentActivity::class.java)
           startActivity(intent)
        }
    }
    override fun showNotComplateList(data: HomeWorkInfoBean) {
        val adapter = activity_student_list.adapter as NotSubmitListAdapter
        // The empty view is set before the data check, so a null or empty list leaves
        // no_data_layout showing.
        adapter.setEmptyView(R.layout.no_data_layout)
        // Only a non-empty list changes the title and the adapter. For example, three entries give
        // the title "3未交".
        if (data.data.list!=null&&!data.data.list.isNullOrEmpty()) {
           title_text.text=data.data.list.size.toString()+"未交"
            (activity_student_list.adapter as NotSubmitListAdapter ).setNewInstance(data.data.list as MutableList<HomeWorkInfoBean.StudentBean>)
        }
    }
    override fun finishPage() {
        TODO("Not yet implemented")
    }

    override fun showDate(data: HomeWorkInfoBean) {

    }

    override fun showDetail(data: HomeWorkDetailBean) {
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
