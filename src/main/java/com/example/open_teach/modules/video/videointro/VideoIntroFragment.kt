/*
 * Shows a video's introduction. newInstance stores the video id in the arguments, and initView
 * reads it back, attaches this fragment to the presenter and asks for the detail. The presenter
 * answers through videoIntroLoadSuccess, which fills the author avatar, name, upload time, title,
 * learner count, introduction and audience views.
 */
package com.example.open_teach.modules.video.videointro

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.example.common.core.BaseFragment
import com.example.open_teach.R
import com.example.open_teach.video.bean.VideoDetailBean
import com.gcssloop.widget.RCImageView

class VideoIntroFragment : BaseFragment(), IVideoIntroView {
    private val presenter by lazy { VideoIntroPresenter() }

    override fun getLayoutId() = R.layout.fragment_video_intro

    // 创建带视频 id 参数的实例
    companion object {
        fun newInstance(id: String) = VideoIntroFragment().apply {
            arguments = Bundle().apply { putString("id", id) }
        }
    }

    override fun initView(view: View) {
        // The id falls back to an empty string when the arguments or the key are absent.
        val id = arguments?.getString("id", "") ?: ""

        // Attaching comes before loading so that the presenter's callback has a view to deliver
        // to.
        presenter.attachView(this)

        presenter.loadVideoIntroInfo(id)
    }

    override fun videoIntroLoadSuccess(info : VideoDetailBean.Data?) {
        Glide.with(this).load(info?.userAvatar).into(requireView().findViewById<RCImageView>(R.id.img_ico))
        requireView().findViewById<TextView>(R.id.user_name).text = info?.createName?:""
        requireView().findViewById<TextView>(R.id.updata_time).text = (info?.createTime?:"")+"上传了视频"

        requireView().findViewById<TextView>(R.id.video_name).text = info?.tutorialName?:""
        // A null times value shows as 0, giving 已有0人学习; other null fields show as empty text.
        requireView().findViewById<TextView>(R.id.study_num).text = "已有"+(info?.times?:0)+"人学习"
        requireView().findViewById<TextView>(R.id.video_intro).text = info?.tutorialIntroduct?:""

        requireView().findViewById<TextView>(R.id.renqun).text = info?.applyGroup?:""
    }

}
