/*
 * Declares preview callbacks that receive QuestionListBean entries, a TeachTestTypeBean selection
 * with a separate total count, and a TestQuestionThreeVO list.
 */
package com.example.open_teach.homeworktest.view

import com.example.common.bean.QuestionListBean
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.BaseMvpView
import com.example.open_teach.homeworktest.bean.TeachTestTypeBean

interface PreViewManMachineView :BaseMvpView{
    fun showQuestionList(data: List<QuestionListBean>)
    /**
     * totalNum is passed in on its own, not worked out here from the size of selectList.
     */
    fun showTopBtn(selectList: List<TeachTestTypeBean>, totalNum: Int)
    fun showSmallList(list: List<TestQuestionThreeVO>)
}
