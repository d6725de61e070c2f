/*
 * Turns requests from the video detail screen into model calls and pushes the results back to the
 * attached VideoDetailView. Each network method passes an anonymous MyCallBack to
 * VideoDetailModel. On success with code 200, that callback forwards the data field to exactly one
 * view method, and mvpView is null-checked at that point, so a detached view simply gets nothing.
 * getnavigatordata builds its tab list without any request, and sendComment chains into
 * getVideoComment.
 */
package com.example.open_teach.video.present

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.video.bean.VideoCommentBean
import com.example.open_teach.video.bean.VideoDetailBean
import com.example.open_teach.video.bean.VideoDetailListBean
import com.example.open_teach.video.bean.VideoListIndicatorBean
import com.example.open_teach.video.model.VideoDetailModel
import com.example.open_teach.video.view.VideoDetailView

class VideoDetailPresent : BaseMvpPresenter<VideoDetailView>() {
    /**
     * Each presenter instance creates and owns its own model.
     */
    private var videoDetailModel: VideoDetailModel = VideoDetailModel()
    /**
     * 获取视频列表
     */
    fun getVideoList(tutorialId:String,sync:Int,pid:String){
        // sync is sent as its decimal string. Only a response with code 200 reaches the view; a
        // null body, any other code, or a failure produces no view call.
        videoDetailModel.getVideoList(tutorialId,sync.toString(),pid,object :
            MyCallBack<VideoDetailListBean>() {
            override fun success(data: VideoDetailListBean?) {
                if (data != null && data.code == 200) {
                    mvpView?.showVideoList(data.data)
                }

            }

            override fun fail(e: ApiException) {
            }
        })
    }

    /**
     * Makes the same model request as getVideoList with the same arguments, but hands the result
     * to showKeShi instead of showVideoList.
     */
    fun getKeShiList(tutorialId: String, sync: Int, pid: String) {
        videoDetailModel.getVideoList(tutorialId,sync.toString(),pid,object :
        MyCallBack<VideoDetailListBean>() {
    override fun success(data: VideoDetailListBean?) {
        if (data != null && data.code == 200) {
            mvpView?.showKeShi(data.data)
        }

    }

    override fun fail(e: ApiException) {
    }
    })

    }

    /**
     * 获取视频详情
     */
    fun getVideoDetail(pid:String){
        videoDetailModel.getVideoDetail(pid,object :
            MyCallBack<VideoDetailBean>() {
            override fun success(data: VideoDetailBean?) {
                if (data != null && data.code == 200) {
                    mvpView?.showVideoInfo(data.data)
                }

            }

            override fun fail(e: ApiException) {
            }
        })

    }

    /**
     * Builds the tabs locally. A videotype of 1 gives unit, intro and content; any other value
     * gives intro, catalogue and comments. Every entry carries 1 as its second value.
     */
    fun getnavigatordata(videotype: Int) {
        if(videotype != 1){
            val datalist:MutableList<VideoListIndicatorBean> = mutableListOf()
            datalist.add(VideoListIndicatorBean("简介",1))
            datalist.add(VideoListIndicatorBean("目录",1))
            datalist.add(VideoListIndicatorBean("评论",1))
            mvpView?.shownavicatorlist(datalist)
        }else{
            val datalist:MutableList<VideoListIndicatorBean> = mutableListOf()
            datalist.add(VideoListIndicatorBean("单元",1))
            datalist.add(VideoListIndicatorBean("简介",1))
            datalist.add(VideoListIndicatorBean("内容",1))
            mvpView?.shownavicatorlist(datalist)
        }

    }

    /**
     * 获取视频评论列表
     */
    fun getVideoComment(pid:String){
        videoDetailModel.getVideoComment(pid,object :
            MyCallBack<VideoCommentBean>() {
            override fun success(data: VideoCommentBean?) {
                if (data != null && data.code == 200) {
                    mvpView?.showVideoComment(data.data)
                }

            }

            override fun fail(e: ApiException) {
            }
        })

    }

    /**
     * 发表评论
     */
    fun sendComment(commentStr:String,id: String){
        videoDetailModel.sendComment(commentStr,id,object :
            MyCallBack<ResultBean>() {
            override fun success(data: ResultBean?) {
                if (data != null && data.code == 200) {
                    mvpView?.showMsg(data.msg)
                    // After a successful post, the comment list is requested again with the same
                    // id so the view receives a fresh list; a failed post triggers no reload.
                    getVideoComment(id)
                }

            }

            override fun fail(e: ApiException) {
            }
        })

    }
}
