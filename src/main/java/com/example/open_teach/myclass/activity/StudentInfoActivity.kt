/*
 * Shows one student's profile, passed in the intent, and lets the user move that student to
 * another class. initView attaches a StudentInfoPresent to this view and then fills the fields
 * from the serialized student. The ids captured there are forwarded to MoveStudentActivity by the
 * reselect button. The activity registers with the default EventBus in onCreate, so a
 * MoveStudentSuccess event closes it after a RefreshClassList event is posted.
 */
package com.example.open_teach.myclass.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.example.common.core.BaseActivity
import com.example.open_teach.R
import com.example.open_teach.myclass.bean.StudentListBean
import com.example.open_teach.myclass.present.StudentInfoPresent
import com.example.open_teach.myclass.view.StudentInfoView
import com.example.open_teach.util.Event
import kotlinx.android.synthetic.main.activity_student_info.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StudentInfoActivity : BaseActivity(), StudentInfoView {

    /**
     * Starts as the intent extra, but showStudentinfo replaces it with the student's id whenever a
     * student was passed. Because showStudentinfo runs after the extra is read, the student's id
     * wins.
     */
    private var classesStudentMiddleId: String? = ""
    /**
     * Set only in showStudentinfo, so it stays empty when no student extra was supplied.
     */
    private var classId: String? = ""
    private lateinit var studentInfoPresent: StudentInfoPresent

    override fun getLayoutId(): Int = R.layout.activity_student_info

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar(R.color.transparent)
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        studentInfoPresent = StudentInfoPresent()
        studentInfoPresent.attachView(this)
        classesStudentMiddleId = intent.getStringExtra("classesStudentMiddleId")

        var student = intent.getSerializableExtra("student") as StudentListBean.Student?
        showStudentinfo(student)
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so finish() is called there whichever
     * thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEvent(event: Event.MoveStudentSuccess){
        EventBus.getDefault().post(Event.RefreshClassList())
        finish()
    }

    override fun initListener() {
        rechoose_class.setOnClickListener {
            var intent = Intent()
            intent.putExtra("classesStudentMiddleId", classesStudentMiddleId)
            intent.putExtra("classId", classId)
            intent.setClass(this, MoveStudentActivity::class.java)
            startActivity(intent)
        }
        back_btn.setOnClickListener {
            finish()
        }
    }

    override fun destoryData() {

    }

    override fun showStudentinfo(data: StudentListBean.Student?) {
        // A null student leaves every view at its layout default. String templates turn a null id
        // or classesId into the text "null".
        data?.let {
            classesStudentMiddleId = "${data.id}"
            Glide.with(this).load(data.avatar).into(student_ico)
            name.text = data.username
            class_name.text = "班         级：${data.classesName}"
            student_id.text = "学         号：${data.studentNo}"
            // isNullOrEmpty stops a null telephone from printing as "null". For example, a null
            // value gives just the label with nothing after it.
            student_phone.text = "学生电话：${if (data.telephone.isNullOrEmpty()) "" else data.telephone}"
            classId = "${data.classesId}"
            parent_phone.text = "家长电话：${if (data.parentTel.isNullOrEmpty()) "" else data.parentTel}"
            // Codes 1001, 1003 and 1005 hide the VIP tag and keep its layout space, since
            // INVISIBLE is used. Any other value, null included, shows the tag.
            when(data.isOverdue){
                "1001" ->{
                    vip_tag.visibility = View.INVISIBLE
                }
                "1003" ->{
                    vip_tag.visibility = View.INVISIBLE
                }
                "1005" ->{
                    vip_tag.visibility = View.INVISIBLE
                }
                else ->{
                    vip_tag.visibility = View.VISIBLE
                }
            }
        }

    }

    override fun showLoding(msg: String?) {
    }

    override fun hideLoding() {
    }

    override fun showerr(err: String?) {
    }
}
