/*
 * Deletes a wrong question and loads the filtered list of wrong questions for a class, both
 * through WrongHomeWorkModel. Each callback reaches the view only when the response is non-null
 * with code 200. Other codes and failures give the view no signal.
 */
package com.example.open_teach.homeworktest.present

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.homeworktest.bean.WrongHomeWorkBean
import com.example.open_teach.homeworktest.model.WrongHomeWorkModel
import com.example.open_teach.homeworktest.view.WrongHomeWorkView

class WrongHomeWorkPresent : BaseMvpPresenter<WrongHomeWorkView>() {

    private var wrongHomeWorkModel: WrongHomeWorkModel = WrongHomeWorkModel()

    /**
     * The view learns of the deletion only through deletesuccess, and it receives no data.
     */
    fun deleteWrongQuestion(id: String) {
        wrongHomeWorkModel.deleteWrongQuestion(id, object : MyCallBack<ResultBean>() {
            override fun success(data: ResultBean?) {
                data?.let { it ->
                    if (it.code == 200) {
                        mvpView?.deletesuccess()
                    }
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }


    /**
     * All four filters are passed as strings exactly as received; only the response's inner data
     * goes to the view.
     */
    fun wrongQuestionPage(classesId: String, assignType: String, errorRate: String, timeType: String) {
        wrongHomeWorkModel.wrongQuestionPage(classesId,assignType,errorRate,timeType, object : MyCallBack<WrongHomeWorkBean>() {
            override fun success(data: WrongHomeWorkBean?) {
                data?.let { it ->
                    if (it.code == 200) {
                        mvpView?.showWrongList(it.data)
                    }
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }


}
