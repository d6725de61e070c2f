/*
 * Fetches question data for a unit test screen through SelectUnitTestModel and forwards only
 * responses with code 200 to the view. The wrong-question paper and the unit test big-question
 * list both end in showBigList, so the view handles the two sources through the same entry point.
 * A third call sends enum type data to showEnumType. Failures and responses with other codes are
 * dropped without any message.
 */
package com.example.open_teach.homeworktest.present

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.homeworktest.bean.BigUnitQuestionBean
import com.example.open_teach.homeworktest.bean.WrongQuestionBean
import com.example.open_teach.homeworktest.model.SelectUnitTestModel
import com.example.open_teach.homeworktest.view.SelectUnitTestView
import com.example.open_teach.login.bean.GradeListBean

class SelectUnitTestPresent : BaseMvpPresenter<SelectUnitTestView>() {
    private val teachTestModel = SelectUnitTestModel()

    //获得错题试卷
    fun getNewPageData(assignClassesId: String, errorRate: String) {
        teachTestModel.getWrongHomeWorkQuest(
            assignClassesId,
            errorRate,
            object : MyCallBack<WrongQuestionBean>() {
                override fun success(data: WrongQuestionBean?) {
                    if (data?.code == 200) {
                        // The wrong-question response is unwrapped down to the datums of its paper
                        // before it reaches showBigList.
                        mvpView?.showBigList(data.data.paper.datums)
                    }
                }

                override fun fail(e: ApiException) {
                }

            })
    }


    //获得单元测试的大题列表
    fun getUnitTestBigList(id: String, type: String) {
        teachTestModel.getUnitTestBigList(id, type, object : MyCallBack<BigUnitQuestionBean>() {
            override fun success(data: BigUnitQuestionBean?) {
                if (data?.code == 200) {
                    mvpView?.showBigList(data.data)
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }

    /**
     * Takes the same id and type pair as getUnitTestBigList, but the answer is a GradeListBean
     * whose data goes to showEnumType.
     */
    fun getUnitTestEnumTypeList(id: String, type: String) {
        teachTestModel.getUnitTestEnumTypeList(id, type, object : MyCallBack<GradeListBean>() {
            override fun success(data: GradeListBean?) {
                if (data?.code == 200) {
                    mvpView?.showEnumType(data.data)
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }



}
