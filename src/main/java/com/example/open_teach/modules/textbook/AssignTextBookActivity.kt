/*
 * Lets a teacher pick a textbook and a unit, collect selected questions into three categories, and
 * pass them on to preview or send screens. The "type" extra sets the mode. Mode 1 tracks small
 * questions (selectQuestion) under SINGLE_WORD, SENTENCE and TEXT. Mode 2 tracks big questions
 * (selectBigQuestion) under LISTENER, SPEAK and WRITE. Selections arrive as EventBus events; each
 * handler edits the matching entry of `list` and then calls rebuildCountUi, which recounts
 * everything from `list`. Opening a category screen goes through check, which needs both a
 * textbook and a unit, and choosing a new textbook clears the unit.
 */
package com.example.open_teach.modules.textbook

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.common.core.BaseActivity
import com.example.open_teach.R
import com.example.open_teach.homeworktest.activity.PreViewUnitTestActivity
import com.example.open_teach.homeworktest.activity.PreViewWordActivity
import com.example.open_teach.homeworktest.activity.SendHomeWorkActivity
import com.example.open_teach.homeworktest.bean.TeachTestTypeBean
import com.example.open_teach.modules.assignpractice.AssignPracticeActivity
import com.example.open_teach.modules.assignunit.AssignUnitActivity
import com.example.open_teach.modules.pop.LearnBottomDialogFragment
import com.example.open_teach.modules.pop.LearnUnitBottomDialogFragment
import com.example.open_teach.util.Event
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述:布置习题
 */

class AssignTextBookActivity : BaseActivity(),IAssignTextBookView, View.OnClickListener{
    override fun getLayoutId() = R.layout.activity_assign_text_book
    /**
     * Filled with the id of the unitBean returned by the textbook dialog. While blank, check and
     * onUnitItemClick refuse to go on with a "请选择教材" toast.
     */
    private var textBookId = ""
    /**
     * Stage reported by the textbook dialog; it is only passed on to the unit dialog.
     */
    private var stageType = 1
    /**
     * Page mode read in initView; 1 and 2 are handled, and any other value leaves `list` empty so
     * every count is 0 and no category screen opens.
     */
    private var type = 1
    /**
     * Blank until a unit is picked, and reset to blank whenever a new textbook is chosen, so a
     * unit from the previous textbook cannot be reused.
     */
    private var unitId = ""
//选择的教材题列表
    private val list = arrayListOf<TeachTestTypeBean>()
    /**
     * Created on first use and attached to this view in initView.
     */
    private val presenter by lazy { AssignTextBookPresenter()}
    /**
     * Recomputes all counts from `list` on every call instead of tracking deltas. Example in mode
     * 1 with 2 word and 3 sentence selections: the total shows "5", the word label shows "已选2题",
     * the sentence label "已选3题", and the text label is GONE because its count is 0.
     */
    private fun rebuildCountUi(){
        // 选择数量
        val selectNumber = findViewById<TextView>(R.id.tv_assign_number)
        selectNumber.text = getTotalCount().toString()
        // The category constant is chosen by mode here, and getSelectWorldCount then switches on
        // mode again to read the small or the big selection list.
        val wordCount = getSelectWorldCount(if (type == 1) TeachTestTypeBean.SINGLE_WORD else TeachTestTypeBean.LISTENER)
        val sentenceCount = getSelectWorldCount(if (type == 1)  TeachTestTypeBean.SENTENCE else TeachTestTypeBean.SPEAK)
        val textCount = getSelectWorldCount( if (type == 1)  TeachTestTypeBean.TEXT else TeachTestTypeBean.WRITE)
        findViewById<TextView>(R.id.tv_text_word_name).text = "已选${wordCount}题"
        findViewById<TextView>(R.id.tv_text_sentence_name).text = "已选${sentenceCount}题"
        findViewById<TextView>(R.id.tv_text_text_name).text = "已选${textCount}题"
        findViewById<TextView>(R.id.tv_text_word_name).visibility = if (wordCount  > 0)  View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_text_sentence_name).visibility = if (sentenceCount > 0) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_text_text_name).visibility = if (textCount > 0 ) View.VISIBLE else View.GONE
    }
    /**
     * Mode 1 counts small questions, mode 2 big ones; any other mode gives 0.
     */
    private fun getSelectWorldCount(flag:Int) = when(type){
        1 -> this.getSelectWorldCountWithTextBook(flag)
        2 -> this.getSelectWorldCountWithUnit(flag)
        else -> 0
    }
    /**
     * The parameter `type` is an itemType and shadows the page-mode field; a missing category or a
     * null selection list both count as 0.
     */
    private fun getSelectWorldCountWithTextBook(type:Int):Int{
        val targetData  = list.find { it.itemType == type }
        return (targetData?.selectQuestion ?: ArrayList()).size
    }

    /**
     * Same as the small-question count but reads selectBigQuestion; a missing entry or null list
     * counts as 0.
     */
    private fun getSelectWorldCountWithUnit(type:Int):Int{
        val targetData  = list.find { it.itemType == type }
        return (targetData?.selectBigQuestion?: ArrayList()).size
    }
    // 计算总数，根据页面类型判断
    private fun getTotalCount() = when(type){
        1 -> this.getTotalCountWithTextBook()
        2 -> this.getTotalCountWithUnit()
        else -> 0
    }
    // 根据小题计算
    private fun getTotalCountWithTextBook():Int{
        var total = 0
        list.forEach {
            val currentList = it.selectQuestion ?: ArrayList()
            total += currentList.size
        }
        return total
    }
    // 根据大题计算
    private fun getTotalCountWithUnit():Int{
        // Sums the big selections over every category entry; null lists add nothing.
        var total = 0
        list.forEach {
            val currentList = it.selectBigQuestion ?: ArrayList()
            total += currentList.size
        }
        return total
    }
//加入小题
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJoinItem(event: Event.AssignJoinItem){
          val type = event.type
          val info = event.info

          val targetday  = list.find { it.itemType == type }
          if (targetday == null){
              Toast.makeText(this, "未知的异常", Toast.LENGTH_SHORT).show()
              return
          }else{
              // 判断是否已经选择
              val currentList = targetday.selectQuestion ?: ArrayList()
              // Duplicates are detected by httpid only, not by object identity, so re-joining the
              // same question leaves the count unchanged.
              val isSelect = currentList.find { it.httpid == info.httpid }
              if (isSelect == null){
                  currentList.add(info)
                  // Writing the list back matters when selectQuestion was null; currentList is
                  // then a new list that would otherwise be dropped.
                  targetday.selectQuestion = currentList
              }
          }
        rebuildCountUi()
    }
    // 加入大题
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJoinBigItem(event: Event.AssignJoinBigItem){
        val type = event.type
        val info = event.info
        val targetday  = list.find { it.itemType == type }
        if (targetday == null){
            Toast.makeText(this, "未知的异常", Toast.LENGTH_SHORT).show()
            return
        }else{
            // 判断是否已经选择
            val currentList = targetday.selectBigQuestion ?: ArrayList()
            val isSelect = currentList.find { it.httpid == info.httpid }
            if (isSelect == null){
                currentList.add(info)
                targetday.selectBigQuestion = currentList
            }
        }
        rebuildCountUi()
    }
    // 加入小题列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJoinAllItem(event: Event.AssignJoinAllItem){
        val type = event.type
        val targetday  = list.find { it.itemType == type }
        if (targetday == null){
            Toast.makeText(this, "未知的异常", Toast.LENGTH_SHORT).show()
            return
        }else{
            // 判断是否已经选择
            val currentList = targetday.selectQuestion ?: ArrayList()
            val newList = event.list
            newList.forEach {
                val isSelect = currentList.find { datawith ->  datawith.httpid == it.httpid }
                if (isSelect == null){
                    currentList.add(it)
                }
            }
            // Written back even when nothing was added, so a null list becomes an empty one.
            targetday.selectQuestion = currentList
        }
        rebuildCountUi()
    }
    // 加入大题列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJoinAllBigItem(event: Event.AssignJoinAllBigItem){
        val type = event.type
        val targetday  = list.find { it.itemType == type }
        if (targetday == null){
            Toast.makeText(this, "未知的异常", Toast.LENGTH_SHORT).show()
            return
        }else{
            // 判断是否已经选择
            val currentList = targetday.selectBigQuestion ?: ArrayList()
            val newList = event.list
            newList.forEach {
                val isSelect = currentList.find { datawith ->  datawith.httpid == it.httpid }
                if (isSelect == null){
                    currentList.add(it)
                }
            }
            targetday.selectBigQuestion = currentList
        }
        rebuildCountUi()
    }
    // 删除小题
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveItem(event: Event.AssignRemoveItem){
        val type = event.type
        val info = event.info

        val targetday  = list.find { it.itemType == type }
        if (targetday == null){
            Toast.makeText(this, "未知的异常", Toast.LENGTH_SHORT).show()
            return
        }else{
            // 判断是否已经选择
            val currentList = targetday.selectQuestion ?: ArrayList()
            val isSelect =     currentList.find { it.httpid == info.httpid }
            if (isSelect != null){
                currentList.remove(isSelect)
                targetday.selectQuestion = currentList
            }
        }
        rebuildCountUi()
    }
    // 删除大题
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveBigItem(event: Event.AssignRemoveBigItem){
        val type = event.type
        val info = event.info
        val targetday  = list.find { it.itemType == type }
        if (targetday == null){
            Toast.makeText(this, "未知的异常", Toast.LENGTH_SHORT).show()
            return
        }else{
            // 判断是否已经选择
            val currentList = targetday.selectBigQuestion ?: ArrayList()
            val isSelect =     currentList.find { it.httpid == info.httpid }
            if (isSelect != null){
                currentList.remove(isSelect)
                targetday.selectBigQuestion = currentList
            }
        }
        rebuildCountUi()
    }
    // 移除小题列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveAllItem(event: Event.AssignRemoveAllItem){
        val type = event.type
        val targetday  = list.find { it.itemType == type }
        if (targetday == null){
            Toast.makeText(this, "未知的异常", Toast.LENGTH_SHORT).show()
            return
        }else{
            // 判断是否已经选择
            val currentList = targetday.selectQuestion ?: ArrayList()
            val newList = event.list
            newList.forEach {
                val isSelect = currentList.find { datawith ->  datawith.httpid == it.httpid }
                if (isSelect != null){
                    currentList.remove(isSelect)
                }
            }
            // Written back even if nothing was removed, so a null list becomes an empty one.
            targetday.selectQuestion = currentList
        }
        rebuildCountUi()
    }
    // 移除大题列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveAllBigItem(event: Event.AssignRemoveAllBigItem){
        val type = event.type
        val targetday  = list.find { it.itemType == type }
        if (targetday == null){
            Toast.makeText(this, "未知的异常", Toast.LENGTH_SHORT).show()
            return
        }else{
            // 判断是否已经选择
            val currentList = targetday.selectBigQuestion ?: ArrayList()
            val newList = event.list
            newList.forEach {
                val isSelect = currentList.find { datawith ->  datawith.httpid == it.httpid }
                if (isSelect != null){
                    currentList.remove(isSelect)
                }
            }
            targetday.selectBigQuestion = currentList
        }
        rebuildCountUi()
    }
    // 清除所有小题列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClearAllItem(event: Event.AssignClearAllItem){
        list.find { it.itemType == TeachTestTypeBean.SINGLE_WORD }?.let {
                    it.selectQuestion =  arrayListOf()
        }
        list.find { it.itemType == TeachTestTypeBean.SENTENCE }?.let {
            it.selectQuestion =  arrayListOf()
        }
        list.find { it.itemType == TeachTestTypeBean.TEXT }?.let {
            it.selectQuestion =  arrayListOf()
        }
        rebuildCountUi()
    }

    // 清除所有大题列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClearAllBigItem(event: Event.AssignClearAllBigItem){
        list.find { it.itemType == TeachTestTypeBean.LISTENER }?.let {
            it.selectBigQuestion =  arrayListOf()
        }
        list.find { it.itemType == TeachTestTypeBean.SPEAK }?.let {
            it.selectBigQuestion =  arrayListOf()
        }
        list.find { it.itemType == TeachTestTypeBean.WRITE }?.let {
            it.selectBigQuestion =  arrayListOf()
        }
        rebuildCountUi()
    }


    /**
     * The order matters: `type` must be read before startBuild and the label setup, which both
     * depend on it. If the extras are missing, mode 1 is used.
     */
    override fun initView() {
        // Registered before startBuild runs, but all handlers run on the main thread, as initView
        // does, so none can see `list` before it is built.
        EventBus.getDefault().register(this)
        type = intent?.extras?.getInt("type",1) ?: 1
        startBuild()
        setDefaultStatusBar()
        presenter.attachView(this)
        // For any mode other than 1 or 2, the layout's own texts stay in place.
        when(type){
            1 ->{
                findViewById<TextView>(R.id.titile).text = "布置教材练习"
                findViewById<TextView>(R.id.tv_assign_text_book_name).text = "教材"
                findViewById<TextView>(R.id.tv_assign_text_unit_name).text = "单元"
                findViewById<TextView>(R.id.tv_assign_text_word_name).text = "单词"
                findViewById<TextView>(R.id.tv_assign_text_sentence_name).text = "句子"
                findViewById<TextView>(R.id.tv_assign_text_text_name).text = "文本"
            }
            2 -> {
                findViewById<TextView>(R.id.titile).text = "布置单元测试"
                findViewById<TextView>(R.id.tv_assign_text_book_name).text = "教材"
                findViewById<TextView>(R.id.tv_assign_text_unit_name).text = "单元"
                findViewById<TextView>(R.id.tv_assign_text_word_name).text = "听力"
                findViewById<TextView>(R.id.tv_assign_text_sentence_name).text = "口语"
                findViewById<TextView>(R.id.tv_assign_text_text_name).text = "笔试"
            }
        }
    }

    /**
     * Every tap goes through this activity's onClick, which dispatches on the view id.
     */
    override fun initListener() {
        findViewById<ImageView>(R.id.back_img).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cons_text_book).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cons_unit).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cons_word).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cons_sentence).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cons_text).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_assign_pre).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_assign_home_work).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.back_img -> {
                this.finish()
            }
            R.id.cons_text_book -> {
                this.onBookItemClick()
            }
            R.id.cons_unit -> {
                this.onUnitItemClick()
            }
            R.id.cons_word ->{
                this.onWordItemClick()
            }
            R.id.cons_sentence ->{
                this.onSentenceItemClick()
            }
            R.id.cons_text ->{
                this.onTextItemClick()
            }
            R.id.tv_assign_pre ->{
                this.onPreViewItemClick()
            }
            R.id.tv_assign_home_work ->{
                this.onPublishItemClick()
            }
        }
    }
    /**
     * Runs cb only when both the textbook and the unit are set. The textbook is checked first, so
     * with neither chosen only "请选择教材" is shown.
     */
    private fun check(cb:() -> Unit){
        if (textBookId.isBlank()){
            Toast.makeText(this, "请选择教材", Toast.LENGTH_SHORT).show()
            return
        }
        if (unitId.isBlank()){
            Toast.makeText(this, "请选择单元", Toast.LENGTH_SHORT).show()
            return
        }
        cb()
    }
    // 按页面类型初始化题型列表
    private fun startBuild(){
        list.clear()
        when(type){
            1 -> {

                list.add(TeachTestTypeBean(TeachTestTypeBean.SINGLE_WORD))
                list.add(TeachTestTypeBean(TeachTestTypeBean.SENTENCE))
                list.add(TeachTestTypeBean(TeachTestTypeBean.TEXT))
            }
            2 -> {
                list.add(TeachTestTypeBean(TeachTestTypeBean.LISTENER))
                list.add(TeachTestTypeBean(TeachTestTypeBean.SPEAK))
                list.add(TeachTestTypeBean(TeachTestTypeBean.WRITE))
            }
        }
    }

    // 打开选择教材框
    private fun onBookItemClick(){
        val bottom = LearnBottomDialogFragment.newInstance(type)
        bottom.onOkClick = {
            stage, _, textbookBean, unitBean ->
            this.textBookId = "${unitBean.id}"
            this.stageType = stage
            findViewById<TextView>(R.id.tv_text_book_name).text  = textbookBean.name + " " +unitBean.name
            unitId = ""
            findViewById<TextView>(R.id.tv_text_unit_name).text = ""
        }
        bottom.show(supportFragmentManager,"bottomfragment")
    }
    // 打开单元弹窗
    private fun onUnitItemClick(){
        // The unit dialog is built from textBookId, so it is not opened until a textbook has been
        // chosen.
        if (textBookId.isBlank()){
            Toast.makeText(this, "请选择教材", Toast.LENGTH_SHORT).show()
            return
        }
        // Passes the current unitId along with the textbook id, stage and mode; the callback
        // overwrites unitId and shows the unit name, using "" when the name is null.
        val bottomThree = LearnUnitBottomDialogFragment.newInstance(textBookId,stageType,type,unitId)
        bottomThree.onItemClick = { _, info ->
            unitId = "${info.id}"
            findViewById<TextView>(R.id.tv_text_unit_name).text = info.name ?: ""
        }
        bottomThree.show(supportFragmentManager,"bottomthree")
    }

    // 打开单词界面
    private fun onWordItemClick(){
        // Mode 1 opens AssignPracticeActivity with code 1 and mode 2 opens AssignUnitActivity with
        // code 4. Both receive the ids of every selected question in every category, not only this
        // one.
        check {
            when(type){
                1 -> AssignPracticeActivity.open(this ,1,unitId,getSelectSmallIdList(list))
                2 -> AssignUnitActivity.open(this ,4,unitId,getSelectBigIdList(list))
            }
        }
    }
    // 打开句子界面
    private fun onSentenceItemClick(){
        // Same as the word row, but with code 2 in mode 1 and code 5 in mode 2.
        check {
            when(type){
                1 -> AssignPracticeActivity.open(this ,2,unitId,getSelectSmallIdList(list))
                2 -> AssignUnitActivity.open(this ,5,unitId,getSelectBigIdList(list))
            }
        }
    }
    // 打开文本界面
    private fun onTextItemClick(){
        // Same as the word row, but with code 3 in mode 1 and code 6 in mode 2.
        check {
            when(type){
                1 -> AssignPracticeActivity.open(this ,3,unitId,getSelectSmallIdList(list))
                2 -> AssignUnitActivity.open(this ,6,unitId,getSelectBigIdList(list))
            }
        }
    }
    // 获取勾选小题列表Id
    private fun getSelectSmallIdList(listOrigin:List<TeachTestTypeBean>):ArrayList<String>{
        // Flattens the httpid values of all small selections in category order; the result is
        // empty if nothing is selected.
        val list = arrayListOf<String>()
        listOrigin.forEach {
            val selectQuestion = it.selectQuestion ?: ArrayList()
            selectQuestion.forEach { data ->
                list.add(data.httpid.toString())
            }
        }
        return  list
    }
    // 获取勾选大题列表Id
    private fun getSelectBigIdList(listOrigin:List<TeachTestTypeBean>):ArrayList<String>{
        // Same flattening over the big selections.
        val list = arrayListOf<String>()
        listOrigin.forEach {
            val selectQuestion = it.selectBigQuestion ?: ArrayList()
            selectQuestion.forEach { data ->
                list.add(data.httpid.toString())
            }
        }
        return  list
    }

    /**
     * Needs at least one selection. The intent carries no question data; the preview screen gets
     * the categories by posting GetPreViewData, which onTabChangeEvent answers. Mode 2 also adds
     * flag 1.
     */
    private fun onPreViewItemClick(){
        if (getTotalCount() <= 0){
            Toast.makeText(this, "请选择题目！", Toast.LENGTH_SHORT).show()
            return
        }
        when(type){
            1 -> {
                val intent = Intent()
                intent.setClass(this,PreViewWordActivity::class.java)
                startActivity(intent)
            }
            2 ->{
                val intent = Intent(this, PreViewUnitTestActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("flag",1)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }

    /**
     * Joins the selected httpids with commas and removes the trailing comma. Example: ids 12 and 7
     * give "12,7," and then "12,7". Mode 1 sends type 0 under "threeIds"; mode 2 sends type 1
     * under "oneIds".
     */
    private fun onPublishItemClick(){
        if (getTotalCount() <= 0){
            Toast.makeText(this, "请选择题目！", Toast.LENGTH_SHORT).show()
            return
        }
        when(type){
            1 ->{
                val buffer = StringBuffer()
                list.forEach {
                    val currentList = it.selectQuestion ?: ArrayList()
                    currentList.forEach { item ->
                        buffer.append(item.httpid.toString() + ",")
                    }
                }
                val intent = Intent()
                intent.putExtra("type", 0)
                // The substring relies on the getTotalCount guard above. With an empty buffer,
                // substring(0, -1) would throw.
                intent.putExtra("threeIds",buffer.toString().substring(0,buffer.length - 1))
                intent.setClass(this,SendHomeWorkActivity::class.java)
                startActivity(intent)
            }
            2 ->{
                val buffer = StringBuffer()
                list.forEach {
                    val currentList = it.selectBigQuestion ?: ArrayList()
                    currentList.forEach { item ->
                        buffer.append(item.httpid.toString() + ",")
                    }
                }
                val intent = Intent()
                intent.putExtra("type", 1)
                // The same trimming, made safe by the same guard, this time over the big
                // selections.
                intent.putExtra("oneIds",buffer.toString().substring(0,buffer.length - 1))
                intent.setClass(this,SendHomeWorkActivity::class.java)
                startActivity(intent)
            }
        }
    }
    /**
     * Answers a preview request by posting ToPreViewPage with this activity's `list` of category
     * entries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.GetPreViewData) {
        EventBus.getDefault().post(Event.ToPreViewPage(list))
    }
    /**
     * Closes this screen when a FinishManMachine event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.FinishManMachine) {
        this.finish()
    }

    override fun destoryData() {

    }

    override fun showLoding(msg: String?) {

    }

    override fun hideLoding() {

    }

    override fun showerr(err: String?) {

    }

    companion object {
        /**
         * The "type" key must match the one read in initView; any value other than 1 or 2 opens a
         * page with no categories.
         */
        fun open(mContext: Context, type: Int) {
            val intent = Intent(mContext, AssignTextBookActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("type", type)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }
}
