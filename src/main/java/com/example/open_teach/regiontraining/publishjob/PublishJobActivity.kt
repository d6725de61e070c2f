/*
 * Shows a screen for assigning the paper named by `paperId` to classes and sending it through
 * `PublishJobPresenter`. `initView` reads the extras, attaches the list adapter and asks the
 * presenter for classes, which come back through `showClassList`. A class's students are selected
 * as an EventBus round trip: `SelectAllStudentOfClass` leads to `getStudentList`, then
 * `showstudentList` posts `SelectStudentList`, and `onEvent` marks the class row. The send button
 * checks the selection, the title and the deadline, asks for confirmation, shows a wait dialog and
 * calls `sendHomeWork`. `publishSuccess` closes the dialog, posts `FinishSelfPage` and finishes.
 */
package com.example.open_teach.regiontraining.publishjob

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.example.common.core.BaseActivity
import com.example.common.util.DateUtils
import com.example.common.util.DialogUtils
import com.example.common.view.ClearEditText
import com.example.open_teach.R
import com.example.open_teach.homeworktest.adapter.SendHomeWorkClassAdapter
import com.example.open_teach.main.bean.ClassListBean
import com.example.open_teach.myclass.bean.StudentListBean
import com.example.open_teach.util.Event
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.ruffian.library.widget.RTextView

import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 布置作业界面
 */
class PublishJobActivity : BaseActivity(), IPublishJobView {

    /**
     * Attached to this view in `initView` before any request, so the presenter's callbacks reach
     * this activity.
     */
    private val presenter by lazy { PublishJobPresenter() }
    private val adapter by lazy { SendHomeWorkClassAdapter(R.layout.item_class_select_type1) }
    /**
     * Wait dialog shown while publishing; both `publishSuccess` and `hideDialog` dismiss it, and
     * it stays null until the confirm button is pressed.
     */
    private var dialog: TipDialog? = null
    /**
     * Deadline picked in the time picker; it stays null until a time is confirmed, and
     * `publishJob` stops while it is null.
     */
    private var startDate: Date? = null
    /**
     * Paper being assigned, taken from the launch extras; it is an empty string when no extra is
     * present.
     */
    private var paperId: String = ""

    override fun getLayoutId(): Int = R.layout.activity_publish_job

    override fun initView() {
        setDefaultStatusBar(R.color.color_76c4ff)
        // Registering here lets both `onEvent` handlers below receive events posted on the default
        // bus on the main thread.
        EventBus.getDefault().register(this)
        presenter.attachView(this)
        intent?.run {
            // Both the `getString` default and the elvis operator give an empty string, whether
            // the key is missing or there are no extras at all.
            paperId = this.extras?.getString("paperId", "") ?: ""
        }
        initRecyclerView()
        // The request is made after `initRecyclerView`, so the adapter is already attached when
        // `showClassList` fills it.
        presenter.getClassList(0)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<RelativeLayout>(R.id.get_time_layout).setOnClickListener {
            initTimePicker(findViewById(R.id.get_time))
        }
        findViewById<RTextView>(R.id.send_btn).setOnClickListener {
            publishJob()
        }
    }

    override fun showClassList(list: List<ClassListBean.MyClasses>) {
        // Replaces the adapter's rows; the selection handlers later change `isSelected` and
        // `selectStudentId` on these same items.
        adapter.setNewInstance(list as MutableList<ClassListBean.MyClasses>)
    }

    override fun showerr(err: String) {
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show()
    }

    override fun showLoding(s: String) {
        super.showLoding(s)
    }

    override fun hideLoding() {
        super.hideLoding()
    }

    override fun destoryData() {

    }

    override fun showstudentList(list: List<StudentListBean.Student>, classId: Long) {
        // Builds a comma list of student ids; for ids 5, 7 and 9 the buffer holds "5,7,9," and the
        // last character is cut, giving "5,7,9".
        val buffer = StringBuffer()
        list.forEach {
            //所有学生的id拼接成字符串
            buffer.append(it.id.toString() + ",")
        }
        if (buffer.isNotEmpty()) {
            // The post reaches this activity's own `onEvent(SelectStudentList)`, which stores the
            // ids on the class row with the same `classId`.
            EventBus.getDefault().post(
                Event.SelectStudentList(
                    buffer.toString().substring(0, buffer.toString().length - 1), classId
                )
            )
        } else {
            // An empty student list posts nothing, so the class stays unselected.
            Toast.makeText(this, "当前班级下没有学生！", Toast.LENGTH_SHORT).show()
        }
    }

    override fun publishSuccess() {
        // Dismisses the wait dialog opened in `publishJob` before the toast and the finish.
        dialog?.doDismiss()
        Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show()
        // Posted before `finish` so other screens subscribed to `FinishSelfPage` can close as
        // well.
        EventBus.getDefault().post(Event.FinishSelfPage())
        finish()
    }

    /**
     * 隐藏加载框
     */
    override fun hideDialog() {
        dialog?.doDismiss()
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.send_class_student).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.send_class_student).adapter = adapter
    }

    /**
     * 请求全选班级下的学生列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.SelectAllStudentOfClass) {
        // The presenter answers through `showstudentList`, passing the same class id back.
        presenter.getStudentList(event.id)
    }

    /**
     * 为班级添加新的studentId，并将该班级的 isSelected 修改为 true
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.SelectStudentList) {
        val adapter =
            findViewById<RecyclerView>(R.id.send_class_student).adapter as SendHomeWorkClassAdapter
        val data = adapter.data
        // Each row whose id equals `event.classId` is marked selected and its earlier id string is
        // replaced. Only that row's position is redrawn.
        data.forEach {
            //需要添加新Id的班级
            if (it.id == event.classId) {
                it.isSelected = true
                it.selectStudentId = event.studentIds
                val adapter1 =
                    findViewById<RecyclerView>(R.id.send_class_student).adapter as SendHomeWorkClassAdapter
                adapter1.notifyItemChanged(data.indexOf(it))
            }
        }
    }

    /**
     * 获取选中的班级的id
     */
    private fun getSelectedClassId(): String {
        val buffer = StringBuffer()
        //汇总选中的班级id,用','号拼接
        (adapter.data ?: arrayListOf()).filter { it.isSelected }.run {
            this.forEachIndexed { index, it ->
                buffer.append(it.id)
                if (index != this.size - 1) {
                    buffer.append(",")
                }
            }
        }
        return buffer.toString()
    }

    /**
     * 获取选中的学生Id
     */
    private fun getSelectedStudentId(): String {
        // Appends each row's stored id string with a trailing comma; "5,7" and "11" give
        // "5,7,11,". Rows without stored ids are skipped, so no selection gives "".
        val buffer = StringBuffer()
        (adapter.data ?: arrayListOf()).forEach {
            if (!it.selectStudentId.isNullOrEmpty()) {
                buffer.append(it.selectStudentId + ",")
            }
        }
        return buffer.toString()
    }

    /**
     * EditText 作业标题
     */
    private fun getHomeWorkName(): String {
        return findViewById<ClearEditText>(R.id.home_work_name).text.toString()
    }

    /**
     * EditText 作业备注
     */
    private fun getRemark(): String {
        return findViewById<ClearEditText>(R.id.remark).text.toString()
    }

    private fun getTime(): String {
        return ""
    }

    /**
     * 初始化布置作业时的时间选择器
     */
    private fun initTimePicker(setTime: TextView) {
        //时间选择器
        val pvTime = TimePickerBuilder(this, object : OnTimeSelectListener {
            //选中回调
            override fun onTimeSelect(date: Date?, v: View?) {
                // Keeps the raw date for `publishJob`; the text view only shows a formatted copy
                // with the weekday label from `DateUtils.getWeek`.
                this@PublishJobActivity.startDate = date
                val data = DateUtils.getWeek(date)
                setTime.text =
                    DateUtils.dateFormat(date, "yyyy-MM-dd $data HH:mm")
            }
        })
            .setTimeSelectChangeListener(OnTimeSelectChangeListener { })//选中改变回调
            .setType(booleanArrayOf(true, true, true, true, true, false)) //年月日时分秒的显示与否
            .isDialog(true) //是否显示为对话框样式
            .addOnCancelClickListener(View.OnClickListener { }) //点击取消按钮的回调
            .setItemVisibleCount(5) //可见条目数
            .setLineSpacingMultiplier(2.0f) //设置间距倍数
            .isAlphaGradient(true) //透明度渐变
            .build()
        val mDialog = pvTime.dialog
        // A dialog exists because `isDialog(true)` was set; its container is stretched to full
        // width and pinned to the bottom.
        if (mDialog != null) {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime.dialogContainerLayout.layoutParams = params
            val dialogWindow = mDialog.window
            dialogWindow?.let {
                it.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                it.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                it.setDimAmount(0.3f)
            }
        }
        pvTime.show()
    }

    /**
     * 发布作业
     */
    private fun publishJob() {
        val studentIds = getSelectedStudentId()
        val classIds = getSelectedClassId()
        // The checks run in order (class, then title, then deadline), and the first failure shows
        // its toast and stops.
        if (classIds.isBlank()) {
            Toast.makeText(this, "请选择需要发布的班级", Toast.LENGTH_SHORT).show()
            return
        }
        if (getHomeWorkName().isBlank()) {
            Toast.makeText(this, "请输入作业标题", Toast.LENGTH_SHORT).show()
            return
        }
        if (startDate == null) {
            Toast.makeText(this, "请选择截止时间", Toast.LENGTH_SHORT).show()
            return
        }
        // Send time is the current moment; both timestamps use "yyyy/MM/dd HH:mm:ss", not the
        // display format used in the picker.
        val sendTimeStr = DateUtils.dateFormat(Date(), "yyyy/MM/dd HH:mm:ss")
        val endDataStr = DateUtils.dateFormat(startDate!!, "yyyy/MM/dd HH:mm:ss")
        // The remark and the id strings are captured now, but the title is read again when the
        // confirm button runs.
        val remark = getRemark()
        // The first listener is empty; only the second one opens the wait dialog and sends the
        // request.
        DialogUtils.getinstence().showConfirmdia(this@PublishJobActivity,
            "发布",
            "确认发布作业吗？",
            View.OnClickListener {

            },
            View.OnClickListener {
                // The dialog is stored in the field so the presenter's later `publishSuccess` or
                // `hideDialog` call can dismiss it.
                dialog = WaitDialog.build(this@PublishJobActivity).setMessage("发布中")
                    .setCancelable(true).setOnDismissListener { }
                dialog?.showNoAutoDismiss()
                // Passes the collected student ids, paper id, title, remark, deadline, send time
                // and class ids, along with fixed literal values.
                presenter.sendHomeWork(
                    "4",
                    studentIds,
                    "",
                    "",
                    paperId,
                    "",
                    getHomeWorkName(),
                    "",
                    "",
                    remark,
                    endDataStr,
                    sendTimeStr,
                    classIds
                )
            })
    }

    companion object {
        /**
         * Puts `paperId` under the same "paperId" key that `initView` reads, then starts this
         * activity from the given context.
         */
        fun open(mContext: Context, paperId: String) {
            val intent = Intent(mContext, PublishJobActivity::class.java)
            val bundle = Bundle()
            bundle.putString("paperId", paperId)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }
}
