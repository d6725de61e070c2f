/*
 * Lets the user tick students of one class in a list, then either opens a move screen with the
 * chosen ids or posts them back over EventBus and closes. initView attaches the presenter and asks
 * it for the students of classId, and the ClassPageView callback showstudentList fills the
 * adapter. Selection state lives only in each Student's selected flag inside the adapter data.
 * selectAllOrNot recounts those flags to update the title and select-all icon after a load and
 * whenever a RefreshSelectAll event arrives. A MoveStudentSuccess event is turned into
 * RefreshClassList, which this activity also receives and answers by reloading the list.
 */
package com.example.open_teach.homeworktest.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.common.core.BaseActivity
import com.example.open_teach.R
import com.example.open_teach.login.bean.BaseUserInfoBean
import com.example.open_teach.myclass.activity.MoveStudentActivity
import com.example.open_teach.myclass.adapter.SeletStudentAdapter
import com.example.open_teach.myclass.bean.StudentListBean.Student
import com.example.open_teach.myclass.present.ClassPagePresent
import com.example.open_teach.myclass.view.ClassPageView
import com.example.open_teach.util.Event.MoveStudentSuccess
import com.example.open_teach.util.Event.RefreshClassList
import com.example.open_teach.util.Event.RefreshSelectAll
import com.example.open_teach.util.Event.SelectStudentList
import kotlinx.android.synthetic.main.activity_select_student.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectStudentActivity : BaseActivity(), ClassPageView {

    override fun getLayoutId(): Int {
        return R.layout.activity_select_student
    }

    /**
     * Whether every row counted as selected at the last recount or toggle; the select-all click
     * reads it to pick a direction and then flips it.
     */
    private var istSelectAll = false
    private lateinit var classPagePresent: ClassPagePresent
    private var classId: Long = 0
    /**
     * Comma-separated ids from the intent; matching students are pre-ticked when the list loads.
     */
    private var selectStudentId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar(R.color.color_76c4ff)
        // Registration is what lets the @Subscribe methods below receive events.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshSelectAll) {
        // Selection is stored on the Student objects, so the count is rebuilt from the adapter's
        // current data.
        selectAllOrNot((edit_student_list.adapter as SeletStudentAdapter).data)
    }

    /**
     * Three students with two ticked give a title count of 2, istSelectAll false and the "not"
     * icon; an empty list counts 0 but still reports all selected.
     */
    private fun selectAllOrNot(data: MutableList<Student>) {
        var istSelectedSum = 0
        var isSelectAllTemp = true
        for (item in data) {
            if (!item.selected) {
                isSelectAllTemp = false
            } else {
                istSelectedSum += 1
            }
        }
        titile.text = "已选择${istSelectedSum}人"
        istSelectAll = isSelectAllTemp
        if (isSelectAllTemp) {
            select_all_img.setImageResource(R.mipmap.select_ok)
        } else {
            select_all_img.setImageResource(R.mipmap.select_not)
        }
    }

    override fun initView() {
        edit_student_list.layoutManager = LinearLayoutManager(this)
        edit_student_list.adapter = SeletStudentAdapter(R.layout.item_student_select)
        classPagePresent = ClassPagePresent()
        // Falls back to 0 when the extra is missing.
        classId = intent.getLongExtra("classId", 0)
        selectStudentId = intent.getStringExtra("selectStudentId")?:""
        classPagePresent.attachView(this)
        classPagePresent.getStudentList(classId)
        titile.text = "已选择0人"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MoveStudentSuccess) {
        //移动成功后更新列表
        EventBus.getDefault().post(RefreshClassList())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: RefreshClassList) {
       classPagePresent.getStudentList(classId)
    }

    override fun initListener() {
        super.initListener()
        select_all_layout.setOnClickListener {
            val data = (edit_student_list.adapter as SeletStudentAdapter).data
            if (istSelectAll) {
                for (item in data) {
                    item.selected = false
                }
                select_all_img.setImageResource(R.mipmap.select_not)
                select_all.text = "全选"
                titile.text = "已选择0人"
            } else {
                for (item in data) {
                    item.selected = true
                }
                select_all.text = "全选"
                select_all_img.setImageResource(R.mipmap.select_ok)
                titile.text = "已选择${data.size}人"
            }
            // Items were changed in place, so the whole list has to be redrawn.
            edit_student_list.adapter?.notifyDataSetChanged()
            istSelectAll = !istSelectAll
        }
        iv_back.setOnClickListener {
            finish()
        }
        move_student.setOnClickListener {
            // Collects "id," for each ticked student and then drops the last comma, e.g. ids 5 and
            // 9 become "5,9".
            val buffer = StringBuffer()
            val adapter = edit_student_list.adapter as SeletStudentAdapter
            for (item in adapter.data) {
                if (item.selected) {
                    buffer.append("${item.id},")
                }
            }
            if (buffer.isNotEmpty()) {
                val moveStudentIds = buffer.substring(0, buffer.toString().length - 1)
                val intent = Intent()
                intent.putExtra("classesStudentMiddleId",moveStudentIds)
                // Sent as a String, although it was received as a Long.
                intent.putExtra("classId", classId.toString())
                intent.setClass(this, MoveStudentActivity::class.java)
                startActivity(intent)

            } else {
                Toast.makeText(this, "请先选择要转移的学生",Toast.LENGTH_SHORT).show()

            }
        }
        delete_student.setOnClickListener {
            val buffer = StringBuffer()
            val adapter = edit_student_list.adapter as SeletStudentAdapter
            for (item in adapter.data) {
                if (item.selected) {
                    buffer.append("${item.id},")
                }
            }
            if (buffer.isNotEmpty()) {
                // Hands the joined ids and the class to subscribers, then closes; this is how a
                // selection leaves this screen.
                EventBus.getDefault().post(SelectStudentList(buffer.substring(0, buffer.toString().length - 1),classId))
                finish()
            } else {
                Toast.makeText(this, "请选择发送的学生！",Toast.LENGTH_SHORT).show()

            }
        }

    }

    override fun showstudentList(studentList: List<Student>) {
        total_people.text = "共计：${studentList.size}人"
        // With selectStudentId "3,7", students whose id is 3 or 7 are ticked; tokens that match no
        // student are ignored.
        val split = selectStudentId.split(",")
        for (item in split) {
            for (it in studentList) {
               if (it.id.toString() == item){
                   it.selected = true
               }
            }
        }

        // Recounts after the pre-ticking so the title and icon show the restored selection before
        // the adapter gets the list.
        selectAllOrNot(studentList as MutableList<Student>)
        (edit_student_list.adapter as SeletStudentAdapter).setList(studentList)
    }

    override fun showTeacherBean(teacher: Student) {
        TODO("Not yet implemented")
    }

    override fun destoryData() {
    }

    override fun hideLoding() {
    }

    override fun showLoding(msg: String?) {
    }

    override fun showerr(err: String?) {
    }

    override fun showuserInfo(baseUserInfoBean: BaseUserInfoBean) {
    }

}
