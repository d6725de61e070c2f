/*
 * Declares one callback that receives a list of TestQuestionThreeVO entries.
 */
package com.example.open_teach.homeworktest.view

import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.BaseMvpView

interface SelectSingleWordView : BaseMvpView{
    fun showSmallList(list: List<TestQuestionThreeVO>)
}
