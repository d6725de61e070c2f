/*
 * Loads the new-user course data through NewbiesCourseModel and hands it to the attached
 * NewbiesCourseView.
 */
package com.example.open_teach.massage.present

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.massage.beans.NewUserBean
import com.example.open_teach.massage.model.NewbiesCourseModel
import com.example.open_teach.massage.views.NewbiesCourseView

class NewbiesCoursePresent : BaseMvpPresenter<NewbiesCourseView>() {
    private var newbiesCourseModel = NewbiesCourseModel()
    fun getCourseList() {
        newbiesCourseModel.getCourseList(object : MyCallBack<NewUserBean>(){
            override fun success(data: NewUserBean?) {
                // The null check is needed because showNewbiesCourse takes a non-null NewUserBean;
                // a null body or a null mvpView leaves the view unchanged.
                data?.let {
                    mvpView?.showNewbiesCourse(data)
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }
}
