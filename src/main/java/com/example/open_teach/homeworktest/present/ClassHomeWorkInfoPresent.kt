/*
 * Loads homework data for one assignClassesId in two forms through ClassHomeWorkInfoModel: a
 * filtered summary and a detail. The two methods share only the model instance. A successful
 * response with code 200 passes the whole bean to the matching view method, showDate for the
 * summary or showDetail for the detail. A null body, another code or a failure produces no view
 * call.
 */
package com.example.open_teach.homeworktest.present

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.homeworktest.bean.HomeWorkDetailBean
import com.example.open_teach.homeworktest.bean.HomeWorkInfoBean
import com.example.open_teach.homeworktest.model.ClassHomeWorkInfoModel
import com.example.open_teach.homeworktest.view.ClassHomeWorkView

class ClassHomeWorkInfoPresent : BaseMvpPresenter<ClassHomeWorkView>() {
    private val classHomeWorkInfoModel = ClassHomeWorkInfoModel()
    fun getClassHomeWorkInfo(
        assignClassesId: String,
        finishStatus: String,
        status: String,
        isPass: String
    ) {
        // The four filter strings are passed through in the order the model takes them.
        classHomeWorkInfoModel.getHomeWorkInfo(
            assignClassesId,
            finishStatus,
            status,
            isPass,
            object : MyCallBack<HomeWorkInfoBean>() {
                override fun success(data: HomeWorkInfoBean?) {
                    if (data != null && data.code == 200) {
                        mvpView?.showDate(data)
                    }
                }

                override fun fail(e: ApiException) {
                }

            })
    }


    /**
     * Sends only the class id, with no filters, and hands the full detail bean to showDetail.
     */
    fun getHomeWorkDetail(assignClassesId: String) {
        classHomeWorkInfoModel.getHomeWorkDetail(assignClassesId, object:MyCallBack<HomeWorkDetailBean>() {
            override fun success(data: HomeWorkDetailBean?) {
                //返回结果
                if(data != null && data.code == 200){
                    mvpView?.showDetail(data)
                }
            }
            override fun fail(e: ApiException) {
            }
        })
    }

}
