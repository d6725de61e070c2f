/*
 * Loads the filter data and the paged micro-lesson list for the video list screen. Each request
 * method calls one VideoListModel request with an anonymous MyCallBack. On success, that callback
 * hands the parsed payload to the attached VideoListView through mvpView's safe call, so nothing
 * is shown when no view is attached. Most callbacks first require a success code, compared as an
 * Int or a String depending on the bean. The city and category callbacks pass on any non-null body
 * unchecked.
 */
package com.example.open_teach.video.present

import com.example.common.bean.AreaListBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.video.bean.HttpVideoListBean
import com.example.open_teach.video.bean.SubjectBean
import com.example.open_teach.video.bean.VideoHistoryBean
import com.example.open_teach.video.bean.VideoSubjectBean
import com.example.open_teach.video.bean.VideoTypeBean
import com.example.open_teach.video.model.VideoListModel
import com.example.open_teach.video.view.VideoListView

import retrofit2.http.Query

class VideoListPresent : BaseMvpPresenter<VideoListView>() {
    /**
     * One model instance per presenter serves every request below, and its callbacks report back
     * into this presenter's mvpView.
     */
    private val videoListModel = VideoListModel()

    fun upLoadVideo() {

    }



    /**
     * 城市列表
     */
    fun getcitylist() {
        // No code check here: the data of any non-null body goes to showcitylist, unlike the grade
        // and history calls, which require code 200.
        videoListModel.getcitylist(object : MyCallBack<AreaListBean>() {
            override fun success(data: AreaListBean?) {
                data?.let {
                    mvpView?.showcitylist(it.data)
                }
            }

            override fun fail(e: ApiException) {

            }

        })
    }

    /**
     * 获取学段列表
     */
    fun getGradeList() {
        // The grade list comes from the model's getGradeForPaper request. The whole bean, not only
        // its data, reaches showGradeList, and only when code equals the integer 200.
        videoListModel.getGradeForPaper(object : MyCallBack<GradeListBean>() {
            override fun success(data: GradeListBean?) {
                data?.let { it ->
                    if (it.code == 200) {
                        mvpView?.showGradeList(it)
                    }
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }

    /**
     * 去处查看微课浏览历史记录接口
     */
    fun getHistoryTypeList() {
        videoListModel.getHistoryTypeList(object : MyCallBack<VideoHistoryBean>() {
            override fun success(data: VideoHistoryBean?) {
                data?.let {
                    if (it.code == 200) {
                        mvpView?.showVideoHistory(it.data)
                    }
                }

            }

            override fun fail(e: ApiException) {

            }

        })
    }

    fun getWeiKeiList(
        @Query("pageIndex") pageIndex: String,
        @Query("categoryId") categoryId: String,
        @Query("subjectId") subjectId: String,
        @Query("editionId") editionId: String,
        @Query("gradeId") gradeId: String,
        @Query("categoryName") categoryName: String,
        @Query("subjectName") subjectName: String,
        @Query("editionName") editionName: String,
        @Query("gradeName") gradeName: String,
        @Query("isOwner") isOwner: String,
        @Query("cityId") cityId: String,
        @Query("cityName") cityName: String,
    ) {
        videoListModel.getWeiKeiList(
            pageIndex,
            "10",
            categoryId,
            subjectId,
            editionId,
            gradeId,
            categoryName,
            subjectName,
            editionName,
            gradeName,
            isOwner,
            cityId,
            cityName,
            object : MyCallBack<HttpVideoListBean>() {
                override fun success(data: HttpVideoListBean?) {
                    data?.let {
                        // This bean's code is a String, so it is tested against "200"; comparing
                        // it with the Int 200 would not compile in Kotlin.
                        if (it.code == "200") {
                            mvpView?.showWeiKeList(it.data)
                        }
                    }
                }

                override fun fail(e: ApiException) {

                }

            })
    }

    fun getTeachEditionList() {
        // This uses the same GradeListBean type as the grade request but is filled by
        // getTeachEditionNew. The whole bean goes to showTeachType when code is 200.
        videoListModel.getTeachEditionNew(object : MyCallBack<GradeListBean>() {
            override fun success(data: GradeListBean?) {
                data?.let {
                    if (it.code == 200) {
                        mvpView?.showTeachType(it)
                    }
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }

    /**
     * 获取分类
     */
    fun getnavigatordata() {
        // Like the city call, no code check is made before the data list reaches
        // shownavicatorlist.
        videoListModel.getVideoTypeList(object : MyCallBack<VideoTypeBean>() {
            override fun success(data: VideoTypeBean?) {
                data?.let {
                    mvpView?.shownavicatorlist(it.data)

                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }

    /**
     * 获取科目
     */
    fun getsubjectdata() {
        videoListModel.getVideoSubjectList(object : MyCallBack<VideoSubjectBean>() {
            override fun success(data: VideoSubjectBean?) {
                data?.let { it ->
                    if (it.code == "200") {
                        //构造科目列表对应的内容对象
                        data.let {
                            // Rebuilds the server's subject list as SubjectBean items. Index 0 is
                            // built with SubjectBean.SELECT_TAB as its first argument; the others
                            // use named arguments and leave that parameter at its default. For
                            // subjects A, B, C the result is [A with SELECT_TAB, B, C]. An empty
                            // server list gives an empty list, which is still passed to
                            // showsubjectView.
                            val redata = ArrayList<SubjectBean>()
                            for ((i, value) in it.data.withIndex()) {
                                if (i == 0) {
                                    val subjectBean = SubjectBean(SubjectBean.SELECT_TAB, value.subjectName, value.subjectId)
                                    redata.add(subjectBean)
                                } else {
                                    val subjectBean = SubjectBean(name = value.subjectName, id = value.subjectId)
                                    redata.add(subjectBean)
                                }

                            }
                            mvpView?.showsubjectView(redata)
                        }
                    }

                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }
}
