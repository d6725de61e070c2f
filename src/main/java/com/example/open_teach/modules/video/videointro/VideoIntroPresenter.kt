/*
 * Fetches a video's detail through VideoDetailModel and hands the inner data, which may be null,
 * to the attached intro view. A failed request makes no call to the view.
 */
package com.example.open_teach.modules.video.videointro

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.video.bean.VideoDetailBean
import com.example.open_teach.video.model.VideoDetailModel

class VideoIntroPresenter : BaseMvpPresenter<IVideoIntroView>() {
    private val model = VideoDetailModel()

    fun loadVideoIntroInfo(id:String) {
        model.getVideoDetail(id,object : MyCallBack<VideoDetailBean>(){
            override fun success(data: VideoDetailBean?) {
                // If no view is attached, mvpView is null and the result is dropped.
                mvpView?.videoIntroLoadSuccess(data?.data)
            }
            override fun fail(e: ApiException) {
            }
        })
    }
}
