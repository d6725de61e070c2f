/*
 * Shows a paged list of videos filtered by category, subject, textbook edition, grade and city,
 * sending every fetch through VideoListPresent and getting results back through the VideoListView
 * callbacks. initView attaches the presenter and asks for the city list and the viewing history.
 * showVideoHistory copies the saved filters into the fields, asks for tab and subject data, and
 * loads page 1. Each filter change (tab, subject event, edition or grade wheel, city picker)
 * writes a field and calls refreshList, while load-more raises the page number. showWeiKeList
 * replaces the rows for page "1", appends them for later pages, and ends both refresh states.
 */
package com.example.open_teach.video.fragment

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.bean.AreaListBean
import com.example.common.core.BaseFragment
import com.example.common.util.AddressSeleUtils
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.open_teach.R
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.video.adapter.VideoListAdapter
import com.example.open_teach.video.adapter.VideoListIndicatorAdapter
import com.example.open_teach.video.adapter.VideoListSubjectAdapter
import com.example.open_teach.video.bean.HttpVideoListBean
import com.example.open_teach.video.bean.SubjectBean
import com.example.open_teach.video.bean.VideoHistoryBean
import com.example.open_teach.video.bean.VideoListBean
import com.example.open_teach.video.bean.VideoTypeBean
import com.example.open_teach.video.present.VideoListPresent
import com.example.open_teach.video.view.VideoListView
import com.lljjcoder.citypickerview.widget.CityPicker
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoListFragment : BaseFragment(), VideoListView {
    /**
     * When this is 1, the category tabs are hidden and showVideoHistory forces the category back
     * to -1 / 我的; the value is also sent as a string with every list request.
     */
    var type = 0       // 1. 我的
    private val pageName = "视频列表界面"
    override fun getPageName(): String {
        return pageName
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_list
    }

    // 列表数据
    private var page = "1"
    /**
     * These defaults are sent only until showVideoHistory overwrites them with the saved filters.
     */
    private var categoryId = "-1"
    private var subjectId = "1"
    private var editionId = "1"
    private var gradeId = "-1"
    private var categoryName = "我的"
    private var subjectName = "语文"
    private var editionName = "全部教材"
    private var gradeName = "全部年级"

    private lateinit var videoListPresent: VideoListPresent
    private lateinit var videoListAdapter: VideoListAdapter
    /**
     * The presenter is attached before any request is made. videoListAdapter is created before the
     * history request, which leads to the first list load, so later list results find the lateinit
     * adapter already set.
     */
    override fun initView(view: View) {
        EventBus.getDefault().register(this)
        videoListPresent = VideoListPresent()
        videoListPresent.attachView(this)

        videoListPresent.getcitylist()

        if (type == 1) {
            val magicIndicator = requireView().findViewById<MagicIndicator>(R.id.navigation_list)
             magicIndicator.visibility = View.GONE
        }

        requireView().findViewById<RecyclerView>(R.id.select_teach_list).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.select_teach_list).adapter = VideoListSubjectAdapter()

        requireView().findViewById<RecyclerView>(R.id.video_list)
            .layoutManager = LinearLayoutManager(activity)
        val videoList = arrayListOf<VideoListBean>()
        videoListAdapter = VideoListAdapter()
        videoListAdapter.setNewInstance(videoList)
        requireView().findViewById<RecyclerView>(R.id.video_list).adapter = videoListAdapter
        videoListPresent.getHistoryTypeList()

    }

    /**
     * Delivered on the main thread. Only subjectId changes, so subjectName keeps its previous
     * value in the next request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.SelectSubJect) {
        subjectId = event.id
        refreshList()
    }

    /**
     * Resets page to "1" so the result replaces the list, and sends all current filters, including
     * cityId and cityName, which are declared further down.
     */
    internal fun refreshList() {
        page = "1"
        videoListPresent.getWeiKeiList(
            page,
            categoryId,
            subjectId,
            editionId,
            gradeId,
            categoryName,
            subjectName,
            editionName,
            gradeName,
            type.toString(),
            cityId,
            cityName
        )
    }

    /**
     * page only ever holds "1" or an incremented number, so the parse always gets digits.
     */
    private fun loadMore() {
        page = (Integer.parseInt(page) + 1).toString()
        videoListPresent.getWeiKeiList(
            page,
            categoryId,
            subjectId,
            editionId,
            gradeId,
            categoryName,
            subjectName,
            editionName,
            gradeName,
            type.toString(),
            cityId,
            cityName
        )
    }

    /**
     * Fills the wheel with "全部" followed by the entries of data.data, so wheel index i maps to
     * data.data[i - 1]. For example, with entries [A, B] the wheel shows [全部, A, B], and choosing
     * index 2 picks B. Index 0 sets the id to "0", not the starting "-1". Whether edition or grade
     * is changed depends on whether sel is the teaching_ma_sel view.
     */
    private fun showChoseTeachDia(data: GradeListBean, sel: TextView, title: String) {
        var mCurrentNum = 0
        val seleTeachDia = DialogUtils.getinstence()
            .initDialog(activity, R.layout.dia_select_school, Gravity.BOTTOM)
        seleTeachDia.findViewById<TextView>(R.id.choos_titile).text = title
        val gradeSel = seleTeachDia.findViewById<WheelView>(R.id.id_province)


        val gradeText = arrayListOf<String>()
        for (item in data.data) {
            gradeText.add(item.name)
        }
        gradeText.add(0, "全部")

        seleTeachDia.findViewById<TextView>(R.id.cancel_btn).setOnClickListener {
            seleTeachDia.dismiss()
        }
        seleTeachDia.findViewById<TextView>(R.id.okbtn).setOnClickListener {
            mCurrentNum = gradeSel.currentItem
            if (mCurrentNum == 0) {
                if (sel == requireView().findViewById<TextView>(R.id.teaching_ma_sel)) {
                    sel.text = "全部教材"
                    editionId = "0"
                } else {
                    sel.text = "全部年级"
                    gradeId = "0"
                }
                refreshList()
                seleTeachDia.dismiss()
                return@setOnClickListener
            }
            if (sel == requireView().findViewById<TextView>(R.id.teaching_ma_sel)) {
                editionId = data.data[mCurrentNum - 1].id.toString()
                sel.text = data.data[mCurrentNum - 1].name
            } else {
                gradeId = data.data[mCurrentNum - 1].id.toString()
                sel.text = data.data[mCurrentNum - 1].name
            }
            refreshList()
            seleTeachDia.dismiss()
        }
        // The same semi-transparent white is used for all three wheel shadow layers.
        val transparent = Color.parseColor("#B3FFFFFF")
        gradeSel.setShadowColor(transparent, transparent, transparent)
        val gradeMAdapter = ArrayWheelAdapter(activity, gradeText.toTypedArray())
        gradeSel.viewAdapter = gradeMAdapter
        seleTeachDia.show()
    }

    /**
     * A click on edition or grade only starts a fetch. The wheel dialog opens later, in
     * showTeachType or showGradeList, once the data arrives.
     */
    override fun initListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener {
                refreshList()
            }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            loadMore()
        }
        requireView().findViewById<TextView>(R.id.teaching_ma_sel).setOnClickListener {
            videoListPresent.getTeachEditionList()
        }
        requireView().findViewById<TextView>(R.id.class_sel).setOnClickListener {
            videoListPresent.getGradeList()
        }


        // The picker gets the area list that showcitylist stored in datums.
        requireView().findViewById<TextView>(R.id.teaching_ma_area).setOnClickListener {
            val cityThree = AddressSeleUtils.initSelectedProvince(
                context,
                requireView().findViewById<TextView>(R.id.teaching_ma_area),
                datums,
                true
            )

            cityThree.setOnCityItemClickListener(object : CityPicker.OnCityItemClickListener {


                // Reads the province at ss[0], the city at ss[1] and the id at ss[3], asserting
                // that each is non-null. The province text is removed from the city name, and the
                // rest is trimmed. If what is left is exactly "市", the province is put back in
                // front: for province "P" and city "P市", the name first becomes "市" and then "P市".
                override fun onSelected(ss: Array<String?>) {
                    val province: String = ss.get(0)!!
                    val city: String = ss[1]!!

                    var city1: String = city.replace(province, "")

                    // trim leading and trailing characters <= ' '
                    val len: Int = city1.length
                    // Moves st forward past characters at or below 0x20, then moves en back the
                    // same way, stopping once both ends are fixed. For example, " ab " gives st=1
                    // and en=2.
                    var st = 0
                    var checkedStart = false
                    var en: Int = len - 1
                    var checkedEnd = false
                    while (st <= en) {
                        val checkIndex: Int = if (!checkedStart) st else en
                        val checkedVal: Char = city1.get(checkIndex)
                        val unckecked: Boolean = checkedVal.code <= 0x20
                        if (!checkedStart) {
                            if (!unckecked) {
                                checkedStart = true
                            } else {
                                st++
                            }
                        } else {
                            if (!unckecked) {
                                checkedEnd = true
                            } else {
                                en--
                            }
                        }
                        if (checkedStart && checkedEnd) {
                            break
                        }
                    }

                    // If the string is empty or all whitespace, st ends past en and the result is
                    // "".
                    city1 = city1.subSequence(st, en + 1).toString()

                    if (city1 == "市") {
                        city1 = province + city1

                    }
                    // The chosen id and the cleaned name are kept for every later list request.
                    cityId = ss[3]!!
                    cityName = city1

                    val addressChose =
                        requireView().findViewById<TextView>(R.id.teaching_ma_area)
                    addressChose.setText(city1)
                    refreshList()
                }
            })
        }


    }

    /**
     * Builds the tab bar from the returned categories. Choosing a tab sets only categoryId from
     * that entry, leaving categoryName unchanged, and then reloads page 1.
     */
    override fun shownavicatorlist(mutableList: MutableList<VideoTypeBean.Data>) {
        var commonNavigator = CommonNavigator(activity)
        val indicatorAdapter = VideoListIndicatorAdapter()
        val fragmentContainerHelper =
            FragmentContainerHelper(
                requireView().findViewById<MagicIndicator>(R.id.navigation_list)
            )
        indicatorAdapter.mDataList = mutableList
        indicatorAdapter.fragmentContainerHelper = fragmentContainerHelper
        indicatorAdapter.setOnIndicatorSelectListener(object :
            VideoListIndicatorAdapter.IndicatorSelectListener {
            override fun onIndicatorSelect(index: Int) {
                categoryId = indicatorAdapter.mDataList[index].id
                when (indicatorAdapter.mDataList[index].categoryName) {
                    "微课同步" -> {
                    }
                }
                refreshList()
            }
        })
        commonNavigator.adapter = indicatorAdapter
        var magicIndicator = view?.findViewById<MagicIndicator>(R.id.navigation_list)
        magicIndicator!!.navigator = commonNavigator
    }

    /**
     * If the first subject differs from the current subjectId, the fragment switches to it and
     * reloads. So a subject restored from history stays only if it is listed first. An empty list
     * leaves the filters as they are, but the adapter still gets the empty list.
     */
    override fun showsubjectView(subjectlist: MutableList<SubjectBean>) {
        if (subjectlist.size > 0) {
            if (subjectlist[0].id != subjectId) {
                subjectId = subjectlist[0].id
                subjectName = subjectlist[0].name
                refreshList()
            }
        }
        val videoListSubjectAdapter = (requireView().findViewById<RecyclerView>(R.id.select_teach_list).adapter as VideoListSubjectAdapter)
        videoListSubjectAdapter.setNewInstance(subjectlist)
    }

    /**
     * Opens the shared wheel dialog for edition; the OK button routes the choice to editionId
     * because sel is teaching_ma_sel.
     */
    override fun showTeachType(data: GradeListBean) {
        val teach_ma_sel = requireView().findViewById<TextView>(R.id.teaching_ma_sel)
        showChoseTeachDia(data, teach_ma_sel, "选择教材")
    }

    /**
     * data is asserted non-null before the dialog is built.
     */
    override fun showGradeList(data: GradeListBean?) {
        val teach_ma_sel = requireView().findViewById<TextView>(R.id.class_sel)
        showChoseTeachDia(data!!, teach_ma_sel, "选择年级")
    }

    /**
     * Casts data.list to MutableList<VideoListBean>. The empty view and its text are set again on
     * every result. Both finish calls run, so whichever of refresh or load-more is active stops.
     */
    override fun showWeiKeList(data: HttpVideoListBean.Data) {
        if (page == 1.toString()) {
            videoListAdapter.setNewInstance(data.list as MutableList<VideoListBean>)
        } else {
            videoListAdapter.addData(data.list as MutableList<VideoListBean>)
        }
        videoListAdapter.setEmptyView(R.layout.no_data_layout)
        videoListAdapter.emptyLayout?.findViewById<TextView>(R.id.no_data_text)
            ?.text = "精彩内容正在来的路上~"
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
    }

    /**
     * Each history field must look like "id-name" and contain at least one '-', otherwise index 1
     * throws. For example, "5-X" gives id "5" and name "X". Any text after a second '-' is
     * dropped.
     */
    override fun showVideoHistory(data: VideoHistoryBean.Data) {
        categoryId = data.category.split("-")[0]
        categoryName = data.category.split("-")[1]
        editionId = data.edition.split("-")[0]
        editionName = data.edition.split("-")[1]
        gradeId = data.grade.split("-")[0]
        gradeName = data.grade.split("-")[1]
        subjectId = data.subject.split("-")[0]
        subjectName = data.subject.split("-")[1]
        if (type == 1) {
            categoryId = "-1"
            categoryName = "我的"
        }
        videoListPresent.getnavigatordata()
        videoListPresent.getsubjectdata()
        // The two selector labels go back to generic text, even though edition and grade ids were
        // restored from history.
        requireView().findViewById<TextView>(R.id.teaching_ma_sel).text = "教材"
        requireView().findViewById<TextView>(R.id.class_sel).text = "年级"
        refreshList()
    }

    /**
     * Stays null until showcitylist delivers the area list.
     */
    internal var datums : List<AreaListBean.Data>? = null
    override fun showcitylist(data: MutableList<AreaListBean.Data>) {
        datums = data
    }

    /**
     * The starting city id and the empty name are sent until the picker sets new values.
     */
    internal var cityId:String = "330100"
    internal var cityName:String = ""


    /**
     * Undoes the EventBus registration made in initView.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Both supertypes supply this method, so Kotlin needs an explicit choice; the VideoListView
     * version is used here and in the two overrides below.
     */
    override fun showLoding(msg: String) {
        super<VideoListView>.showLoding(msg)
    }

    override fun hideLoding() {
        super<VideoListView>.hideLoding()
    }

    override fun showerr(msg: String) {
        super<VideoListView>.showerr(msg)
    }


}
