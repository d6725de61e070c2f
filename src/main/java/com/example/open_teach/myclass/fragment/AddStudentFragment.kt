/*
 * Lets a user search for a student by number and lists the matches so they can be added to the
 * class whose id comes from the hosting activity's "classId" extra. The fragment creates an
 * AddStudentPresent, attaches itself as its view, and gives the presenter and class id to the
 * adapter so row actions can reach them. Searches go out through getStudentByNumber, and results
 * come back through showStudentList while messages come back through showMsg. A RefreshClassList
 * event or a call to refresh() runs the search again with the text currently in the field.
 */
package com.example.open_teach.myclass.fragment

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseFragment
import com.example.open_teach.R
import com.example.open_teach.myclass.adapter.AddStudentAdapter
import com.example.open_teach.myclass.bean.StudentBean
import com.example.open_teach.myclass.present.AddStudentPresent
import com.example.open_teach.myclass.view.AddStudentView
import com.example.open_teach.util.Event
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddStudentFragment : BaseFragment(), AddStudentView {

    private val pageName = "添加协会说呢过"
    private var classId:Long =0
    private lateinit var addStudentPresent: AddStudentPresent

    override fun getPageName() = pageName

    override fun getLayoutId() = R.layout.fragment_add_student

    override fun initView(view: View) {
        // Registered here and unregistered in onDestroyView, so refresh events reach this fragment
        // for as long as its view exists.
        EventBus.getDefault().register(this)
        // A missing "classId" extra gives 0, and the !! throws if the fragment has no activity.
        classId=activity?.intent!!.getLongExtra("classId",0)
        addStudentPresent= AddStudentPresent()
        addStudentPresent.attachView(this)
        val fragment_recycle_student=requireView().findViewById<RecyclerView>(R.id.fragment_add_student)
        fragment_recycle_student.layoutManager=LinearLayoutManager(activity)
        val addAdapter=AddStudentAdapter(R.layout.item_add_student)
        // The adapter shares this fragment's attached presenter and class id, so actions started
        // from list rows go through the same presenter.
        addAdapter.addStudentPresent = addStudentPresent
        addAdapter.classId = classId
        requireView().findViewById<RecyclerView>(R.id.fragment_add_student).adapter=addAdapter
        // Shown whenever the list has no items, such as before the first search or right after
        // setList(null).
        addAdapter.setEmptyView(R.layout.no_data_layout)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.seartch_btn).setOnClickListener {
            val studentNumber=requireView().findViewById<EditText>(R.id.seartch_text)
            // An empty entry, or one containing any space, is rejected with a toast before any
            // request is made.
            if (studentNumber.text.toString().isEmpty()){
                Toast.makeText(activity,"请填写需要搜索的学号！",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            else if(studentNumber.text.toString().contains(" ")){
                Toast.makeText(activity,"学号不能带空格！",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // clear previous results before a new search
            val fragment_recycle_student=requireView().findViewById<RecyclerView>(R.id.fragment_add_student)
            (fragment_recycle_student.adapter as AddStudentAdapter).setList(null)
            // classId is passed to the presenter as its decimal string, so 42 becomes "42".
            addStudentPresent.getStudentByNumber(studentNumber.text.toString(),classId.toString())
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(e: Event.RefreshClassList) {
        val studentNumber=requireView().findViewById<EditText>(R.id.seartch_text)
        addStudentPresent.getStudentByNumber(studentNumber.text.toString(),classId.toString())
    }
    override fun showMsg(studentInfo: String) {
        Toast.makeText(context,studentInfo,Toast.LENGTH_SHORT).show()
    }

    override fun showStudentList(studentInfo: List<StudentBean.StudentInfo>) {
        // The results are copied into a mutable list because setNewInstance takes that list as the
        // adapter's own data.
        var list = mutableListOf<StudentBean.StudentInfo>()
        list.addAll(studentInfo)
        val fragment_recycle_student=requireView().findViewById<RecyclerView>(R.id.fragment_add_student)
        (fragment_recycle_student.adapter as AddStudentAdapter).setNewInstance(list)
    }

    override fun showLoding(msg: String?) {

    }

    override fun hideLoding() {
    }

    override fun showerr(err: String?) {
    }

    override fun refresh() {
        val studentNumber=requireView().findViewById<EditText>(R.id.seartch_text)
        // Both branches give the field's text, so an empty field sends "" to the presenter.
        var text = if(studentNumber.text.toString().isEmpty()) { "" } else { requireView().findViewById<EditText>(R.id.seartch_text).text.toString() }
        addStudentPresent.getStudentByNumber(text,classId.toString())
    }
}
