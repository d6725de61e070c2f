/*
 * Screen listing downloadable courseware. initView attaches the presenter, sets up a vertical
 * RecyclerView with the adapter, and asks the presenter to load. The result comes back through
 * loadSuccess, which fills the adapter. An empty result shows the no-data layout. The back arrow
 * only finishes the activity.
 */
package com.example.open_teach.modules.coursedownload

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseActivity
import com.example.open_teach.R
import com.example.open_teach.bean.CourseDownLoadInfo

class CourseDownLoadActivity : BaseActivity(), ICourseDownLoadView {

    companion object {
        fun open(mContext: Context) {
            mContext.startActivity(Intent(mContext, CourseDownLoadActivity::class.java))
        }
    }

    private val presenter: CourseDownLoadPresenter by lazy {
        CourseDownLoadPresenter()
    }

    private val adapter: CourseDownLoadAdapter by lazy {
        CourseDownLoadAdapter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_course_down_load
    }

    override fun initView() {
        setDefaultStatusBar()

        // Attaching comes before the load request below, because that request's result is
        // delivered to the attached view.
        presenter.attachView(this)

        findViewById<TextView>(R.id.titile).text="课件下载"
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        presenter.loadCourseDownLoadListInfo()
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_img).setOnClickListener {
            finish()
        }
    }

    override fun destoryData() {

    }

    override fun loadSuccess(list: List<CourseDownLoadInfo>) {
        // Set on each load, before the new data, so an empty result shows the no-data layout. A
        // failed request counts as an empty result, because the presenter sends an empty list.
        val inflate = LayoutInflater.from(this).inflate(R.layout.no_data_layout, null)
        adapter.setEmptyView(inflate)
        adapter.setNewInstance(list as MutableList<CourseDownLoadInfo>)
    }
}
