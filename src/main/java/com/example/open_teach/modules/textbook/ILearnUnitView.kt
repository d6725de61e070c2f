/*
 * View contract with one callback that receives a list of units to show.
 */
package com.example.open_teach.modules.textbook

import com.example.common.core.BaseMvpView
import com.example.open_teach.login.bean.GradeListBean

interface ILearnUnitView : BaseMvpView {

    fun showUnitList(list: List<GradeListBean.Data>)


}
