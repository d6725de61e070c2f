/*
 * Fetches the homework analysis for one class assignment and one student by forwarding both ids to
 * getHomeWorkAnalysis, with the result delivered through the given MyCallBack.
 */
package com.example.open_teach.homeworktest.model

import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.main.api.IMainRequest

class TestAnalysisModel : BaseMvpModel<IMainRequest>() {
    fun getHomeWorkTestAnalysis(
        assignClassesId: String,
        studentId: String,
        myCallBack: MyCallBack<HttpExciseTestPageBean>
    ) {
        getDateByFunction(myCallBack) { getHomeWorkAnalysis(assignClassesId, studentId) }
    }
}
