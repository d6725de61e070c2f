/*
 * Loads wrong-question data for one assigned class. Both methods take the same assignClassesId and
 * errorRate pair and differ only in the IMainRequest call and the bean type returned through the
 * callback.
 */
package com.example.open_teach.homeworktest.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.homeworktest.bean.WordTypeBean
import com.example.open_teach.homeworktest.bean.WrongQuestionBean
import com.example.open_teach.main.api.IMainRequest

class WrongWordModel : BaseMvpModel<IMainRequest>() {

    fun getWrongHomeWorkQuest(
        assignClassesId: String,
        errorRate: String,
        myCallBack: MyCallBack<WrongQuestionBean>
    ) {
        getDateByFunction(myCallBack) { api -> api.getWrongHomeWorkQuest(assignClassesId, errorRate) }
    }

    fun getHomeWorkWordType(
        assignClassesId: String,
        errorRate: String,
        myCallBack: MyCallBack<WordTypeBean>
    ) {
        // Takes the same arguments as getWrongHomeWorkQuest, so a caller can issue both requests
        // with one filter.
        getDateByFunction(myCallBack) { api -> api.getWrongHomeWorkWordType(assignClassesId, errorRate) }
    }

}
