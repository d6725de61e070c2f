/*
 * Binds a multi-type list with a teacher-type row, six question-type rows (word, sentence, text,
 * listening, speaking, writing), and a paper section made of a title row plus paper rows. convert
 * picks a branch by itemType, and init maps each itemType to a layout. Clicks either post EventBus
 * events for the host to handle, or build an Intent and open a selection activity. Word, sentence
 * and text rows go through jumptoSelect, which depends on bigList being assigned first. Listening,
 * speaking and writing rows go through jumpToSelectUnit, which depends on topicTypeList. Each
 * row's selection count is read back from its selectBigQuestion or selectQuestion.
 */
package com.example.open_teach.homeworktest.adapter

import android.content.Intent
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.QuestionListBean
import com.example.common.util.GsonUtil
import com.example.open_teach.R
import com.example.open_teach.homeworktest.activity.SelectSingleWordActivity
import com.example.open_teach.homeworktest.activity.SelectUnitTestActivity
import com.example.open_teach.homeworktest.bean.TeachTestTypeBean
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.util.Event
import org.greenrobot.eventbus.EventBus

/**
 * The constructor passes null, so the adapter starts with an empty list until the caller supplies
 * data. Every row's itemType must be one of the nine types registered in init.
 */
class HomeWorkTypeAdapter : BaseMultiItemQuickAdapter<TeachTestTypeBean, BaseViewHolder>(null) {
    /**
     * Question groups for the current lesson, which jumptoSelect filters by topicType. While this
     * is unassigned, word, sentence and text clicks only show the "choose textbook version" toast.
     */
    lateinit var bigList : List<QuestionListBean>
    /**
     * Entries whose names are compared with the type names 听力, 口语 and 笔试 before
     * SelectUnitTestActivity is opened. While this is unassigned, those clicks only toast.
     */
    lateinit var topicTypeList: List<GradeListBean.Data>
    /**
     * Holders are recycled across rows of the same type, so every branch sets its click listeners
     * again on each bind. This way each listener captures the item now bound rather than an
     * earlier one.
     */
    override fun convert(holder: BaseViewHolder, item: TeachTestTypeBean) {
        when(item.itemType){
            TeachTestTypeBean.TEACHER_TYPE -> {
                // The name is only set when item is present; with a null item the recycled view
                // keeps whatever text it had.
                item.item?.let {
                    holder.setText(R.id.teach_name, it.name)
                }
                // The adapter only posts SelectTeacherType; choosing the teacher type is left to
                // whoever subscribes.
                holder.getView<TextView>(R.id.tv_choose_book).setOnClickListener {

                    EventBus.getDefault().post(Event.SelectTeacherType())
                }
            }
            // Word, sentence and text rows pass topicType 1, 2 and 3 to jumptoSelect, following
            // the numbering noted above that method.
            TeachTestTypeBean.SINGLE_WORD -> {
                holder.getView<TextView>(R.id.tv_choose_book).setOnClickListener {

                    jumptoSelect(1,item)
                }
                setSelectNum(item,holder)
            }
            TeachTestTypeBean.SENTENCE -> {
                holder.getView<TextView>(R.id.tv_choose_book).setOnClickListener {
                    jumptoSelect(2,item)
                }
                setSelectNum(item,holder)
            }
            TeachTestTypeBean.TEXT -> {
                holder.getView<TextView>(R.id.tv_choose_book).setOnClickListener {
                    jumptoSelect(3,item)
                }
                setSelectNum(item,holder)
            }
            // Listening, speaking and writing rows pass topicType 4, 5 and 6 to jumpToSelectUnit,
            // which sends chosen big-question ids instead of small ones.
            TeachTestTypeBean.LISTENER -> {
                holder.getView<TextView>(R.id.tv_choose_book).setOnClickListener {
                    jumpToSelectUnit(4,item)
                }
               setSelectNum(item,holder)
            }
            TeachTestTypeBean.SPEAK -> {
                holder.getView<TextView>(R.id.tv_choose_book).setOnClickListener {
                    jumpToSelectUnit(5,item)
                }
                setSelectNum(item,holder)
            }
            TeachTestTypeBean.WRITE -> {
                holder.getView<TextView>(R.id.tv_choose_book).setOnClickListener {
                    jumpToSelectUnit(6,item)
                }
                setSelectNum(item,holder)
            }
            TeachTestTypeBean.MAN_MACHINE_TITLE -> {
                val tvSend = holder.getView<TextView>(R.id.is_send_btn)
                // The existing left drawable supplies the bounds. setCompoundDrawables draws each
                // drawable with the bounds it already has, so the freshly loaded icon needs them
                // copied before it is set.
                val drawable = tvSend.compoundDrawables[0]
                // isfilter picks the selected or the normal icon. The `!!` below requires
                // context.resources to be non-null.
                val drawableRight = if (item.isfilter){
                    context.resources?.getDrawable(R.mipmap.select_login_sel,null)
                }else{
                    context.resources?.getDrawable(R.mipmap.select_login_nor,null)
                }
                drawableRight!!.setBounds(drawable.bounds)
                tvSend.setCompoundDrawables(drawableRight, null, null, null)

                // Every row except one is counted as a paper. For example, a data list of 4 rows
                // shows 3 papers.
                holder.setText(R.id.total_select_paper,"共筛选出${data.size -1}套试卷")
                holder.getView<RelativeLayout>(R.id.select_grade).setOnClickListener {
                    EventBus.getDefault().post(Event.SelectGradeType())
                }
                holder.getView<TextView>(R.id.is_send_btn).setOnClickListener {
                    // A list holding a single row has no paper rows, so filtering is refused with
                    // a toast.
                    if (data.size == 1){
                        Toast.makeText(context,"请先选择试卷!",Toast.LENGTH_SHORT).show()
                    }else{
                        // The flag is flipped on the item itself and then broadcast. The icon
                        // above only reflects the new value once this row is bound again.
                        item.isfilter = !item.isfilter
                        EventBus.getDefault().post(Event.FilterPaper(item.isfilter))
                    }
                }
                item.item?.let {
                    holder.setText(R.id.teach_name, it.name)
                }
            }
            TeachTestTypeBean.MAN_MACHINE -> {
                // Paper rows require a non-null item. An isUsed value of "2" makes the arranged
                // marker visible.
                holder.setText(R.id.title_text,item.item!!.name)
                holder.setVisible(R.id.arranged,item.item!!.isUsed == "2")
                holder.setText(R.id.total_num,"本套试卷共${item.item!!.topicsNum}题")
                // The id is sent as a string, and a null name is sent as an empty string.
                holder.getView<LinearLayout>(R.id.man_machine_layout).setOnClickListener {
                    EventBus.getDefault().post(Event.JumpToPageInfo(item.item!!.id.toString(),item.item?.name?:""))
                }
            }
        }
    }
    //topicType 1单词 2句子 3文本 4听力 5口语 6笔试
    private fun jumptoSelect(topicType: Int,item: TeachTestTypeBean) {
        // Collects every question group whose topicType matches the requested one. httpitemId ends
        // up holding the httpid of the last match: groups matching with httpid 7 and then 9 send
        // 9.
        if(::bigList.isInitialized) {
            val intent = Intent()
            val filterList = ArrayList<QuestionListBean>()
            var isShow = false
            var httpitemId = 0
            bigList.forEach {
                if (it.topicType.toInt() == topicType){
                    httpitemId  = it.httpid.toInt()
                    filterList.add(it)
                    isShow = true
                }
            }
            // No match means this lesson has no questions of the type, so a toast is shown and
            // nothing is launched.
            if (!isShow){
                Toast.makeText(context,"当前课时下没有该类型的题目！",Toast.LENGTH_SHORT).show()
                return
            }
            intent.putExtra("testQuestionOneId",httpitemId)
            when(topicType){
                1 -> {
                    // Word and sentence put the already chosen small-question ids into idList,
                    // then continue to the shared launch at the end of the method.
                    val selectList = getSelectSmallIdList(item)
                    intent.putExtra("title","单词")
                    intent.putStringArrayListExtra("idList",selectList)
                }
                2 -> {
                    val selectList = getSelectSmallIdList(item)
                    intent.putExtra("title","句子")
                    intent.putStringArrayListExtra("idList",selectList)
                }
                3 -> {
                    val selectList = getSelectSmallIdList(item)
                    intent.putExtra("title","文本")
                    //转移数据
                    intent.putExtra("itemList",GsonUtil.getSkipIdGson("dbtestQuestionThreeVOList").toJson(filterList))

                    // Only the text branch also sends the matched groups as JSON in itemList and
                    // sets flag to 1.
                    intent.putExtra("flag",1)
                    intent.putStringArrayListExtra("idList",selectList)
                    // This replaces the testQuestionOneId put earlier with the first match's
                    // httpid. For matches 7 then 9 the extra becomes 7. The branch then launches
                    // and returns here.
                    intent.putExtra("testQuestionOneId",filterList[0].httpid.toInt())
                    intent.setClass(context,SelectSingleWordActivity::class.java)
                    context.startActivity(intent)
                    return
                }
                4 -> {
                    // Branches 4 to 6 check topicTypeList by name, as jumpToSelectUnit does, but
                    // send no idList.
                    if(!::topicTypeList.isInitialized){
                        Toast.makeText(context,"请先选择教材版本！",Toast.LENGTH_SHORT).show()
                    }else{
                        var isTown = false
                        topicTypeList!!.forEach {
                            if (it.name == "听力") {
                                isTown = true
                            }
                        }
                        if (!isTown){
                            Toast.makeText(context,"当前课时下没有该类型的题目！",Toast.LENGTH_SHORT).show()
                        }else{
                            intent.putExtra("title", "听力")
                            // The id extra comes from the first row of data, so that row's item
                            // must be non-null whatever row was clicked.
                            intent.putExtra("id", data[0].item!!.id)
                            intent.putExtra("topicType", 4)
                            intent.setClass(context, SelectUnitTestActivity::class.java)
                            context.startActivity(intent)
                            return
                        }
                    }
                }
                5 -> {
                    if(!::topicTypeList.isInitialized){
                        Toast.makeText(context,"请先选择教材版本！",Toast.LENGTH_SHORT).show()
                    }else{
                        var isTown = false
                        topicTypeList!!.forEach {
                            if (it.name == "口语") {
                                isTown = true
                            }
                        }
                        if (!isTown){
                            Toast.makeText(context,"当前课时下没有该类型的题目！",Toast.LENGTH_SHORT).show()
                        }else{
                            intent.putExtra("title", "口语")
                            intent.putExtra("id", data[0].item!!.id)
                            intent.putExtra("topicType", 5)
                            intent.setClass(context, SelectUnitTestActivity::class.java)
                            context.startActivity(intent)
                            return
                        }
                    }
                }
                6 -> {
                    if(!::topicTypeList.isInitialized){
                        Toast.makeText(context,"请先选择教材版本！",Toast.LENGTH_SHORT).show()
                    }else{
                        var isTown = false
                        topicTypeList!!.forEach {
                            if (it.name == "笔试") {
                                isTown = true
                            }
                        }
                        if (!isTown){
                            Toast.makeText(context,"当前课时下没有该类型的题目！",Toast.LENGTH_SHORT).show()
                        }else{
                            intent.putExtra("title", "笔试")
                            intent.putExtra("id", data[0].item!!.id)
                            intent.putExtra("topicType", 6)
                            intent.setClass(context, SelectUnitTestActivity::class.java)
                            context.startActivity(intent)
                            return
                        }
                    }
                }
            }
            // Word and sentence both finish here, sharing one launch of SelectSingleWordActivity
            // with the title, idList and testQuestionOneId already set.
            intent.setClass(context,SelectSingleWordActivity::class.java)
            context.startActivity(intent)
        }else{
            Toast.makeText(context,"请先选择教材版本！",Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * selectBigQuestion takes precedence: whenever it is non-null, its size alone decides the
     * label. An empty big list hides the label even if selectQuestion holds 3 items. Only when
     * selectBigQuestion is null does selectQuestion's size show, e.g. as 已选3题.
     */
    private fun setSelectNum(item: TeachTestTypeBean, holder: BaseViewHolder){
        if (item.selectBigQuestion != null){
            if (item.selectBigQuestion!!.isNotEmpty()){
                holder.setVisible(R.id.item_select_num,true)
                holder.setText(R.id.item_select_num,"已选${item.selectBigQuestion!!.size}题")
            }else{
                holder.setVisible(R.id.item_select_num,false)
            }
        }else{
            holder.setVisible(R.id.item_select_num,false)
            if (item.selectQuestion != null && item.selectQuestion!!.isNotEmpty()){
                holder.setVisible(R.id.item_select_num,true)
                holder.setText(R.id.item_select_num,"已选${item.selectQuestion!!.size}题")
            }else{
                holder.setVisible(R.id.item_select_num,false)
            }
        }
    }
    /**
     * Each branch returns early with a toast when topicTypeList is unassigned or contains no entry
     * with the branch's type name. Otherwise it launches SelectUnitTestActivity with a title, the
     * first data row's item id, the topicType, and the chosen big-question ids. Any topicType
     * other than 4, 5 or 6 does nothing.
     */
    private fun jumpToSelectUnit(topicType: Int,item: TeachTestTypeBean) {
        val intent = Intent()
        when(topicType){
            4 -> {
                if(!::topicTypeList.isInitialized){
                    Toast.makeText(context,"请先选择教材版本！",Toast.LENGTH_SHORT).show()
                    return
                }
                // isTown becomes true if any entry's name equals 听力. Duplicate entries change
                // nothing, and the loop always runs to the end.
                var isTown = false
                topicTypeList!!.forEach {
                    if (it.name == "听力") {
                        isTown = true
                    }
                }
                if (!isTown){
                    Toast.makeText(context,"当前课时下没有该类型的题目！",Toast.LENGTH_SHORT).show()
                    return
                }
                // Chosen big-question ids go out as idList. When selectBigQuestion is null the
                // list is empty, but it is still sent.
                val selectList = getSelectBigIdList(item)
                intent.putExtra("title","听力")
                intent.putExtra("id",data[0].item!!.id)
                intent.putExtra("topicType",4)
                intent.putStringArrayListExtra("idList",selectList)
                intent.setClass(context, SelectUnitTestActivity::class.java)
                context.startActivity(intent)
                return
            }
            5 ->{
                if(!::topicTypeList.isInitialized){
                    Toast.makeText(context,"请先选择教材版本！",Toast.LENGTH_SHORT).show()
                    return
                }
                var isTown = false
                topicTypeList!!.forEach {
                    if (it.name == "口语") {
                        isTown = true
                    }
                }
                if (!isTown){
                    Toast.makeText(context,"当前课时下没有该类型的题目！",Toast.LENGTH_SHORT).show()
                    return
                }
                val selectList = getSelectBigIdList(item)
                intent.putExtra("title","口语")
                intent.putExtra("id",data[0].item!!.id)
                intent.putExtra("topicType",5)
                intent.putStringArrayListExtra("idList",selectList)
                intent.setClass(context, SelectUnitTestActivity::class.java)
                // Unlike the listening branch, this branch has no return after launching, but
                // nothing follows the when, so the effect is the same.
                context.startActivity(intent)
            }
            6 ->{
                if(!::topicTypeList.isInitialized){
                    Toast.makeText(context,"请先选择教材版本！",Toast.LENGTH_SHORT).show()
                    return
                }
                var isTown = false
                topicTypeList!!.forEach {
                    if (it.name == "笔试") {
                        isTown = true
                    }
                }
                if (!isTown){
                    Toast.makeText(context,"当前课时下没有该类型的题目！",Toast.LENGTH_SHORT).show()
                    return
                }
                val selectList = getSelectBigIdList(item)
                intent.putExtra("title","笔试")
                intent.putExtra("id",data[0].item!!.id)
                intent.putExtra("topicType",6)
                intent.putStringArrayListExtra("idList",selectList)
                intent.setClass(context, SelectUnitTestActivity::class.java)
                context.startActivity(intent)
            }
        }

    }

    /**
     * Converts each chosen small question's httpid to a string through a template, keeping order
     * and duplicates. A null selectQuestion gives an empty list.
     */
    private fun getSelectSmallIdList(item: TeachTestTypeBean): ArrayList<String> {
        val result = ArrayList<String>()
        item.selectQuestion?.forEach{
            result.add("${it.httpid}")
        }
        return result
    }

    /**
     * Converts selectBigQuestion the same way with toString, so both helpers always return a
     * mutable list that putStringArrayListExtra accepts.
     */
    private fun getSelectBigIdList(item: TeachTestTypeBean): ArrayList<String> {
        val result = ArrayList<String>()
        item.selectBigQuestion?.forEach{
            result.add(it.httpid.toString())
        }
        return result
    }

    /**
     * Registers one layout per item type before any binding happens. convert has a branch for each
     * of these nine types and relies on the matching view ids in each layout.
     */
    init {
        addItemType(TeachTestTypeBean.TEACHER_TYPE, R.layout.item_home_work_select)
        addItemType(TeachTestTypeBean.SINGLE_WORD, R.layout.item_single_word_select)
        addItemType(TeachTestTypeBean.SENTENCE, R.layout.item_sentence_select)
        addItemType(TeachTestTypeBean.TEXT, R.layout.item_article_text)
        addItemType(TeachTestTypeBean.LISTENER, R.layout.item_listener_select)
        addItemType(TeachTestTypeBean.SPEAK, R.layout.item_speak_select)
        addItemType(TeachTestTypeBean.WRITE, R.layout.item_write_select)
        addItemType(TeachTestTypeBean.MAN_MACHINE_TITLE, R.layout.item_man_machine_title)
        addItemType(TeachTestTypeBean.MAN_MACHINE, R.layout.item_man_machine)
    }
}
