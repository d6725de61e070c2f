/*
 * Shows a paged, filterable list of training notices in a refresh layout, as the view half of an
 * MVP pair with TrainingNoticePresenter. The fragment keeps the current class filter, the status
 * filter and the page number, and every load sends all three to the presenter, which answers
 * through notifyListLoadSuccess. Tapping a filter asks the presenter to build its options, and
 * picking one stores the id and reloads from page 1. Pull-to-refresh, a CheckComplete event and
 * startRefresh also reload from page 1, while load-more moves to the next page and appends its
 * rows.
 */
package com.example.open_teach.regiontraining.fragment

import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.example.common.core.BaseFragment
import com.example.common.ktx.startRotation
import com.example.common.util.Event
import com.example.open_teach.R
import com.example.open_teach.bean.TrainingNoticeInfo
import com.example.open_teach.login.bean.PopItemInfo
import com.example.open_teach.modules.pop.PopWindowHelper
import kotlinx.android.synthetic.main.fragment_notice_training.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 区域培训 - 上课通知
 */
class TrainingNoticeFragment : BaseFragment(),ITrainingNoticeView {


    companion object{
        fun newInstance() = TrainingNoticeFragment()
    }

    /**
     * "-1" is the id the presenter gives the "all" option in both filter lists, so the first load
     * is unfiltered.
     */
    private var currentClassId = "-1"
    private var currentStatusId = "-1"
    /**
     * A 1-based page number: page 1 replaces the adapter's data, and any higher page appends to
     * it.
     */
    private var currentPage = 1
    private val presenter by lazy { TrainingNoticePresenter() }
    private val trainAdapter by lazy { TrainingNoticeAdapter() }

    override fun getLayoutId(): Int  = R.layout.fragment_notice_training

    override fun initView(view: View) {
        // This registration is undone in onDestroyView, so CheckComplete events reach this
        // fragment only while its view exists.
        EventBus.getDefault().register(this)
        // The presenter must be attached before the first load so that its callbacks can reach
        // this view through mvpView.
        presenter.attachView(this)
        initSmartRefreshLayout()
        // The first load asks for page 1 with both filters at "-1".
        loadNotifyListInfo()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun initListener() {
        ll_all_class.setOnClickListener {
            // The current id is passed so the presenter can mark the matching option as selected.
            presenter.loadAllClassInfo(currentClassId)
        }

        ll_all_status.setOnClickListener {
            presenter.loadAllStatusInfo(currentStatusId)
        }

        refresh_layout.setOnRefreshListener { refresh() }
        refresh_layout.setOnLoadMoreListener { loadMore() }
    }

    override fun showSelectClassPop(list: MutableList<PopItemInfo>) {
        PopWindowHelper.showPopInTrain(
                requireActivity(),
                ll_pop_select,
                list,
                {item ->
                    currentClassId = item.id
                    // Picking an option updates the label and reloads from page 1 under the new
                    // class filter.
                    tv_all_class.text = item.name
                    refresh()
                },
                beforeShow = {
                    iv_all_class.setImageResource(R.mipmap.down_blue)
                    iv_all_class.startRotation()
                    tv_all_class.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_44A6FF))
                },
                {
                    // The last callback restores the look that beforeShow changed: a gray arrow
                    // rotated from 180 back to 0 degrees, and gray text.
                    iv_all_class.setImageResource(R.mipmap.down_gray)
                    iv_all_class.startRotation(180f, 0f)
                    tv_all_class.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_999999))
                }
        )
    }

    override fun showSelectStatusPop(list: MutableList<PopItemInfo>) {
        PopWindowHelper.showPopInTrain(
                requireActivity(),
                ll_pop_select,
                list,
                {item ->
                    currentStatusId = item.id
                    // This works like the class filter, but it replaces only the status id and
                    // keeps the chosen class.
                    tv_all_status.text = item.name
                    refresh()
                },
                beforeShow = {
                    iv_all_status.setImageResource(R.mipmap.down_blue)
                    iv_all_status.startRotation()
                    tv_all_status.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_44A6FF))
                },
                {
                    iv_all_status.setImageResource(R.mipmap.down_gray)
                    iv_all_status.startRotation(180f, 0f)
                    tv_all_status.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_999999))
                }
        )
    }

    override fun notifyListLoadSuccess(list: MutableList<TrainingNoticeInfo>) {
        // Both finish calls run on every result, because one callback ends both a pull-to-refresh
        // and a load-more, and the presenter also calls it with an empty list on failure.
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        trainAdapter.setEmptyView(R.layout.no_data_layout)
        // Example: after loadMore moves currentPage to 2, the new rows are appended after the page
        // 1 rows; refresh sets it back to 1 and replaces them all.
        if(currentPage == 1){
            trainAdapter.setNewInstance(list as MutableList<TrainingNoticeInfo>)
        }else{
            trainAdapter.addData(list)
        }
    }

    override fun showNoClassMsg() {
        Toast.makeText(requireActivity(),"暂无班级",Toast.LENGTH_SHORT).show()
    }

    private fun refresh(){
        currentPage = 1
        loadNotifyListInfo()
    }

    private fun loadMore(){
        // The page is advanced before the request, so the presenter receives the next page number.
        currentPage += 1
        loadNotifyListInfo()
    }


    private fun loadNotifyListInfo(){
        presenter.loadNotifyListInfo(currentPage,currentClassId,currentStatusId)
    }
    private fun initSmartRefreshLayout(){
        refresh_layout.setEnableRefresh(true)
        refresh_layout.setEnableLoadMore(true)
        recycler_view.layoutManager = LinearLayoutManager(requireActivity())
        recycler_view.adapter = trainAdapter
    }

    /**
     * Runs on the main thread because refresh ends in view updates, and any CheckComplete event
     * reloads page 1 with the current filters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onCheckSuccessEvent(event: Event.CheckComplete){
        refresh()
    }

    /**
     * This is a public way for outside callers to reload from page 1 with the current filters.
     */
    fun startRefresh(){
        refresh()
    }
}
