/*
 * Drives a screen where a teacher picks questions for a unit test by narrowing a chain of pickers
 * (section type, hour, menu) and then adding or removing questions from a running selection. Data
 * flows as a presenter callback chain: getHourList fills showHourList, which calls getTopicType;
 * showTopicType calls getUnitTestEnumTypeList; showEnumType calls one of the two big-list
 * requests; showBigList fills the adapter. The ids in selectList are shared by the item callbacks,
 * the join/remove-all actions and EventBus handlers, and each change is mirrored to other screens
 * as events. handleIntent must run before the first presenter request so that type, unitId and the
 * preselected ids are in place.
 */
package com.example.open_teach.modules.assignunit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.bean.QuestionListBean
import com.example.common.core.BaseActivity
import com.example.common.ktx.startRotation
import com.example.open_teach.R
import com.example.open_teach.homeworktest.activity.PreViewUnitTestActivity
import com.example.open_teach.homeworktest.activity.SendHomeWorkActivity
import com.example.open_teach.homeworktest.adapter.TestMainPageAdapter
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.login.bean.PopItemInfo
import com.example.open_teach.modules.pop.PopWindowHelper
import com.example.open_teach.util.Event

import kotlinx.android.synthetic.main.activity_assign_unit.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 布置单元测试
 */
class AssignUnitActivity : BaseActivity(), View.OnClickListener, IAssignUnitView {
    /**
     * Section code compared against popup ids and topic-type ids; handleIntent overwrites it,
     * defaulting to 1 when the extra is absent, which leaves the section label blank.
     */
    private var type = 4 //4听力 5口语 6笔试
    private var unitId = ""
    private var listHours: MutableList<GradeListBean.Data> = mutableListOf()
    /**
     * Empty until showHourList picks an hour; later used as the key for topic-type, menu and
     * question requests.
     */
    private var hourId = ""
    private var listMenus: MutableList<GradeListBean.Data> = mutableListOf()
    private var menuId = ""
    /**
     * Topic-type id whose numeric value matched type in showTopicType; passed with hourId to load
     * the menu list.
     */
    private var finderId = ""  //说、笔、听 分组id

    /**
     * String forms of QuestionListBean.httpid; the size shown in tv_assign_number is always this
     * list's size, and duplicates are kept out by contains checks before add.
     */
    private val selectList = ArrayList<String>() //记录选中的id

    /**
     * Created on first use; attachView in initView must precede any request so that callbacks
     * reach this activity.
     */
    private val presenter: AssignUnitPresenter by lazy { AssignUnitPresenter() }

    //x item 移除
    private val onRemoveItemClick: (request: QuestionListBean) -> Unit = { info ->
        val id = info.httpid.toString()
        if (selectList.contains(id)) {
            // Only an id that was actually selected is removed and broadcast, so a repeated tap
            // posts no second event; the header button is still recomputed either way.
            selectList.remove(id)
            rebuildTotalCount()
            EventBus.getDefault().post(Event.AssignRemoveBigItem(type, info))
        }
        initHeaderRemoveUI(info)
    }

    //+ item 添加
    private val onJoinItemClick: (request: QuestionListBean) -> Unit = { info ->
        val id = info.httpid.toString()
        if (!selectList.contains(id)) {
            // Adds and broadcasts only when the id is new, so the count cannot double for the same
            // question.
            selectList.add(id)
            rebuildTotalCount()
            EventBus.getDefault().post(Event.AssignJoinBigItem(type, info))
        }
        initHeaderJoinUi(info)
    }

    /**
     * Built lazily on first access in initRecyclerView, which runs after handleIntent, so
     * topicType takes the intent's type once and is not updated when the section popup later
     * changes type.
     */
    private val adapter: TestMainPageAdapter by lazy {
        TestMainPageAdapter(
            layoutResId = R.layout.item_test_main_page,
            onRemoveItemClick = onRemoveItemClick,
            onJoinItemClick = onJoinItemClick
        ).apply {
            // Inside apply this assigns the adapter's own type property, while the next lines
            // qualify the activity explicitly.
            type = 4
            activity = this@AssignUnitActivity
            topicType = this@AssignUnitActivity.type
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_assign_unit
    }

    override fun initView() {
        // Registration makes the @Subscribe methods below receive events posted by this and other
        // screens.
        EventBus.getDefault().register(this)
        setDefaultStatusBar()
        handleIntent()
        presenter.attachView(this)

        titile.text = "布置单元测试"
        tv_grade_name.text = when (type) {
            4 -> "听力"
            5 -> "口语"
            6 -> "笔试"
            else -> ""
        }
        // The adapter is attached before the first hour request so showBigList or showEmptyView
        // always have a configured list.
        initRecyclerView(recycler_view)

        // Passing no flag makes showHourList auto-select an hour and continue the load chain
        // instead of opening the popup.
        presenter.getHourList(unitId, 2.toString())
    }

    override fun initListener() {
        back_img.setOnClickListener(this)
        ll_grade.setOnClickListener(this)
        ll_teachings.setOnClickListener(this)
        cons_menu.setOnClickListener(this)
        tv_join_all.setOnClickListener(this)
        tv_assign_pre.setOnClickListener(this)
        tv_assign_home_work.setOnClickListener(this)
    }

    private fun handleIntent() {
        intent?.extras?.apply {
            // A bundle without "idList" falls back to an empty list, so the selection starts empty
            // and the counter shows 0.
            type = getInt("type", 1)
            unitId = getString("unitId", "")
            val selectIds = getStringArrayList("idList") ?: ArrayList()
            selectList.clear()
            selectList.addAll(selectIds)
            rebuildTotalCount()
        }
    }

    private fun rebuildTotalCount() {
        tv_assign_number.text = selectList.size.toString()
    }

    private fun initRecyclerView(recyclerView: RecyclerView) {
        adapter.setEmptyView(R.layout.no_data_layout)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.FinishManMachine) {
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back_img -> finish()

            R.id.ll_grade -> buildSelectWorldSentence(v)

            R.id.ll_teachings -> buildHourPop(v)

            R.id.cons_menu -> buildMenuPop(v)

            R.id.tv_join_all -> {
                // The tag holds "0" after initJoinAllUi and "1" after initRemoveAllUi; a view
                // never tagged reads as "0" and so acts as join-all.
                val status = tv_join_all.tag?.toString() ?: "0"
                if (status == "0") joinAll() else removeAll()
            }

            R.id.tv_assign_pre -> openPreview()

            R.id.tv_assign_home_work -> onPublishItemClick()
        }
    }

    /**
     * 加入全部
     */
    private fun joinAll() {
        initRemoveAllUi()
        val datas = adapter.data ?: mutableListOf()
        // Every loaded row is marked selected and redrawn before ids are merged into selectList,
        // so ids already present from earlier lists are not duplicated.
        datas.forEach { it.isSelected = true }
        adapter.notifyDataSetChanged()
        //reset list
        datas.forEach { info ->
            val id = info.httpid.toString()
            if (!selectList.contains(id)) selectList.add(id)
        }
        rebuildTotalCount()
        // The whole visible list goes out with the event so listeners can mirror the bulk add.
        EventBus.getDefault().post(Event.AssignJoinAllBigItem(type, datas))
    }

    /**
     * 移除全部
     */
    private fun removeAll() {
        initJoinAllUi()
        val datas = adapter.data ?: mutableListOf()
        // Removes only the ids of the currently loaded rows; ids selected under another hour or
        // menu stay in selectList.
        datas.forEach { it.isSelected = false }
        adapter.notifyDataSetChanged()
        //reset list
        datas.forEach { info ->
            val id = info.httpid.toString()
            if (selectList.contains(id)) selectList.remove(id)
        }
        rebuildTotalCount()
        EventBus.getDefault().post(Event.AssignRemoveAllBigItem(type, datas))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveItem(event: Event.AssignRemoveBigItem) {
        // Events posted from this screen's own item callbacks are dropped here, so only removals
        // arriving with flag 1 from the publishing side are applied.
        if (event.flag != 1) return //只做来自于发布题目进行移除时响应

        val info = event.info
        val id = info.httpid.toString()
        if (selectList.contains(id)) {
            selectList.remove(id)
            rebuildTotalCount()

            val datas = adapter.data ?: mutableListOf()
            // The removed question may not be in the current page; then only the count changes and
            // no row is redrawn.
            val item = datas.firstOrNull { info.httpid == it.httpid }
            if (item != null) {
                item.isSelected = false
                adapter.notifyDataSetChanged()
            }
        }

        // With no loaded rows the filtered list is empty, so the header falls to the remove-all
        // state.
        val notSelectedItems = (adapter.data ?: mutableListOf()).filter { !it.isSelected }
        if (notSelectedItems.isNotEmpty()) initJoinAllUi() else initRemoveAllUi()
    }

    /**
     * The first tap with no cached hours only fires a request with flag 1; showHourList then opens
     * the popup when data arrives.
     */
    private fun buildHourPop(v: View?) {
        if (listHours.isEmpty()) {
            presenter.getHourList(unitId, 2.toString(), 1)
            return
        }
        showPopHour()
    }

    /**
     * Same lazy pattern as the hour popup: an empty menu cache triggers a load with flag 1, and
     * showEnumType opens the popup afterwards.
     */
    private fun buildMenuPop(v: View?) {
        if (listMenus.isEmpty()) {
            presenter.getUnitTestEnumTypeList(hourId, finderId, 1)
            return
        }
        showPopMenuPop()
    }

    private fun buildSelectWorldSentence(v: View?) {
        val data = ArrayList<PopItemInfo>()
        // Ids "4", "5" and "6" are parsed back to Int on selection, so they must stay numeric to
        // match type.
        data.add(PopItemInfo("4", "听力", type == 4))
        data.add(PopItemInfo("5", "口语", type == 5))
        data.add(PopItemInfo("6", "笔试", type == 6))
        PopWindowHelper.showPop(this, v!!,
            data = data,
            onItemSelectedClick = {
                type = it.id.toInt()

                tv_grade_name.text = it.name
                if (listHours.isEmpty()) {
                    // Without cached hours the whole chain restarts from the hour list; otherwise
                    // only topic types are reloaded for the current hour.
                    presenter.getHourList(unitId, 2.toString())
                } else {
                    presenter.getTopicType(hourId)
                }
            }, onShowListener = {
                iv_grade_arrow.setImageResource(R.mipmap.down_blue_btn)
                iv_grade_arrow.startRotation()
                tv_grade_name.setTextColor(ContextCompat.getColor(this, R.color.color_44A6FF))
            },
            onDismissListener = {
                iv_grade_arrow.setImageResource(R.mipmap.down_img)
                iv_grade_arrow.startRotation(180f, 0f)
                tv_grade_name.setTextColor(ContextCompat.getColor(this, R.color.color_666666))
            })
    }

    /**
     * flag 1 means the request came from a tap on the hour picker; any other value means an
     * automatic load during the chain.
     */
    override fun showHourList(list: MutableList<GradeListBean.Data>, flag: Int) {
        if (list.isEmpty()) {
            showEmptyView(true)
            // The toast appears only for the tap-triggered request; automatic loads fail silently
            // to the empty view.
            if (flag == 1) Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show()
            return
        }

        listHours = list
        if (flag != 1) {
            // Keeps the previously chosen hour when it is still in the list, otherwise falls back
            // to the first; for example hourId "" on first load selects list[0].
            val item = list.firstOrNull { it.id.toString() == hourId } ?: list[0]
            hourId = item.id.toString()
            tv_teaching_name.text = item.name
            presenter.getTopicType(hourId)
        } else {
            showPopHour()
        }
    }

    /**
     * Finds the topic type whose id equals type, e.g. type 5 needs an entry with id 5; no match
     * hides the menu and shows the empty view.
     */
    override fun showTopicType(list: MutableList<GradeListBean.Data>) {
        if (list.isEmpty()) {
            showEmptyView(true)
            return
        }
        val item = list.firstOrNull { it.id == type }
        if (item == null) {
            showEmptyView(true)
            return
        }
        finderId = item.id.toString()
        presenter.getUnitTestEnumTypeList(hourId, finderId)
    }

    /**
     * Unlike the hour case, an empty menu list keeps the menu bar visible by passing false.
     */
    override fun showEnumType(list: MutableList<GradeListBean.Data>, flag: Int) {
        if (list.isEmpty()) {
            showEmptyView(false)
            if (flag == 1) Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show()
        } else {
            val data = ArrayList<GradeListBean.Data>().apply {
                // A synthetic entry with id -1 is prepended, so the default choice after every
                // load is this "all" entry and menuId becomes "-1".
                add(GradeListBean.Data(-1, "全部"))
                addAll(list)
            }
            listMenus = data
            val item = data[0]
            menuId = item.id.toString()
            tv_question.text = item.name
            if (flag == 1) showPopMenuPop()
            else {
                // "-1" loads every question of the section type for the hour; any other menu id
                // loads that menu's questions, both with the current selection passed along.
                if (menuId == "-1") presenter.getUnitBigList(hourId, type.toString(), selectList)
                else presenter.getUnitTestBigList(hourId, menuId, selectList)
            }
        }
    }

    override fun showBigList(list: MutableList<QuestionListBean>) {
        // The total reflects the received list before the empty check, so an empty result shows 0
        // alongside the empty view.
        tv_total_number.text = list.size.toString()
        if (list.isEmpty()) showEmptyView(false)
        else {
            recycler_view.visibility = View.VISIBLE
            no_data.visibility = View.GONE
            ll_menu.visibility = View.VISIBLE
            tv_join_all.visibility = View.VISIBLE
            adapter.setNewInstance(list)

            //top
            val items = list.filter { !it.isSelected }
            // The header shows join-all while any row is unselected and remove-all only when every
            // row arrived already selected.
            if (items.isNotEmpty()) initJoinAllUi() else initRemoveAllUi()
        }
    }

    /**
     * Clears the visible total and hides join-all; hideMenu chooses whether the menu picker stays
     * reachable.
     */
    override fun showEmptyView(hideMenu: Boolean) {
        tv_join_all.visibility = View.GONE
        tv_total_number.text = "0"
        recycler_view.visibility = View.GONE
        no_data.visibility = View.VISIBLE
        ll_menu.visibility = if (hideMenu) View.GONE else View.VISIBLE
    }

    //全部加入
    private fun initJoinAllUi() {
        // The tag is what onClick reads to choose between joinAll and removeAll, so text and tag
        // must be set together.
        tv_join_all.tag = "0"
        tv_join_all.text = "加入全部"
        tv_join_all.setTextColor(ContextCompat.getColor(this, R.color.white))
        tv_join_all.setBackgroundResource(R.drawable.shape_join_all)
    }

    //移除全部
    private fun initRemoveAllUi() {
        tv_join_all.tag = "1"
        tv_join_all.text = "移除全部"
        tv_join_all.setTextColor(ContextCompat.getColor(this, R.color.color_44A6FF))
        tv_join_all.setBackgroundResource(R.drawable.shape_remove_all)
    }

    //选择全部不用显示 但要加上已选中的 未选中的显示
    private fun initHeaderRemoveUI(info: QuestionListBean) {
        val datas = adapter.data ?: mutableListOf()
        // Excludes the clicked row and counts remaining selected ones; with rows A(selected),
        // B(clicked, removed) and C(unselected), A remains, so remove-all is shown.
        val joinAlls = datas.filter { info.httpid != it.httpid }.filter { it.isSelected }

        //其余没有已选中的 显示加入全部
        if (joinAlls.isEmpty()) initJoinAllUi() else initRemoveAllUi()
    }

    private fun initHeaderJoinUi(info: QuestionListBean) {
        val datas = adapter.data ?: mutableListOf()
        // Mirror of the removal check: if every other row is selected after a join, the header
        // switches to remove-all.
        val joinAlls = datas.filter { info.httpid != it.httpid }.filter { !it.isSelected }

        //其余都已选中 显示移除全部
        if (joinAlls.isEmpty()) initRemoveAllUi() else initJoinAllUi()
    }

    private fun showPopHour() {
        val data = ArrayList<PopItemInfo>().apply {
            // The current hour is flagged so the popup can show it as chosen; hourId keeps the
            // popup item's string id.
            listHours.forEach { this.add(PopItemInfo(it.id.toString(), it.name, hourId == it.id.toString())) }
        }
        PopWindowHelper.showPopHour(this, ll_teachings, data,
            onItemSelectedClick = {
                hourId = it.id
                tv_teaching_name.text = it.name
                presenter.getTopicType(hourId)
            },
            onShowListener = {
                iv_teaching_arrow.setImageResource(R.mipmap.down_blue_btn)
                iv_teaching_arrow.startRotation()
                tv_teaching_name.setTextColor(ContextCompat.getColor(this, R.color.color_44A6FF))
            },
            onDismissListener = {
                iv_teaching_arrow.setImageResource(R.mipmap.down_img)
                iv_teaching_arrow.startRotation(180f, 0f)
                tv_teaching_name.setTextColor(ContextCompat.getColor(this, R.color.color_666666))
            })
    }

    private fun showPopMenuPop() {
        val data = ArrayList<PopItemInfo>().apply {
            // Menu entries include the synthetic "-1" item, so choosing it reloads the full
            // section list.
            listMenus.forEach { this.add(PopItemInfo(it.id.toString(), it.name, menuId == it.id.toString())) }
        }
        PopWindowHelper.showPopHour(this, ll_menu, data, onItemSelectedClick = {
            menuId = it.id
            tv_question.text = it.name
            if (menuId == "-1") presenter.getUnitBigList(hourId, type.toString(), selectList)
            else presenter.getUnitTestBigList(hourId, menuId, selectList)
        },
            onShowListener = { iv_question_arrow.startRotation() },
            onDismissListener = { iv_question_arrow.startRotation(180f, 0f) })
    }

    private fun openPreview() {
        // The preview screen receives only flag 1, not the selected ids.
        if (selectList.size <= 0) {
            Toast.makeText(this, "请选择题目！", Toast.LENGTH_SHORT).show()
            return
        }
        startActivity(Intent(this, PreViewUnitTestActivity::class.java).apply {
            putExtras(Bundle().apply { putInt("flag", 1) })
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClearAllItem(event: Event.AssignClearAllBigItem) {
        // Clears every selected id, including ones not in the loaded page, then unmarks the
        // visible rows.
        selectList.clear()
        val datas = adapter.data ?: mutableListOf()
        //unselect all
        datas.forEach { it.isSelected = false }
        adapter.notifyDataSetChanged()
        rebuildTotalCount()

        // all update top info
        val notSelectedItems = (adapter.data ?: mutableListOf()).filter { !it.isSelected }
        if (notSelectedItems.isNotEmpty()) initJoinAllUi() else initRemoveAllUi()
    }

    private fun onPublishItemClick() {
        if (selectList.size <= 0) {
            Toast.makeText(this, "请选择题目！", Toast.LENGTH_SHORT).show()
            return
        }
        // Ids are joined with a trailing comma that the substring drops; for "12" and "15" the
        // buffer is "12,15," of length 6, giving "12,15"; the size check above ensures at least
        // one comma exists.
        val idBuilder = StringBuffer() //id
        for (item in selectList) idBuilder.append("$item,")
        val intent = Intent()
        intent.putExtra("type", 1)
        intent.putExtra("oneIds", idBuilder.toString().substring(0, idBuilder.length - 1))
        intent.setClass(this, SendHomeWorkActivity::class.java)
        startActivity(intent)
    }

    companion object {
        /**
         * Bundle keys here must match those read in handleIntent; idList seeds the initial
         * selection.
         */
        fun open(mContext: Context, type: Int, unitId: String, idList: ArrayList<String>) {
            val intent = Intent(mContext, AssignUnitActivity::class.java).apply {
                val bundle = Bundle().apply {
                    putInt("type", type)
                    putString("unitId", unitId)
                    putStringArrayList("idList", idList)
                }
                putExtras(bundle)
            }
            mContext.startActivity(intent)
        }
    }

    /**
     * Loading, error and teardown callbacks do nothing on this screen.
     */
    override fun destoryData() {}
    override fun showLoding(msg: String?) {}
    override fun hideLoding() {}
    override fun showerr(err: String?) {}

}
