/*
 * Shows one class's page, with its title, entry mode and class id read from the launching Intent,
 * a success dialog chosen by the entry mode, and the class's teacher and students in two
 * RecyclerViews. ClassPagePresent fetches both lists and hands them back through showTeacherBean
 * and showstudentList, which fill the adapters created in initView. A posted RefreshClassList
 * event reloads the students for the stored class id. The invite, edit and add buttons each open
 * another screen and pass it that same class id.
 */
package com.example.open_teach.myclass.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseActivity
import com.example.common.core.BaseMvpView
import com.example.common.util.DialogUtils
import com.example.open_teach.R
import com.example.open_teach.login.bean.BaseUserInfoBean
import com.example.open_teach.myclass.adapter.ClassMemberAdapter
import com.example.open_teach.myclass.bean.StudentListBean
import com.example.open_teach.myclass.present.ClassPagePresent
import com.example.open_teach.myclass.view.ClassPageView
import com.example.open_teach.util.Event
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// 班級頁面
class ClassPageActivity : BaseActivity(), ClassPageView{

    /**
     * Declared lateinit and assigned only in initView, so a RefreshClassList event handled before
     * initView throws UninitializedPropertyAccessException.
     */
    private lateinit var classPagePresent: ClassPagePresent

    // 進入方式(0=顯示成功提示;2=合併班級成功進入)
    private var jumpType = 0

    /**
     * Read from the "classId" extra in initView. If the extra is missing it stays 0, and 0 is then
     * sent with every request and passed to every screen opened from here.
     */
    private var classId : Long = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_class_page
    }

    override fun onCreate(saveInstanceState : Bundle?) {
        super.onCreate(saveInstanceState)
        setAndroidNativeLightStatusBar(this,true)
        // Registering lets EventBus deliver RefreshClassList to onTabChangeEvent on the main
        // thread.
        EventBus.getDefault().register(this)
    }

    // 刷新班級學生
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.RefreshClassList) {
        // Only the student list is reloaded. The teacher list is left as it was, and the result
        // comes back through showstudentList.
        classPagePresent.getStudentList(classId)
    }

    override fun initView(){
        val title = findViewById<TextView>(R.id.titile)
        title.text = intent.getStringExtra("title")

        // A missing extra gives 0, which shows the default success text. A value of 2 shows the
        // merge text, and any other value, such as 1, shows no dialog.
        jumpType = intent.getIntExtra("jumpType",0)
        classId = intent.getLongExtra("classId", 0)

        when(jumpType){
            0->{
                // 彈出輸入成功對話框
                DialogUtils.getinstence().showSuccesstext(this)
            }
            2->{
                DialogUtils.getinstence().showSuccesstext(this,"合併班級成功")
            }
        }

        // The presenter must be created and attached before the two list requests at the end of
        // this method, and before any refresh event uses it.
        this.classPagePresent = ClassPagePresent()
        this.classPagePresent.attachView(this)


        val rightBtn = findViewById<ImageView>(R.id.right_btn)
        rightBtn.visibility = View.VISIBLE


        // 老師成員配置
        val teacherListView = findViewById<RecyclerView>(R.id.teacher_list)
        teacherListView.layoutManager =  LinearLayoutManager(this)
        // Both lists use ClassMemberAdapter with different item layouts. showTeacherBean and
        // showstudentList cast the adapters back to this type, so changing the adapter class
        // breaks those casts.
        teacherListView.adapter = ClassMemberAdapter(R.layout.item_class_member)
        teacherListView.setHasFixedSize(true)
        teacherListView.isNestedScrollingEnabled = false

        // 學生配置
        val listView = findViewById<RecyclerView>(R.id.student_list)
        listView.layoutManager =  LinearLayoutManager(this)
        listView.adapter = ClassMemberAdapter(R.layout.item_class_member_2)
        listView.setHasFixedSize(true)
        listView.isNestedScrollingEnabled = false

        // 請求老師數據
        classPagePresent.getTeacherList(classId)
        // 請求數據
        classPagePresent.getStudentList(classId)



    }

    override fun initListener() {
        super.initListener()
        // 進入邀請成員頁面
        val invite_btn = findViewById<ImageView>(R.id.invite_member)
        // Each button below opens its screen with the current classId, so those screens work on
        // the same class.
        invite_btn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                var intent = Intent()
                intent.putExtra("classId", classId)
                intent.setClass(this@ClassPageActivity, InviteStudentActivity::class.java)
                startActivity(intent)
            }
        })
        // 返回按鈕
        val backView = findViewById<ImageView>(R.id.back_img)
        backView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })
        // 編輯學生
        val editStudentImg=  findViewById<ImageView>(R.id.right_btn)
        editStudentImg.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                var intent = Intent()
                intent.putExtra("classId", classId)
                intent.setClass(this@ClassPageActivity, EditStudentActivity::class.java)
                startActivity(intent)
            }
        })

        // 添加學生按鈕
        val addStudent = findViewById<ImageView>(R.id.add_student)
        addStudent.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                var intent  = Intent()
                intent.putExtra("classId", classId)
                intent.setClass(this@ClassPageActivity, AddStudentActivity::class.java)
                startActivity(intent)
            }
        })
    }


    /**
     * setList replaces the whole student list. The count label uses the list size, so three
     * students show "3人" and an empty list shows "0人".
     */
    override fun showstudentList(studentList: MutableList<StudentListBean.Student>) {
        val recyclerView = findViewById<RecyclerView>(R.id.student_list)
        (recyclerView.adapter as ClassMemberAdapter).setList(studentList)
        // 顯示學生人數
        val student_num_text = findViewById<TextView>(R.id.student_num)
        student_num_text.text = "${studentList.size}人"

    }

    // 顯示老師數據
    override fun showTeacherBean(teacher: StudentListBean.Student) {
        // A new one-item list is built on each call, so the teacher list always shows exactly the
        // last teacher received.
        var data = mutableListOf<StudentListBean.Student>()
        data.add(teacher)
        val recyclerView = findViewById<RecyclerView>(R.id.teacher_list)
        val classTeacherAdaper = recyclerView.adapter as ClassMemberAdapter
        classTeacherAdaper.setList(data)
    }

    /**
     * This callback and the loading, hide and error callbacks below are left empty, so these
     * events show nothing on this screen.
     */
    override fun showuserInfo(baseUserInfoBean: BaseUserInfoBean) {

    }

    override fun showLoding(msg: String) {
    }

    override fun hideLoding() {
    }

    override fun showerr(err: String) {
    }

    override fun destoryData() {
    }
}
