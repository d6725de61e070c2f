/*
 * Lets a teacher pick practice questions for one unit and pass the chosen ids on to the publish
 * screen. It reads the type, unit id and earlier picks from its launch extras. It then asks the
 * presenter for the unit's lesson hours, then the big questions of the current hour, then the
 * small questions of the big question matching the type, and shows them in a list. selectList
 * holds the chosen ids as strings and drives the count label, the preview and publish guards and
 * the ids sent on. Row taps, join-all/remove-all and EventBus events each update selectList, the
 * rows' isSelected flags and the join-all button, whose tag records which bulk action a tap will
 * run.
 */
package com.example.open_teach.modules.assignpractice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.bean.QuestionListBean
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.BaseActivity
import com.example.common.ktx.startRotation
import com.example.open_teach.R
import com.example.open_teach.homeworktest.activity.PreViewWordActivity
import com.example.open_teach.homeworktest.activity.SendHomeWorkActivity
import com.example.open_teach.homeworktest.adapter.SelectHomeWorkAdapter
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.login.bean.PopItemInfo
import com.example.open_teach.modules.pop.PopWindowHelper
import com.example.open_teach.util.Event

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 布置教材练习页
 *
 * 输入：外部通过 Bundle 传入 type/unitId/idList
 * 输出：收集「已勾选」的 three 级 id 集合，点击布置作业时透传给发布页
 *
 * 逻辑链：
 * 1) 选择类型（单词/句子/文本）→ 切换 type
 * 2) 获取课时列表 → 默认取当前课时（没有则取第一课时）→ 拉取题目并展示
 * 3) 题目 item 的「加入/移除」控制收集 idList
 * 4) 「加入全部/移除全部」按钮按 tag 在两种状态之间切换
 * 5) 预览按钮进入预览页；布置作业按钮 → 选中题目传递到发布页
 */
class AssignPracticeActivity : BaseActivity(), View.OnClickListener, IAssignPracticeView {

    /**
     * Values 1, 2 and 3 choose the word, sentence or text labels. showBigQuest compares this value
     * as a string with topicType, and it is sent as the first argument of every Assign* event.
     */
    private var type = 1

    private var unitId = ""
    /**
     * An empty list means the hours are not loaded yet, so the type and hour pickers fetch them
     * again instead of using hourId.
     */
    private var listHours: List<GradeListBean.Data> = emptyList()
    /**
     * Starts empty. showHourList replaces it with the first hour's id whenever no loaded hour
     * matches it.
     */
    private var hourId = ""

    /**
     * Each add is guarded by a contains check, so an id appears at most once. The list can also
     * hold ids from other hours or types that came in through idList.
     */
    private val selectList = arrayListOf<String>()

    /**
     * The count and the event change only if the id was selected. The header button is
     * re-evaluated either way.
     */
    private val onRemoveItemClick: (TestQuestionThreeVO) -> Unit = { item ->
        val idStr = item.httpid.toString()
        if (selectList.contains(idStr)) {
            selectList.remove(idStr)
            rebuildTotalCount()
            // This activity is itself registered, so this post also reaches onRemoveItem. There
            // the id is already gone, so that handler only re-evaluates the join-all button,
            // subject to its flag check.
            EventBus.getDefault().post(Event.AssignRemoveItem(type, item))
        }
        initHeaderRemoveUI(item)
    }

    /**
     * Mirrors onRemoveItemClick: the id is added and the event posted only when it is not already
     * present.
     */
    private val onJoinItemClick: (TestQuestionThreeVO) -> Unit = { item ->
        val idStr = item.httpid.toString()
        if (!selectList.contains(idStr)) {
            selectList.add(idStr)
            rebuildTotalCount()
            EventBus.getDefault().post(Event.AssignJoinItem(type, item))
        }
        initHeaderJoinUi(item)
    }

    private val presenter: AssignPracticePresenter by lazy { AssignPracticePresenter() }

    /**
     * Both lambdas are handed to the adapter, so row taps come back to selectList here.
     * adapter.data holds the same row objects whose isSelected flags the bulk actions and event
     * handlers change.
     */
    private val adapter: SelectHomeWorkAdapter by lazy {
        SelectHomeWorkAdapter(
            R.layout.item_select_homework,
            onRemoveItemClick,
            onJoinItemClick
        ).apply {
            initFlag(1)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_assign_practice

    override fun showLoding(msg: String) {
    }

    override fun hideLoding() {
    }

    override fun showerr(err: String) {
    }

    /**
     * Closes this page when that event is posted on the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.FinishManMachine) {
        finish()
    }

    /**
     * Runs on the main thread. When the flag is 1, it drops the id and clears the matching row's
     * flag. It then shows join-all if any row is still unselected, otherwise remove-all. With an
     * empty adapter the filter is empty, so remove-all is chosen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveItem(event: Event.AssignRemoveItem) {
        if (event.flag == 1) {
            val item = event.info
            val idStr = item.httpid.toString()
            if (selectList.contains(idStr)) {
                selectList.remove(idStr)
                rebuildTotalCount()
                (adapter.data ?: mutableListOf()).firstOrNull { it.httpid == item.httpid }?.let {
                    it.isSelected = false
                    adapter.notifyDataSetChanged()
                }
            }

            val ids = (adapter.data ?: mutableListOf()).filter {
                !it.isSelected
            }
            if (ids.isNotEmpty()) {
                initJoinAllUi()
            } else {
                initRemoveAllUi()
            }
        }
    }

    /**
     * Clears every id, including ids that are not in the current list. So after this, any
     * non-empty list shows join-all and only an empty list gives remove-all.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClearAllItem(event: Event.AssignClearAllItem) {
        selectList.clear()
        (adapter.data ?: mutableListOf()).forEach { it.isSelected = false }
        adapter.notifyDataSetChanged()
        rebuildTotalCount()
        val ids = (adapter.data ?: mutableListOf()).filter {
            !it.isSelected
        }
        if (ids.isNotEmpty()) {
            initJoinAllUi()
        } else {
            initRemoveAllUi()
        }
    }

    /**
     * Tag "0" tells onClick that the next tap on the button runs joinAll.
     */
    private fun initJoinAllUi() {
        findViewById<TextView>(R.id.tv_join_all).tag = "0"
        findViewById<TextView>(R.id.tv_join_all).text = "加入全部"
        findViewById<TextView>(R.id.tv_join_all).setTextColor(ContextCompat.getColor(this, R.color.white))
        findViewById<TextView>(R.id.tv_join_all).setBackgroundResource(R.drawable.shape_join_all)
    }

    /**
     * Tag "1" tells onClick that the next tap runs removeAll.
     */
    private fun initRemoveAllUi() {
        findViewById<TextView>(R.id.tv_join_all).tag = "1"
        findViewById<TextView>(R.id.tv_join_all).text = "移除全部"
        findViewById<TextView>(R.id.tv_join_all).setTextColor(ContextCompat.getColor(this, R.color.color_44A6FF))
        findViewById<TextView>(R.id.tv_join_all).setBackgroundResource(R.drawable.shape_remove_all)
    }

    /**
     * Leaves the tapped row out of the check, so the result does not depend on whether its flag
     * has already flipped. Example: rows A, B and C with A and B selected; removing A leaves B
     * selected, so remove-all stays shown.
     */
    private fun initHeaderRemoveUI(item: TestQuestionThreeVO) {
        val list = (adapter.data ?: mutableListOf()).filterNot {
                (item.httpid == it.httpid)
            }.filter { it.isSelected }
        if (list.isEmpty()) {
            initJoinAllUi()
        } else {
            initRemoveAllUi()
        }
    }

    /**
     * Leaves the tapped row out of the check. Example: rows A, B and C with A and B selected;
     * joining C leaves no other row unselected, so the button turns to remove-all.
     */
    private fun initHeaderJoinUi(item: TestQuestionThreeVO) {
        val list = (adapter.data ?: mutableListOf()).filterNot {
            (item.httpid == it.httpid)
        }.filter { !it.isSelected }
        if (list.isEmpty()) {
            initRemoveAllUi()
        } else {
            initJoinAllUi()
        }
    }

    /**
     * Counts every id in selectList, not only the rows on screen, so ids passed in through idList
     * are included.
     */
    private fun rebuildTotalCount() {
        findViewById<TextView>(R.id.tv_assign_number).text = selectList.size.toString()
    }

    /**
     * handleIntent must run before the type label and the hour request, because both read type and
     * unitId. The presenter is attached before its first request so results can reach this view.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        setDefaultStatusBar()
        handleIntent()
        presenter.attachView(this)
        findViewById<TextView>(R.id.titile).text = "布置教材练习"
        findViewById<TextView>(R.id.tv_grade_name).text =
            when (type) {
                1 -> "单词"
                2 -> "句子"
                3 -> "文本"
                else -> ""
            }
        initRecyclerView(findViewById(R.id.recycler_view))
        presenter.getHourList(unitId, "1")
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_img).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_grade).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.ll_teachings).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_join_all).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_assign_pre).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_assign_home_work).setOnClickListener(this)
    }

    /**
     * With no extras, type stays 1 and unitId stays empty. The idList extra seeds selectList, so
     * earlier picks survive and show in the count at once.
     */
    private fun handleIntent() {
        intent?.extras?.let { extras ->
            type = extras.getInt("type", 1)
            unitId = extras.getString("unitId", "")
            val list: ArrayList<String> = extras.getStringArrayList("idList") ?: arrayListOf()
            selectList.clear()
            selectList.addAll(list)
            rebuildTotalCount()
        }
    }

    private fun initRecyclerView(recyclerView: RecyclerView) {
        adapter.setEmptyView(R.layout.no_data_layout)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    /**
     * Picking an option sets type and reloads. If hours are not loaded, it fetches them, which
     * goes on to load questions. Otherwise it reloads the big questions for the current hourId,
     * because the type filter is applied in showBigQuest. The other two callbacks switch the arrow
     * and label between the highlighted and normal look.
     */
    private fun buildSelectWorldSentence(v: View) {
        val tryList = mutableListOf<PopItemInfo>()
        tryList.add(PopItemInfo("1", "单词", type == 1))
        tryList.add(PopItemInfo("2", "句子", type == 2))
        tryList.add(PopItemInfo("3", "文本", type == 3))
        PopWindowHelper.showPop(this, v,
            tryList,
            {
                type = it.id.toInt()
                findViewById<TextView>(R.id.tv_grade_name).text = it.name
                if (listHours.isEmpty()) {
                    presenter.getHourList(unitId, "1")
                } else {
                    presenter.getBigQuestion(hourId)
                }
            },
            {
                findViewById<ImageView>(R.id.iv_grade_arrow).setImageResource(R.mipmap.down_blue_btn)
                findViewById<ImageView>(R.id.iv_grade_arrow).startRotation()
                findViewById<TextView>(R.id.tv_grade_name).setTextColor(ContextCompat.getColor(this, R.color.color_44A6FF))
            },
            {
                findViewById<ImageView>(R.id.iv_grade_arrow).setImageResource(R.mipmap.down_img)
                findViewById<ImageView>(R.id.iv_grade_arrow).startRotation(180f, 0f)
                findViewById<TextView>(R.id.tv_grade_name).setTextColor(ContextCompat.getColor(this, R.color.color_666666))
            })
    }

    /**
     * When hours are not loaded, it requests them with flag 1, so showHourList opens this popup
     * instead of auto-selecting an hour.
     */
    private fun buildHourPop(v: View) {
        if (listHours.isEmpty()) {
            presenter.getHourList(unitId, "1", 1)
            return
        }
        showPopHour()
    }

    /**
     * Marks as checked the hour whose id, as a string, equals hourId.
     */
    private fun showPopHour() {
        val tryList = mutableListOf<PopItemInfo>()
        listHours.forEach {
            tryList.add(PopItemInfo(it.id.toString(), it.name, hourId == it.id.toString()))
        }
        PopWindowHelper.showPopHour(this, findViewById<ConstraintLayout>(R.id.ll_teachings),
            tryList,
            {
                hourId = it.id
                findViewById<TextView>(R.id.tv_teaching_name).text = it.name
                presenter.getBigQuestion(hourId)
            },
            {
                findViewById<ImageView>(R.id.iv_teaching_arrow).setImageResource(R.mipmap.down_blue_btn)
                findViewById<ImageView>(R.id.iv_teaching_arrow).startRotation()
                findViewById<TextView>(R.id.tv_teaching_name).setTextColor(ContextCompat.getColor(this, R.color.color_44A6FF))
            },
            {
                findViewById<ImageView>(R.id.iv_teaching_arrow).setImageResource(R.mipmap.down_img)
                findViewById<ImageView>(R.id.iv_teaching_arrow).startRotation(180f, 0f)
                findViewById<TextView>(R.id.tv_teaching_name).setTextColor(ContextCompat.getColor(this, R.color.color_666666))
            })
    }

    /**
     * Marks every visible row and adds only the missing ids, so ids from other hours stay. The
     * whole visible list is posted in one event.
     */
    private fun joinAll() {
        findViewById<TextView>(R.id.tv_join_all).tag = "1"
        findViewById<TextView>(R.id.tv_join_all).text = "移除全部"
        findViewById<TextView>(R.id.tv_join_all).setTextColor(ContextCompat.getColor(this, R.color.color_44A6FF))
        findViewById<TextView>(R.id.tv_join_all).setBackgroundResource(R.drawable.shape_remove_all)
        val data = adapter.data ?: mutableListOf()
        data.forEach { it.isSelected = true }
        adapter.notifyDataSetChanged()
        data.forEach {
            val s = it.httpid.toString()
            if (!selectList.contains(s)) {
                selectList.add(s)
            }
        }
        rebuildTotalCount()
        EventBus.getDefault().post(Event.AssignJoinAllItem(type, data))
    }

    /**
     * Removes only the visible rows' ids. Ids chosen under other hours or types stay in
     * selectList.
     */
    private fun removeAll() {
        findViewById<TextView>(R.id.tv_join_all).tag = "0"
        findViewById<TextView>(R.id.tv_join_all).text = "加入全部"
        findViewById<TextView>(R.id.tv_join_all).setTextColor(ContextCompat.getColor(this, R.color.white))
        findViewById<TextView>(R.id.tv_join_all).setBackgroundResource(R.drawable.shape_join_all)
        val data = adapter.data ?: mutableListOf()
        data.forEach { it.isSelected = false }
        adapter.notifyDataSetChanged()
        data.forEach {
            val s = it.httpid.toString()
            if (selectList.contains(s)) {
                selectList.remove(s)
            }
        }
        rebuildTotalCount()
        EventBus.getDefault().post(Event.AssignRemoveAllItem(type, data))
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.back_img -> {
                finish()
            }
            R.id.ll_grade -> {
                buildSelectWorldSentence(v!!)
            }
            R.id.ll_teachings -> {
                buildHourPop(v!!)
            }
            R.id.tv_join_all -> {
                // A missing tag counts as "0", so the first tap joins all.
                val tag = findViewById<TextView>(R.id.tv_join_all).tag?.toString() ?: "0"
                if (tag == "0") {
                    joinAll()
                } else {
                    removeAll()
                }
            }
            // Preview only needs a non-empty selection. No extras are put on the intent.
            R.id.tv_assign_pre -> {
                if (selectList.size <= 0) {
                    Toast.makeText(this, "请选择题目！", Toast.LENGTH_SHORT).show()
                    return
                }
                val intent = Intent()
                intent.setClass(this, PreViewWordActivity::class.java)
                startActivity(intent)
            }
            R.id.tv_assign_home_work -> {
                onPublishItemClick()
            }
        }
    }

    /**
     * Joins the ids with commas and then cuts the trailing one. Example: ["12","15"] gives
     * "12,15," and then "12,15". The empty-selection guard keeps the buffer non-empty, so the
     * substring end is never negative.
     */
    private fun onPublishItemClick() {
        if (selectList.size <= 0) {
            Toast.makeText(this, "请选择题目！", Toast.LENGTH_SHORT).show()
            return
        }
        var ids = StringBuffer()
        for (item in selectList) {
            ids.append("$item,")
        }
        val intent = Intent()
        intent.putExtra("type", 0)
        intent.putExtra("threeIds", ids.toString().substring(0, ids.length - 1))
        intent.setClass(this, SendHomeWorkActivity::class.java)
        startActivity(intent)
    }

    /**
     * Flag 1 marks a request made from the hour picker. Only that case shows the no-data toast on
     * an empty result, and only that case opens the popup instead of choosing an hour. Example:
     * hourId "" with hours 7 and 9 gives hourId "7", and its questions load.
     */
    override fun showHourList(list: List<GradeListBean.Data>, flag: Int) {
        if (list.isEmpty()) {
            showEmptyView()
            if (flag == 1) {
                Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show()
            }
            return
        }
        listHours = list
        if (flag != 1) {
            val item = list.firstOrNull { it.id.toString() == hourId } ?: list[0]
            hourId = item.id.toString()
            findViewById<TextView>(R.id.tv_teaching_name).text = item.name
            presenter.getBigQuestion(hourId)
            return
        }
        showPopHour()
    }

    /**
     * Takes the first big question whose topicType equals type, so type 2 matches "2". selectList
     * goes along with the request, and showSmallList reads each returned row's isSelected. No
     * match, or an empty list, clears the view.
     */
    override fun showBigQuest(list: List<QuestionListBean>) {
        if (list.isNotEmpty()) {
            val item = list.firstOrNull { it.topicType == type.toString() }
            if (item == null) {
                showEmptyView()
                return
            }
            presenter.getSmallQuestion(item.httpid, selectList)
            return
        }
        showEmptyView()
    }

    override fun showSmallList(list: List<TestQuestionThreeVO>) {
        initUnit()
        findViewById<TextView>(R.id.tv_total_number).text = list.size.toString()
        // setNewInstance takes this list object itself. Later flag changes made through
        // adapter.data therefore act on these same rows.
        adapter.setNewInstance(list as MutableList<TestQuestionThreeVO>)
        // The bulk button appears only when there are rows. Its state then follows whether any row
        // is still unselected.
        findViewById<TextView>(R.id.tv_join_all).visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        val res = list.filter { !it.isSelected }
        if (res.isNotEmpty()) {
            initJoinAllUi()
        } else {
            initRemoveAllUi()
        }
    }

    /**
     * Resets the displayed total and hides the bulk button. selectList and the chosen count are
     * left untouched.
     */
    override fun showEmptyView() {
        initUnit()
        findViewById<TextView>(R.id.tv_join_all).visibility = View.GONE
        findViewById<TextView>(R.id.tv_total_number).text = "0"
        adapter.setEmptyView(R.layout.no_data_layout)
        adapter.setNewInstance(mutableListOf())
    }

    override fun destoryData() {
    }

    /**
     * The unit suffix follows the same type mapping as the type label.
     */
    private fun initUnit() {
        findViewById<TextView>(R.id.tv_total_unit).text = when(type) {
            1 -> "个单词"
            2 -> "个句子"
            3 -> "个文本"
            else -> ""
        }
    }

    /**
     * The bundle keys must match those read in handleIntent, or the defaults apply.
     */
    companion object {
        fun open(mContext: Context, type: Int, unitId: String, idList: ArrayList<String>) {
            val intent = Intent(mContext, AssignPracticeActivity::class.java)
            val bundle = Bundle().apply {
                putInt("type", type)
                putString("unitId", unitId)
                putStringArrayList("idList", idList)
            }
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }
}
