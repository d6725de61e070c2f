/*
 * Fills the intro page with a video's uploader avatar, uploader name, upload time, title, learner
 * count, description and target group. All values come from a LoadDataForVideoInfo event delivered
 * on the main thread; nothing is fetched here. Fields change only when such an event arrives while
 * the fragment is registered.
 */
package com.example.open_teach.video.fragment

import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.example.common.core.BaseFragment
import com.example.open_teach.R
import com.example.open_teach.util.Event
import com.example.open_teach.video.bean.VideoDetailBean
import com.gcssloop.widget.RCImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoIntroFragment : BaseFragment() {

    override fun getPageName() = "视频介绍列表"
    override fun getLayoutId(): Int = R.layout.fragment_video_intro

    override fun initView(view: View) {
        // Registration pairs with the unregister in onDestroyView; calling register twice on the same
        // subscriber makes EventBus throw.
        EventBus.getDefault().register(this)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.LoadDataForVideoInfo) {
        val data: VideoDetailBean.Data = event.data
        // Glide.with(this) ties the image request to this fragment's lifecycle.
        Glide.with(this).load(data.userAvatar).into(requireView().findViewById<RCImageView>(R.id.img_ico))
        requireView().findViewById<TextView>(R.id.user_name).setText(data.createName)
        // The upload time is followed by a fixed "uploaded the video" suffix, and the learner
        // count below is wrapped in fixed wording.
        requireView().findViewById<TextView>(R.id.updata_time).setText(data.createTime+"上传了视频")
        requireView().findViewById<TextView>(R.id.video_name).setText(data.tutorialName)
        requireView().findViewById<TextView>(R.id.study_num).setText("已有"+data.times+"人学习")
        requireView().findViewById<TextView>(R.id.video_intro).setText(data.tutorialIntroduct)
        requireView().findViewById<TextView>(R.id.renqun).setText(data.applyGroup)

    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here means events that arrive after the view is gone are not delivered to
        // this fragment.
        EventBus.getDefault().unregister(this)
    }

    override fun initListener() {
    }
}
