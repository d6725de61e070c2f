/*
 * Lists classes a student can be moved into, loaded page by page through a presenter, and leaves
 * out the student's current class. The student record id and current class id come from intent
 * extras read in initView. getClassList(page) answers through showClassList on success or showerr
 * on failure. Page 0 replaces the list and later pages append to it. A pull-to-refresh or a
 * RefreshClassList event on the EventBus resets to page 0. The confirm button sends the chosen
 * class id to moveClass after a confirmation dialog.
 */
package com.example.open_teach.myclass.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.open_teach.R
import com.example.open_teach.main.bean.ClassListBean
import com.example.open_teach.myclass.adapter.MoveStudentAdapter
import com.example.open_teach.myclass.present.MoveStudentPresent
import com.example.open_teach.myclass.view.MoveStudentView
import com.example.open_teach.util.Event
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MoveStudentActivity : BaseActivity(),MoveStudentView {

    lateinit var moveStudentPresent: MoveStudentPresent

    /**
     * Zero-based page index. Load-more increments it before the request, and showerr rolls it back
     * on failure.
     */
    private var page = 0

    /**
     * Read from the intent and passed to moveClass with !!, so a missing extra throws when a move
     * is confirmed.
     */
    var classesStudentMiddleId:String? = ""

    /**
     * Used with !! in showClassList, so a missing classId extra throws once the first page
     * arrives.
     */
    private var classId:String? = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_move_student
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
        EventBus.getDefault().register(this)
    }

    /**
     * Clears the adapter before requesting page 0, so the list is empty until the new first page
     * comes back.
     */
    override fun refresh() {
        page = 0
        findViewById<RecyclerView>(R.id.select_school_list).adapter.let {
            (it as MoveStudentAdapter).setList(null)
        }
        moveStudentPresent.getClassList(page)

    }

    override fun showMsg(s: String) {
        Toast.makeText(this,s,Toast.LENGTH_SHORT).show()
    }

    override fun finishView() {
        finish()
    }


    /**
     * Delivered on the main thread because refresh touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.RefreshClassList){
        refresh()
    }

    override fun initListener() {
        super.initListener()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            page += 1
            moveStudentPresent.getClassList(page)
        }
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            refresh()
        }
        findViewById<ImageView>(R.id.back_img).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.create_class).setOnClickListener {
            startActivity(Intent().apply {
                setClass(this@MoveStudentActivity,CreateClassActivity::class.java)
            })
        }
        findViewById<TextView>(R.id.confirm_btn).setOnClickListener {
            // -1 means nothing is selected. If several items are selected, the loop keeps the id
            // of the last one.
            var layoutId = -1L
            findViewById<RecyclerView>(R.id.select_school_list).adapter.let {
                (it as MoveStudentAdapter).data.forEach {
                    if (it.isSelected) {
                        layoutId = it.id
                    }
                }
            }
            if (layoutId == -1L){
                Toast.makeText(this,"请先选择要转移的班级",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            DialogUtils.getinstence().showConfirmdia(
                this,
                "转移班级",
                "是否转移所选择的学生，学生信息将被转移？",
                { view ->
                },
            {
                // The move is requested only from the dialog's second callback; the first callback
                // does nothing.
                moveStudentPresent.moveClass(classesStudentMiddleId!!,layoutId)
            })
        }
    }

    override fun initView() {
        classesStudentMiddleId = intent.getStringExtra("classesStudentMiddleId")
        classId = intent.getStringExtra("classId")
        moveStudentPresent = MoveStudentPresent()
        moveStudentPresent.attachView(this)
        findViewById<TextView>(R.id.titile).text = "转移班级"
        findViewById<RecyclerView>(R.id.select_school_list).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.select_school_list).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.select_school_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.select_school_list).adapter = MoveStudentAdapter(R.layout.item_class_select)
        moveStudentPresent.getClassList(page)
    }
    override fun showLoding(msg: String) {

    }

    override fun showerr(err: String) {
        // Undoes the failed load-more step. Example: a failed request for page 2 sets page back to
        // 1, so the next load-more asks for page 2 again. Page 0 stays at 0.
        if (page > 0) {
            page -= 1
        }
        // Both indicators are ended whichever one was running.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        Toast.makeText(this,err,Toast.LENGTH_SHORT).show()

    }
    override fun hideLoding() {

    }
    override fun showClassList(myClassesList: List<ClassListBean.MyClasses>) {
        // Leave out the class the student is currently in
        val filter = mutableListOf<ClassListBean.MyClasses>()
        myClassesList.forEach {
            // Ids are compared as strings. Example: with classId "12", an item whose id is 12 is
            // dropped.
            if (it.id.toString() != classId!!) {
                filter.add(it)
            }
        }
        // Filtering is done per page, so an appended page can add fewer items than the server
        // returned.
        if (page == 0){
            findViewById<RecyclerView>(R.id.select_school_list).adapter.let {
                (it as MoveStudentAdapter).setList(filter)
            }
        }else{
            findViewById<RecyclerView>(R.id.select_school_list).adapter.let {
                (it as MoveStudentAdapter).addData(filter)
            }
        }
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
    }

    override fun destoryData() {

    }
}
