/*
 * Loads the courseware download list through CompleteModel and delivers it to the attached view. A
 * null result and a failed request both become an empty list, so the view always gets a list to
 * show.
 */
package com.example.open_teach.modules.coursedownload

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.bean.CourseDownLoadInfo
import com.example.open_teach.login.model.CompleteModel

class CourseDownLoadPresenter : BaseMvpPresenter<ICourseDownLoadView>() {

    private val completeModel = CompleteModel()

    fun loadCourseDownLoadListInfo() {
        completeModel.getDownLoadListInfo(object :MyCallBack<List<CourseDownLoadInfo>>() {
            override fun success(data: List<CourseDownLoadInfo>?) {
                mvpView?.loadSuccess(data?: arrayListOf())
            }

            // The failure detail in e is dropped, and only an empty list reaches the view.
            override fun fail(e: ApiException) {
                mvpView?.loadSuccess(arrayListOf())
            }

        })
    }
}
