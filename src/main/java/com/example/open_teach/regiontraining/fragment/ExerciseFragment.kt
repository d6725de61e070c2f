/*
 * Shows a paged list of books for region-based training, filtered by grade, teaching edition, area
 * (city) and time or sort. The fragment is the view of ExercisePresent: a click on a filter bar
 * asks the presenter for options, and the presenter calls back a show* method that opens an
 * ExerSelPop or a CitySelPop. Picking an item updates the matching id field and label, then
 * refresh() starts again from page 1. loadListInfo gathers the current ids through the getReal*
 * helpers and requests one page; showbooklist replaces or appends rows depending on page, while
 * showerr rolls page back. Grade, edition and sort choices persist through SPUtils, and the filter
 * arrows in selectimglist rotate via changimg.
 */
package com.example.open_teach.regiontraining.fragment

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SPUtils
import com.example.common.bean.AreaListBean
import com.example.common.core.BaseFragment
import com.example.common.util.Event
import com.example.open_teach.R
import com.example.open_teach.bean.GetReadBean
import com.example.open_teach.bean.GradeBean
import com.example.open_teach.bean.TeachBean
import com.example.open_teach.main.bean.BookListBean
import com.example.open_teach.main.bean.Dautm
import com.example.open_teach.regiontraining.adapter.BookListAdapter
import com.example.open_teach.regiontraining.pop.CitySelPop
import com.example.open_teach.regiontraining.pop.ExerSelPop
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExerciseFragment : BaseFragment(), ExerciseView {

    /**
     * Arrow images of the filter bar, ordered so that a popup's index picks its arrow in changimg.
     * With four entries, index 0 is grade, 1 is edition, 2 is area and 3 is sort/time; with three
     * entries, index 2 is sort.
     */
    private lateinit var selectimglist: MutableList<ImageView>
    override fun getPageName(): String {
        return pageName
    }

    private val pageName: String = "我的Fragment"
    /**
     * Sent as the set id only when checkIsUnit() is true; otherwise getRealSetId sends an empty
     * string.
     */
    private var semesterId: String = "1"
    private var contestType: String = ""
    /**
     * Id of the chosen city, taken from the fourth value the city popup reports; it is sent only
     * while checkIsArea() holds.
     */
    var cityId: String = ""
    override fun getLayoutId(): Int {
        return R.layout.fragment_practice
    }

    private lateinit var exercisePresent: ExercisePresent
    private var classificationOneId: String = ""
    private var gradeId: String = ""
    private var gradeName: String = "全部年级"
    private var teachingEditionId: String = ""
    private var teachingEditionName: String = "全部教材"
    /**
     * One-based page number of the list. Load-more increments it, refresh resets it to 1, and
     * showerr steps it back after a failed load-more.
     */
    private var page: Int = 1
    private var filtrateId: String = ""
    private var selectTime: String = ""
    /**
     * The single ExerSelPop on screen; it is dismissed before any new popup (filter or city) is
     * shown, so at most one is open.
     */
    var teachpop: ExerSelPop? = null
    private var selectOther: String = "综合"
    private var selectTimeValue: String = "不限"
    /**
     * The *JinSai fields keep a separate set of grade, time and filter choices, read only when
     * checkIsJinSai() is true.
     */
    private var gradIdJinSai: String = ""
    private var gradNameJinSai: String = "全部年级"
    private var timeIdJinSai: String = ""
    private var timeNameJinSai: String = "不限"
    private var filterIdJinSai: String = ""
    private var filterNameJinSai: String = "不限"
    private var currentItem: Dautm? = null

    /**
     * City tree from getcitylist; the area click does nothing until this arrives through
     * showcitylist.
     */
    var datums: List<AreaListBean.Data>? = null

    /**
     * Precondition: the fragment must be attached, because activity?.intent!! throws when there is
     * no activity or intent.
     */
    override fun initView(view: View) {
        EventBus.getDefault().register(this)
        //强制切换成区域职训
        activity?.intent?.putExtra("type", 15)

        // Because type 15 was written just above, this test takes the four-arrow branch, which
        // includes the area arrow.
        if (activity?.intent!!.getIntExtra("type", 0) == 15) {
            val gradeImg = requireView().findViewById<ImageView>(R.id.grade_open_img)
            val banbenImg = requireView().findViewById<ImageView>(R.id.quan_open_img)
            val areaImg = requireView().findViewById<ImageView>(R.id.area_img)
            val sortImg = requireView().findViewById<ImageView>(R.id.sort_open_img)
            selectimglist = arrayOf(gradeImg, banbenImg, areaImg, sortImg).toMutableList()
        } else {
            val gradeImg = requireView().findViewById<ImageView>(R.id.grade_open_img)
            val banbenImg = requireView().findViewById<ImageView>(R.id.quan_open_img)
            val sortImg = requireView().findViewById<ImageView>(R.id.sort_open_img)
            selectimglist = arrayOf(gradeImg, banbenImg, sortImg).toMutableList()
        }
        // Restores the cached filter ids before classificationOneId is set and the first page is
        // requested, so that request already uses them.
        setDataCache()
        exercisePresent = ExercisePresent()
        exercisePresent.attachView(this)
        // The intent type doubles as the classification sent with every list request, here "15".
        classificationOneId = activity?.intent!!.getIntExtra("type", 0).toString()
        loadListInfo()

        val bookListview = requireView().findViewById<RecyclerView>(R.id.book_list)
        bookListview.layoutManager = LinearLayoutManager(activity)
        // The adapter gets a lambda rather than a value, so it reads the set id current at the
        // moment it calls it.
        val bookListAdapter = BookListAdapter({ getRealSetId() })

        bookListview.adapter = bookListAdapter

        //初始化显示区域选择
        val areaSelLay = requireView().findViewById<RelativeLayout>(R.id.area_layout)
        areaSelLay.visibility = View.VISIBLE
        // Fetches the city tree now, so it is ready by the time the area bar is tapped.
        exercisePresent.getcitylist()
    }

    /**
     * True when the intent type or the current item's type is 6; only then is semesterId sent as
     * the set id.
     */
    private fun checkIsUnit(): Boolean {
        //类型或当前项为6时返回true
        val type = activity?.intent?.getIntExtra("type", 0)
        if (type == 6 || currentItem?.type == 6) {
            return true
        } else {
            return false
        }
    }

    /**
     * True in region mode (type 15 from the intent or the current item); this decides whether
     * cityId is sent.
     */
    private fun checkIsArea(): Boolean {
        //15区域职训 返回true
        val type = activity?.intent?.getIntExtra("type", 0)
        if (type == 15 || currentItem?.type == 15) {
            return true
        } else {
            return false
        }
    }

    /**
     * Since this returns false, every getReal* helper and popup branch uses the ordinary filter
     * fields, not the *JinSai ones.
     */
    private fun checkIsJinSai(): Boolean {
        //竞赛模式始终关闭
        return false
    }

    /**
     * Rebuilds the arrow list and the sort label for the current mode. In region mode the sort bar
     * shows the chosen time; otherwise it shows the filter or sort name.
     */
    private fun setState() {
        if (activity?.intent!!.getIntExtra("type", 0) == 15) {
            val areaSelLay = requireView().findViewById<RelativeLayout>(R.id.area_layout)
            areaSelLay.visibility = View.VISIBLE
            val gradeImg = requireView().findViewById<ImageView>(R.id.grade_open_img)
            val banbenImg = requireView().findViewById<ImageView>(R.id.quan_open_img)
            val areaImg = requireView().findViewById<ImageView>(R.id.area_img)
            val sortImg = requireView().findViewById<ImageView>(R.id.sort_open_img)

            // Keeps the four-arrow order, so index 2 targets the area arrow and index 3 the
            // sort/time arrow.
            selectimglist = arrayOf(gradeImg, banbenImg, areaImg, sortImg).toMutableList()
            exercisePresent.getcitylist()
            val typeTv = requireView().findViewById<TextView>(R.id.sort_name)
            typeTv.text = selectTimeValue
        } else {
            val areaSelLay = requireView().findViewById<RelativeLayout>(R.id.area_layout)
            areaSelLay.visibility = View.INVISIBLE
            val gradeImg = requireView().findViewById<ImageView>(R.id.grade_open_img)
            val banbenImg = requireView().findViewById<ImageView>(R.id.quan_open_img)
            val sortImg = requireView().findViewById<ImageView>(R.id.sort_open_img)
            selectimglist = arrayOf(gradeImg, banbenImg, sortImg).toMutableList()
            val typeTv = requireView().findViewById<TextView>(R.id.sort_name)
            typeTv.text = if (checkIsJinSai()) filterNameJinSai else selectOther
        }
    }

    /**
     * Stores the city tree only; the city popup reads it on the next area click.
     */
    override fun showcitylist(data: MutableList<AreaListBean.Data>) {
        datums = data
    }

    /**
     * Status 1 opens the time list in slot 1, which labels the edition bar; any other status uses
     * slot 3, which writes the chosen year into the sort bar.
     */
    override fun showTimetype(status: Int, timeList: List<Dautm>) {
        showselectpop(
            requireView().findViewById(R.id.selec_grade),
            timeList,
            if (status == 1) 1 else 3
        )
    }

    /**
     * Unregisters the bus, paired with register in initView, so onEvent cannot run after the view
     * is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reads the last saved grade, edition and sort from SPUtils. Each is restored only when its
     * saved name is non-empty, so a never-saved filter keeps its defaults.
     */
    private fun setDataCache() {
        //获取缓存的那相关数据
        //默认年级
        if (!SPUtils.getInstance().getString("SELECT_GRADE_NAME", "").isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.grade_name).text =
                SPUtils.getInstance().getString("SELECT_GRADE_NAME", "")
            gradeId = SPUtils.getInstance().getString("SELECT_GRADE_ID", "")
            gradeName = requireView().findViewById<TextView>(R.id.grade_name).text.toString()

        }
        //默认版本
        if (!SPUtils.getInstance().getString("SELECT_TEACH_NAME", "").isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.quan_name).text =
                SPUtils.getInstance().getString("SELECT_TEACH_NAME", "")
            teachingEditionId = SPUtils.getInstance().getString("SELECT_TEACH_ID", "")
            teachingEditionName = requireView().findViewById<TextView>(R.id.quan_name).text.toString()

        }
        //默认排序
        if (!SPUtils.getInstance().getString("SELECT_SORT_NAME", "").isNullOrEmpty()) {
            // In region mode the sort bar holds the time choice instead, so the saved sort is not
            // applied.
            if (activity?.intent!!.getIntExtra("type", 0) != 15) {
                requireView().findViewById<TextView>(R.id.sort_name).text =
                    SPUtils.getInstance().getString("SELECT_SORT_NAME", "")
                filtrateId = SPUtils.getInstance().getString("SELECT_SORT_ID", "")
                selectOther = requireView().findViewById<TextView>(R.id.sort_name).text.toString()
            }
        }
    }

    /**
     * Wires pull-to-refresh, load-more and the four filter bars; each bar asks the presenter for
     * its options, and the presenter's callback opens the popup.
     */
    override fun initListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(it: RefreshLayout) {
                    // Moves to the next page before loading; showerr steps the page back if this
                    // load fails.
                    page += 1
                    loadListInfo()
                }
            })
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    refresh()
                }
            })

        requireView().findViewById<RelativeLayout>(R.id.selec_grade)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    exercisePresent.getgradelist()
                }
            })

        requireView().findViewById<RelativeLayout>(R.id.select_teach_type)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (checkIsJinSai()) {
                        exercisePresent.getTimeList(1)
                    } else {
                        exercisePresent.getteachlist()
                    }
                }
            })

        requireView().findViewById<RelativeLayout>(R.id.select_type)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Region mode's sort bar: the reply comes back through showTimetype.
                    exercisePresent.getTimeList()
                }
            })

        requireView().findViewById<RelativeLayout>(R.id.area_layout)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Nothing happens until showcitylist has supplied the city tree.
                    if (datums != null) {
                        if (teachpop != null && teachpop?.isShowing == true) {
                            teachpop?.dismiss()
                        }
                        // Shows only province and city wheels, seven rows each with no
                        // wrap-around, starting at the preset names.
                        var citySelectPop = CitySelPop.Builder(requireContext())
                            .setDataList(datums)
                            .width(ViewGroup.LayoutParams.MATCH_PARENT)
                            .title("查询地区")
                            .province("浙江省")
                            .city("杭州市")
                            .district("拱墅区")
                            .textColor(Color.parseColor("#000000"))
                            .provinceCyclic(false)
                            .cityCyclic(false)
                            .districtCyclic(false)
                            .visibleItemsCount(7)
                            .onlyShowProvinceAndCity(true)
                            .build(requireContext())

                        citySelectPop.setUpData()

                        citySelectPop.setOnCityItemClickListener(object :
                            CitySelPop.OnCityItemClickListener {
                            // Receives the picked names and id; the code reads positions 0, 1 and
                            // 3 and throws if any of them is null.
                            override fun onSelected(vararg citySelected: String?) {
                                val str0 = citySelected[0]!!  //杭州市
                                val st1 = citySelected[1]!!  //杭州市拱墅区
                                // Strips the city name from the combined string to get the part
                                // shown. Example: "杭州市" and "杭州市拱墅区" leave "拱墅区". The trim removes
                                // spaces and control characters at both ends.
                                var temp = st1.replace(str0, "")
                                temp = temp.trim { it <= ' ' }
                                // If only "市" is left, the city name plus "市" is shown, so the
                                // label is never a lone suffix.
                                val temp1 = if (temp == "市") {
                                    (str0 + temp)
                                } else {
                                    temp
                                }

                                cityId = citySelected[3]!!

                                requireView().findViewById<TextView>(R.id.area_name).text =
                                    temp1
                                // A new city resets paging and reloads the list with the new
                                // cityId.
                                refresh()
                            }
                        })
                        citySelectPop?.let {
                            // On dismiss, the open flag is cleared and the area arrow (index 2)
                            // rotates back.
                            citySelectPop.setOnDismissListener(object : PopupWindow.OnDismissListener {
                                override fun onDismiss() {
                                    isopenselect = false
                                    changimg(2)
                                }

                            })
                            isopenselect = true
                            // The height is measured against the filter title bar, and the popup
                            // drops 5 px below it.
                            citySelectPop.getMaxAvailableHeight(requireView().findViewById<LinearLayout>(R.id.choose_title))
                            citySelectPop.showAsDropDown(requireView().findViewById<LinearLayout>(R.id.choose_title), 0, 5)
                        }
                        isopenselect = true
                        // The flag is set to true first, so changimg rotates the area arrow to its
                        // open position.
                        changimg(2)
                    }
                }
            })
    }

    /**
     * Resets to page 1 and clears the adapter before loading. Turning off the empty view keeps the
     * no-data layout hidden while the first page is loading; showbooklist shows it again if the
     * page is empty.
     */
    fun refresh() {
        page = 1
        val booklistAdapter =
            (requireView().findViewById<RecyclerView>(R.id.book_list)).adapter as BookListAdapter
        booklistAdapter.setNewInstance(null)
        booklistAdapter.isUseEmpty = false
        loadListInfo()
    }

    /**
     * Requests one page of 10 rows with every filter resolved through the getReal* helpers. The
     * order of arguments must match getlistdata: edition, grade, type, filter, page, size, contest
     * type, set id, city, time.
     */
    private fun loadListInfo() {
        exercisePresent.getlistdata(
            getRealTeachEditId(),
            getRealGradId(),
            getRealTypeId(),
            getRealFilterId(),
            page.toString(),
            "10",
            getRealContentType(),
            getRealSetId(),
            getRealCityId(),
            getRealTime()
        )
    }

    /**
     * Sends "17" in contest mode; otherwise it sends the classification taken from the intent
     * type.
     */
    private fun getRealTypeId(): String {
        return if (checkIsJinSai()) {
            "17"
        } else {
            classificationOneId
        }
    }

    private fun getRealCityId(): String {
        //拿当前筛选的id
        return if (checkIsArea()) {
            cityId
        } else {
            ""
        }
    }

    private fun getRealGradId(): String {
        //拿当前筛选的id
        return if (checkIsJinSai()) {
            gradIdJinSai
        } else {
            gradeId
        }

    }

    private fun getRealTeachEditId(): String {
        return if (checkIsJinSai()) {
            ""
        } else {
            teachingEditionId
        }

    }

    private fun getRealFilterId(): String {
        return if (checkIsJinSai()) {
            ""
        } else {
            filtrateId
        }

    }

    /**
     * Contest mode sends the time label; otherwise it sends the raw time name chosen in slot 3.
     */
    private fun getRealTime(): String {
        return if (checkIsJinSai()) {
            timeNameJinSai
        } else {
            selectTime
        }
    }

    private fun getRealContentType(): String { //竞赛类型
        return if (checkIsJinSai()) {
            contestType
        } else {
            ""
        }
    }

    private fun getRealSetId(): String { //设置的id
        return if (checkIsUnit()) {
            semesterId
        } else {
            ""
        }
    }

    /**
     * Opens the option popup for one filter slot: 0 grade, 1 edition or time, 2 sort, 3 time
     * written to the sort bar. The index also selects the arrow to rotate, and each handled item
     * click ends in refresh().
     */
    private fun showselectpop(
        view: View,
        datalist: List<Dautm>?,
        index: Int
    ) {
        // Slot 3 leaves the preselected value empty, because no case below sets it.
        var defaultselect = ""
        if (teachpop != null && teachpop?.isShowing == true) {
            teachpop?.dismiss()
        }
        when (index) {
            0 -> {
                defaultselect = requireView().findViewById<TextView>(R.id.grade_name).text.toString()
            }
            1 -> {
                defaultselect = requireView().findViewById<TextView>(R.id.quan_name).text.toString()
            }
            2 -> {
                defaultselect = requireView().findViewById<TextView>(R.id.sort_name).text.toString()
            }
        }
        // datalist is cast to MutableList, so a null or read-only list passed in fails here.
        teachpop = ExerSelPop(requireActivity(), ViewGroup.LayoutParams.MATCH_PARENT, index)
            .setdefaultselect(defaultselect)
            .setdata(datalist as MutableList<Dautm>)
            .setOnItemClick(object : ExerSelPop.OnItemClick {
                override fun onItemClick(position: Int) {
                    when (index) {
                        0 -> {
                            if (checkIsJinSai()) {
                                // Position 0 is the "all" entry: it clears the id and restores the
                                // default label, while any other position takes that entry's id
                                // and name.
                                if (position == 0) {
                                    gradIdJinSai = ""
                                    requireView().findViewById<TextView>(R.id.grade_name).text =
                                        "全部年级"
                                } else {
                                    requireView().findViewById<TextView>(R.id.grade_name).text =
                                        datalist[position].name

                                    gradIdJinSai = datalist[position].id.toString()
                                }

                                gradNameJinSai = requireView().findViewById<TextView>(R.id.grade_name).text.toString()

                            } else {
                                if (position == 0) {
                                    gradeId = ""
                                    requireView().findViewById<TextView>(R.id.grade_name).text =
                                        "全部年级"
                                } else {
                                    requireView().findViewById<TextView>(R.id.grade_name).text =
                                        datalist[position].name

                                    gradeId = datalist[position].id.toString()
                                }

                                gradeName = requireView().findViewById<TextView>(R.id.grade_name).text.toString()
                                //缓存选择
                                SPUtils.getInstance().put("SELECT_GRADE_ID", gradeId)
                                SPUtils.getInstance().put("SELECT_GRADE_NAME", requireView().findViewById<TextView>(R.id.grade_name).text.toString())
                            }
                        }
                        1 -> {
                            if (checkIsJinSai()) {
                                if (position == 0) {
                                    requireView().findViewById<TextView>(R.id.quan_name).text =
                                        "不限"
                                    timeIdJinSai = ""
                                } else {
                                    timeIdJinSai = datalist[position].id.toString()

                                    requireView().findViewById<TextView>(R.id.quan_name).text =
                                        datalist[position].name
                                }

                                timeNameJinSai = requireView().findViewById<TextView>(R.id.quan_name).text.toString()
                            } else {
                                //版本
                                if (position == 0) {
                                    requireView().findViewById<TextView>(R.id.quan_name).text =
                                        "全部教材"
                                    teachingEditionId = ""
                                } else {
                                    teachingEditionId = datalist[position].id.toString()

                                    requireView().findViewById<TextView>(R.id.quan_name).text =
                                        datalist[position].name
                                }

                                teachingEditionName = requireView().findViewById<TextView>(R.id.quan_name).text.toString()
                                SPUtils.getInstance().put("SELECT_TEACH_ID", teachingEditionId)
                                SPUtils.getInstance().put("SELECT_TEACH_NAME", requireView().findViewById<TextView>(R.id.quan_name).text.toString())
                            }
                        }
                        2 -> {
                            if (checkIsJinSai()) {
                                if (position == 0) {
                                    requireView().findViewById<TextView>(R.id.sort_name).text =
                                        "不限"
                                    filterIdJinSai = ""
                                } else {
                                    requireView().findViewById<TextView>(R.id.sort_name).text =
                                        datalist[position].name
                                    filterIdJinSai = datalist[position].id.toString()
                                }

                                // In contest mode, the chosen filter id is also the contest type
                                // sent by getRealContentType.
                                contestType = filterIdJinSai
                                filterNameJinSai = requireView().findViewById<TextView>(R.id.sort_name).text.toString()

                            } else {
                                //筛选
                                if (position == 0) {
                                    requireView().findViewById<TextView>(R.id.sort_name).text =
                                        "综合"
                                    filtrateId = ""
                                } else {
                                    requireView().findViewById<TextView>(R.id.sort_name).text =
                                        datalist[position].name

                                    filtrateId = datalist[position].id.toString()
                                }

                                // Saved so that setDataCache can restore it, though setDataCache
                                // skips it in region mode.
                                SPUtils.getInstance().put("SELECT_SORT_ID", filtrateId)
                                SPUtils.getInstance().put("SELECT_SORT_NAME", requireView().findViewById<TextView>(R.id.sort_name).text.toString())
                                selectOther = requireView().findViewById<TextView>(R.id.sort_name).text.toString()

                            }
                        }
                        3 -> { //时间
                            // Stored unchanged for the request. The label adds "年" unless the
                            // entry is "不限", and the label text is kept in selectTimeValue so
                            // setState can show it again.
                            selectTime = datalist[position].name
                            if (selectTime == "不限") {
                                requireView().findViewById<TextView>(R.id.sort_name).text = selectTime
                            } else {
                                requireView().findViewById<TextView>(R.id.sort_name).text =
                                    "$selectTime" + "年"
                            }

                            selectTimeValue = requireView().findViewById<TextView>(R.id.sort_name).text.toString()
                        }
                    }

                    // Any item pick reloads from page 1 with the updated filters.
                    refresh()
                }
            })
        teachpop?.let {
            // When this popup closes, the flag is cleared and this slot's arrow rotates back.
            teachpop?.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    isopenselect = false
                    changimg(index)
                }

            })
            isopenselect = true
            teachpop?.getMaxAvailableHeight(view)
            teachpop?.showAsDropDown(view, 0, 5)
        }
        // Runs after the flag is set, so the arrow rotates open; with no popup the flag keeps its
        // previous value.
        changimg(index)
    }

    /**
     * True while a filter or city popup is open; changimg reads it to choose between the open and
     * close rotations.
     */
    var isopenselect = false
    /**
     * Rotates the arrow at index open or closed. fillAfter keeps the end angle after the
     * animation. The open path loops and skips an index outside the list, but the close path
     * indexes directly, so index must be within selectimglist.
     */
    fun changimg(index: Int) {
        if (isopenselect) {
            for (pos in selectimglist.indices) {
                if (pos == index) {
                    val roateAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate_anim)
                    roateAnim.fillAfter = true

                    if (roateAnim != null) {
                        selectimglist[pos].startAnimation(roateAnim)
                    } else {
                        selectimglist[pos].animation = roateAnim
                        selectimglist[pos].startAnimation(roateAnim)
                    }
                }
            }

        } else {

            val roateAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate_anim_back)
            roateAnim.fillAfter = true

            if (roateAnim != null) {
                selectimglist[index].startAnimation(roateAnim)
            } else {
                selectimglist[index].animation = roateAnim
                selectimglist[index].startAnimation(roateAnim)
            }
        }

    }

    override fun showReadInfo(data: List<GetReadBean.Data>) {

    }

    /**
     * The option list itself is not shown; the classification is read again from the intent type
     * and the current page is reloaded.
     */
    override fun showlist(datums: MutableList<Dautm>) {
        classificationOneId = activity?.intent!!.getIntExtra("type", 0).toString()

        loadListInfo()
    }

    /**
     * err must be non-null, since !! throws otherwise.
     */
    override fun showerr(err: String?) {
        Toast.makeText(activity, err!!, Toast.LENGTH_SHORT).show()
        // Only a failed load-more rolls back. Example: a failed load of page 3 sets page to 2, so
        // the next load-more asks for page 3 again; a failed refresh leaves page at 1.
        if (page > 1 && requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).state == RefreshState.Loading) {
            page -= 1
        }

        // Both indicators are stopped because the failed request may have been either a refresh or
        // a load-more.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
    }

    /**
     * Puts the three bar labels back from the stored names of the active mode.
     */
    private fun resetCondion() {
        if (checkIsJinSai()) {
            requireView().findViewById<TextView>(R.id.grade_name).text = gradNameJinSai
            requireView().findViewById<TextView>(R.id.quan_name).text = timeNameJinSai
            requireView().findViewById<TextView>(R.id.sort_name).text = filterNameJinSai
        } else {
            requireView().findViewById<TextView>(R.id.grade_name).text = gradeName
            requireView().findViewById<TextView>(R.id.quan_name).text = teachingEditionName
            requireView().findViewById<TextView>(R.id.sort_name).text = selectOther
        }
    }

    override fun showgradepop(status: Int, data: GradeBean) {
        showselectpop(requireView().findViewById(R.id.selec_grade), data.data, 0)
    }

    override fun showLoding(msg: String?) {
    }

    override fun hideLoding() {
    }

    override fun showteachpop(status: Int, data: TeachBean) {
        // Every popup is anchored to the grade bar, whatever slot it fills.
        showselectpop(requireView().findViewById(R.id.selec_grade), data.data, 1)
    }

    override fun showsorttype(status: Int, data: TeachBean) {
        showselectpop(requireView().findViewById(R.id.selec_grade), data.data, 2)

    }

    /**
     * Only the first book is checked: when its classification is 7, every book in the batch gets
     * item type 1.
     */
    override fun showbooklist(datums: MutableList<BookListBean.Book>) {
        if (datums.isNotEmpty()) {
            if (datums[0].classificationOneId == 7) { //分类为7时切换条目样式
                datums.forEach {
                    it.itemType = 1
                }
            }
        }

        // Page 1 replaces the list and shows the no-data layout when it is empty. Later pages
        // append and keep the empty view off, so an empty extra page adds nothing.
        if (page == 1) {
            val booklistAdapter =
                (requireView().findViewById<RecyclerView>(R.id.book_list)).adapter as BookListAdapter
            booklistAdapter.setNewInstance(datums as MutableList<BookListBean.Book>)
            if (datums.isEmpty()) {
                booklistAdapter.setEmptyView(R.layout.no_data_layout)
            }
        } else {
            val booklistAdapter =
                (requireView().findViewById<RecyclerView>(R.id.book_list)).adapter as BookListAdapter
            booklistAdapter.isUseEmpty = false
            booklistAdapter.addData(datums as MutableList<BookListBean.Book>)
        }

        // Both indicators are stopped, whichever kind of load produced this page.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
    }

    /**
     * A study-progress event reloads the list from page 1 on the main thread; it is received only
     * between register in initView and unregister in onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.ReFreshStudyProgress) {
        refresh()
    }
}
