/*
 * Declares callbacks to remove one item by its testQuestionThreeId and to receive a list of
 * TestQuestionThreeVO entries.
 */
package com.example.open_teach.homeworktest.view

import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.BaseMvpView

interface KeyWordView : BaseMvpView {
    fun removeItem(testQuestionThreeId: Long)
    fun showSmallList(datums: List<TestQuestionThreeVO>)


}
