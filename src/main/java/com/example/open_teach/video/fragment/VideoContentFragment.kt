/*
 * Shows lesson HTML in tv_content as EventBus events arrive. It registers in initView and
 * unregisters in onDestroyView, so it only listens while its view exists.
 */
package com.example.open_teach.video.fragment

import android.text.Html
import android.view.View
import android.widget.TextView
import com.example.common.core.BaseFragment
import com.example.open_teach.R
import com.example.open_teach.util.Event
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The "内容" page of the video detail screen: the text of the lesson playing, taken from the first
 * lesson of a loaded unit and from each lesson picked afterwards.
 */
class VideoContentFragment : BaseFragment() {

    override fun getPageName() = "视频内容"
    override fun getLayoutId(): Int = R.layout.fragment_video_content

    override fun initView(view: View) {
        EventBus.getDefault().register(this)
    }

    /**
     * MAIN thread mode because the handler writes to a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.LoadDataForVideoKeShi) {
        // An empty lesson list leaves whatever text was shown before.
        if (event.data.list.isNotEmpty()) {
            showContent(event.data.list[0].content)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.RefreshVideoDetail) {
        showContent(event.item.content)
    }

    private fun showContent(content: String?) {
        // A null content becomes an empty string, clearing the text.
        requireView().findViewById<TextView>(R.id.tv_content).text =
            Html.fromHtml(content ?: "", Html.FROM_HTML_MODE_COMPACT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the register call in initView; a re-created view registers again.
        EventBus.getDefault().unregister(this)
    }
}
