/*
 * Lets the user pick big questions of one question type for a unit test, then hands the picks back
 * over EventBus when the screen closes. initView reads the caller's extras and asks the presenter
 * for the type list. showEnumType takes the first type and requests its questions, and showBigList
 * marks and shows them. Selection changes arrive as SelectOrNotUnitQuestion events, which the
 * select-all button also raises by a direct call. They are merged into selectMutableList, which
 * survives type switches. Both back paths post SelectBigQuestion with the title and that list
 * before finishing.
 */
package com.example.open_teach.homeworktest.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.example.common.bean.QuestionListBean
import com.example.common.bean.SelectBean
import com.example.common.core.BaseActivity
import com.example.common.view.TeachingMetaSelPop
import com.example.open_teach.R
import com.example.open_teach.homeworktest.adapter.TestMainPageAdapter
import com.example.open_teach.homeworktest.present.SelectUnitTestPresent
import com.example.open_teach.homeworktest.view.SelectUnitTestView
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.util.Event

import kotlinx.android.synthetic.main.activity_select_unit_test.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectUnitTestActivity : BaseActivity(), SelectUnitTestView {
    /**
     * Assigned in initView, so it must run before any click listener or presenter callback touches
     * it.
     */
    private lateinit var present: SelectUnitTestPresent
    /**
     * True while only questions with isUsed == 1 are shown; a type switch resets it to false.
     */
    private var isFilter = false
    /**
     * Mirrors whether every adapter row is selected and decides whether the add_all button reads
     * add-all or remove-all.
     */
    private var isselectAll = false
    /**
     * httpids the caller already chose; showBigList preselects rows whose httpid is in here. Empty
     * when the extra is absent.
     */
    private var idList: ArrayList<String> = arrayListOf()
    /**
     * Full, unfiltered list of the last loaded type; setFilter rebuilds the adapter rows from it.
     */
    private var bigList: List<QuestionListBean>? = null // 所有的大题
    private var typeList: MutableList<GradeListBean.Data>? = null
    /**
     * Kept across type switches; onTabChangeEvent adds only beans not already contained, so
     * repeats are not stored twice.
     */
    private var selectMutableList = mutableListOf<QuestionListBean>() // 已选中的题目

    override fun getLayoutId(): Int {
        return R.layout.activity_select_unit_test
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
        // Needed for the two @Subscribe handlers below, which run on the main thread.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        list_question.adapter.run {
            this as TestMainPageAdapter
            setstatetodefault()
        }
    }
    override fun onBackPressed() {
        // Same post as the back_img click, so leaving either way returns the current selection.
        EventBus.getDefault().post(Event.SelectBigQuestion(titile.text.toString(), selectMutableList))
        finish()
    }
    override fun initView() {
        idList = intent.getStringArrayListExtra("idList") ?: arrayListOf()
        present = SelectUnitTestPresent()
        present.attachView(this)
        titile.text = intent.getStringExtra("title")
        // The count reads zero until showBigList fills in the real size.
        filter_num.text = "共筛选出0个${titile.text}"
        val id = intent.getIntExtra("id", 0)
        val topicType = intent.getIntExtra("topicType", 0)
        // Starts the load chain getUnitTestEnumTypeList → showEnumType → getUnitTestBigList →
        // showBigList; a missing id or topicType is sent as "0".
        present.getUnitTestEnumTypeList(id.toString(), topicType.toString())
        list_question.layoutManager = LinearLayoutManager(this)
        val adapter = TestMainPageAdapter(R.layout.item_test_main_page)
        adapter.type = 4
        adapter.activity = this@SelectUnitTestActivity
        adapter.topicType = topicType
        list_question.adapter = adapter
    }

    override fun initListener() {
        super.initListener()
        //题目类型
        teaching_ma_sel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // One popup row per loaded type, checked when its name equals the current label;
                // if typeList is still null the popup is empty.
                val listPop = arrayListOf<SelectBean>()
                if (null != typeList) {
                    for (data in typeList!!) {
                        val name = data.name
                        if (teaching_ma_sel.text.isNotEmpty()) {
                            val b = teaching_ma_sel.text.toString() == data.name
                            listPop.add(SelectBean(b, name))
                        } else {
                            listPop.add(SelectBean(name = name))
                        }
                    }
                }
                TeachingMetaSelPop(this@SelectUnitTestActivity, teaching_ma_sel.measuredWidth)
                    .setdata(listPop)
                    .setOnItemClick(object : TeachingMetaSelPop.OnItemClick {
                        override fun onItemClick(position: Int) {
                            // Picking a type resets the adapter and loads that type's questions;
                            // filtering is switched off so the new list shows unfiltered.
                            no_data.visibility = View.GONE
                            list_question.adapter.run {
                                this as TestMainPageAdapter
                                this.setstatetodefault()
                            }
                            teaching_ma_sel.text = typeList!!.get(position).name
                            val id = intent.getIntExtra("id", 0)
                            val topicType = intent.getIntExtra("topicType", 0)
                            // position indexes typeList directly because listPop was built from it
                            // in the same order.
                            present.getUnitTestBigList(id.toString(), typeList!!.get(position).id.toString())
                            isFilter = false
                            filter_question_img.setImageResource(R.mipmap.select_nor_white)
                        }
                    })
                    .showAsDropDown(teaching_ma_sel, 0, 5)
            }
        })
        back_img.setOnClickListener {
            EventBus.getDefault().post(Event.SelectBigQuestion(titile.text.toString(), selectMutableList))
            finish()
        }
        // Icon and label both toggle the same filter.
        filter_question_img.setOnClickListener {
            setFilter()
        }
        filter_question.setOnClickListener {
            setFilter()
        }
        add_all.setOnClickListener {
            setSelectAll()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(selectOrNot: Event.SelectOrNotUnitQuestion) {
        // Merges the event into selectMutableList; e.g. held [A,B], deselect [B,C] leaves [A].
        // Then isselectAll is recomputed from the rows' isSelected flags, and an empty adapter
        // counts as all selected.
        if (selectOrNot.selected) {
            for (data in selectOrNot.question) {
                if (!selectMutableList.contains(data)) {
                    selectMutableList.add(data)
                }
            }
        } else {
            selectMutableList.removeAll(selectOrNot.question)
        }
        isselectAll = true
        (list_question.adapter as TestMainPageAdapter).data.forEach {
            if (!it.isSelected) {
                isselectAll = false
            }
        }
        if (isselectAll) {
            add_all.text = "移除全部"
            add_all.setTextColor(0xff76C4FF.toInt())
            add_all.setBackgroundResource(R.drawable.corne_tran_blue_18)
        } else {
            add_all.text = "加入全部"
            add_all.setTextColor(0xffffffff.toInt())
            add_all.setBackgroundResource(R.drawable.corner_blue_18)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(refreshSelectNum: Event.RefreshSelectNum) {
        // Updates the count label to the number of rows shown, not the number selected.
        val adapter = list_question.adapter as TestMainPageAdapter
        adapter.data.forEach {
            if (it.isSelected) {
            }
        }
        filter_num.text = "共筛选出${(list_question.adapter as TestMainPageAdapter).data.size}个${titile.text}"
    }

    private fun setSelectAll() {
        // Flips every row's flag, redraws, then calls onTabChangeEvent directly so
        // selectMutableList gains or loses the same rows; the recomputed isselectAll then agrees
        // with the toggle.
        isselectAll = !isselectAll
        if (isselectAll) {
            add_all.text = "移除全部"
            add_all.setTextColor(0xff76C4FF.toInt())
            add_all.setBackgroundResource(R.drawable.corne_tran_blue_18)
            (list_question.adapter as TestMainPageAdapter).data.forEach {
                it.isSelected = true
            }
            (list_question.adapter as TestMainPageAdapter).notifyDataSetChanged()
            onTabChangeEvent(Event.SelectOrNotUnitQuestion(true, (list_question.adapter as TestMainPageAdapter).data))
        } else {
            add_all.text = "加入全部"
            add_all.setTextColor(0xffffffff.toInt())
            add_all.setBackgroundResource(R.drawable.corner_blue_18)
            (list_question.adapter as TestMainPageAdapter).data.forEach {
                it.isSelected = false
            }
            (list_question.adapter as TestMainPageAdapter).notifyDataSetChanged()
            onTabChangeEvent(Event.SelectOrNotUnitQuestion(false, (list_question.adapter as TestMainPageAdapter).data))
        }
        filter_num.text = "共筛选出${(list_question.adapter as TestMainPageAdapter).data.size}个${titile.text}"
    }

    private fun setFilter() {
        (list_question.adapter as TestMainPageAdapter).setstatetodefault()
        isFilter = !isFilter
        if (isFilter) {
            filter_question_img.setImageResource(R.mipmap.select_select)
        } else {
            filter_question_img.setImageResource(R.mipmap.select_nor_white)
        }
        val data: MutableList<QuestionListBean> = ArrayList()
        // E.g. bigList of 5 with 2 having isUsed == 1: filter on shows 2 and the label says 2;
        // filter off shows all 5. The add_all state is not recomputed here.
        if (isFilter) {
            //筛选
            bigList?.let {
                for (data1 in bigList!!) {
                    if (data1.isUsed == 1) {
                        data.add(data1)
                    }
                }
            }
        } else {
            bigList?.let {
                data.addAll(bigList!!)
            }
        }
        if (data.isEmpty()) {
            (list_question.adapter as TestMainPageAdapter).setNewInstance(null)
            no_data.visibility = View.VISIBLE
        } else {
            (list_question.adapter as TestMainPageAdapter).setNewInstance(data)
            no_data.visibility = View.GONE
        }
        filter_num.text = "共筛选出${(list_question.adapter as TestMainPageAdapter).data.size}个${titile.text}"
    }

    override fun showBigList(data: List<QuestionListBean>) {
        // Overwrites any earlier flag: a row is selected when idList holds its httpid, and the
        // loop below also selects rows whose httpid matches a question picked earlier, even under
        // another type.
        for (questionListBean in data) {
            questionListBean.isSelected = idList.contains(questionListBean.httpid)
        }

        // With an empty result nothing is updated, so the previous type's rows, bigList and count
        // stay on screen.
        if (data.isNotEmpty()) {
            if (selectMutableList.size > 0) {
                for (questionListBean in selectMutableList) {
                    for (q in data) {
                        if (questionListBean.httpid == q.httpid) {
                            q.isSelected = true
                        }
                    }
                }

            }
            // Same all-selected check as in onTabChangeEvent, done on the incoming list before it
            // reaches the adapter.
            isselectAll = true
            data.forEach {
                if (!it.isSelected) {
                    isselectAll = false
                }
            }
            if (isselectAll) {
                add_all.text = "移除全部"
                add_all.setTextColor(0xff76C4FF.toInt())
                add_all.setBackgroundResource(R.drawable.corne_tran_blue_18)
            } else {
                add_all.text = "加入全部"
                add_all.setTextColor(0xffffffff.toInt())
                add_all.setBackgroundResource(R.drawable.corner_blue_18)
            }
            filter_num.text = "共筛选出${data.size}个${titile.text}"
            // Stored so setFilter can rebuild from the full list later.
            bigList = data
            (list_question.adapter as TestMainPageAdapter).setNewInstance(data as MutableList<QuestionListBean>)
        }
    }

    override fun showEnumType(data: MutableList<GradeListBean.Data>) {
        // On an empty result no question list is requested and typeList stays null, leaving the
        // type popup empty.
        if (data.isNotEmpty()) {
            // The first type becomes the default choice and its questions are loaded at once.
            teaching_ma_sel.text = data.get(0).name
            typeList = data
            val id = intent.getIntExtra("id", 0)
            val topicType = intent.getIntExtra("topicType", 0)
            present.getUnitTestBigList(id.toString(), data.get(0).id.toString())
        }
    }

    override fun destoryData() {
    }

    override fun hideLoding() {
    }

    /**
     * Loading and error callbacks do nothing, so a failed request leaves the screen as it was.
     */
    override fun showLoding(msg: String?) {
    }

    override fun showerr(err: String?) {
    }
}
