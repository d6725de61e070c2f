/*
 * Declares showTopBtn and showSmallList with the same signatures as PreViewManMachineView, but
 * without its showQuestionList callback.
 */
package com.example.open_teach.homeworktest.view

import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.BaseMvpView
import com.example.open_teach.homeworktest.bean.TeachTestTypeBean

interface PreViewWordView : BaseMvpView{
    fun showTopBtn(selectList: List<TeachTestTypeBean>, totalNum: Int)
    fun showSmallList(list: List<TestQuestionThreeVO>)
}
