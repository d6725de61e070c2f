/*
 * Shows the teacher's classes as a selectable, paged list and lets the user select all, delete the
 * selected classes, or send them to CreateClassActivity to be merged. initView attaches a
 * MyClassPresent and asks it for page 1, and the presenter answers through the MyClassView
 * callbacks, chiefly showClassList. The page and isSelectAll fields are shared by the click
 * listeners, the pull-to-refresh and load-more handlers, and the EventBus subscribers. Posting
 * RefreshClassList reloads from page 1, and posting RefreshSelectAll re-syncs the select-all icon
 * with the items.
 */
package com.example.open_teach.myclass.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.open_teach.R
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.main.bean.ChangeEditionBean
import com.example.open_teach.main.bean.ClassListBean
import com.example.open_teach.main.present.MyClassPresent
import com.example.open_teach.main.view.MyClassView
import com.example.open_teach.myclass.adapter.EditClassAdapter
import com.example.open_teach.myclass.adapter.GradeAdapter
import com.example.open_teach.myclass.bean.EditionBookBean
import com.example.open_teach.util.Event

import com.blankj.utilcode.util.ToastUtils

import kotlinx.android.synthetic.main.activity_edit_class.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the presenter's view, so results arrive through the overridden callbacks below, and many
 * of those callbacks are left empty here.
 */
class EditClassActivity : BaseActivity(), MyClassView {
    private lateinit var myClassPresent: MyClassPresent
    /**
     * Page number for the next getClassList call. Load-more increments it and refresh resets it to
     * 1, and showClassList reads it to choose between replacing and appending the list.
     */
    private var page = 1
    override fun getLayoutId(): Int {
        return R.layout.activity_edit_class
    }

    /**
     * Records whether every loaded item is selected. The select-all click reads it to decide which
     * way to toggle, and the RefreshSelectAll handler recomputes it.
     */
    private var isSelectAll = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAndroidNativeLightStatusBar(this, true)
    }

    override fun initView() {
        // A flag of 1 picks the "manage" title. Any other value, including 0 when the extra is
        // absent, picks the "edit" title.
        val flag = intent?.getIntExtra("flag", 0)
        myClassPresent = MyClassPresent()
        // Registers before the first request so that refresh and select-all events posted from
        // elsewhere reach this screen.
        EventBus.getDefault().register(this)
        // The view must be attached before getClassList below so the presenter has somewhere to
        // deliver the list.
        myClassPresent.attachView(this)
        titile.text = if (flag == 1) "管理班级" else "编辑班级"
        edit_class_list.layoutManager = LinearLayoutManager(this)
        edit_class_list.adapter = EditClassAdapter(R.layout.item_class_select)
        myClassPresent.getClassList(page)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(changeTabEvent: Event.RefreshClassList) {
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(selectAllEvent: Event.RefreshSelectAll) {
        // Calling all on an empty list returns true, so when no classes are loaded the icon
        // switches to the selected image.
        isSelectAll = edit_class_list.adapter.let { it as EditClassAdapter }.data.all {
            it.isSelected
        }
        if (isSelectAll) {
            select_all_img.setImageResource(R.mipmap.select_ok)
        } else {
            select_all_img.setImageResource(R.mipmap.select_not)

        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initListener() {
        select_all_layout.setOnClickListener {
            // Sets every loaded item to the opposite of the current isSelectAll value, redraws the
            // adapter, then flips the flag so the next tap reverses the change.
            val selectList = edit_class_list.adapter.let { it as EditClassAdapter }.data
            if (isSelectAll) {
                selectList.forEach {
                    it.isSelected = false
                }
                select_all_img.setImageResource(R.mipmap.select_not)
                select_all.text = "全选"
            }else{
                selectList.forEach {
                    it.isSelected = true
                }
                select_all.text = "全选"
                select_all_img.setImageResource(R.mipmap.select_ok)
            }
            edit_class_list.adapter?.notifyDataSetChanged()
            isSelectAll = !isSelectAll

        }
        refresh_layout.setOnLoadMoreListener {
            // Increments page before the request, so showClassList sees a page above 1 and appends
            // instead of replacing.
            page++
            myClassPresent.getClassList(page)
        }
        refresh_layout.setOnRefreshListener {
            refresh()
        }
        delete_student.setOnClickListener {
            val selectList = edit_class_list.adapter.let { it as EditClassAdapter }.data
            val list = selectList?.filter {
                it.isSelected
            } ?: arrayListOf()
            // Stops before the confirmation dialog when nothing is ticked.
            if (list.isEmpty()) {
                ToastUtils.showShort("请选择要删除的班级")
                return@setOnClickListener
            }
            // The first lambda does nothing. The second lambda collects the selected ids and
            // passes them to removeClass.
            DialogUtils.getinstence().showConfirmdia(this, "删除班级", "是否删除所选择的班级，其他成员将无法查看班级信息？", {

            }) {
                // Builds a comma-joined id string with a trailing comma. For example, selected ids
                // 3 and 7 give "3,7,", and dropping the last character yields "3,7".
                val buffer = StringBuffer()
                edit_class_list.adapter.let { it as EditClassAdapter }.data.forEach {
                    if (it.isSelected) {
                        buffer.append(it.id.toString() + ",")
                    }
                }
                var classIds = ""
                if (buffer.isNotEmpty()){
                    // drop the trailing comma
                    classIds = buffer.toString().substring(0, buffer.toString().lastIndex)
                }
                myClassPresent.removeClass(classIds)
            }
        }
        back_img.setOnClickListener {
            finish()
        }
        move_student.setOnClickListener {
            val list = edit_class_list.adapter.let { it as EditClassAdapter }.data
            val buffer = StringBuffer()
            // Counts the selected classes, because a merge needs at least two of them.
            var count = 0
            val selectedList = mutableListOf<ClassListBean.MyClasses>()
            edit_class_list.adapter.let { it as EditClassAdapter }.data.forEach {
                if (it.isSelected) {
                    buffer.append(it.id.toString() + ",")
                    count++
                    selectedList.add(it)
                }
            }
            if (buffer.isNotEmpty()) {
                if (count > 1) {
                    // Refuses the merge only when no selected class has a personCount above 0. For
                    // example, counts 0 and 5 pass, while 0 and 0 are rejected.
                    if(checkAllItemIsZero(selectedList)){
                        Toast.makeText(this, "合并的班级人数为0不能合并！", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    // Applies the same trailing-comma trim as the delete path before passing the
                    // ids on under the "classIds" key.
                    val classIds = buffer.toString().substring(0, buffer.toString().lastIndex)
                    val intent = Intent()
                    intent.putExtra("classIds", classIds)
                    intent.setClass(this, CreateClassActivity::class.java)
                    startActivity(intent)
                } else {
                    Toast.makeText(this, "合并的班级不能少于2个！", Toast.LENGTH_SHORT).show()
                }
            }else{
                Toast.makeText(this, "请选择要合并的班级！", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun refresh() {
        // Resets paging and the select-all state and clears the adapter, so the page-1 response
        // fully replaces the list.
        page = 1
        isSelectAll = false
        select_all_img.setImageResource(R.mipmap.select_not)
        edit_class_list.adapter.let { it as EditClassAdapter }.setList(null)
        myClassPresent.getClassList(page)
    }

    override fun destoryData() {
    }

    override fun showTeachType(datums: GradeListBean, isEditClass: ClassListBean.MyClasses) {

    }

    /**
     * Assigned only inside showchosedia, so any use before that method runs would hit an
     * uninitialized lateinit.
     */
    private lateinit var cityDialog: Dialog

    override fun jumpToMainAndExit(classId: String) {

    }

    override fun jumpToMainAndExit(classId: String, pos: Int) {

    }

    override fun showEditList(data: EditionBookBean) {

    }

    private fun showchosedia(activity: Context) {
        // The style is set before initDialog so the dialog is built with it.
        DialogUtils.setStyle(R.style.date_picker_dialog)


        cityDialog = DialogUtils.getinstence().initDialog(activity, R.layout.dia_choose_class, Gravity.BOTTOM)

        val grade = cityDialog.findViewById<RecyclerView>(R.id.grade_list)
        val classList = cityDialog.findViewById<RecyclerView>(R.id.class_list)
        val tvTitile = cityDialog.findViewById<TextView>(R.id.choos_titile)

        cityDialog.findViewById<TextView>(R.id.cancel_btn).setOnClickListener {
            cityDialog.dismiss()
        }
        cityDialog.findViewById<TextView>(R.id.okbtn).setOnClickListener {

            DialogUtils.getinstence().showSuccesstext(this, "班级合并成功")
            cityDialog.dismiss()
        }
        grade.layoutManager = LinearLayoutManager(activity)
        val adapter = GradeAdapter(R.layout.item_grade)
        val data = mutableListOf<String>()
        // Fills the grade list with the strings "1" through "10".
        for (i in 1..10) {
            data.add(i.toString())
        }
        adapter.setNewInstance(data)
        grade.adapter = adapter

        classList.layoutManager = LinearLayoutManager(activity)

        classList.adapter = adapter

        tvTitile.text = "选择合并后的班级名称"

        cityDialog.show()
    }

    override fun refreshClass(specialClass: ChangeEditionBean.Data) {
    }

    override fun showClassList(list: MutableList<ClassListBean.MyClasses>) {
        // On page 1 the list is replaced, and on later pages the new items are appended.
        if (page == 1) {
            edit_class_list.adapter.let { it as EditClassAdapter }.setList(list)
        } else {
            edit_class_list.adapter.let { it as EditClassAdapter }.addData(list)
        }
        // Both finish calls are made, so whichever gesture started the request, refresh or
        // load-more, has its indicator stopped.
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
    }

    override fun showerr(err: String?) {
        super.showerr(err)
    }

    override fun showselectteachinfo() {

    }

    override fun showLoding(msg: String?) {
        super.showLoding(msg)
    }

    override fun hideLoding() {
        super.hideLoding()
    }

    override fun showMsg(msg : String) {
        // Presenter messages, such as the result of removeClass, are shown through the success
        // dialog.
        DialogUtils.getinstence().showSuccesstext(this, msg)
    }

    // true when none of the given classes has any members
    private fun checkAllItemIsZero(list: List<ClassListBean.MyClasses>) :Boolean{
        // personCount values of 0 or below count as empty. An empty list also returns true, but
        // the merge path only calls this with two or more items.
        return !list.any { it.personCount >0 }
    }
}
