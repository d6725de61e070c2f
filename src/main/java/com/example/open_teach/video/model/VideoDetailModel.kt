/*
 * Wraps the requests for a tutorial's video list, detail, comments, comment posting, catalog and
 * unit price as callback-style methods. Each method takes its arguments plus a MyCallBack and
 * passes a lambda that makes the matching call to an inherited BaseMvpModel helper, either
 * getDateByFunction or callRequest, together with that callback. The typed result reaches the
 * caller only through the callback. The class declares no fields, so its methods can be called in
 * any order.
 */
package com.example.open_teach.video.model

import com.example.common.bean.ResponseList
import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.login.api.ILoginRequest
import com.example.open_teach.modules.bean.VideoUnitItemInfo
import com.example.open_teach.video.bean.UnitPriceBean
import com.example.open_teach.video.bean.VideoCommentBean
import com.example.open_teach.video.bean.VideoDetailBean
import com.example.open_teach.video.bean.VideoDetailListBean

import retrofit2.http.Field
import retrofit2.http.Query

class VideoDetailModel :BaseMvpModel<ILoginRequest>(){

    fun getVideoList(@Query("tutorialId") tutorialId: String,@Query("isSync") isSync: String,
                     @Query("pid") pid: String, dataCall:MyCallBack<VideoDetailListBean>){
        // The three arguments are all Strings passed by position, so a swapped pair would still
        // compile while sending wrong values.
        getDateByFunction(dataCall){
            getVideoList(tutorialId,isSync,pid)
        }
    }

    fun getVideoDetail(pid: String, dataCall: MyCallBack<VideoDetailBean>){
        getDateByFunction(dataCall){
            getVideoDetail(pid)
        }
    }

    fun getVideoComment(pid: String, dataCall: MyCallBack<VideoCommentBean>){
        getDateByFunction(dataCall){
            getVideoComment(pid)
        }
    }

    /**
     * The inner call takes content before tutorialId, and both are Strings, so the compiler does
     * not check this order.
     */
    fun sendComment(@Field("content") content: String,@Field("tutorialId") tutorialId: String, dataCall: MyCallBack<ResultBean>){
        getDateByFunction(dataCall){
            sendComment(content,tutorialId)
        }
    }

    fun loadVideoCatalogListInfo(
        tutorialId: String,
        callBack: MyCallBack<ResponseList<VideoUnitItemInfo>>
    ) {
        callRequest(callBack) { loadVideoCatalogListInfo(tutorialId) }
    }

    fun getUnitPrice(
        ids: String,
        myCallBack: MyCallBack<UnitPriceBean.Data>
    ) {
        callRequest(myCallBack) { getUnitPrice(ids) }
    }

}
