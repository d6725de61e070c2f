/*
 * Declares callbacks for the main test screen: a question list, messages, exit, a success page
 * with the saved paper, and a result page.
 */
package com.example.open_teach.homeworktest.view

import com.example.common.bean.QuestionListBean
import com.example.common.core.BaseMvpView
import com.example.open_teach.homeworktest.bean.SaveTestPaperBean

interface TestMainView :BaseMvpView{
    /**
     * finishPage and deleteSeletitem have empty default bodies, so implementers may leave them
     * out.
     */
    fun finishPage(){}
    fun jumptoSuccessPage(data: SaveTestPaperBean)
    fun showMsg(msg: String)
    fun showpage(mutableList: MutableList<QuestionListBean>)
    /**
     * Both scores are passed as Double, so fractional scores are carried through.
     */
    fun jumpToResult(totalScore: Double, testScore: Double)
    fun exit()
    fun deleteSeletitem(testQuestionOneId: String){}
}
