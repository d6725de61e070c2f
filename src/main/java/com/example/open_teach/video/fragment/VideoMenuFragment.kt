/*
 * Shows a video's episode menu as a vertical list. The adapter starts empty, and its whole
 * contents are swapped each time a LoadDataForVideoList event arrives on the main thread. The
 * subscription runs from initView to onDestroyView, and registration happens after the adapter is
 * attached, so a delivered event always finds it in place.
 */
package com.example.open_teach.video.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseFragment
import com.example.common.view.video.AGEpsodeEntity
import com.example.open_teach.R
import com.example.open_teach.util.Event
import com.example.open_teach.video.adapter.VideoMenuAdapter
import com.example.open_teach.video.bean.VideoDetailListBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoMenuFragment : BaseFragment() {

    private var episodeList: List<AGEpsodeEntity>? = null
    override fun getPageName() = "视频菜单列表"
    override fun getLayoutId(): Int = R.layout.fragment_video_menu

    override fun initView(view: View) {
        //初始化菜单列表
        requireView().findViewById<RecyclerView>(R.id.video_list).layoutManager = LinearLayoutManager(activity)
        val videoMenuList = VideoMenuAdapter(R.layout.item_video_menu)
        requireView().findViewById<RecyclerView>(R.id.video_list).adapter = videoMenuList
        // Registering after the adapter is set means the cast in onTabChangeEvent finds a
        // VideoMenuAdapter.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.LoadDataForVideoList) {
        // setNewInstance replaces the existing list rather than appending, so each event shows
        // only its own episodes.
        if (requireView().findViewById<RecyclerView>(R.id.video_list) != null) {
            (requireView().findViewById<RecyclerView>(R.id.video_list).adapter as VideoMenuAdapter).setNewInstance(event.data as MutableList<VideoDetailListBean.VideoDetail>)
        }
    }

    override fun initListener() {

    }
}
