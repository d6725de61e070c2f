/*
 * Shows the third-level questions under one parent question, lets the user filter and select them,
 * and hands the selection back over EventBus. initView reads the intent extras, attaches the
 * presenter and asks it for the questions. The presenter answers through showSmallList, which
 * keeps the full list in smallList and fills the adapter. setFilter rebuilds the adapter from that
 * list. Leaving by the back key or back_img posts Event.SelectQuestion with the title and every
 * item whose isSelected is true, then finishes.
 */
package com.example.open_teach.homeworktest.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.BaseActivity
import com.example.open_teach.R
import com.example.open_teach.homeworktest.adapter.SelectHomeWorkAdapter
import com.example.open_teach.homeworktest.present.SelectSingWordActivityPresent
import com.example.open_teach.homeworktest.view.SelectSingleWordView
import com.example.open_teach.util.Event

import kotlinx.android.synthetic.main.activity_select_single_word.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectSingleWordActivity : BaseActivity(), SelectSingleWordView {

    /**
     * Flips on each add_all tap and decides whether the next tap marks all items or clears them;
     * it does not follow selections made item by item.
     */
    private var isselectAll:Boolean = false
    /**
     * Starts false, so the first filter tap turns filtering on.
     */
    private var isFilter:Boolean = false
    private lateinit var present: SelectSingWordActivityPresent
    /**
     * Ids read from the "idList" extra and passed to the presenter with the request; set in init
     * so it is never null before initView runs.
     */
    private var  idList:ArrayList<String>
    /**
     * Full, unfiltered list from the last showSmallList call; setFilter always rebuilds from it,
     * so turning the filter off restores every item. While it is null, setFilter produces an empty
     * list.
     */
    private var smallList:List<TestQuestionThreeVO>? = null

    init {
        idList = ArrayList()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_single_word
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
        EventBus.getDefault().register(this)
    }

    override fun onBackPressed() {
        var selectList = ArrayList<TestQuestionThreeVO>()
        // Selected items are collected in adapter order; the title goes into the event so the
        // receiver can tell which question type the list belongs to.
        for (questionVO in (list_question.adapter as SelectHomeWorkAdapter).data){
            if (questionVO.isSelected){
                selectList.add(questionVO)
            }
        }
        EventBus.getDefault().post(Event.SelectQuestion(titile.text.toString(),selectList))
        finish()
    }

    override fun initView() {
        // top_view is shown only when this is 1 and the title is exactly "文本"; any other title
        // leaves top_view untouched.
        var flag = intent.getIntExtra("flag",0)
        var idlist = intent.getStringArrayListExtra("idList")
        // A missing extra becomes an empty list, so the presenter always gets a non-null list.
        idList = if (idlist==null){
            ArrayList()
        }else{
            idlist
        }
        // The view must be attached before getSmallQuestion so the presenter has somewhere to
        // deliver showSmallList.
        present = SelectSingWordActivityPresent()
        present.attachView(this)
        titile.text = intent.getStringExtra("title")
        when(titile.text.toString()){
            "文本"->{
                top_view.visibility = if(flag==1){
                    View.VISIBLE
                }else{
                    View.GONE
                }
            }
        }
        filter_num.text ="共筛选出0个${titile.text}"
        present.getSmallQuestion(intent.getIntExtra("testQuestionOneId",0).toString(),idList)

        // showSmallList casts list_question.adapter, so the adapter must exist before the
        // presenter's result is delivered.
        list_question.layoutManager = LinearLayoutManager(this)
        list_question.adapter = SelectHomeWorkAdapter(R.layout.item_select_homework).apply {
            initTitle(titile.text.toString())
            initFlag(flag)
        }
        (list_question.adapter as SelectHomeWorkAdapter).setEmptyView(R.layout.no_data_layout)

    }


    override fun initListener() {
        super.initListener()

        back_img.setOnClickListener {
            var selectList = ArrayList<TestQuestionThreeVO>()
            for (questionVO in (list_question.adapter as SelectHomeWorkAdapter).data){
                if (questionVO.isSelected){
                    selectList.add(questionVO)
                }
            }
            EventBus.getDefault().post(Event.SelectQuestion(titile.text.toString(),selectList))
            finish()
        }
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

    private fun setSelectAll() {
        // Only items currently in the adapter are changed; with the filter on and 3 of 10 items
        // used, "select all" marks just those 3.
        isselectAll =!isselectAll
        if (isselectAll){
            add_all.text = "移除全部"
            add_all.setTextColor(0xFF76C4FF.toInt())
            add_all.setBackgroundResource(R.drawable.corne_tran_blue_18)
            for (questionVO in (list_question.adapter as SelectHomeWorkAdapter).data){
                questionVO.isSelected = true
            }
            (list_question.adapter as SelectHomeWorkAdapter).notifyDataSetChanged()
        }else{
            add_all.text = "加入全部"
            add_all.setTextColor(0xFFFFFFFF.toInt())
            add_all.setBackgroundResource(R.drawable.corner_blue_18)
            for (questionVO in (list_question.adapter as SelectHomeWorkAdapter).data){
                questionVO.isSelected = false
            }
            (list_question.adapter as SelectHomeWorkAdapter).notifyDataSetChanged()
        }
        // The label shows how many items the adapter holds, not how many are selected.
        filter_num.text ="共筛选出${(list_question.adapter as SelectHomeWorkAdapter).data.size}个${titile.text}"

    }

    /**
     * Posted on the main thread because the handler writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.RefreshSelectNum) {
        for (questionVO in (list_question.adapter as SelectHomeWorkAdapter).data){
            if (questionVO.isSelected){

            }
        }
        filter_num.text ="共筛选出${(list_question.adapter as SelectHomeWorkAdapter).data.size}个${titile.text}"
    }

    // When the filter is on, only questions with isUsed == 1 are listed
    private fun setFilter() {
        isFilter = !isFilter
        if (isFilter){
            filter_question_img.setImageResource(R.mipmap.select_select)
        }else{
            filter_question_img.setImageResource(R.mipmap.select_nor_white)
        }
        var filterList = ArrayList<TestQuestionThreeVO>()
        // Example: smallList with isUsed values 1, 0, 1 gives a filtered list of 2 items and a
        // label count of 2.
        if (isFilter){
            smallList?.forEach {
                if (it.isUsed == 1){
                    filterList.add(it)
                }
            }
        }else{
            smallList?.let { filterList.addAll(it) }
        }
        // An empty result is passed as null, which leaves the adapter with no items, the case the
        // no_data_layout empty view set in initView is for.
        if (filterList.isEmpty()){
            (list_question.adapter as SelectHomeWorkAdapter).setNewInstance(null)
        }else{
            (list_question.adapter as SelectHomeWorkAdapter).setNewInstance(filterList)
        }
        filter_num.text ="共筛选出${(list_question.adapter as SelectHomeWorkAdapter).data.size}个${titile.text}"


    }

    override fun destoryData() {

    }


    override fun showLoding(msg: String?) {

    }

    override fun hideLoding() {
    }

    override fun showerr(err: String?) {
    }

    override fun showSmallList(list: List<TestQuestionThreeVO>) {
        // Casting to MutableList requires the presenter to deliver a mutable list; the adapter and
        // smallList then share the same list instance.
        smallList = list
        (list_question.adapter as SelectHomeWorkAdapter).setNewInstance(list as MutableList<TestQuestionThreeVO>)
        filter_num.text ="共筛选出${(list_question.adapter as SelectHomeWorkAdapter).data.size}个${titile.text}"

    }
}
