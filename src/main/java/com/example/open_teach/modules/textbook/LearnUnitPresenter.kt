/*
 * Loads the unit list for a grade and type through TeachTestModel and passes it to the attached
 * view. The unit whose id matches unitId is flagged as selected. Responses that are null or have a
 * code other than 200 leave the view untouched.
 */
package com.example.open_teach.modules.textbook

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_teach.homeworktest.model.TeachTestModel
import com.example.open_teach.login.bean.GradeListBean

class LearnUnitPresenter : BaseMvpPresenter<ILearnUnitView>() {
    private val teachTestModel = TeachTestModel()
    fun getUnitList(gradeName: String, type: String, unitId: String) {
        teachTestModel.getUnitList(gradeName, type, object : MyCallBack<GradeListBean>() {
            override fun success(data: GradeListBean?) {
                if (data != null) {
                    if (data.code == 200) {
                        // A missing data list becomes an empty list, so the view still receives
                        // showUnitList with no rows.
                        val dataList: MutableList<GradeListBean.Data> = data.data ?: ArrayList()
                        dataList?.let {
                            it.forEach { item ->
                                item?.selected = item?.id.toString() == unitId
                            }
                        }
                        // When no view is attached, getMvpView returns null and the list is
                        // dropped.
                        getMvpView()?.showUnitList(dataList)
                    }
                }
            }

            override fun fail(e: ApiException) {

            }

        })
    }
}
