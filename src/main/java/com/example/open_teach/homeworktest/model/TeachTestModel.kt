/*
 * Wraps the homework-library requests of IHomeWorkTestRequest. Each public method forwards its
 * arguments to the matching request call inside getDateByFunction, together with the caller's
 * MyCallBack, so results come back through that callback rather than a return value. The class
 * holds no fields of its own.
 */
package com.example.open_teach.homeworktest.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.homeworktest.api.IHomeWorkTestRequest
import com.example.open_teach.homeworktest.bean.BigQuestionBean
import com.example.open_teach.homeworktest.bean.PaperListBean
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.main.bean.LastTeachBean

/**
 * desc:作业库 model
 */
class TeachTestModel : BaseMvpModel<IHomeWorkTestRequest>() {

    //获取试卷列表
    fun getPageList(semesterId: String, gradeId: String, dataCall: MyCallBack<PaperListBean>) {
        // Inside the block, the two-argument getPageList resolves to the request interface rather
        // than back to this three-argument method, so there is no recursion.
        getDateByFunction(dataCall) { getPageList(semesterId, gradeId) }
    }

    //班级列表
    fun getGradeForPaper(dataCall: MyCallBack<GradeListBean>) {
        getDateByFunction(dataCall) { getGradeForPaper() }
    }

    //试卷类型
    fun getPaperType(dataCall: MyCallBack<GradeListBean>) {
        getDateByFunction(dataCall) { getPaperType() }
    }
    //大题列表
    fun getBigQuestion(bigId: String, dataCall: MyCallBack<BigQuestionBean>) {
        getDateByFunction(dataCall) { getBigQuestion(bigId) }
    }

    //教材列表
    fun getTeachEdition(dataCall: MyCallBack<GradeListBean>) {
        getDateByFunction(dataCall) { getTeachEditionList() }
    }

    //教材列表
    fun getStateTeachEditionList(stageType: String, dataCall: MyCallBack<GradeListBean>, type: Int = 1) {
        // type defaults to 1, so callers may pass only stageType and the callback; it is forwarded
        // after stageType.
        getDateByFunction(dataCall) { getStateTeachEditionList(stageType, type) }
    }

    //历史上传
    fun getHistoryTeach(type: String, dataCall: MyCallBack<LastTeachBean>) {
        // The names differ here: getHistoryTeach forwards the same type string to getLastTeach.
        getDateByFunction(dataCall) { getLastTeach(type) }
    }

    //题型
    fun getTopicType(id: String, dataCall: MyCallBack<GradeListBean>) {
        getDateByFunction(dataCall) { getTopicType(id) }
    }

    //课本列表
    fun getBookList(gradeName: String, stageType: String, type: String, myCallBack: MyCallBack<GradeListBean>) {
        getDateByFunction(myCallBack) { getBookList(gradeName, stageType, type) }
    }

    //版本单元
    fun getUnitList(gradeName: String, type: String, myCallBack: MyCallBack<GradeListBean>) {
        getDateByFunction(myCallBack) { getUnitList(gradeName, type) }
    }

    //课时列表
    fun getHourList(gradeName: String, type: String, myCallBack: MyCallBack<GradeListBean>) {
        getDateByFunction(myCallBack) { getHourList(gradeName, type) }
    }

}
