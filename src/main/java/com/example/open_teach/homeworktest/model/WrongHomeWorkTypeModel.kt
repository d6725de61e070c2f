/*
 * Fetches the class list and the error-rate options from IMainRequest through getDateByFunction,
 * and hands each result to the given MyCallBack.
 */
package com.example.open_teach.homeworktest.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.main.api.IMainRequest
import com.example.open_teach.main.bean.ClassListBean
import com.example.open_teach.main.bean.WrongRateBean

class WrongHomeWorkTypeModel : BaseMvpModel<IMainRequest>() {

    fun getClassLists(page: Int, dataCall: MyCallBack<ClassListBean>) {
        // The page number is sent as text and always paired with the fixed second argument "100".
        getDateByFunction(dataCall) { api -> api.getClassList(page.toString(),"100") }
    }

    fun getErrorRate(dataCall: MyCallBack<WrongRateBean>){
        getDateByFunction(dataCall){api-> api.getErrorRate()}
    }
}
