/*
 * Loads a tutorial's catalog through VideoDetailModel and turns the raw units into wrapper nodes
 * for the catalog tree. Each unit becomes a VideoUnitItemWrapper holding its lessons as unchecked
 * VideoLessonWrappers. Then only the first unit is expanded and its first lesson checked, which is
 * the lesson the fragment plays. Success and failure both report through catalogListLoadSuccess;
 * failure and null data send an empty list.
 */
package com.example.open_teach.modules.video.videocatalog

import com.example.common.bean.ResponseList
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.modules.bean.VideoLessonItemInfo
import com.example.open_teach.modules.bean.VideoLessonWrapper
import com.example.open_teach.modules.bean.VideoUnitItemInfo
import com.example.open_teach.modules.bean.VideoUnitItemWrapper
import com.example.open_teach.video.model.VideoDetailModel

class VideoCatalogPresenter : BaseMvpPresenter<IVideoCatalogView>() {
    private val videoDetailModel = VideoDetailModel()

    /**
     * 加载视频目录信息
     */
    fun loadVideoCatalogListInfo(tutorialId: String) {
        videoDetailModel.loadVideoCatalogListInfo(tutorialId, object : MyCallBack<ResponseList<VideoUnitItemInfo>>() {
            override fun success(data: ResponseList<VideoUnitItemInfo>?) {
                // Null data yields an empty list, and a null unit list or a null childList is
                // treated as empty too.
                val videoCatalogList: List<VideoUnitItemWrapper>? = if (data == null) {
                    arrayListOf()
                } else {
                    val wrapperList = arrayListOf<VideoUnitItemWrapper>()
                    val list = data.list ?: arrayListOf()
                    list.forEachIndexed { index, videoUnitItemInfo ->
                        val videoUnitItemWrapper = (videoUnitItemInfo.childList ?: arrayListOf()).let { videoUnitItemChildren ->
                            convertToListLessonWrapper(videoUnitItemChildren).let { wrapperList ->
                                VideoUnitItemWrapper(videoUnitItemInfo, wrapperList)
                            }
                        }
                        videoUnitItemWrapper.apply {
                            // 第一个默认展开
                            isExpanded = index == 0
                            wrapperList.add(this)
                        }
                    }
                    // 选中第一章的第一条课程
                    wrapperList.let { wList ->
                        if (wList.size > 0) {
                            // If the first unit has no lessons, nothing is checked. The fragment's
                            // lookup then returns null, and playVideo receives null.
                            wList[0].listLesson.let {
                                if (it.isNotEmpty()) {
                                    // 设置成选中状态
                                    it[0].isChecked = true
                                }
                            }
                        }
                    }
                    wrapperList
                }
                // Skipped when mvpView is null, so a result arriving after detach is dropped.
                mvpView?.catalogListLoadSuccess(videoCatalogList ?: arrayListOf())
            }

            override fun fail(e: ApiException) {
                // A failed request reports an empty list rather than an error, so the view cannot
                // tell a failure from an empty catalog.
                mvpView?.catalogListLoadSuccess(arrayListOf())
            }
        })
    }

    /**
     * 每章内容转化为封装类
     */
    private fun convertToListLessonWrapper(videoUnitItemChildren: List<VideoLessonItemInfo>): List<VideoLessonWrapper> {
        // Keeps input order one to one, and every wrapper starts unchecked.
        val wrapperList = arrayListOf<VideoLessonWrapper>()
        videoUnitItemChildren.forEach {
            wrapperList.add(VideoLessonWrapper(
                lesson = it,
                isChecked = false
            ))
        }
        return wrapperList
    }
}
