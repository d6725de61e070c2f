/*
 * Shows the students who have not submitted a homework and lets the teacher tick them, then send
 * their ids either to MoveStudentActivity or to AskForHomeWorkActivity. initView sets up the
 * RecyclerView with a SelectStudentNotSubmitAdapter and asks TestReportPresent for the list, which
 * arrives through showNotComplateList. The adapter's data list is the shared state: the select-all
 * click, the RefreshSelectAll handler and both action buttons read or write each item's selected
 * flag. Registering with EventBus in onCreate lets other screens ask this page to reload its list
 * or to close.
 */
package com.example.open_teach.homeworktest.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.core.BaseActivity
import com.example.open_teach.R
import com.example.open_teach.homeworktest.adapter.SelectStudentNotSubmitAdapter
import com.example.open_teach.homeworktest.bean.HomeWorkDetailBean
import com.example.open_teach.homeworktest.bean.HomeWorkInfoBean
import com.example.open_teach.homeworktest.present.TestReportPresent
import com.example.open_teach.homeworktest.view.TestReportView
import com.example.open_teach.myclass.activity.MoveStudentActivity
import com.example.open_teach.util.Event

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 选择未提交的学生
 */
class SelectNotSubmitStudentActivity : BaseActivity(), TestReportView {
    /**
     * Read from the "classId" long extra in initView, and passed on as a string to
     * MoveStudentActivity.
     */
    private var classId: Long = 0
    /**
     * Assigned only in initView, so the RefreshClassList handler needs initView to have run first
     * or this lateinit property throws.
     */
    private lateinit var classPagePresent: TestReportPresent
    /**
     * Tracks whether every item is selected. The select-all click reads it to choose between
     * clearing and setting all items, then flips it, and RefreshSelectAll recomputes it from the
     * data.
     */
    private var isSelectAll: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_select_student
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar(R.color.color_76c4ff)
        // Registers this activity so the @Subscribe methods below receive their events on the main
        // thread.
        EventBus.getDefault().register(this)
    }

    /**
     * Recounts the selection: flag stays true only if every item is selected, and num counts the
     * selected ones. For example, 3 items with 2 selected give "共计：2人", isSelectAll false and the
     * select_not icon. An empty list leaves flag true, so the select_ok icon shows beside a count
     * of 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.RefreshSelectAll) {
        var adapter =
            findViewById<RecyclerView>(R.id.edit_student_list).adapter as SelectStudentNotSubmitAdapter
        var flag = true
        var num = 0
        for (data in adapter.data) {
            if (!data.selected) {
                flag = false
            } else {
                num++
            }
        }
        findViewById<TextView>(R.id.total_people).text = "共计：" + num + "人"
        isSelectAll = flag
        if (flag) {
            findViewById<ImageView>(R.id.select_all_img).setImageResource(R.mipmap.select_ok)
        } else {
            findViewById<ImageView>(R.id.select_all_img).setImageResource(R.mipmap.select_not)

        }
    }

    override fun destoryData() {

    }


    override fun initView() {
        findViewById<TextView>(R.id.titile).text = "选择催交学生"
        findViewById<RecyclerView>(R.id.edit_student_list).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.edit_student_list).adapter =
            SelectStudentNotSubmitAdapter(R.layout.item_student_select_not_submit)
        classPagePresent = TestReportPresent()
        // Falls back to 0 when the extra is missing.
        classId = intent.getLongExtra("classId", 0)
        classPagePresent.attachView(this)
        var assignClassesId = intent.getStringExtra("assignClassesId")
        // The list is requested only when the "assignClassesId" extra is present; otherwise the
        // adapter stays empty.
        assignClassesId?.apply {
            classPagePresent.getClassHomeWorkStudentNotSubmitInfo(this, "1", "", "")
        }
        // Starts at zero because nothing is selected until the user ticks items.
        findViewById<TextView>(R.id.total_people).text = "共计：0人"


    }

    /**
     * Rebroadcasts a successful move as RefreshClassList, which onTabChangeEvent in this activity
     * also receives, so the list reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.MoveStudentSuccess) {
        EventBus.getDefault().post(Event.RefreshClassList())
    }

    /**
     * Closes this page when another screen posts CloseAskForHomeWork.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: com.example.common.util.Event.CloseAskForHomeWork) {
        finish()
    }

    /**
     * Reloads the list with the same presenter arguments as initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.RefreshClassList) {
        var assignClassesId = intent.getStringExtra("assignClassesId")
        assignClassesId?.apply {
            classPagePresent.getClassHomeWorkStudentNotSubmitInfo(this, "1", "", "")
        }
    }


    override fun initListener() {
        super.initListener()
        findViewById<View>(R.id.select_all_layout).setOnClickListener {
            var adapter =
                findViewById<RecyclerView>(R.id.edit_student_list).adapter as SelectStudentNotSubmitAdapter
            var list = adapter.data
            // When all items are selected this clears every item and resets the count to 0.
            // Otherwise it selects every item and the count becomes the list size, so 5 items give
            // "共计：5人".
            if (isSelectAll) {
                for (data in list) {
                    data.selected = false
                }
                findViewById<ImageView>(R.id.select_all_img).setImageResource(R.mipmap.select_not)
                findViewById<TextView>(R.id.select_all).text = "全选"
                findViewById<TextView>(R.id.total_people).text = "共计：0人"
            } else {
                for (data in list) {
                    data.selected = true
                }
                findViewById<TextView>(R.id.select_all).text = "全选"
                findViewById<ImageView>(R.id.select_all_img).setImageResource(R.mipmap.select_ok)
                findViewById<TextView>(R.id.total_people).text = "共计：" + list.size + "人"
            }
            // The flags were changed directly on the data objects, so a full rebind is needed for
            // the rows to show them.
            findViewById<RecyclerView>(R.id.edit_student_list).adapter?.notifyDataSetChanged()
            // Toggled after the branch so that the next click does the opposite.
            isSelectAll = !isSelectAll
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // Joins the id field of each selected item with commas: ids 7 and 9 become "7,9,", and
        // cutting the last character gives "7,9".
        findViewById<TextView>(R.id.move_student).setOnClickListener {
            var ids = StringBuffer()
            var adapter =
                findViewById<RecyclerView>(R.id.edit_student_list).adapter as SelectStudentNotSubmitAdapter
            var list = adapter.data
            for (data in list) {
                if (data.selected) {
                    ids.append(data.id.toString() + ",")
                }
            }
            // With no selection the buffer is empty, so a toast is shown instead of opening the
            // next screen.
            if (ids.length > 0) {
                // drop the trailing comma
                var classesStudentMiddleId = ids.toString().substring(0, ids.toString().lastIndex)
                var intent = Intent()
                intent.putExtra("classesStudentMiddleId", classesStudentMiddleId)
                intent.putExtra("classId", classId.toString())
                intent.setClass(this, MoveStudentActivity::class.java)
                startActivity(intent)
            } else {
                Toast.makeText(this, "请先选择要转移的学生", Toast.LENGTH_SHORT).show()

            }
        }


        // Joins values the same way as the move button, but uses studentId and sends the result to
        // AskForHomeWorkActivity under "ids".
        findViewById<TextView>(R.id.delete_student).setOnClickListener {
            var ids = StringBuffer()
            var adapter =
                findViewById<RecyclerView>(R.id.edit_student_list).adapter as SelectStudentNotSubmitAdapter
            var list = adapter.data
            for (data in list) {
                if (data.selected) {
                    ids.append(data.studentId.toString() + ",")
                }
            }
            if (ids.length > 0) {
                var intent = Intent()
                // drop the trailing comma
                var classesStudentMiddleId = ids.toString().substring(0, ids.lastIndex)
                intent.putExtra("ids", classesStudentMiddleId)
                intent.setClass(this, AskForHomeWorkActivity::class.java)
                startActivity(intent)
            } else {
                Toast.makeText(this, "请选择发送的学生！", Toast.LENGTH_SHORT).show()

            }

        }

    }

    /**
     * The loading and error callbacks of TestReportView have empty bodies here, so presenter
     * messages show nothing to the user.
     */
    override fun showLoding(msg: String?) {

    }

    override fun hideLoding() {

    }

    override fun showerr(err: String?) {

    }

    override fun finishPage() {
        TODO("Not yet implemented")
    }

    override fun showDate(data: HomeWorkInfoBean) {

    }

    override fun showDetail(data: HomeWorkDetailBean) {
    }

    override fun showNotComplateList(data: HomeWorkInfoBean) {
        var adapter =
            findViewById<RecyclerView>(R.id.edit_student_list).adapter as SelectStudentNotSubmitAdapter
        // Replaces the adapter contents with data.data.list, cast to a mutable list of
        // StudentBean. The count text and isSelectAll are not recomputed at this point.
        adapter.setNewInstance(data.data.list as MutableList<HomeWorkInfoBean.StudentBean>)

    }
}
