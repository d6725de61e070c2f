/*
 * Callbacks the presenter uses to hand loaded data to the screen: the paper rows and the two
 * filter option lists.
 */
package com.example.open_teach.modules.manmachine

import com.example.common.core.BaseMvpView
import com.example.open_teach.homeworktest.bean.PaperListBean
import com.example.open_teach.login.bean.PopItemInfo

interface IAssignManMachineView : BaseMvpView {

    fun showPaperList(list: MutableList<PaperListBean.Paper>)

    fun showTeachingPop(list:MutableList<PopItemInfo>)

    fun showGradePop(list:MutableList<PopItemInfo>)

}
