/*
 * Shows the students of one class as a selectable list and lets the teacher select all, move or
 * remove the chosen ones. ClassPagePresent loads the list for classId and hands it back through
 * showstudentList, which fills the SeletStudentAdapter. Selection lives only in each Student's
 * selected flag inside the adapter data, and the title count and select-all icon are recomputed
 * from those flags. Move and remove both join the selected ids into a comma-separated string and
 * pass it on. EventBus events drive the recount and the reload after a move.
 */
package com.example.open_teach.myclass.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.open_teach.R
import com.example.open_teach.login.bean.BaseUserInfoBean
import com.example.open_teach.myclass.adapter.SeletStudentAdapter
import com.example.open_teach.myclass.bean.StudentListBean
import com.example.open_teach.myclass.present.ClassPagePresent
import com.example.open_teach.myclass.view.ClassPageView
import com.example.open_teach.util.Event
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EditStudentActivity : BaseActivity(),ClassPageView {

    /**
     * Tracks whether every loaded student is selected; the RefreshSelectAll handler overwrites it
     * and the select-all click flips it.
     */
    private var isSelectAll: Boolean = false
    /**
     * Set from the "classId" extra in initView and reused for every reload and for the move
     * screen.
     */
    private var classId: Long = 0
    private lateinit var classPagePresent: ClassPagePresent

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_student
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAndroidNativeLightStatusBar(this, true)//设置状态栏文字颜色为黑色

        // Registers with the default bus so the three @Subscribe methods below receive posted
        // events on the main thread.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.RefreshSelectAll) {
        // Recounts from the adapter's own data. With three students and two selected, hasSelect
        // ends false and size is 2, so the title shows 2 and the icon is select_not. With an empty
        // list, hasSelect stays true and size is 0, so the icon shows select_ok.
        var studentList: MutableList<StudentListBean.Student> =
            (findViewById<RecyclerView>(R.id.edit_student_list).adapter as SeletStudentAdapter).data
        var hasSelect: Boolean = true
        var size : Int =  0
        studentList.forEach {
            if (!it.selected){
                hasSelect = false
            }else{
                size++
            }
        }
        findViewById<TextView>(R.id.titile).text = "已选择${size}人"

        isSelectAll = hasSelect
        if (isSelectAll) {
            findViewById<ImageView>(R.id.select_all_img).setImageResource(R.mipmap.select_ok)

        } else {
            findViewById<ImageView>(R.id.select_all_img).setImageResource(R.mipmap.select_not)

        }
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.edit_student_list).layoutManager =
            LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.edit_student_list).adapter =
            SeletStudentAdapter(R.layout.item_student_select)

        (findViewById<RecyclerView>(R.id.edit_student_list).adapter as SeletStudentAdapter).setEmptyView(R.layout.no_data_layout)

        classPagePresent= ClassPagePresent()

        // Falls back to 0 when the extra is missing.
        classId=intent.getLongExtra("classId",0)
        classPagePresent.attachView(this)

        // Requests the students of classId; results reach this activity through the ClassPageView
        // callbacks at the end of the class.
        classPagePresent.getStudentList(classId)

        findViewById<TextView>(R.id.titile).text = "已选择0人"

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.MoveStudentSuccess) {
        // Re-posts as RefreshClassList, which this activity also subscribes to, so a completed
        // move resets the count and reloads the list here too.
        EventBus.getDefault().post(Event.RefreshClassList())
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.RefreshClassList) {
        findViewById<TextView>(R.id.titile).text = "已选择0人"
        // Reloads the list, and the title count is reset because the new data replaces the old
        // selection flags.
        classPagePresent.getStudentList(classId)
    }

    override fun initListener() {
        super.initListener()
        // Pull-to-refresh reloads the list; showstudentList calls finishRefresh to end the refresh
        // animation.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                classPagePresent.getStudentList(classId)

            }

        })

        findViewById<View>(R.id.select_all_layout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {

                val studentList: MutableList<StudentListBean.Student> =
                    (findViewById<RecyclerView>(R.id.edit_student_list).adapter as SeletStudentAdapter).data
                // Acts on the state before the click. With five students not all selected, all
                // five flags become true, the title shows 5, and isSelectAll then flips to true.
                if(isSelectAll){
                    studentList.forEach {
                        it.selected = false
                    }
                    findViewById<ImageView>(R.id.select_all_img).setImageResource(R.mipmap.select_not)
                    findViewById<TextView>(R.id.select_all).text = "全选"
                    findViewById<TextView>(R.id.titile).text = "已选择0人"
                }else{
                    studentList.forEach {
                        it.selected = true
                    }
                    findViewById<TextView>(R.id.select_all).text = "全选"
                    findViewById<ImageView>(R.id.select_all_img).setImageResource(R.mipmap.select_ok)
                    findViewById<TextView>(R.id.titile).text = "已选择${studentList.size}人"
                }
                // The flags were changed in place, so a full rebind is needed for the rows to show
                // the new check state.
                findViewById<RecyclerView>(R.id.edit_student_list).adapter?.notifyDataSetChanged()
                isSelectAll = !isSelectAll
            }
        })

        findViewById<ImageView>(R.id.back_img).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                finish()
            }
        })

        findViewById<TextView>(R.id.move_student).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                val strBuffer: StringBuffer = StringBuffer()
                (findViewById<RecyclerView>(R.id.edit_student_list).adapter as SeletStudentAdapter).data.forEach {
                    if(it.selected){
                        // Each selected id is followed by a comma, e.g. ids 12 and 34 build
                        // "12,34,".
                        strBuffer.append(it.id.toString()+",")
                    }
                }
                if(strBuffer.length>0){
                    // Drops the trailing comma, turning "12,34," into "12,34". It only runs when
                    // the buffer is non-empty, so lastIndex is at least 1.
                    var str=strBuffer.toString().substring(0,strBuffer.toString().lastIndex)
                    val intent = Intent()
                    intent.putExtra("classesStudentMiddleId", str)
                    // The class id is sent as a String here, although it was read from the
                    // incoming intent as a Long.
                    intent.putExtra("classId", classId.toString())
                    intent.setClass(this@EditStudentActivity, MoveStudentActivity::class.java)
                    this@EditStudentActivity.startActivity(intent)

                }else{
                    Toast.makeText(this@EditStudentActivity,"请先选择要转移的学生",Toast.LENGTH_SHORT).show()

                }

            }
        })

        findViewById<TextView>(R.id.delete_student).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                val strBuffer: StringBuffer = StringBuffer()
                (findViewById<RecyclerView>(R.id.edit_student_list).adapter as SeletStudentAdapter).data.forEach {
                    if(it.selected){
                        strBuffer.append(it.id.toString()+",")
                    }
                }
                var str =""
                if(strBuffer.length>0){
                    str=strBuffer.toString().substring(0,strBuffer.toString().lastIndex)
                    // The second listener runs the removal. The first listener is empty, so
                    // choosing it only closes the dialog.
                    DialogUtils.getinstence().showConfirmdia(this@EditStudentActivity,"移除学生","是否移除所选择的班级，班级将不再显示该成员信息？",View.OnClickListener {

                    },View.OnClickListener {
                        // Sends the comma-joined ids captured in str when the dialog is confirmed.
                        classPagePresent.deleteStudent(str)

                    })
                }else{

                    Toast.makeText(this@EditStudentActivity,"请先选择要移除的学生",Toast.LENGTH_SHORT).show()
                }


            }
        })
    }

    override fun showstudentList(studentList: List<StudentListBean.Student>) {
        // Ends a pull-to-refresh in progress before the adapter's data is swapped.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        (findViewById<RecyclerView>(R.id.edit_student_list).adapter as SeletStudentAdapter).setNewInstance(studentList as MutableList<StudentListBean.Student>)

    }

    override fun showTeacherBean(teacher: StudentListBean.Student) {
        TODO("Not yet implemented")
    }

    override fun showuserInfo(baseUserInfoBean: BaseUserInfoBean) {

    }

    /**
     * Shows the presenter's error text as a short toast.
     */
    override fun showerr(err: String) {
        Toast.makeText(this,err,Toast.LENGTH_SHORT).show()
    }

    override fun showLoding(msg: String) {

    }

    override fun hideLoding() {

    }

    override fun destoryData() {

    }
}
