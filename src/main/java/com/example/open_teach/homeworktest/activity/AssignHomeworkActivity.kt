/*
 * Builds the screen where a teacher picks questions to assign as homework, with the intent extra
 * "type" choosing among three variants (0, 1 and 2) that differ in title, visible controls and
 * follow-up requests. initView attaches a TeachTestTypePresent and asks it for the row list, and
 * the presenter answers through the TeachTestTypeView callbacks at the end of the class. EventBus
 * events posted from the rows and from other screens add or remove selected questions in rows 1 to
 * 3 of the HomeWorkTypeAdapter, while row 0 holds the chosen textbook or paper filter. Two bottom
 * dialogs, one for textbook level and one for paper grade and type, write their choice into row 0
 * and trigger the next presenter load. The preview and send buttons read the selections straight
 * from the adapter rows.
 */
package com.example.open_teach.homeworktest.activity

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.bean.QuestionListBean
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.open_teach.R
import com.example.open_teach.homeworktest.adapter.HomeWorkTypeAdapter
import com.example.open_teach.homeworktest.adapter.TestPaperAdapter
import com.example.open_teach.homeworktest.bean.PaperListBean
import com.example.open_teach.homeworktest.bean.TeachTestTypeBean
import com.example.open_teach.homeworktest.present.TeachTestTypePresent
import com.example.open_teach.homeworktest.view.TeachTestTypeView
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.main.bean.ClassListBean
import com.example.open_teach.main.bean.LastTeachBean
import com.example.open_teach.myclass.adapter.SelectGradeAdapter
import com.example.open_teach.util.Event
import com.ruffian.library.widget.RTextView

import kotlinx.android.synthetic.main.activity_assign_homework.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AssignHomeworkActivity :BaseActivity(), View.OnClickListener, TeachTestTypeView {

    /**
     * Created and attached in initView, so every presenter call and every callback below depends
     * on initView having run first.
     */
    private lateinit var teachTestTypePresent: TeachTestTypePresent

    override fun getLayoutId() = R.layout.activity_assign_homework

    /**
     * Screen variant from the intent extra "type" (0, 1 or 2, default 0). It is also added to 1
     * and sent as a string to the book, unit and hour requests.
     */
    private var type = 0
    /**
     * Makes showList ask for the last-used textbook only on the first row load, and not again when
     * RefreshSelect reloads the rows.
     */
    private var firstopen = true
    /**
     * Holds whichever dialog was built last. showTestPaperDia and showChoseTeachDia both assign
     * it, and showChoseTeachDia builds its content only while this field is still uninitialized.
     */
    lateinit var teachEditDialog: Dialog
    /**
     * Second to fourth columns of the textbook dialog. Their adapter types 2 to 4 come back as
     * Event.ChooseGrade.type when an entry is tapped.
     */
    private lateinit var selectEditionAdapter: SelectGradeAdapter
    private lateinit var selectUnitAdapter: SelectGradeAdapter
    private lateinit var selectHourAdapter: SelectGradeAdapter
    private lateinit var gradeAdapter: SelectGradeAdapter
    /**
     * Confirm button of the textbook dialog. It is assigned only in showChoseTeachDia, so
     * ChooseGrade events and setPopToDefault need that dialog to exist already. It stays hidden
     * until an entry in the fourth column is chosen.
     */
    private lateinit var okbtn: TextView
    private var item: ClassListBean.MyClasses? = null
    /**
     * Stage sent with edition and book requests, set to "1", "2" or "3" by the dialog's bottom
     * radio group.
     */
    private var stageType = "1"
    /**
     * Ids picked in the paper dialog. They stay null until its confirm button runs and are reused
     * when FilterPaper reloads the paper list.
     */
    private var semesterId: String? = null
    private var gradeId: String? = null

    /**
     * Registers for EventBus before anything can post, then sets the title and hides controls per
     * type, and finally asks for the rows. Those arrive in showList, which may chain a history
     * request.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        teachTestTypePresent = TeachTestTypePresent()
        teachTestTypePresent.attachView(this)
        setDefaultStatusBar(R.color.color_76c4ff)
        type = intent.getIntExtra("type",0)
        when (type){
            0 -> {
                title_text.text = "布置教材练习"
                iv_remark.visibility = View.GONE
            }
            1 -> {
                title_text.text = "布置单元测试"
            }
            2 -> {
                title_text.text = "布置人机问答"
                iv_remark.visibility = View.GONE
                bottom_layout.visibility = View.GONE
            }
        }
        iv_back.setOnClickListener(this)
        home_work_page.layoutManager = LinearLayoutManager(this)
        home_work_page.adapter = HomeWorkTypeAdapter()
        teachTestTypePresent.getTypeList(type)
    }

    /**
     * Filters the paper rows in place. With isShowUsed set, it keeps only rows whose item.isUsed
     * differs from "2", which includes row 0 when its item allows it. Otherwise it shrinks the
     * list to row 0 and asks the presenter for the papers again with the last grade and semester
     * ids.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.FilterPaper) {
        val adapter = home_work_page.adapter as HomeWorkTypeAdapter
        val list = adapter.data
        val paperlist = mutableListOf<TeachTestTypeBean>()
        if(event.isShowUsed){
            list.forEach {
                // Every row, the header included, needs a non-null item here, or the !! throws.
                if(it.item!!.isUsed!="2"){
                    paperlist.add(it)
                }
            }
            (home_work_page.adapter as HomeWorkTypeAdapter).setNewInstance(paperlist)
        }else{
            // Keeps only the header row. The full paper list comes back asynchronously through
            // showPaperList.
            paperlist.add(0,list[0])
            (home_work_page.adapter as HomeWorkTypeAdapter).setNewInstance(paperlist)
            teachTestTypePresent.getPaperList(semesterId,gradeId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.FinishManMachine) {
        finish()
    }

    /**
     * Sums the small-question selections of rows 1 to 3, with a null list counting as 0. For
     * example, 3 words, no sentences and 2 texts show "5". initSelectTotalBigNumber writes to the
     * same TextView, so the label shows whichever total was computed last.
     */
    private fun initSelectTotalNumber(){
        val adapter = home_work_page.adapter as HomeWorkTypeAdapter
        val listener = adapter.data[1].selectQuestion?.size?:0
        val speak = adapter.data[2].selectQuestion?.size?:0
        val writing = adapter.data[3].selectQuestion?.size?:0
        tv_select_total_number.text = "${listener+speak+writing}"
    }

    /**
     * Same sum as initSelectTotalNumber but over selectBigQuestion. For example, lists of 2, null
     * and 4 show "6".
     */
    private fun initSelectTotalBigNumber(){
        val adapter = home_work_page.adapter as HomeWorkTypeAdapter
        val listener = adapter.data[1].selectBigQuestion?.size?:0
        val speak = adapter.data[2].selectBigQuestion?.size?:0
        val writing = adapter.data[3].selectBigQuestion?.size?:0
        tv_select_total_number.text = "${listener+speak+writing}"
    }

    /**
     * Maps the removal event's type onto an adapter row: 4 to row 1, 5 to row 2 and 6 to row 3.
     * Any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveBigEvent(event: Event.RemoveBig) {
        val mid = event.id
        when(event.type){
            4 -> { //听力
                refreshBig(1,mid)
            }
            5 -> { //口语
                refreshBig(2,mid)
            }
            6 -> { //笔试
                refreshBig(3,mid)
            }
        }
    }

    /**
     * Removes the first selected big question whose httpid, as text, equals mid, then rebinds only
     * that row. A null list or an id with no match changes nothing. The total label is not
     * recomputed here.
     */
    private fun refreshBig(position:Int,mid:String?) {
        val adapter = home_work_page.adapter as HomeWorkTypeAdapter
        val selectBigQuestion = adapter.data[position].selectBigQuestion
        val list = selectBigQuestion?: mutableListOf()
        list.find { it.httpid.toString()==mid }?.let { list.remove(it) }
        val homeAdapter2 = home_work_page.adapter as HomeWorkTypeAdapter
        homeAdapter2.notifyItemChanged(position)
    }

    /**
     * Removes one selected question by id from the row named by the title. "单词" and "句子" edit the
     * small lists of rows 1 and 2, while "文本" edits the big list of row 3. Ids are compared as
     * strings, so a numeric httpid such as 12 matches the event id "12".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveEvent(event: Event.RemoveWorldOrSentence) {
        when(event.title){
            "单词" -> {
                val mid = event.id
                val adapter = home_work_page.adapter as HomeWorkTypeAdapter
                val selectQuestion = adapter.data[1].selectQuestion
                val list = selectQuestion?: mutableListOf()
                list.find { "${it.httpid}"==mid }?.let { list.remove(it) }
                val homeAdapter2 = home_work_page.adapter as HomeWorkTypeAdapter
                homeAdapter2.notifyItemChanged(1)
            }
            "句子" -> {
                val mid = event.id
                val adapter = home_work_page.adapter as HomeWorkTypeAdapter
                val selectQuestion = adapter.data[2].selectQuestion
                val list = selectQuestion?: mutableListOf()
                list.find { "${it.httpid}"==mid }?.let { list.remove(it) }

                val homeAdapter2 = home_work_page.adapter as HomeWorkTypeAdapter
                homeAdapter2.notifyItemChanged(2)
            }
            "文本" -> {
                val mid = event.id
                val adapter = home_work_page.adapter as HomeWorkTypeAdapter
                val selectBigQuestion = adapter.data[3].selectBigQuestion
                val list = selectBigQuestion?: mutableListOf()
                list.find { it.httpid.toString()==mid }?.let { list.remove(it) }
                val homeAdapter2 = home_work_page.adapter as HomeWorkTypeAdapter
                homeAdapter2.notifyItemChanged(3)
            }
        }
    }

    /**
     * Merges newly picked small questions into the row named by the title (rows 1, 2 and 3), then
     * refreshes the total. distinctBy keeps the first occurrence, so entries that were already
     * selected win. For example, existing [a1, a2] plus incoming [a2, a3] gives [a1, a2, a3], and
     * the total counts 3 for that row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.SelectQuestion) {
        when(event.title){
            "单词" ->{
                val qList = event.questionList
                val adapter = home_work_page.adapter as HomeWorkTypeAdapter
                val selectQuestion = adapter.data[1].selectQuestion
                val list = selectQuestion?: mutableListOf()
                list.addAll(qList)
                // Stores a fresh ArrayList built from the de-duplicated result, so the row no
                // longer holds the list that addAll just grew.
                val newList2: ArrayList<TestQuestionThreeVO> = ArrayList<TestQuestionThreeVO>(list.distinctBy { it.httpid })
                val homeAdapter = home_work_page.adapter as HomeWorkTypeAdapter
                homeAdapter.data[1].selectQuestion = newList2
                val homeAdapter2 = home_work_page.adapter as HomeWorkTypeAdapter
                homeAdapter2.notifyItemChanged(1)
            }
            "句子" ->{
                val qList = event.questionList
                val adapter = home_work_page.adapter as HomeWorkTypeAdapter
                val selectQuestion = adapter.data[2].selectQuestion
                val list = selectQuestion?: mutableListOf()
                list.addAll(qList)
                val newList2: ArrayList<TestQuestionThreeVO> = ArrayList<TestQuestionThreeVO>(list.distinctBy { it.httpid })
                val homeAdapter = home_work_page.adapter as HomeWorkTypeAdapter
                homeAdapter.data[2].selectQuestion = newList2
                val homeAdapter2 = home_work_page.adapter as HomeWorkTypeAdapter
                homeAdapter2.notifyItemChanged(2)
            }
            "文本" ->{
                val qList = event.questionList
                val adapter = home_work_page.adapter as HomeWorkTypeAdapter
                val selectQuestion = adapter.data[3].selectQuestion
                val list = selectQuestion?: mutableListOf()
                list.addAll(qList)
                val newList2: ArrayList<TestQuestionThreeVO> = ArrayList<TestQuestionThreeVO>(list.distinctBy { it.httpid })
                val homeAdapter = home_work_page.adapter as HomeWorkTypeAdapter
                homeAdapter.data[3].selectQuestion = newList2
                val homeAdapter2 = home_work_page.adapter as HomeWorkTypeAdapter
                homeAdapter2.notifyItemChanged(3)
            }
        }
        initSelectTotalNumber()
    }

    /**
     * Opens the man-machine preview for the paper named in the event, passing its id and name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.JumpToPageInfo) {
        val intent = Intent()
        intent.putExtra("id", event.id)
        intent.putExtra("name", event.name)
        intent.setClass(this,PreViewManMachineActivity::class.java)
        startActivity(intent)
    }

    /**
     * Routes picked big questions to a row by title. "听力" goes to row 1, "口语" to row 2, and "笔试"
     * and "文本" both go to row 3. "文本" then refreshes the small-question total instead of the big
     * one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.SelectBigQuestion) {
        when(event.title){
            "听力" ->{
                refreshBig(1,event)
                initSelectTotalBigNumber()
            }
            "口语" ->{
                refreshBig(2,event)
                initSelectTotalBigNumber()
            }
            "笔试" -> {
                refreshBig(3,event)
                initSelectTotalBigNumber()
            }
            "文本" -> {
                refreshBig(3,event)
                initSelectTotalNumber()
            }
        }
    }

    /**
     * Same merge rule as the small-question handler: append, de-duplicate by httpid with earlier
     * entries winning, store a new list and rebind the row.
     */
    private fun refreshBig(position:Int,bigQuestionEvent: Event.SelectBigQuestion) {
        val qList = bigQuestionEvent.questionList
        val adapter = home_work_page.adapter as HomeWorkTypeAdapter
        val selectBigQuestion = adapter.data[position].selectBigQuestion
        val list = selectBigQuestion?: mutableListOf()
        list.addAll(qList)
        val newList2: ArrayList<QuestionListBean> = ArrayList<QuestionListBean>(list.distinctBy { it.httpid })
        val homeAdapter = home_work_page.adapter as HomeWorkTypeAdapter
        homeAdapter.data[position].selectBigQuestion = newList2
        val homeAdapter2 = home_work_page.adapter as HomeWorkTypeAdapter
        homeAdapter2.notifyItemChanged(position)

    }

    /**
     * Drives the cascading textbook dialog. Picking at level N clears every deeper column, hides
     * the confirm button and requests level N+1. Level 4 is the last, so it only reveals the
     * confirm button. For example, in the type 1 variant, picking a grade clears editions, units
     * and hours and calls getBookList with the stage and "2".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.ChooseGrade) {
        when(event.type){
            1 -> {
                okbtn.visibility = View.GONE
                selectEditionAdapter.setList(null)
                selectUnitAdapter.setList(null)
                selectHourAdapter.setList(null)
                teachTestTypePresent.getBookList(event.gradeName,stageType,(type+1).toString())
            }
            2 -> {
                okbtn.visibility = View.GONE
                selectUnitAdapter.setList(null)
                selectHourAdapter.setList(null)
                teachTestTypePresent.getUnitList(event.gradeName,(type+1).toString())
            }
            3 -> {
                okbtn.visibility = View.GONE
                selectHourAdapter.setList(null)
                teachTestTypePresent.getHourList(event.gradeName,(type+1).toString())
            }
            4 -> {
                okbtn.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Replaces all rows with the list from the event. Because firstopen is already false by then,
     * no history request follows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.RefreshSelect) {
        val questionList = event.questionList
        showList(questionList)
    }

    /**
     * Builds the paper filter dialog with two three-column grids, each prefixed by an "全部" entry
     * with id 0 that starts selected. Confirming scans both grids for selected entries, joins
     * their names into the row 0 label, stores the ids and reloads the papers.
     */
    private fun showTestPaperDia(
        typeList: GradeListBean,
        gradeList: GradeListBean
    ){
        DialogUtils.setStyle(R.style.date_picker_dialog)
        teachEditDialog = DialogUtils.getinstence().initDialog(this,R.layout.dia_choose_test_paper_type,80)
        val gradelist = teachEditDialog.findViewById<RecyclerView>(R.id.grade_list)
        val typelist = teachEditDialog.findViewById<RecyclerView>(R.id.type_list)
        val confirmBtn = teachEditDialog.findViewById<TextView>(R.id.confirm_btn)
        gradelist.layoutManager = GridLayoutManager(this,3)
        typelist.layoutManager = GridLayoutManager(this,3)
        val adapter = TestPaperAdapter(R.layout.item_test_paper_type)
        val data = GradeListBean.Data(0,"全部",true)
        adapter.setList(typeList.data)
        adapter.addData(0,data)
        val adapter2 = TestPaperAdapter(R.layout.item_test_paper_type)
        val data2 = GradeListBean.Data(0,"全部",true)
        adapter2.setList(gradeList.data)
        adapter2.addData(0,data2)
        typelist.adapter = adapter
        gradelist.adapter = adapter2
        confirmBtn.setOnClickListener {
            // If several grade entries are selected, the last one sets gradeId. For example, grade
            // "A" and type "B" give the label "A·B" with gradeId and semesterId set to their ids.
            val buffer = StringBuffer()
            ((gradelist.adapter) as TestPaperAdapter).data.forEach {
                if(it.selected){
                    gradeId = "${it.id}"
                    buffer.append(it.name+"·")
                }
            }
            ((typelist.adapter) as TestPaperAdapter).data.forEach {
                if(it.selected){
                    semesterId = "${it.id}"
                    buffer.append(it.name)
                }
            }
            val dataThree = GradeListBean.Data(0,buffer.toString(),true)
            (home_work_page.adapter as HomeWorkTypeAdapter).data[0].item = dataThree
            (home_work_page.adapter as HomeWorkTypeAdapter).data[0].isfilter = false
            (home_work_page.adapter as HomeWorkTypeAdapter).notifyItemChanged(0)
            teachTestTypePresent.getPaperList(semesterId,gradeId)
            // Hides rather than dismisses, so the same dialog object stays in teachEditDialog.
            teachEditDialog.hide()
        }
        teachEditDialog.show()
    }

    /**
     * Builds the four-column textbook dialog on first use and only re-shows it afterwards, so
     * column contents and the radio selection persist between openings. The edition list is
     * requested only once, at construction. Later reloads come from ChooseGrade events and the
     * radio group.
     */
    private fun showChoseTeachDia() {
        if(!this::teachEditDialog.isInitialized){
            DialogUtils.setStyle(R.style.date_picker_dialog)
            teachEditDialog = DialogUtils.getinstence().initDialog(this,R.layout.dia_choose_4,80)
            val gradelist = teachEditDialog.findViewById<RecyclerView>(R.id.grade_list)
            val classlist = teachEditDialog.findViewById<RecyclerView>(R.id.class_list)
            val threelist = teachEditDialog.findViewById<RecyclerView>(R.id.three_list)
            val fourlist = teachEditDialog.findViewById<RecyclerView>(R.id.four_list)
            val choossTitile = teachEditDialog.findViewById<TextView>(R.id.choos_titile)
            okbtn = teachEditDialog.findViewById(R.id.okbtn)
            choossTitile.text = "选择教材"
            val cancel = teachEditDialog.findViewById<TextView>(R.id.cancel_btn)
            cancel.setOnClickListener {
                teachEditDialog.dismiss()
            }

            val ok = teachEditDialog.findViewById<TextView>(R.id.okbtn)
            // Takes the first selected hour as the row 0 choice and loads content for it: big
            // questions for type 0, topic types for type 1, and nothing for type 2. The dialog is
            // dismissed even when no hour is selected.
            ok.setOnClickListener {
                for(item in (home_work_page.adapter as HomeWorkTypeAdapter).data){
                }
                for(item in selectHourAdapter.data){
                    if(item.selected){
                        (home_work_page.adapter as HomeWorkTypeAdapter).data[0].item = item
                        (home_work_page.adapter as HomeWorkTypeAdapter).notifyItemChanged(0)
                        when(type){
                            0 -> {
                                teachTestTypePresent.getBigQuestion("${item.id}")
                            }
                            1 -> {
                                teachTestTypePresent.getTopicType("${item.id}")
                            }
                        }
                        break
                    }
                }
                teachEditDialog.dismiss()
            }

            val homeBtn = teachEditDialog.findViewById<View>(R.id.home_btn)
            gradelist.layoutManager = LinearLayoutManager(this)
            classlist.layoutManager = LinearLayoutManager(this)
            threelist.layoutManager = LinearLayoutManager(this)
            fourlist.layoutManager = LinearLayoutManager(this)
            // The type set on each adapter tells ChooseGrade which level was tapped. The values 1
            // to 4 must stay aligned with the when branches in that handler.
            gradeAdapter = SelectGradeAdapter(R.layout.item_grade)
            gradeAdapter.type = 1
            selectEditionAdapter = SelectGradeAdapter(R.layout.item_grade)
            selectEditionAdapter.type = 2
            selectUnitAdapter = SelectGradeAdapter(R.layout.item_grade)
            selectUnitAdapter.type = 3
            selectHourAdapter = SelectGradeAdapter(R.layout.item_grade)
            selectHourAdapter.type = 4
            gradelist.adapter = gradeAdapter
            classlist.adapter = selectEditionAdapter
            threelist.adapter = selectUnitAdapter
            fourlist.adapter = selectHourAdapter

            val bottomMune = teachEditDialog.findViewById<RadioGroup>(R.id.bottomMenu)
            // Switching stage stores "1", "2" or "3" and resets every column through
            // setPopToDefault, which requests the editions for the new stage.
            bottomMune.setOnCheckedChangeListener { _, checkedId ->
                when(checkedId){
                    R.id.home_btn ->{
                        stageType = "1"
                        setPopToDefault()
                    }
                    R.id.exercise_btn ->{
                        stageType = "2"
                        setPopToDefault()
                    }
                    R.id.job_btn ->{
                        stageType = "3"
                        setPopToDefault()
                    }
                }
            }
            teachEditDialog.show()
            teachTestTypePresent.getTeachEditionList(stageType)
        }else{
            if(!teachEditDialog.isShowing){
                teachEditDialog.show()
            }
        }

    }

    /**
     * Clears all four columns and hides the confirm button before refetching editions, so no
     * choice from the previous stage remains selectable.
     */
    private fun setPopToDefault(){
        okbtn.visibility = View.GONE
        gradeAdapter.setList(null)
        selectEditionAdapter.setList(null)
        selectUnitAdapter.setList(null)
        selectHourAdapter.setList(null)
        teachTestTypePresent.getTeachEditionList(stageType)
    }

    /**
     * Wires the remark icon, preview and send buttons. These read the selections live from the
     * adapter rows, so they reflect every add and remove event received so far.
     */
    override fun initListener() {
        super.initListener()
        val remark = findViewById<ImageView>(R.id.iv_remark)
        remark.setOnClickListener {
            val intent = Intent()
            intent.setClass(this,UnitTestTypeActivity::class.java)
            startActivity(intent)
        }
        val preView = findViewById<RTextView>(R.id.pre_view)
        preView.setOnClickListener {
            // Counts as chosen if any row has a non-empty big or small list. The branch taken then
            // depends on the screen type.
            var isChoose = false
            val adapter = home_work_page.adapter as HomeWorkTypeAdapter
            adapter.data.forEach {
                if(it.selectBigQuestion!=null&&it.selectBigQuestion!!.size>0){
                    isChoose = true
                }
                if(it.selectQuestion!=null&&it.selectQuestion!!.size>0){
                    isChoose = true
                }
            }
            if(isChoose){
                when(type){
                    0 -> {
                        val intent = Intent()
                        intent.setClass(this,PreViewWordActivity::class.java)
                        startActivity(intent)
                    }
                    1 -> {
                        val intent = Intent()
                        intent.setClass(this,PreViewUnitTestActivity::class.java)
                        startActivity(intent)
                    }
                    2 -> {
                        title_text.text = "布置人机问答"
                        bottom_layout.visibility = View.GONE
                    }
                }
            }else{
                Toast.makeText(this,"请选择题目！",Toast.LENGTH_SHORT).show()
            }
        }

        val send = findViewById<RTextView>(R.id.send_btn)
        send.setOnClickListener {
            // Builds comma-separated id lists: big-question ids go into oneIds and small-question
            // ids into threeIds. Because of the else-if, a row holding both kinds sends only its
            // big ones.
            val threeIds = StringBuffer()
            val oneIds = StringBuffer()
            var isChoose = false
            val adapter = home_work_page.adapter as HomeWorkTypeAdapter
            adapter.data.forEach {
                if(!it.selectBigQuestion.isNullOrEmpty()){
                    it.selectBigQuestion!!.forEach { tag ->
                        oneIds.append("${tag.httpid},")
                        isChoose = true
                    }
                } else if(!it.selectQuestion.isNullOrEmpty()){
                    it.selectQuestion!!.forEach { tag ->
                        threeIds.append("${tag.httpid},")
                        isChoose = true
                    }
                }
            }
            if(!isChoose) {
                Toast.makeText(this,"请先选择题目",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val intent = Intent()
            intent.putExtra("type",type)
            // Drops the trailing comma, so ids 7 and 9 become "7,9". Each extra is added only when
            // its buffer has content.
            if(threeIds.isNotEmpty()) intent.putExtra("threeIds",threeIds.toString().substring(0,threeIds.length-1))
            if(oneIds.isNotEmpty()) intent.putExtra("oneIds",oneIds.toString().substring(0,oneIds.length-1))
            intent.setClass(this,SendHomeWorkActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Answers a preview screen's request by posting the adapter's current row list back over
     * EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.GetPreViewData) {
        val adapter = home_work_page.adapter as HomeWorkTypeAdapter
        val mutableList = adapter.data
        EventBus.getDefault().post(Event.ToPreViewPage(mutableList))
    }

    /**
     * Asks the presenter for paper types and grades. The reply arrives in showTypeAndGradeList,
     * which opens the paper dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.SelectGradeType) {
        teachTestTypePresent.getPaperType()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.SelectTeacherType) {
        showChoseTeachDia()
    }

    /**
     * Only the back arrow is registered with this listener, and it closes the screen.
     */
    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.iv_back -> finish()
        }
    }

    override fun destoryData() {
    }

    /**
     * These presenter callbacks do nothing here, so loading states and error messages show nothing
     * on this screen.
     */
    override fun showLoding(msg: String?) {
    }

    override fun hideLoding() {
    }

    override fun showerr(err: String?) {
    }

    /**
     * Replaces all rows. On the first load only, types 0 and 1 ask for the last-used textbook with
     * "1" and "2", which leads to showHistoryTeach. Type 2 never does.
     */
    override fun showList(mutableList: MutableList<TeachTestTypeBean>) {
        (home_work_page.adapter as HomeWorkTypeAdapter).setList(mutableList)
        when(type){
            0 -> {
                if(firstopen){
                    teachTestTypePresent.getHistoryTeach("1")
                    firstopen = false
                }
            }
            1 -> {
                if(firstopen){
                    teachTestTypePresent.getHistoryTeach("2")
                    firstopen = false
                }
            }
        }
    }

    /**
     * Puts the last-used textbook into row 0, either by editing the existing item's name and id or
     * by creating a selected one. It then loads that textbook's content in the same way as the
     * dialog's confirm button.
     */
    override fun showHistoryTeach(data: LastTeachBean.Data) {
        if(home_work_page.adapter.let { (it as HomeWorkTypeAdapter).data[0].item!=null }){
            (home_work_page.adapter as HomeWorkTypeAdapter).data[0].item!!.name = data.fourName
            (home_work_page.adapter as HomeWorkTypeAdapter).data[0].item!!.id = data.fourId
            (home_work_page.adapter as HomeWorkTypeAdapter).notifyItemChanged(0)
        }else{
            val item = GradeListBean.Data(data.fourId,data.fourName,true)
            (home_work_page.adapter as HomeWorkTypeAdapter).data[0].item = item
            (home_work_page.adapter as HomeWorkTypeAdapter).notifyItemChanged(0)
        }
        when(type){
            0 -> {
                teachTestTypePresent.getBigQuestion("${data.fourId}")
            }
            1 -> {
                teachTestTypePresent.getTopicType("${data.fourId}")
            }
        }
    }

    /**
     * These four callbacks each fill one column of the textbook dialog, in order grade, edition,
     * unit and hour, and need that dialog to have been built.
     */
    override fun showTeachType(data: GradeListBean) {
        gradeAdapter.setNewInstance(data.data as MutableList<GradeListBean.Data>)
    }

    override fun showBookList(data: GradeListBean) {
        selectEditionAdapter.setNewInstance(data.data as MutableList<GradeListBean.Data>)
    }

    override fun showUnitList(data: GradeListBean) {
        selectUnitAdapter.setNewInstance(data.data as MutableList<GradeListBean.Data>)
    }

    override fun showHourList(data: GradeListBean) {
        selectHourAdapter.setNewInstance(data.data as MutableList<GradeListBean.Data>)
    }

    /**
     * Stores the fetched big-question list on the adapter for the rows to use and requests a full
     * rebind.
     */
    override fun showBigQuest(list: List<QuestionListBean>) {
        val adapter = home_work_page.adapter as HomeWorkTypeAdapter
        adapter.data.forEach {
        }
        (home_work_page.adapter as HomeWorkTypeAdapter).notifyDataSetChanged()
        (home_work_page.adapter as HomeWorkTypeAdapter).bigList = list
    }

    /**
     * Stores topic types on the adapter without requesting a rebind.
     */
    override fun showTopicType(data: List<GradeListBean.Data>) {
        (home_work_page.adapter as HomeWorkTypeAdapter).topicTypeList = data
    }

    override fun showTypeAndGradeList(typeList: GradeListBean, gradelist: GradeListBean) {
        showTestPaperDia(typeList,gradelist)
    }

    /**
     * Keeps row 0 and adds one row of view type 8 per paper, built from its id, name, question
     * count as text and isUsed flag. pageList starts as a view of the first row, so each add lands
     * right after the header.
     */
    override fun showPaperList(list: List<PaperListBean.Paper>) {
        val pageList = (home_work_page.adapter as HomeWorkTypeAdapter).data.subList(0,1)
        list.forEach {
            pageList.add(
                TeachTestTypeBean(
                    8, GradeListBean.Data(it.id,it.name,false,"${it.topicsNum}",it.isUsed))
            )
        }
        (home_work_page.adapter as HomeWorkTypeAdapter).setNewInstance(pageList)
    }
}
