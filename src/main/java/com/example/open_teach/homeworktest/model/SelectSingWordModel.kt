/*
 * Fetches small-question data for a grade, sent by name rather than id, through
 * IHomeWorkTestRequest. The callback and a lambda calling getSmallQuestion go to the inherited
 * getDateByFunction.
 */
package com.example.open_teach.homeworktest.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.homeworktest.api.IHomeWorkTestRequest
import com.example.open_teach.homeworktest.bean.SmallQuestionBean

class SelectSingWordModel : BaseMvpModel<IHomeWorkTestRequest>() {

    fun getSmallQuestion(
        gradeName: String,
        myCallBack: MyCallBack<SmallQuestionBean>
    ) {
        getDateByFunction(myCallBack,
            { getSmallQuestion(gradeName) })
    }
}
