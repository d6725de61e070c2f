/*
 * Shows a video's comments in a vertical list and lets the user send a new one. Comment data
 * arrives through an EventBus LoadDataForVideoComment event, which replaces the adapter contents
 * and then scrolls toward the last entry. Sending never changes the list here: the typed text goes
 * out as a SendComment event for another subscriber to handle. The subscription is live only
 * between initView and onDestroyView, so events posted outside that window are not delivered to
 * this fragment.
 */
package com.example.open_teach.video.fragment

import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseFragment
import com.example.common.util.ActivityUtil
import com.example.common.view.ClearEditText
import com.example.open_teach.R
import com.example.open_teach.util.Event
import com.example.open_teach.video.adapter.VideoCommentAdapter
import com.example.open_teach.video.bean.VideoCommentBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoCommentFragment : BaseFragment() {

    override fun getPageName() = "视频评论列表"
    override fun getLayoutId(): Int = R.layout.fragment_video_comment

    override fun onDestroyView() {
        // Unregistering comes before the base teardown here, so no handler runs once the base
        // class starts tearing down the view.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun initView(view: View) {
        // Registered here and unregistered in onDestroyView, so events only arrive while the view
        // exists.
        EventBus.getDefault().register(this)
        requireView().findViewById<RecyclerView>(R.id.video_comment_list).layoutManager = LinearLayoutManager(activity)
        // The adapter starts empty; its data is supplied only by onTabChangeEvent.
        val videoCommentList = VideoCommentAdapter(R.layout.item_video_comment)
        requireView().findViewById<RecyclerView>(R.id.video_comment_list).adapter = videoCommentList

    }

    /**
     * MAIN mode delivers on the UI thread whatever thread posted the event, so the handler can
     * touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.LoadDataForVideoComment) {
        (requireView().findViewById<RecyclerView>(R.id.video_comment_list).adapter as VideoCommentAdapter).setNewInstance(event.data.list as MutableList<VideoCommentBean.CommentBean>)
        // After the data is replaced, the target is the final index, so the view moves toward the
        // newest end of the list.
        moveToPosition((requireView().findViewById<RecyclerView>(R.id.video_comment_list).adapter as VideoCommentAdapter).data.lastIndex)
    }

    /**
     * 移动RecyclerView中的标签到全局中的索引位置，需要输入对应序号
     * @param position
     */
    fun moveToPosition(position: Int) {
        // firstItem and lastItem are the adapter positions of the first and last attached
        // children, which gives the range currently laid out on screen.
        val firstItem: Int = requireView().findViewById<RecyclerView>(R.id.video_comment_list).getChildLayoutPosition( requireView().findViewById<RecyclerView>(R.id.video_comment_list).getChildAt(0))
        val lastItem: Int = requireView().findViewById<RecyclerView>(R.id.video_comment_list).getChildLayoutPosition( requireView().findViewById<RecyclerView>(R.id.video_comment_list).getChildAt(
            requireView().findViewById<RecyclerView>(R.id.video_comment_list).childCount - 1
        ))
        // Example: with positions 5 to 9 on screen, a target of 3 scrolls up to it, 7 aligns child
        // 2 with the top, and 12 scrolls down until it is shown.
        when {
            position < firstItem -> {
                requireView().findViewById<RecyclerView>(R.id.video_comment_list).smoothScrollToPosition(position)
            }
            position <= lastItem -> {
                // position - firstItem turns an adapter position into a child index. The child's
                // top offset is the distance needed to bring it to the list's top edge.
                val top: Int = requireView().findViewById<RecyclerView>(R.id.video_comment_list).getChildAt(position - firstItem).getTop()
                requireView().findViewById<RecyclerView>(R.id.video_comment_list).smoothScrollBy(0, top)
            }
            else -> {
                requireView().findViewById<RecyclerView>(R.id.video_comment_list).smoothScrollToPosition(position)
            }
        }
    }

    override fun initListener() {
        requireView().findViewById<TextView>(R.id.send_comment).setOnClickListener {
            // A blank field only shows a toast; no event is posted and the field is left as it is.
            if(requireView().findViewById<ClearEditText>(R.id.send_comment_text).text.isNullOrEmpty()){
                Toast.makeText(activity,"评论内容不能为空",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The text is read before the field is cleared on the next line, so the posted event
            // carries what the user typed.
            EventBus.getDefault().post(Event.SendComment(requireView().findViewById<ClearEditText>(R.id.send_comment_text).text.toString()))
            requireView().findViewById<ClearEditText>(R.id.send_comment_text).setText("")
            ActivityUtil.closeKeyboard(activity)
        }
    }
}
