/*
 * Binds each homework page of a paged list. On every bind the page's RecyclerView gets a new
 * vertical layout and HomeWorkAdapter. That adapter is stored on the page bean so other code can
 * fill it, an empty view is set, and an EventBus event is posted. The page named "检查作业" gets a
 * custom empty message and posts ShowFirstPage; every other page gets type 2, the layout's own
 * empty view and ShowSecondPage.
 */
package com.example.open_teach.main.adapter

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.main.bean.HomeWorkPageBean
import com.example.open_teach.util.Event
import kotlinx.android.synthetic.main.no_data_layout.view.*
import org.greenrobot.eventbus.EventBus

class HomeWorkPageAdapter(val layoutres : Int)
    : BaseQuickAdapter<HomeWorkPageBean, BaseViewHolder>(layoutres){
    override fun convert(holder: BaseViewHolder, item: HomeWorkPageBean) {
        var homeworkRecycler = holder!!.getView<RecyclerView>(R.id.home_work_page)
        // The branch is chosen by exact match on pagename, so any other name, including an empty
        // one, falls into the else branch.
        when(item!!.pagename){
            "检查作业"-> {
                homeworkRecycler.layoutManager = LinearLayoutManager(context)
                // A new adapter is built on every bind, so the adapter item.homeWorkAdapter held
                // before is replaced and no longer drives this list.
                homeworkRecycler.adapter = HomeWorkAdapter(R.layout.item_check_home_work)
                var homeworkadapter = homeworkRecycler.adapter as HomeWorkAdapter
                // Data reaches this page through item.homeWorkAdapter, so code filling the page
                // must read it after this bind has run.
                item!!.homeWorkAdapter = homeworkadapter
                // 空页面提示去布置作业
                val emptyView = LayoutInflater.from(context).inflate(R.layout.no_data_layout, null)
                emptyView.no_data_text.text = "未布置作业去布置作业，体验一下自动阅卷"
                // Passing an inflated View rather than a layout id lets the text set above
                // override the layout's own text.
                homeworkadapter!!.setEmptyView(emptyView)
                // The event is posted on every bind, so rebinding the same page posts it again.
                EventBus.getDefault().post(Event.ShowFirstPage())
            }
            else -> {
                homeworkRecycler.layoutManager = LinearLayoutManager(context)
                homeworkRecycler.adapter = HomeWorkAdapter(R.layout.item_check_home_work)
                var homeworkadapter = homeworkRecycler.adapter as HomeWorkAdapter
                // Only this branch sets type 2; the first branch leaves type at whatever
                // HomeWorkAdapter starts with.
                homeworkadapter!!.type = 2
                item!!.homeWorkAdapter = homeworkadapter
                homeworkadapter!!.setEmptyView(R.layout.no_data_layout)
                EventBus.getDefault().post(Event.ShowSecondPage())
            }
        }

    }


}
