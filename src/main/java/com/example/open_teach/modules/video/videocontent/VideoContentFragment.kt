/*
 * Shows the current lesson's HTML text in tv_content, reading it from the hosting activity on
 * every onResume rather than receiving updates.
 */
package com.example.open_teach.modules.video.videocontent

import android.text.Html
import android.view.View
import android.widget.TextView
import com.example.common.core.BaseFragment
import com.example.open_teach.R
import com.example.open_teach.modules.video.CallBack

/**
 * The "内容" tab of the synchronous course screen: the text of the lesson now playing, which the
 * screen hands out through CallBack.getCurrentVideo; it is read again each time the tab shows.
 */
class VideoContentFragment : BaseFragment(), IVideoContentView {

    companion object {
        fun newInstance() = VideoContentFragment()
    }

    private val presenter by lazy { VideoContentPresenter() }

    override fun getLayoutId(): Int = R.layout.fragment_video_content

    override fun initView(view: View) {
        presenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        // If the host is not a CallBack, or it returns null, the text becomes empty.
        val content = (activity as? CallBack)?.getCurrentVideo() ?: ""
        // requireView works here because onResume runs after the view is created.
        requireView().findViewById<TextView>(R.id.tv_content).text =
            Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT)
    }
}
