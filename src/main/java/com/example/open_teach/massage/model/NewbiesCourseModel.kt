/*
 * Fetches the new-user course data by handing the caller's callback and a block that calls
 * getNewUserTour to the inherited getDateByFunction.
 */
package com.example.open_teach.massage.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.main.api.IMainRequest
import com.example.open_teach.massage.beans.NewUserBean

class NewbiesCourseModel : BaseMvpModel<IMainRequest>() {
    fun getCourseList(myCallBack: MyCallBack<NewUserBean>) {
        getDateByFunction(myCallBack) {
            getNewUserTour()
        }
    }
}
