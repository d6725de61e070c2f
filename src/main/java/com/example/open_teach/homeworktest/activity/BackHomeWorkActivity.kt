/*
 * Shows the students of one class homework and lets the teacher pick whose work to send back.
 * initView attaches a TestReportPresent and requests the class data, which arrives in showDate and
 * fills the list adapter. The selected-count label is rebuilt through the RefreshSelectAll
 * handler, which runs either from the bus or directly after the score-threshold dialog. The send
 * button joins the selected student ids into one comma-separated string for backHomeWork, and
 * finishPage then posts RefreshTeacherHomeWork before closing.
 */
package com.example.open_teach.homeworktest.activity

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.open_teach.R
import com.example.open_teach.homeworktest.adapter.SelectStudentSubmitAdapter
import com.example.open_teach.homeworktest.bean.HomeWorkDetailBean
import com.example.open_teach.homeworktest.bean.HomeWorkInfoBean
import com.example.open_teach.homeworktest.present.TestReportPresent
import com.example.open_teach.homeworktest.view.TestReportView
import com.example.open_teach.util.Event
import com.ruffian.library.widget.RTextView

import kotlinx.android.synthetic.main.activity_back_home_work.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BackHomeWorkActivity : BaseActivity(), TestReportView {

    /**
     * Set in initView; because it is lateinit, any use before that throws.
     */
    private lateinit var answerInfoPresent: TestReportPresent

    override fun getLayoutId() = R.layout.activity_back_home_work

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here lets onEvent receive RefreshSelectAll on the main thread, where it is
        // allowed to update views.
        EventBus.getDefault().register(this)
        setDefaultStatusBar(R.color.color_76c4ff)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.RefreshSelectAll) {
        // Counts from the adapter's current items instead of keeping a running total, so the label
        // matches the selected flags however they changed; for example, three selected out of ten
        // shows 3.
        val adapter = activity_student_list.adapter as SelectStudentSubmitAdapter
        var num = 0
        adapter.data.forEach {
            if (it.selected) {
                num++
            }
        }
        select_student_no.text = "已选择未达标学生${num}人"
    }

    override fun initView() {
        answerInfoPresent = TestReportPresent()
        answerInfoPresent.attachView(this)
        activity_student_list.layoutManager = LinearLayoutManager(this)
        activity_student_list.adapter =
            SelectStudentSubmitAdapter(R.layout.item_student_select_submit)

        // With no assignClassesId extra, no request is made and the list stays empty, so the send
        // and threshold buttons only show the empty-list toast.
        intent.getStringExtra("assignClassesId")?.let {
            answerInfoPresent.getClassHomeWorkInfo(
                it, "2", "", ""
            )
        }

    }


    override fun initListener() {
        super.initListener()
        pre_view.setOnClickListener {
            this@BackHomeWorkActivity.finish()
        }

        send_btn.setOnClickListener {
            if ((activity_student_list.adapter as SelectStudentSubmitAdapter).data.isNullOrEmpty()) {
                Toast.makeText(this, "暂无可退回的作业！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Selected ids 12 and 15 produce "12,15,"; an empty buffer means nothing was selected.
            var str = StringBuffer()
            (activity_student_list.adapter as SelectStudentSubmitAdapter).data.forEach {
                if (it.selected) {
                    str.append("${it.id},")
                }
            }
            if (str.isEmpty()) {
                Toast.makeText(this, "请选择需要退回的学生", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // drop the trailing comma
            answerInfoPresent.backHomeWork(str.substring(0, str.lastIndex))
        }

        iv_back.setOnClickListener {
            finish()
        }

        change_select_num.setOnClickListener {
            // The threshold dialog opens only when there are students to choose from.
            if ((activity_student_list.adapter as SelectStudentSubmitAdapter).data.isNullOrEmpty()) {
                Toast.makeText(this, "暂无可退回的作业！", Toast.LENGTH_SHORT).show()
            } else {
                showSelectStudentPop()
            }
        }
    }

    private fun showSelectStudentPop() {
        val dialog = DialogUtils.getinstence().initDialog(
            this,
            R.layout.dia_choose_student_type,
            Gravity.BOTTOM
        ) as Dialog
        // The seek bar position is used as a score cut-off in percent.
        val seekBar = dialog.findViewById<SeekBar>(R.id.remark_area)
        val progressText = dialog.findViewById<TextView>(R.id.progress_text)
        val selectStudentNum = dialog.findViewById<TextView>(R.id.select_student_num)

        dialog.findViewById<TextView>(R.id.confirm_btn).setOnClickListener {
            // Only the position at confirm time changes the selection; dragging the bar just
            // previews the count.
            val progress = seekBar.progress
            selectsutdentList(progress)
            dialog.dismiss()
        }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                progressText.text = "${progress}%及以下"

                val adapter = activity_student_list.adapter as SelectStudentSubmitAdapter

                var num = 0

                adapter.data.forEach {
                    // The comparison is inclusive, so at progress 60 a score of exactly 60 is
                    // counted, the same rule selectsutdentList applies.
                    if (it.score <= progress) {
                        num++
                    }
                }

                selectStudentNum.text = "*已选择$progress%及以下学生共${num}人"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        dialog.show()
    }

    private fun selectsutdentList(progress: Int) {
        (activity_student_list.adapter as SelectStudentSubmitAdapter).data.forEach {
            // Every flag is overwritten, so earlier manual picks above the cut-off are cleared and
            // all students at or below it are selected.
            it.selected = it.score <= progress
        }
        (activity_student_list.adapter as SelectStudentSubmitAdapter).notifyDataSetChanged()
        // Calling the handler directly updates the summary label right after the flags are
        // rebuilt, without posting through the bus.
        onEvent(Event.RefreshSelectAll())
    }

    override fun showDetail(data: HomeWorkDetailBean) {
        TODO("Not yet implemented")
    }

    /**
     * Replaces the adapter contents with the fetched students, and their selected flags are taken
     * from these items.
     */
    override fun showDate(data: HomeWorkInfoBean) {
        (activity_student_list.adapter as SelectStudentSubmitAdapter)
            .setNewInstance(data.data.list as MutableList<HomeWorkInfoBean.StudentBean>)
    }

    override fun showNotComplateList(data: HomeWorkInfoBean) {
    }

    override fun finishPage() {
        // Posted before finishing so that subscribers can reload the teacher's homework data.
        EventBus.getDefault().post(Event.RefreshTeacherHomeWork())
        finish()
    }

    override fun showerr(err: String) {
        // Presenter errors are shown only as a short toast.
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show()
    }

    override fun destoryData() {
    }

    override fun hideLoding() {
    }

    override fun showLoding(msg: String) {
    }


}
