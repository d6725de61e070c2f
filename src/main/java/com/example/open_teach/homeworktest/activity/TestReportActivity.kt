/*
 * Shows a class's report for one assigned homework: completion counts and scores, up to three top
 * student names, and a four-column grid of students from a second list. initView attaches a
 * presenter and fires three requests, but only when the intent carries an "assignClassesId" extra.
 * The presenter's answers come back through the view callbacks showDetail, showDate and
 * showNotComplateList. The grid adapter is created in initView, so the list callback depends on
 * initView having run first. The loading and error callbacks do nothing here.
 */
package com.example.open_teach.homeworktest.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.core.BaseActivity
import com.example.open_teach.R
import com.example.open_teach.homeworktest.adapter.StudentInfoAdapter
import com.example.open_teach.homeworktest.bean.HomeWorkDetailBean
import com.example.open_teach.homeworktest.bean.HomeWorkInfoBean
import com.example.open_teach.homeworktest.present.TestReportPresent
import com.example.open_teach.homeworktest.view.TestReportView

class TestReportActivity : BaseActivity(), TestReportView {

    private lateinit var testReportPresent : TestReportPresent

    override fun getLayoutId(): Int {
        return R.layout.activity_test_report
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar(R.color.color_76c4ff)
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun initView() {
        testReportPresent = TestReportPresent();
        testReportPresent.attachView(this)
        // Four students fit in each row. The adapter set next starts empty and is filled only by
        // showNotComplateList.
        findViewById<RecyclerView>(R.id.student_list).layoutManager = GridLayoutManager(this,4)
        findViewById<RecyclerView>(R.id.student_list).adapter = StudentInfoAdapter(R.layout.item_student_name)
        findViewById<TextView>(R.id.title_text).text = "练习报告"
        val assignClassesId = intent.getStringExtra("assignClassesId")
        // Without the id no request is sent, so every figure and list keeps its layout default.
        if (assignClassesId != null) {
            testReportPresent.getHomeWorkDetail(assignClassesId)
            testReportPresent.getClassHomeWorkInfo(assignClassesId,"2","","")
            testReportPresent.getClassHomeWorkStudentNotSubmitInfo(assignClassesId,"1","","")
        }
    }

    override fun destoryData() {

    }

    override fun showDetail(data: HomeWorkDetailBean) {
        // Counts get a 人 suffix and scores a 分 suffix, so a finishNum of 12 reads "12人".
        findViewById<TextView>(R.id.complete_number).text = data.data.finishNum.toString() + "人"
        findViewById<TextView>(R.id.not_complete_number).text = data.data.unFinishNum.toString() + "人"
        findViewById<TextView>(R.id.most_number).text = data.data.maxScore.toString() + "分"
        findViewById<TextView>(R.id.avg_score).text = data.data.avgScore.toString() + "分"
    }

    override fun showDate(data: HomeWorkInfoBean) {
        // Up to three names go into rank slots. With one entry the second and third slots are
        // hidden, and with two only the third. Three or more entries fill all three slots and
        // ignore the rest, while a null or empty list hides the whole best-student section.
        if (!data.data.list.isNullOrEmpty()) {
            when(data.data.list.size) {
                1 -> {
                    findViewById<RelativeLayout>(R.id.three_layout).visibility = View.INVISIBLE
                    findViewById<RelativeLayout>(R.id.two_layout).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.student_name_first).text = data.data.list[0].studentName
                }
                2 -> {
                    findViewById<RelativeLayout>(R.id.three_layout).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.student_name_first).text = data.data.list[0].studentName
                    findViewById<TextView>(R.id.student_name).text = data.data.list[1].studentName
                }
                else -> {
                    findViewById<TextView>(R.id.student_name_first).text = data.data.list[0].studentName
                    findViewById<TextView>(R.id.student_name).text = data.data.list[1].studentName
                    findViewById<TextView>(R.id.student_name_three).text = data.data.list[2].studentName
                }
            }
        } else {
            findViewById<TextView>(R.id.best_student).visibility = View.GONE
            findViewById<LinearLayout>(R.id.best_student_layout).visibility = View.GONE
        }
    }

    override fun showLoding(msg: String?) {

    }

    override fun hideLoding() {

    }

    override fun showerr(err: String?) {

    }

    override fun showNotComplateList(data: HomeWorkInfoBean) {
        (findViewById<RecyclerView>(R.id.student_list).adapter as StudentInfoAdapter).setNewInstance(data.data.list as MutableList<HomeWorkInfoBean.StudentBean>)
    }

    override fun finishPage() {

    }
}
