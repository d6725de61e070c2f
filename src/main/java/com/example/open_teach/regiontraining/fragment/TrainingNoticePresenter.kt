/*
 * Builds the filter options and fetches pages of notices for ITrainingNoticeView, keeping no state
 * besides its two models. Class options come from SendHomeWorkModel, status options are fixed, and
 * list pages come from CompleteModel. Every result goes back through mvpView?, so nothing happens
 * when no view is attached.
 */
package com.example.open_teach.regiontraining.fragment

import com.example.common.bean.ResponseList
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.bean.TrainingNoticeInfo
import com.example.open_teach.homeworktest.model.SendHomeWorkModel
import com.example.open_teach.login.bean.PopItemInfo
import com.example.open_teach.login.model.CompleteModel
import com.example.open_teach.main.bean.ClassListBean

class TrainingNoticePresenter: BaseMvpPresenter<ITrainingNoticeView>(){

    private var myClassModel = SendHomeWorkModel()
    private var completeModel = CompleteModel()

    fun loadAllClassInfo(classId: String){
        myClassModel.getClassLists(0,object : MyCallBack<ClassListBean>(){
            override fun success(data: ClassListBean?) {
                // Only a non-null response with code 200 is used, and any other response or a
                // failure shows nothing.
                if(data != null && data.code == 200){
                    val myClassesList = data.data?.myClassesList ?: arrayListOf()
                    if(myClassesList.isEmpty()){
                        mvpView?.showNoClassMsg()
                    }else{
                        val popList = arrayListOf<PopItemInfo>()
                        // The "-1" entry stands for all classes and is marked selected when
                        // classId is "-1".
                        popList.add(PopItemInfo("-1","全部班级",classId == "-1"))
                        myClassesList.forEach {
                            // Ids are compared as strings, so a class with numeric id 12 is marked
                            // selected when classId is "12".
                            val id = it.id.toString()
                            popList.add(PopItemInfo(id,it.classesName,id == classId.toString()))
                        }
                        mvpView?.showSelectClassPop(popList)
                    }

                }
            }

            override fun fail(e: ApiException) {

            }

        })

    }

    /**
     * 加载所有状态
     */
    fun loadAllStatusInfo(statusId: String?) {
        // The statuses are fixed as "-1" (all), "1" (to be checked) and "2" (checked), and the one
        // whose id equals statusId is marked selected; a null statusId becomes "null" through
        // toString and matches none.
        val popList = arrayListOf(
                PopItemInfo("-1","全部状态","-1" == statusId.toString()),
                PopItemInfo("1","待检查","1" == statusId.toString()),
                PopItemInfo("2","已检查","2" == statusId.toString())
        )
        mvpView?.showSelectStatusPop(popList)
    }


    /**
     * 加载list
     */
    fun loadNotifyListInfo(
            currentPage: Int,
            classId: String,
            statusId: String,
    ) {
        completeModel.getAreaNotifyListInfo(classId,statusId,currentPage,
                object : MyCallBack<ResponseList<TrainingNoticeInfo>>(){
                    override fun success(data: ResponseList<TrainingNoticeInfo>?) {
                        // A null response becomes an empty list, so the view still ends its
                        // refresh state.
                        val list = data?.list ?: arrayListOf()
                        mvpView?.notifyListLoadSuccess(list)
                    }

                    override fun fail(e: ApiException) {
                        // A failure is reported as an empty page, which stops the refresh or
                        // load-more indicator and, when the fragment is on page 1, clears the
                        // list.
                        mvpView?.notifyListLoadSuccess(arrayListOf())
                    }

                }
        )

    }
}
