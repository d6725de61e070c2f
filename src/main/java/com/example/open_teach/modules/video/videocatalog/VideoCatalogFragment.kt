/*
 * Shows the lesson catalog for one tutorial and starts playback through the host activity.
 * initView attaches the presenter, reads tutorialId from the arguments set by newInstance, wires
 * the list, then asks the presenter to load. The presenter calls back catalogListLoadSuccess,
 * which fills the adapter and plays the checked lesson of the expanded unit. Lesson taps go to the
 * same player controller.
 */
package com.example.open_teach.modules.video.videocatalog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseFragment
import com.example.open_teach.R
import com.example.open_teach.modules.bean.VideoLessonItemInfo
import com.example.open_teach.modules.bean.VideoUnitItemWrapper
import com.example.open_teach.modules.video.VideoPlayController
import com.example.open_teach.modules.video.videolesson.VideoLessonBuyActivity

/**
 * 视频目录
 * */
class VideoCatalogFragment : BaseFragment(), IVideoCatalogView {
    companion object {
        /**
         * Stores tutorialId under the "tutorialId" key that initView reads back. Fragment
         * arguments are kept when the fragment is recreated.
         */
        fun newInstance(tutorialId: String) : VideoCatalogFragment {
            val videoCatalogFragment = VideoCatalogFragment()
            videoCatalogFragment.arguments = Bundle().apply {
                putString("tutorialId", tutorialId)
            }
            return videoCatalogFragment
        }
    }

    /**
     * 课程id
     */
    private var tutorialId: String = ""

    /**
     * Lazy, so one adapter instance is shared by initRecyclerView and catalogListLoadSuccess.
     */
    private val videoAdapter by lazy { VideoCatalogAdapter { getPlayerController()?.playVideo(it) } }

    private val presenter by lazy { VideoCatalogPresenter() }

    override fun getLayoutId(): Int = R.layout.fragment_video_catalog

    override fun initView(view: View) {
        presenter.attachView(this)

        // Falls back to an empty string when the arguments or the key are missing.
        tutorialId = arguments?.getString("tutorialId", "") ?: ""

        initRecyclerView()

        presenter.loadVideoCatalogListInfo(tutorialId)
    }


    override fun initListener() {
        // Opens the purchase screen for this tutorial. The button is hidden once any catalog
        // callback arrives.
        requireView().findViewById<TextView>(R.id.tv_bug_lesson).setOnClickListener {
            VideoLessonBuyActivity.open(requireActivity(), tutorialId)
        }
    }

    private fun initRecyclerView() {
        val vRecyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        vRecyclerView.layoutManager = LinearLayoutManager(requireActivity())
        vRecyclerView.adapter = videoAdapter
    }

    /**
     * 获取视频播放器控制器
     */
    private fun getPlayerController(): VideoPlayController? {
        // Returns null when the host activity does not implement VideoPlayController; playback
        // requests are then skipped.
        return activity as? VideoPlayController
    }

    override fun catalogListLoadSuccess(list: List<VideoUnitItemWrapper>) {
        // The empty view shows when the list is empty, which is also what the presenter sends on
        // failure.
        videoAdapter.setEmptyView(R.layout.no_data_layout)
        videoAdapter.setList(list)
        // 播放展开章节中选中的视频
        getPlayerController()?.playVideo(findFirstVideoLesson(list))
        // Hidden after every load callback, including a failed request, because failures also
        // arrive here.
        requireView().findViewById<TextView>(R.id.tv_bug_lesson).isVisible = false
    }

    /**
     * 获取展开章节中选中的课程
     */
    private fun findFirstVideoLesson(data: List<VideoUnitItemWrapper>): VideoLessonItemInfo? {
        if (data.isEmpty()) {
            return null
        }
        // 获取展开的章
        val firstUnit = data.find { it.isExpanded } ?: return null
        if (firstUnit.listLesson.isNullOrEmpty()) {
            return null
        }
        // 找到选中的课程
        val firstVideoLesson = firstUnit.listLesson.find { it.isChecked }
        return firstVideoLesson?.lesson
    }
}
