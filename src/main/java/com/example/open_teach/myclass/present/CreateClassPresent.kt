/*
 * Supports the create-class screen: it loads grade, teaching-edition and class lists, and submits
 * either a new class or a merge of classes, passing results to CreateClassView. Both submit paths
 * end the same way on success, jumping to the main screen with the created class id. Response
 * handling needs a non-null body with code 200, except in getClassList, which forwards the raw
 * response, null included.
 */
package com.example.open_teach.myclass.present

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.myclass.bean.CreateClassBean
import com.example.open_teach.myclass.model.CreateClassModel
import com.example.open_teach.myclass.view.CreateClassView

class CreateClassPresent :BaseMvpPresenter<CreateClassView>(){
    private val createClassModel = CreateClassModel()
    fun getGradeList(stageType: String) {
        createClassModel.getGradeList(stageType,object :MyCallBack<GradeListBean>(){
            override fun success(data: GradeListBean?) {
                if (data != null){
                    if (data.code == 200){
                        mvpView?.showclassDia(data)
                    }
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }

    fun getTeachEditionList(stageType: String) {
        // Edition data arrives as a GradeListBean, the same type as grades, but it is routed to
        // showTeachType instead of showclassDia.
        createClassModel.getTeachEdition(object : MyCallBack<GradeListBean>(){
            override fun success(data: GradeListBean?) {
                if (data != null){
                    if (data.code == 200){
                        mvpView?.showTeachType(data)
                    }
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }

    fun getTeachEditionTwoList(stageType: Long) {
    }


    /**
     * The ids here are typed Long, while createClassMethod takes Strings. In both cases the values
     * go to the model unchanged, together with the callback.
     */
    fun mergeClassClassMethod(gradeId :Long,gradeClassesId:Long,notice:String,
                              teachingEditionId:Long,classIds: String){
        createClassModel.margeClass(gradeId,gradeClassesId,notice,teachingEditionId,classIds,object :MyCallBack<CreateClassBean>(){
            override fun success(data: CreateClassBean?) {
                if (data != null){
                    if (data.code == 200){
                        // The created class id is turned into text for navigation, and a 200 reply
                        // without data throws at the !!.
                        mvpView?.jumpToMainAndExit(data.data!!.id.toString())
                    }
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }

    fun createClassMethod(gradeId :String,classesId:String,teachingEditionId:String,
                              classesNotice:String,studentIds: String){
        // The arguments are forwarded in declaration order: grade, class, teaching edition,
        // notice, then student ids.
        createClassModel.createClassMethod(gradeId,classesId,teachingEditionId,classesNotice,studentIds,object :MyCallBack<CreateClassBean>(){
            override fun success(data: CreateClassBean?) {
                if (data != null){
                    if (data.code == 200){
                        mvpView?.jumpToMainAndExit(data.data!!.id.toString())
                    }
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }

    fun getClassList(){
        createClassModel.getClassList(object : MyCallBack<GradeListBean>() {
            override fun success(data: GradeListBean?) {
                // There is no null or code check here, so the view must handle a null bean and
                // non-200 responses itself.
                mvpView?.showClassList(data)
            }

            override fun fail(e: ApiException) {
            }

        })
    }

}
