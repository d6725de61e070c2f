/*
 * Passes the activity's three requests to ClassHomeWorkInfoModel and turns each reply into a call
 * on the attached view through mvpView. A null reply or a code other than 200 is shown as an empty
 * list or a null detail, so the screen still updates. Transport failures in the two loads are
 * ignored.
 */
package com.example.open_teach.regiontraining.activity.notice

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.homeworktest.bean.HomeWorkDetailBean
import com.example.open_teach.homeworktest.bean.HomeWorkInfoBean
import com.example.open_teach.homeworktest.model.ClassHomeWorkInfoModel

class RegionClassSubmitDetailPresenter:BaseMvpPresenter<IRegionClassSubmitDetailView>() {
    private val classHomeWorkInfoModel = ClassHomeWorkInfoModel()
    fun getClassHomeWorkInfo(   assignClassesId:String,finishStatus:String,status:String,isPass:String){
        classHomeWorkInfoModel.getHomeWorkInfo(assignClassesId,finishStatus ,status ,isPass ,object : MyCallBack<HomeWorkInfoBean>(){
            override fun success(data: HomeWorkInfoBean?) {
                // For example, a code of 500 gives an empty list rather than leaving the previous
                // class's students on screen.
                if(data == null || data.code != 200) {
                    mvpView?.showDate(arrayListOf())
                }else{
                    mvpView?.showDate(data.data.list)
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }
    fun getHomeWorkDetail(assignClassesId: String){
        classHomeWorkInfoModel.getHomeWorkDetail(assignClassesId,object : MyCallBack<HomeWorkDetailBean>(){
            override fun success(data: HomeWorkDetailBean?) {
                if(data == null || data.code != 200){
                    mvpView?.showDetail(null)
                }else{
                    mvpView?.showDetail(data.data)
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }
    fun checkComplete(assignClassId:String){
        classHomeWorkInfoModel.checkComplete(assignClassId,object : MyCallBack<String>(){
            override fun success(data: String?) {
                // The reply body is not checked, so any success shows the completion message. Both
                // paths close the wait dialog.
                mvpView?.showCompleteMsg()
                mvpView?.hideDialog()
            }

            override fun fail(e: ApiException) {
                mvpView?.hideDialog()
            }

        })
    }

}
