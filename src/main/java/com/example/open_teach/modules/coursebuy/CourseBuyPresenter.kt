/*
 * Fetches the course list for the given id through CompleteModel and passes it to the attached
 * view. A null result becomes an empty list.
 */
package com.example.open_teach.modules.coursebuy

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.bean.CourseBuyItemInfo
import com.example.open_teach.login.model.CompleteModel

class CourseBuyPresenter : BaseMvpPresenter<ICourseBuyView>() {

    private val completeModel = CompleteModel()

    fun getCourseListInfo(id: Int) {
        completeModel.getCourseListInfo(id, object :MyCallBack<List<CourseBuyItemInfo>>() {
            override fun success(data: List<CourseBuyItemInfo>?) {
                mvpView?.courseListLoadSuccess(data?: arrayListOf())
            }

            override fun fail(e: ApiException) {
                // A failed request is reported as an empty list, so the view cannot tell failure
                // from no courses.
                mvpView?.courseListLoadSuccess(arrayListOf())
            }

        })
    }
}
