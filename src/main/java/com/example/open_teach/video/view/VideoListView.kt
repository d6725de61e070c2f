/*
 * Declares what a video-list presenter can push to its screen: category tabs, subjects, cities,
 * the WeiKe list, grades, viewing history and teach types.
 */
package com.example.open_teach.video.view

import com.example.common.bean.AreaListBean
import com.example.common.core.BaseMvpView
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.video.bean.HttpVideoListBean
import com.example.open_teach.video.bean.SubjectBean
import com.example.open_teach.video.bean.VideoHistoryBean
import com.example.open_teach.video.bean.VideoTypeBean

interface VideoListView : BaseMvpView {
    override fun hideLoding() {}

    /**
     * Here msg and err are non-null String, while the other video views override these hooks with
     * nullable parameters.
     */
    override fun showLoding(msg: String) {}

    override fun showerr(err: String) {}

    fun shownavicatorlist(mutableList: MutableList<VideoTypeBean.Data>)

    fun showsubjectView(subjectlist: MutableList<SubjectBean>)

    fun showcitylist(data: MutableList<AreaListBean.Data>)

    fun showWeiKeList(data: HttpVideoListBean.Data)

    fun showGradeList(data1: GradeListBean?)

    fun showVideoHistory(data: VideoHistoryBean.Data)

    fun showTeachType(data: GradeListBean)
}
