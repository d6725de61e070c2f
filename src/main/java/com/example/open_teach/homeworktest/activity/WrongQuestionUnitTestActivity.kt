/*
 * Lists the questions of one homework, loaded by homework id and error rate, and lets the teacher
 * tick them and hand the ticked set on to sending, a trial run or the previous screen. The
 * presenter delivers results into showBigList and showEnumType. Selection lives on each adapter
 * item's isSelected flag, which the counts, the send list and the select-all toggle read or write.
 * EventBus carries the rest: the subscribers here answer list requests and recount selections on
 * the main thread, and leaving the screen posts SelectBigQuestion. initView must attach the
 * presenter before requesting data, and the type popup has entries only after showEnumType has
 * filled typeList.
 */
package com.example.open_teach.homeworktest.activity

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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
import com.permissionx.guolindev.PermissionX
import com.ruffian.library.widget.RTextView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the presenter's SelectUnitTestView, so loaded data arrives through the override
 * methods at the end of the class.
 */
class WrongQuestionUnitTestActivity : BaseActivity(),SelectUnitTestView {



    /**
     * Earlier selections: showBigList marks any loaded item with a matching httpid as selected,
     * and this list is posted unchanged, with the title, when the screen is left.
     */
    private var selectMutableList : MutableList<QuestionListBean> = mutableListOf()
    private lateinit var present: SelectUnitTestPresent
    override fun getLayoutId(): Int =  R.layout.activity_wrong_select_unit_test

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
        // Registration lets the @Subscribe handlers below receive events; they run on the main
        // thread because each one touches views.
        EventBus.getDefault().register(this);
    }

    /**
     * Back press and the back image both report the title and selectMutableList through
     * SelectBigQuestion before finishing.
     */
    override fun onBackPressed() {
        EventBus.getDefault().post(
            Event.SelectBigQuestion(findViewById<TextView>(R.id.titile).text.toString(), selectMutableList)
        )
        finish()
    }

    override fun initView() {
        present= SelectUnitTestPresent()
        present.attachView(this)
        findViewById<TextView>(R.id.titile).text = intent.getStringExtra("title")
        // The count sentence starts at zero and embeds the title just set from the "title" extra.
        findViewById<TextView>(R.id.filter_num).text = "共筛选出0个" + findViewById<TextView>(R.id.titile).text
        val typeId = intent.getIntExtra("id", 0)

        // Missing extras fall back to 0 and 0.0, which are sent as the strings "0" and "0.0"; the
        // result comes back through showBigList.
        present.getNewPageData(intent.getLongExtra("homeWorkId",0).toString(),intent.getDoubleExtra("errorRate",0.0).toString())

        findViewById<RecyclerView>(R.id.list_question).layoutManager = LinearLayoutManager(this)
        // The adapter starts empty; showBigList later replaces its data with setNewInstance.
        var adapter= TestMainPageAdapter(R.layout.item_test_main_page)
        adapter.type = 4
        adapter.activity = this
        findViewById<RecyclerView>(R.id.list_question).adapter = adapter
    }

    /**
     * Passes the event's testTopicAdapter straight to the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(test: Event.CloseNotThis) {
        (findViewById<RecyclerView>(R.id.list_question).adapter as TestMainPageAdapter)
            .setstatetoDefaultWithOutSelect(test.testTopicAdapter)
    }

    /**
     * Answers a GetTestListData request by posting TestListData with a new list of the selected
     * items in adapter order; if nothing is selected, the posted list is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(test: Event.GetTestListData) {
        var list: MutableList<QuestionListBean> = mutableListOf()
        (findViewById<RecyclerView>(R.id.list_question).adapter as TestMainPageAdapter)
            .data.let {
                it.forEach { if (it.isSelected) {
                    list.add(it)
                } }
            }
        EventBus.getDefault().post(
            Event.TestListData(list)
        )
    }



    /**
     * Filled by showEnumType and null until then, in which case the type popup opens with no
     * entries.
     */
    private var typeList : MutableList<GradeListBean.Data>? = null
    override fun initListener() {
        super.initListener()
        findViewById<RTextView>(R.id.send_btn).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Collects the httpid of each selected item followed by a comma; for ids 12 and 30
                // the buffer holds "12,30," and the extra below gets "12,30".
                var list = StringBuffer()
                (findViewById<RecyclerView>(R.id.list_question).adapter as TestMainPageAdapter)
                    .data.let {
                    it.forEach { if (it.isSelected) {
                        list.append("${it.httpid},")
                    } }
                }

                // This local intent shadows the activity's launch intent inside the listener. type
                // is always 1, and oneIds is left out when nothing is selected.
                var intent = Intent().apply {
                    putExtra("type",1)
                    if (list.isNotEmpty()){
                        // drop the trailing comma
                        putExtra("oneIds",list.toString().substring(0,list.length-1))
                    }
                }
                intent.setClass(this@WrongQuestionUnitTestActivity,SendHomeWorkActivity::class.java)
                startActivity(intent)
            }
        })
        findViewById<RTextView>(R.id.pre_view).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Becomes true if at least one item is selected; permissions are requested only in
                // that case.
                var isChoose=false
                (findViewById<RecyclerView>(R.id.list_question).adapter as TestMainPageAdapter)
                    .data.let {
                    it.forEach { if (it.isSelected) {
                        isChoose=true
                    } }
                }
                if (isChoose){
                    // TestMainActivity starts only when all three permissions are granted, and it
                    // receives no extras from here.
                    PermissionX.init(this@WrongQuestionUnitTestActivity)
                        .permissions(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE)
                        .request { allGranted, grantedList, deniedList ->
                            if(allGranted){
                                var intent = Intent()
                                intent.setClass(this@WrongQuestionUnitTestActivity,TestMainActivity::class.java)
                                startActivity(intent)
                            }else{
                                Toast.makeText(this@WrongQuestionUnitTestActivity,"请同意相关权限！",Toast.LENGTH_SHORT).show()
                            }
                        }
                }else{
                    Toast.makeText(this@WrongQuestionUnitTestActivity,"当前题目为空无法试做",Toast.LENGTH_SHORT).show()
                }
            }
        })
        findViewById<TextView>(R.id.teaching_ma_sel).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Builds one popup entry per typeList item and marks the entry whose name equals
                // the current label; with an empty label no entry is marked.
                var list : MutableList<SelectBean> = mutableListOf()

                typeList?.forEach {data->
                    if (findViewById<TextView>(R.id.teaching_ma_sel).text.isNotEmpty()){
                       list.add(SelectBean(findViewById<TextView>(R.id.teaching_ma_sel).text.toString()
                       == data.name,data.name))
                    }else{
                        list.add(SelectBean(false, data.name))
                    }
                }
                TeachingMetaSelPop(this@WrongQuestionUnitTestActivity,findViewById<TextView>(R.id.teaching_ma_sel)
                    .measuredWidth)
                    .setdata(list)
                    .setOnItemClick(object : TeachingMetaSelPop.OnItemClick {
                        // Here intent is the activity's launch intent, so the unit id comes from
                        // the "id" extra (0 if missing). position indexes typeList directly
                        // because the entries were built from it in the same order.
                        override fun onItemClick(position: Int) {
                            findViewById<TextView>(R.id.teaching_ma_sel).text = typeList!![position].name
                            present.getUnitTestBigList(intent.getIntExtra("id", 0).toString(),typeList!![position].id.toString())
                        }
                    }).showAsDropDown(findViewById<TextView>(R.id.teaching_ma_sel),
                        0,5)
            }
        })
        findViewById<ImageView>(R.id.back_img).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                EventBus.getDefault().post(
                    Event.SelectBigQuestion(findViewById<TextView>(R.id.titile).text.toString(), selectMutableList)
                )
                finish()
            }
        })
        // The filter icon and the filter label both toggle the same flag.
        findViewById<ImageView>(R.id.filter_question_img).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                setFilter()
            }
        })
        findViewById<TextView>(R.id.filter_question).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                setFilter()
            }
        })
        findViewById<TextView>(R.id.add_all).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                setSelectAll()
            }
        })
    }

    /**
     * Recounts the selected items on every call and writes the number into select_num. The event's
     * own fields are not read, which is why setSelectAll can call this method directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(obj: Event.SelectOrNotUnitQuestion) {
        var selectnum = 0
        (findViewById<RecyclerView>(R.id.list_question).adapter as TestMainPageAdapter)
            .data.let {
                it.forEach { if (it.isSelected) {
                    selectnum++
                } }
            }
        findViewById<TextView>(R.id.select_num).text = selectnum.toString()

    }

    /**
     * Counts the same way as the handler above, but writes the number into the filter_num sentence
     * together with the title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(obj: Event.RefreshSelectNum) {
        var selectnum = 0
        (findViewById<RecyclerView>(R.id.list_question).adapter as TestMainPageAdapter)
            .data.let {
                it.forEach { if (it.isSelected) {
                    selectnum++
                } }
            }
        findViewById<TextView>(R.id.filter_num).text = "共筛选出"+selectnum +"个"+ findViewById<TextView>(R.id.titile).text
    }


    /**
     * Only setFilter reads or writes isFilter, and it only switches the icon. isselectAll records
     * whether the add-all button is in its remove state; showBigList recomputes it.
     */
    private var isFilter = false
    private var isselectAll = false


    /**
     * Flips isselectAll, sets every item's isSelected to the new value, redraws the whole list and
     * refreshes select_num through the handler above. The button shows the remove label after
     * selecting all and the add label after clearing.
     */
    private fun setSelectAll(){
        isselectAll = !isselectAll
        if (isselectAll){
            findViewById<TextView>(R.id.add_all).text =  "移除全部"
            findViewById<TextView>(R.id.add_all).setTextColor(0xFF76C4FF.toInt())
            findViewById<TextView>(R.id.add_all).setBackgroundResource(R.drawable.corne_tran_blue_18)
            (findViewById<RecyclerView>(R.id.list_question).adapter as TestMainPageAdapter)
                .data.let {
                    it.forEach {
                        it.isSelected = true
                    }
                }
            (findViewById<RecyclerView>(R.id.list_question).adapter as TestMainPageAdapter)
                .notifyDataSetChanged()

            onTabChangeEvent(Event.SelectOrNotUnitQuestion(true, (findViewById<RecyclerView>(R.id.list_question).adapter as TestMainPageAdapter)
                .data))
        }else{
            findViewById<TextView>(R.id.add_all).text =  "加入全部"
            findViewById<TextView>(R.id.add_all).setTextColor(Color.parseColor("#ffffffff"))
            findViewById<TextView>(R.id.add_all).setBackgroundResource(R.drawable.corner_blue_18)
            (findViewById<RecyclerView>(R.id.list_question).adapter as TestMainPageAdapter)
                .data.let {
                    it.forEach {
                        it.isSelected = false
                    }
                }
            (findViewById<RecyclerView>(R.id.list_question).adapter as TestMainPageAdapter)
                .notifyDataSetChanged()
            onTabChangeEvent(Event.SelectOrNotUnitQuestion(false, (findViewById<RecyclerView>(R.id.list_question).adapter as TestMainPageAdapter)
                .data))
        }
        // In both branches this sentence shows the total number of loaded items, not the selected
        // count.
        findViewById<TextView>(R.id.filter_num).text = "共筛选出"+(findViewById<RecyclerView>(R.id.list_question).adapter as TestMainPageAdapter).data.size +"个"+findViewById<TextView>(R.id.titile).text

    }
    /**
     * Switches only the icon between its selected and normal images; no code in this class uses
     * isFilter to change the list.
     */
    private fun setFilter(){
        isFilter=!isFilter
        if(isFilter){
            findViewById<ImageView>(R.id.filter_question_img).setImageResource(R.mipmap.select_select)

        }else{
            findViewById<ImageView>(R.id.filter_question_img).setImageResource(R.mipmap.select_nor_white)
        }
    }

    /**
     * An empty result is ignored, which leaves the previous list and labels in place.
     */
    override fun showBigList(data: List<QuestionListBean>) {
        if (data.isNotEmpty()) {
            // keep earlier selections checked in the new data
            if (selectMutableList.size>0){
                selectMutableList.forEach {
                    data.forEach { item->  if (it.httpid == item.httpid)
                        item.isSelected = true }
                }
            }
            // Starts true and turns false at any unselected item. For example, three items with
            // two selected give false, so the button offers add-all and the next setSelectAll
            // selects everything.
            isselectAll = true
            data.forEach {
                if (!it.isSelected){
                    isselectAll = false
                }
            }
            if (isselectAll){
                findViewById<TextView>(R.id.add_all).text =  "移除全部"
                findViewById<TextView>(R.id.add_all).setTextColor(0xFF76C4FF.toInt())
                findViewById<TextView>(R.id.add_all).setBackgroundResource(R.drawable.corne_tran_blue_18)
            }else{
                findViewById<TextView>(R.id.add_all).text =  "加入全部"
                findViewById<TextView>(R.id.add_all).setTextColor(Color.parseColor("#ffffffff"))

                findViewById<TextView>(R.id.add_all).setBackgroundResource(R.drawable.corner_blue_18)
            }

            // This count covers all loaded items, whether selected or not.
            findViewById<TextView>(R.id.filter_num).text = "共筛选出"+data.size +"个"+findViewById<TextView>(R.id.titile).text
            (findViewById<RecyclerView>(R.id.list_question).adapter as TestMainPageAdapter)
                .setNewInstance(data as MutableList<QuestionListBean>)
        }
    }

    /**
     * An empty list changes nothing. Otherwise the first entry's name becomes the label, and the
     * popup later uses that label to mark its current entry.
     */
    override fun showEnumType(data: MutableList<GradeListBean.Data>) {
        if (data.isNotEmpty()){
            findViewById<TextView>(R.id.teaching_ma_sel).text = data[0].name
            typeList = data
        }

    }

    /**
     * The loading, error and teardown callbacks are empty, so the presenter's loading and error
     * reports show nothing on this screen.
     */
    override fun showLoding(msg: String?) {

    }

    override fun showerr(err: String?) {

    }

    override fun hideLoding() {

    }

    override fun destoryData() {

    }


}
