/*
 * Wraps requests for city, grade, edition, history-type, video-type and subject lists, a phone
 * code and a paged video list. Each method hands its callback and a lambda that makes the call to
 * the inherited getDateByFunction. Results reach callers only through those callbacks.
 */
package com.example.open_teach.video.model

import com.example.common.bean.AreaListBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.login.api.ILoginRequest
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.login.bean.PhoneCodeBean
import com.example.open_teach.video.bean.HttpVideoListBean
import com.example.open_teach.video.bean.VideoHistoryBean
import com.example.open_teach.video.bean.VideoSubjectBean
import com.example.open_teach.video.bean.VideoTypeBean

import retrofit2.http.Query

class VideoListModel :BaseMvpModel<ILoginRequest>(){

    fun getcitylist(myCallBack: MyCallBack<AreaListBean>) {
        // Unlike the other lambdas here, this one names iRequest explicitly to reach getarealist.
        getDateByFunction(myCallBack){
            iRequest.getarealist() }
    }

    fun getWeiKeiList(@Query("pageIndex") pageIndex: String, @Query("pageSize") pageSize: String,
                      @Query("categoryId") categoryId: String,@Query("subjectId") subjectId: String,
                      @Query("editionId") editionId: String, @Query("gradeId") gradeId: String,
                      @Query("categoryName") categoryName: String,@Query("subjectName") subjectName: String
                      , @Query("editionName") editionName: String, @Query("gradeName") gradeName: String
                      ,@Query("isOwner") isOwner: String, @Query("cityId") cityId: String, @Query("cityName") cityName: String
                      , dataCall:MyCallBack<HttpVideoListBean>){
        // All thirteen filter values are Strings passed by position in declaration order, from
        // pageIndex to cityName. The compiler cannot catch a swapped pair, so any change to the
        // target's parameter order must be mirrored here.
        getDateByFunction(dataCall){
            getWeiKeiList(pageIndex,pageSize,categoryId,subjectId,editionId,gradeId,categoryName,subjectName,editionName,gradeName,
                isOwner,cityId,cityName)
        }
    }

    fun getGradeForPaper(dataCall:MyCallBack<GradeListBean>){
        getDateByFunction(dataCall){
            getGradeForPaper() }
    }

    fun getTeachEditionNew(dataCall:MyCallBack<GradeListBean>){
        // The call goes to getTeachEditionListNew, whose name differs from this wrapper's, and the
        // result type is GradeListBean, the same as in getGradeForPaper.
        getDateByFunction(dataCall){
            getTeachEditionListNew() }
    }

    fun getHistoryTypeList(dataCall:MyCallBack<VideoHistoryBean>){
        getDateByFunction(dataCall){
            getHistoryTypeList() }
    }

    fun getcode(toString: String, dataCall: MyCallBack<PhoneCodeBean>) {
        // The toString parameter is passed unchanged to getphone, and the PhoneCodeBean reply is
        // delivered to dataCall.
        getDateByFunction(dataCall){
            getphone(toString) }
    }

    fun getVideoTypeList(dataCall:MyCallBack<VideoTypeBean>){
        getDateByFunction(dataCall){
            getVideoTypeList() }
    }

    fun getVideoSubjectList(dataCall:MyCallBack<VideoSubjectBean>){
        getDateByFunction(dataCall){
            getVideoSubjectList() }
    }

}
