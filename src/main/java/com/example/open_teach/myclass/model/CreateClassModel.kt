/*
 * Supplies the create-class flow: fetching grade, class and teaching edition lists, creating a
 * class and merging classes. All three list calls share the GradeListBean result type. Each method
 * hands its callback and a block calling the matching request method to the inherited
 * getDateByFunction.
 */
package com.example.open_teach.myclass.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.myclass.api.IMyClassRequest
import com.example.open_teach.myclass.bean.CreateClassBean

class CreateClassModel : BaseMvpModel<IMyClassRequest>() {


    fun getGradeList(stageType: String, dataCall: MyCallBack<GradeListBean>) {
        getDateByFunction(dataCall) {
            getGradeList(stageType)
        }
    }

    fun getClassList(dataCall: MyCallBack<GradeListBean>) {
        getDateByFunction(dataCall) {
            getClassList()
        }
    }

    fun getTeachEdition(dataCall: MyCallBack<GradeListBean>) {
        getDateByFunction(dataCall) {
            getTeachEditionList()
        }
    }

    /**
     * All ids arrive as Strings and are forwarded to createClass in the same order they are
     * declared here.
     */
    fun createClassMethod(
        gradeId: String,
        classesId: String,
        teachingEditionId: String,
        classesNotice: String,
        studentIds: String,
        dataCall: MyCallBack<CreateClassBean>
    ) {
        getDateByFunction(dataCall) {
            createClass(
                gradeId,
                classesId,
                teachingEditionId,
                classesNotice,
                studentIds
            )
        }
    }

    /**
     * 合并班级
     */
    fun margeClass(
        gradeId: Long,
        gradeClassesId: Long,
        notice: String,
        teachingEditionId: Long,
        classIds: String,
        myCallBack: MyCallBack<CreateClassBean>
    ) {
        getDateByFunction(myCallBack) {
            // The argument order differs from this method's parameters, because teachingEditionId
            // is passed before notice. Keep both lists aligned whenever either one changes.
            margeClass(gradeId,gradeClassesId, teachingEditionId, notice, classIds)
        }
    }

}
