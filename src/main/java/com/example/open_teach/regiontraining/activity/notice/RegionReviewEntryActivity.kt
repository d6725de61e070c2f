/*
 * Opens the review entry for one regional-practice notice and lists its classes. open starts the
 * activity with the notice id in the "id" extra. initView attaches the presenter, reads that id,
 * binds the RecyclerView and requests the notice details. The presenter reports back through
 * classesListLoadSuccess, which fills the header fields and hands the class list to
 * RegionReviewAdapter.
 */
package com.example.open_teach.regiontraining.activity.notice

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.example.common.core.BaseActivity
import com.example.open_teach.R
import com.example.open_teach.bean.ClassesItemInfo
import com.example.open_teach.bean.TrainingNoticeDetailInfo
import com.example.open_teach.regiontraining.adapter.RegionReviewAdapter
import kotlinx.android.synthetic.main.activity_region_review_entry.*

/**
 * 地区专练审核入口Activity类
 */
class RegionReviewEntryActivity : BaseActivity(), IRegionReviewEngryView {

    companion object {
        /**
         * Callers should start the screen through this, so the id lands under the "id" key that
         * initView reads.
         */
        fun open(mContext: Context, id: String) {
            val intent = Intent(mContext, RegionReviewEntryActivity::class.java)
            val bundle = Bundle()
            bundle.putString("id", id)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }

    private val layoutId: Int = R.layout.activity_region_review_entry
    override fun getLayoutId(): Int = layoutId

    // Created on first use in initView, which attaches this activity as its view before any
    // request is made.
    private val presenter: RegionReviewEntryPresenter by lazy {
        RegionReviewEntryPresenter()
    }

    private val reviewAdapter by lazy {
        RegionReviewAdapter()
    }

    override fun initView() {
        setAndroidNativeLightStatusBar(this, true)
        presenter.attachView(this)
        // A missing intent, bundle or id each give an empty string, which is still sent to the
        // presenter.
        notifyId = intent?.extras?.getString("id", "") ?: ""
        //初始化adapter
        initRecyclerView()
        //获取数据
        presenter.loaRegionReViewListInfo(notifyId)
    }

    override fun initListener() {
        iv_back.setOnClickListener {
            finish()
        }
    }

    override fun destoryData() {}

    private var notifyId: String = ""

    private fun initHeaderUi(headInfo: TrainingNoticeDetailInfo?) {
        tv_exercise_name.text = headInfo?.name ?: ""
        // Null fields render as empty text, so a null receiveTime shows just the 截止 suffix.
        tv_deadline.text = "${headInfo?.receiveTime ?: ""}截止"
        val postscript = headInfo?.remark ?: ""
        // A null, empty or whitespace-only remark is replaced by the default reminder text.
        tv_postscript.text = if (postscript.isBlank()) "请同学们按时去完成地区专练的练习" else postscript
        tv_teacher_name.text = headInfo?.teacherName ?: ""
        tv_assign_date.text = "发布 ${headInfo?.createTime ?: ""}"
    }

    private fun initRecyclerView() {
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = reviewAdapter
    }

    override fun classesListLoadSuccess(classesListInfo: TrainingNoticeDetailInfo?) {
        //设置头部的数据信息
        initHeaderUi(classesListInfo)
        // A null result or a missing classesList yields an empty list.
        val list = classesListInfo?.classesList ?: ArrayList()
        // Set before the data so that an empty list shows no_data_layout instead of a blank area.
        reviewAdapter.setEmptyView(R.layout.no_data_layout)
        reviewAdapter.setNewInstance(list as MutableList<ClassesItemInfo>)
    }

}
