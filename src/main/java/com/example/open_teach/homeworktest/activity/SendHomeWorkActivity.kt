/*
 * Lets the user choose classes and their students, a practice requirement, and start and end
 * times, then publishes homework through SendHomeWorkPresent. initView creates the class adapter
 * and the presenter, then asks the presenter for classes and requirements, which come back through
 * showClassList and showRequireMent. Picking a whole class runs a chain: the
 * SelectAllStudentOfClass event calls getStudentList, showstudentList posts SelectStudentList, and
 * the onEvent handler marks that class with its joined student ids. The send button reads that
 * adapter state and the stored times and requirement id. On success it posts refresh and finish
 * events and closes the activity.
 */
package com.example.open_teach.homeworktest.activity

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.example.common.core.BaseActivity
import com.example.common.util.DateUtils
import com.example.common.util.DialogUtils
import com.example.open_teach.R
import com.example.open_teach.homeworktest.adapter.SendHomeWorkClassAdapter
import com.example.open_teach.homeworktest.bean.DataItem
import com.example.open_teach.homeworktest.present.SendHomeWorkPresent
import com.example.open_teach.homeworktest.view.SendHomeWorkView
import com.example.open_teach.main.bean.ClassListBean
import com.example.open_teach.myclass.bean.StudentListBean
import com.example.open_teach.util.Event
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter

import java.util.Date

import kotlinx.android.synthetic.main.activity_send_home_work.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SendHomeWorkActivity : BaseActivity(), SendHomeWorkView {
    /**
     * Read only by showClassList: at 1 the filtered classes replace the adapter data, and any
     * other value appends them.
     */
    private var page = 1
    /**
     * Holds the chosen requirement's id as text. showRequireMent fills in a default and the
     * requirement dialog's OK button overwrites it. It stays empty when no requirements arrived,
     * and it is sent as is.
     */
    var requireId = ""
    lateinit var sendHomeWorkPresent: SendHomeWorkPresent
    /**
     * Set from the picker opened on send_time. When null, sending falls back to the current time.
     */
    var startTime: Date? = null
    /**
     * Set from the picker opened on get_time. Sending stops with a toast while this is still null.
     */
    var endTime: Date? = null
    /**
     * Filled only by showRequireMent. The requirement dialog reads its names and ids by wheel
     * index.
     */
    var requireMentList:List<DataItem?>?=null

    override fun getLayoutId(): Int {
        return R.layout.activity_send_home_work
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar(R.color.color_76c4ff)
        EventBus.getDefault().register(this)


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.SelectAllStudentOfClass) {//获取该班级下的所有学生
       // sendHomeWorkPresent is lateinit and assigned in initView, so this needs initView to have
       // run first.
       sendHomeWorkPresent.getStudentList(event.id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.SelectStudentList) {//获取班级中的学生
        //将选择的学生填入集合 并且更改班级的选择状态
        val mAdapter = send_class_student.adapter as SendHomeWorkClassAdapter
        val data = mAdapter.data
        for (item in data) {
            if (item.id == event.classId) {
                item.apply {
                    this.isSelected = true
                    this.selectStudentId = event.studentIds
                }
                (send_class_student.adapter as SendHomeWorkClassAdapter).notifyItemChanged(data.indexOf(item))
            }
        }
    }

    override fun initView() {
        send_class_student.layoutManager = LinearLayoutManager(this)
        val sendHomeWorkClassAdapter = SendHomeWorkClassAdapter(R.layout.item_class_select_type1)
        send_class_student.adapter = sendHomeWorkClassAdapter
        val sendHomeWorkPresent = SendHomeWorkPresent()
        this.sendHomeWorkPresent = sendHomeWorkPresent
        this.sendHomeWorkPresent.attachView(this)
        // The presenter must be attached before these requests, because their results come back
        // through this activity's view callbacks.
        this.sendHomeWorkPresent.getClassList(0)
        this.sendHomeWorkPresent.getRequement()
    }

    /**
     * Joins the ids of every selected class with commas and no trailing comma. For example,
     * selected ids 3 and 7 give "3,7", and no selection gives "".
     */
    private fun getSelectedClassId(): String {

        val buffer = StringBuffer()
        val data = (send_class_student.adapter as SendHomeWorkClassAdapter).data
        val filter = data.filter { it.isSelected }
        filter.forEachIndexed { index, item ->
            buffer.append(item.id)
            if (index != filter.size.minus(1)) {
                buffer.append(",")
            }
        }
        return buffer.toString()
    }

    override fun initListener() {
        super.initListener()
        requirement_layout.setOnClickListener {
            showRequirMent()
        }

        iv_back.setOnClickListener {
            this.finish()
        }
        send_btn.setOnClickListener {
            DialogUtils.getinstence()
                .showConfirmdia(this, "发布", "确认发布作业吗？", View.OnClickListener { },
                    View.OnClickListener { v ->
                        val buffer = StringBuffer()
                        val data = (send_class_student.adapter as SendHomeWorkClassAdapter).data
                        for (item in data) {
                            // A selected class with no student ids adds nothing here, but
                            // getSelectedClassId still includes it because that only checks
                            // isSelected.
                            if (item.isSelected && !item.selectStudentId.isNullOrEmpty()) {
                                buffer.append(item.selectStudentId + ",")

                            }
                        }
                        // Students are checked before the end time, so only the first missing
                        // choice is reported.
                        if (buffer.isEmpty()) {
                            Toast.makeText(
                                this,
                                "请选择需要发布的学生",
                                Toast.LENGTH_SHORT
                            ).show()
                            return@OnClickListener
                        }
                        val selectedClassId = getSelectedClassId()
                        if (endTime == null) {
                            Toast.makeText(
                                this,
                                "请选择结束时间",
                                Toast.LENGTH_SHORT
                            ).show()
                            return@OnClickListener
                        }
                        // A missing or empty extra becomes "" for this and the next three ids.
                        val threeId = intent.getStringExtra("threeIds")?.takeIf {
                            it.isNotEmpty()
                        } ?: ""
                        val oneIds =
                            intent.getStringExtra("oneIds")?.takeIf { it.isNotEmpty() } ?: ""
                        val paperId = intent.getStringExtra("paperId")?.takeIf { it.isNotEmpty() }
                            ?: ""
                        val assignId = intent.getStringExtra("assignId")?.takeIf { it.isNotEmpty() }
                            ?: ""
                        // The stored type is shifted up by one, so a missing extra (0) is sent as
                        // "1".
                        val type = intent.getIntExtra("type", 0) + 1
                        // endTime is non-null here because of the check above. Both times are sent
                        // as "yyyy/MM/dd HH:mm:ss", and the empty string fills the argument after
                        // the homework name.
                        sendHomeWorkPresent.sendHomeWork(
                            type.toString(),
                            buffer.toString().substring(0, buffer.length - 1),
                            threeId,
                            oneIds,
                            paperId,
                            assignId,
                            home_work_name.text.toString(),
                            "",
                            requireId,
                            remark.text.toString(),
                            //过期时间   结束时间
                            if (endTime != null) DateUtils.dateFormat(
                                endTime,
                                "yyyy/MM/dd HH:mm:ss"
                            ) else DateUtils.dateFormat(
                                Date(System.currentTimeMillis()),
                                "yyyy/MM/dd HH:mm:ss"
                            ), // 开始时间
                            if (startTime != null) DateUtils.dateFormat(
                                startTime,
                                "yyyy/MM/dd HH:mm:ss"
                            ) else DateUtils.dateFormat(
                                Date(System.currentTimeMillis()),
                                "yyyy/MM/dd HH:mm:ss"
                            ),
                            selectedClassId,
                        )
                    })

        }
        activity_send_time.setOnClickListener {
           // The TextView passed in decides the field: send_time feeds startTime, and get_time
           // feeds endTime.
           initTimePicker(send_time)
        }

        get_time_layout.setOnClickListener {
            initTimePicker(get_time)
        }


    }

    /**
     * Builds and shows a dialog picker for year, month, day, hour and minute, with no seconds. A
     * chosen date is written to the given TextView as date, weekday and time, and stored in
     * startTime or endTime.
     */
    private fun initTimePicker(setTime: TextView) {
        val build = TimePickerBuilder(this, OnTimeSelectListener { date: Date, v: View? ->
            val week = DateUtils.getWeek(date)
            setTime.text = DateUtils.dateFormat(date, "yyyy-MM-dd $week HH:mm")
            // Only send_time sets startTime, so any other TextView passed in sets endTime.
            if (setTime == send_time) startTime = date else {
                endTime = date
            }
        }
        )
            .setTimeSelectChangeListener(OnTimeSelectChangeListener { }) //选择的类型（年月日）
            .setType(booleanArrayOf(true, true, true, true, true, false)) //默认全部显示
            .isDialog(true) //设置是否显示为窗口
            .addOnCancelClickListener(View.OnClickListener { v: View? -> })
            .setItemVisibleCount(5) //每页显示个数
            .setLineSpacingMultiplier(2f)
            .isAlphaGradient(true)
            .build()

// 获取Dialog/Window
        val mDialog: Dialog? = build.getDialog()
        // The dialog exists because isDialog(true) was set. Its container is stretched to full
        // width at the bottom, with a slide animation and a light dim.
        if (mDialog != null) {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            build.dialogContainerLayout.setLayoutParams(params)
            mDialog.window?.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
            mDialog.window?.setGravity(Gravity.BOTTOM)
            mDialog.window?.setDimAmount(0.3f)
        }
        build.show()
    }

    override fun showClassList(myClassesList: List<ClassListBean.MyClasses>) {
        // Classes with personCount 0 are dropped, so they can never be selected.
        val filter = myClassesList.filter { it.personCount != 0 }

        if (page == 1) {
            val mAdapter = send_class_student.adapter as SendHomeWorkClassAdapter
            mAdapter.setList(filter)
        } else {
            val mAdapter = send_class_student.adapter as SendHomeWorkClassAdapter
            mAdapter.addData(filter)
        }
    }

    fun showRequirMent() {
        // Without this guard, the !! reads below would throw on a null list and the wheel would
        // have no items.
        if (requireMentList.isNullOrEmpty()){
            Toast.makeText(this,"暂时无法获取练习要求相关数据！",Toast.LENGTH_SHORT).show()
            return
        }
        val dialog = DialogUtils.getinstence().initDialog(this, R.layout.dia_select_school, Gravity.BOTTOM)
        val wheelView = dialog.findViewById<WheelView>(R.id.id_province)
        dialog.findViewById<TextView>(R.id.choos_titile).text = "练习要求"
        val cancelBtn = dialog.findViewById<TextView>(R.id.cancel_btn)
        cancelBtn.setOnClickListener { dialog.dismiss() }
        val okBtn = dialog.findViewById<TextView>(R.id.okbtn)
        okBtn.setOnClickListener {
            dialog.dismiss()
            // The wheel's items were built in list order below, so currentItem is also the index
            // into requireMentList.
            requirement_text.text = requireMentList!![wheelView.currentItem]!!.name
            requireId =  requireMentList!![wheelView.currentItem]!!.id.toString()
        }
        val color = Color.parseColor("#B3FFFFFF")
        wheelView.setShadowColor(color, color, color)
        // Keeps the same order as requireMentList, so wheel positions and list indices match.
        val cities: MutableList<String> = ArrayList()
        requireMentList!!.forEach {
            cities.add(it!!.name!!)
        }
        val adapter: ArrayWheelAdapter<*> =
            ArrayWheelAdapter<Any?>(this, cities.toTypedArray())
        wheelView.setViewAdapter(adapter)
        dialog.show()
    }

    override fun showLoding(msg: String) {

    }

    override fun hideLoding() {

    }

    /**
     * Joins the class's student ids and posts them, so onEvent above marks the class. For example,
     * ids 4 and 9 post "4,9". An empty list only shows a toast and leaves the class unmarked.
     */
    override fun showstudentList(list: List<StudentListBean.Student>, classId: Long) {
        //将班级下所有学生id拼接后通过事件发送
        val buffer = StringBuffer()
        list.forEach {
            buffer.append( it.id.toString()+",")
        }
        if (buffer.isNotEmpty())
        EventBus.getDefault().post(
            Event.SelectStudentList(
                buffer.toString().substring(0,buffer.length-1),
                classId
            )
        )
        else {
            Toast.makeText(this, "当前班级下没有学生！", Toast.LENGTH_SHORT).show()
        }


    }

    override fun showerr(err: String) {

    }

    /**
     * Stores the list for the dialog and picks a default: the entry named "60%" if present,
     * otherwise the first entry. An empty list keeps the list but sets no default.
     */
    override fun showRequireMent(data: List<DataItem?>?) {
        this.requireMentList = data
        //给一个默认的选择
        if (data?.isEmpty() == true){
            return
        }
        var defaultDate = data!!.firstOrNull { it?.name == "60%" } ?: data!!.first()

        requirement_text.text = defaultDate?.name ?: ""
        requireId = defaultDate?.id?.toString() ?: ""
    }

    /**
     * The two events let other screens refresh their homework list and close themselves before
     * this one finishes.
     */
    override fun showSuccessAndFinish() {
        Toast.makeText(this, "发布成功!", Toast.LENGTH_SHORT).show()
        EventBus.getDefault().post(Event.RefreshHomeWorkList())
        //给界面上传递一个finish
        EventBus.getDefault().post(Event.FinishManMachine())
        finish()
    }

    override fun destoryData() {

    }
}
