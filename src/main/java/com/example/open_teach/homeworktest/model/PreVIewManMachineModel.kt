/*
 * Fetches a paper list by semester and grade, and a paper's preview content, through
 * IHomeWorkTestRequest. Each method hands its callback and a request lambda to the inherited
 * getDateByFunction.
 */
package com.example.open_teach.homeworktest.model

import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.homeworktest.api.IHomeWorkTestRequest
import com.example.open_teach.homeworktest.bean.PaperListBean

class PreVIewManMachineModel : BaseMvpModel<IHomeWorkTestRequest>() {

    fun getPageList(
        semesterId: String,
        gradeId: String,
        dataCall: MyCallBack<PaperListBean>
    ) {

        getDateByFunction(dataCall,
            { getPageList(semesterId, gradeId) })

    }

    /**
     * The names differ: this method calls the preview-content endpoint, and its result arrives as
     * an HttpExciseTestPageBean.
     */
    fun  manMachinePaperContent(
        id: String,
        dataCall: MyCallBack<HttpExciseTestPageBean>
    ) {

        getDateByFunction(dataCall,
            { manMachinePaperPreviewContent(id) })

    }

}
