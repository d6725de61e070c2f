/*
 * Declares callbacks that receive time options, word types and question groups keyed by string. It
 * adds hooks for messages, exiting and jumping to a success page.
 */
package com.example.open_teach.homeworktest.view

import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.SelectBean
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.BaseMvpView
import com.example.open_teach.homeworktest.bean.WordTypeBean

interface HomeWorkKeyWordView : BaseMvpView{
    fun showTimePop(datalist: List<SelectBean>)
    fun showMsg(s: String)
    fun exit()
    fun showTypeList(data: List<WordTypeBean.Data>)
    fun showSmallListSingle(data: Map<String, List<TestQuestionThreeVO>>)
    /**
     * This overload has an empty default body, so implementers may skip it, while the two-argument
     * overload below has no body and must be implemented.
     */
    fun showSmallList(data: Map<String, List<TestQuestionThreeVO>>) {}
    fun jumpToSuccess()
    fun showSmallList(data: Map<String, List<TestQuestionThreeVO>>, data1: HttpExciseTestPageBean)
}
