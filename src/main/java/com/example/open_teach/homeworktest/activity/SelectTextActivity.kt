/*
 * Lets the user pick questions from a list passed in through the intent, then sends the picks back
 * over EventBus. initView reads the title, the preselected ids and the item JSON, marks matching
 * items as selected, and fills a SelectTextAdapter. The adapter holds the same QuestionListBean
 * objects as itemList, so isSelected flags set in the list stay on itemList when the filter
 * rebuilds the shown list. Leaving by the back key or the back image posts Event.SelectBigQuestion
 * with the selected items and finishes.
 */
package com.example.open_teach.homeworktest.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.bean.QuestionListBean
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.BaseActivity
import com.example.common.util.GsonUtil
import com.example.open_teach.R
import com.example.open_teach.homeworktest.adapter.SelectTextAdapter
import com.example.open_teach.homeworktest.present.SelectSingWordActivityPresent
import com.example.open_teach.homeworktest.view.SelectSingleWordView
import com.example.open_teach.util.Event
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlinx.android.synthetic.main.activity_select_single_word.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectTextActivity : BaseActivity(), SelectSingleWordView {
    private lateinit var present: SelectSingWordActivityPresent;
    private var isselectAll = false
    private var isFilter = false
    lateinit var itemList :List<QuestionListBean>
    private var idList = ArrayList<String>()

    override fun getLayoutId(): Int {
        return R.layout.activity_select_single_word;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
        // Registering here lets onTabChangeEvent receive RefreshSelectNum posts on the main
        // thread.
        EventBus.getDefault().register(this)

    }

    override fun initView() {
        // A missing extra gives an empty list, so rebuildItemList then leaves every item
        // unselected.
        idList = this.intent.getStringArrayListExtra("idList") ?: ArrayList()
        present = SelectSingWordActivityPresent();
        present.attachView(this)
        titile.text = this.intent.getStringExtra("title")
        // The !! throws if GsonUtil returns null instead of a Gson.
        val gson: Gson = GsonUtil.getSkipIdGson("dbtestQuestionThreeVOList")!!
        itemList = gson.fromJson<List<QuestionListBean>>(
            this.intent.getStringExtra("itemList"),
            object : TypeToken<List<QuestionListBean?>?>() {}.type
        )
        // This must run before the adapter gets itemList so the first display already shows the
        // preselected state.
        rebuildItemList()
        list_question.layoutManager = LinearLayoutManager(this)

        list_question.adapter = SelectTextAdapter(R.layout.item_select_text).apply {
            initTitle(titile.text.toString())
        }


        (list_question.adapter as SelectTextAdapter).setEmptyView(R.layout.no_data_layout)
        (list_question.adapter as SelectTextAdapter).setNewInstance(itemList as MutableList<QuestionListBean>)

        filter_num.text = "共筛选出" + itemList.size + "个" + titile.text
    }

    // Marks the items whose id was passed in as already selected
    private fun rebuildItemList() {
        itemList.forEach{
            item->
            val findresult = idList.firstOrNull { it == item.httpid }
            item.isSelected = findresult != null
        }
    }

    override fun onBackPressed() {
        var selectList = ArrayList<QuestionListBean>()
        // Only the adapter's current data is scanned. While the filter is on, selected items whose
        // isUsed is not 1 are not shown, so they are not posted.
        for (mutableItem in (list_question.adapter as SelectTextAdapter).data) {
            if (mutableItem.isSelected) {
                selectList.add(mutableItem)
            }
        }
        EventBus.getDefault().post(Event.SelectBigQuestion(titile.text.toString(), selectList))
        finish()
    }

    override fun initListener() {
        super.initListener()
        // Repeats onBackPressed so the on-screen back image returns the same selection as the
        // system back key.
        back_img.setOnClickListener {
            var selectList = ArrayList<QuestionListBean>()
            for (mutableItem in (list_question.adapter as SelectTextAdapter).data) {
                if (mutableItem.isSelected) {
                    selectList.add(mutableItem)
                }
            }
            EventBus.getDefault().post(Event.SelectBigQuestion(titile.text.toString(), selectList))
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.RefreshSelectNum){
        var filterNum = 0
        for (itemBean in (list_question.adapter as SelectTextAdapter).data) {
                if (itemBean.isSelected) {
                    filterNum++
                }
        }
        // The label shows how many items the adapter currently holds, whatever number is selected.
        filter_num.text = "共筛选出" + (list_question.adapter as SelectTextAdapter).data.size+ "个" + titile.text
    }

    private fun setSelectAll() {
        // The flag flips on each tap. It is not reset when the filter changes or single items are
        // toggled, so the next tap may set every item to the state already shown.
        isselectAll = !isselectAll
        if (isselectAll) {
            add_all.text = "移除全部"
            add_all.setTextColor(0xFF76C4FF.toInt())
            add_all.setBackgroundResource(R.drawable.corne_tran_blue_18)

            // Only items in the current adapter data change. When the filter is on, hidden items
            // keep their flags.
            for (mutableItem in (list_question.adapter as SelectTextAdapter).data) {
                mutableItem.isSelected = true
            }

            (list_question.adapter as SelectTextAdapter).notifyDataSetChanged()

        } else {
            add_all.text = "加入全部"
            add_all.setTextColor(0xFFFFFFFF.toInt())
            add_all.setBackgroundResource(R.drawable.corner_blue_18)

            for (mutableItem in (list_question.adapter as SelectTextAdapter).data) {
                mutableItem.isSelected = false
            }

            (list_question.adapter as SelectTextAdapter).notifyDataSetChanged()

        }
    }

    private fun setFilter() {
        isFilter = !isFilter
        if (isFilter) {
            filter_question_img.setImageResource(R.mipmap.select_select)
        } else {
            filter_question_img.setImageResource(R.mipmap.select_nor_white)
        }
        var nowItemList = ArrayList<QuestionListBean>()
        // Example: items with isUsed 1, 0, 1 and the filter on give a list of two items, and the
        // label reads 共筛选出2个 plus the title.
        if (isFilter){
            for (mItem in itemList) {

                if (mItem.isUsed == 1){
                    nowItemList.add(mItem)
                }

            }
        }else{
            nowItemList.addAll(itemList)
        }

        // With no matching item, null is passed so the adapter shows its empty view rather than a
        // blank list.
        if (nowItemList.isEmpty()) {
            (list_question.adapter as SelectTextAdapter).setNewInstance(null)
        }else{
            (list_question.adapter as SelectTextAdapter).setNewInstance(nowItemList)
        }


        filter_num.text = "共筛选出" + (list_question.adapter as SelectTextAdapter).data.size + "个" + titile.text
    }

    /**
     * The presenter's view callbacks do nothing here, so errors, loading states and lists it
     * reports leave this screen unchanged.
     */
    override fun showerr(err: String?) {

    }

    override fun destoryData() {

    }

    override fun showLoding(msg: String?) {

    }

    override fun hideLoding() {

    }

    override fun showSmallList(list: List<TestQuestionThreeVO>) {

    }
}
