/*
 * Screen that shows a titled list of video entries. initView sets the title from the intent,
 * attaches a VideoDetailPresent and asks it for the list using the intent's isSync and pid. It
 * then installs a VideoKeshiAdapter on the RecyclerView. The presenter answers through
 * VideoDetailView, where only showVideoList fills the adapter and the other callbacks ignore their
 * data.
 */
package com.example.open_teach.video.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseActivity
import com.example.open_teach.R
import com.example.open_teach.video.adapter.VideoKeshiAdapter
import com.example.open_teach.video.bean.VideoCommentBean
import com.example.open_teach.video.bean.VideoDetailBean
import com.example.open_teach.video.bean.VideoDetailListBean
import com.example.open_teach.video.bean.VideoListIndicatorBean
import com.example.open_teach.video.present.VideoDetailPresent
import com.example.open_teach.video.view.VideoDetailView

class VideoKeShiActivity : BaseActivity(), VideoDetailView {
    private lateinit var videoDetailPresent: VideoDetailPresent

    override fun getLayoutId(): Int {
        return R.layout.activity_video_unit
    }

    override fun initView() {
        // A missing "title" extra gives null, which leaves the title empty.
        findViewById<TextView>(R.id.titile).text = intent.getStringExtra("title")
        videoDetailPresent = VideoDetailPresent()
        videoDetailPresent.attachView(this)
        // The first argument is always "0". pid defaults to 0 and is sent as text, so pid 12
        // becomes "12".
        videoDetailPresent.getVideoList(
            "0",
            intent.getIntExtra("isSync", 0),
            intent.getIntExtra("pid", 0).toString()
        )

        findViewById<RecyclerView>(R.id.unit_list).layoutManager = LinearLayoutManager(this)
        val videoKeshiAdapter = VideoKeshiAdapter(R.layout.item_book_class)
        // The adapter gets the same isSync value as the request, defaulting to 0 when absent.
        videoKeshiAdapter.isSync = intent.getIntExtra("isSync", 0)
        findViewById<RecyclerView>(R.id.unit_list).adapter = videoKeshiAdapter
    }


    override fun destoryData() {
    }

    override fun showVideoInfo(data: VideoDetailBean.Data) {
    }

    override fun showVideoComment(data: VideoCommentBean.Data) {
    }

    override fun showMsg(msg: String) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.back_img).setOnClickListener {
            finish()
        }
    }

    override fun shownavicatorlist(mutableList: MutableList<VideoListIndicatorBean>) {
    }

    override fun showKeShi(data: VideoDetailListBean.Data) {
    }

    /**
     * The cast relies on the VideoKeshiAdapter set in initView still being attached. The received
     * list replaces the adapter's items.
     */
    override fun showVideoList(data: VideoDetailListBean.Data) {
        (findViewById<RecyclerView>(R.id.unit_list).adapter as VideoKeshiAdapter).setNewInstance(
            data.list as MutableList<VideoDetailListBean.VideoDetail>
        )

    }
}
