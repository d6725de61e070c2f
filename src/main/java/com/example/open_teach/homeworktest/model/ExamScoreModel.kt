/*
 * Fetches exam score statistics for one classification, sending the id and a number through
 * getDateByFunction to an ExciseResultBean callback.
 */
package com.example.open_teach.homeworktest.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.homeworktest.bean.ExciseResultBean
import com.example.open_teach.main.api.IMainRequest

/**
 * description :考试成绩统计
 */
class ExamScoreModel : BaseMvpModel<IMainRequest>(){


    fun getExciseResult(classificationFourId:String,number:String,myCallBack: MyCallBack<ExciseResultBean>){

        // Both arguments are sent as the strings the caller gives, with no checks here.
        getDateByFunction(myCallBack){
            it.getExciseResult(classificationFourId,number)
        }
    }
}
