/*
 * Declares the event types exchanged between parts of the app, nested under one object; the class
 * itself tells a receiver what happened, and any fields carry the values it needs.
 */
package com.example.common.util

import com.example.common.bean.TestQuestionThreeVO

object Event {
    class CloseAskForHomeWork
    /**
     * GetPayPrice and GetPayType carry the same twoId field, so only their type tells receivers
     * apart.
     */
    data class GetPayPrice(val twoId:Int)
    data class GetPayType(val twoId:Int)
    data class AllSertchTab(val catId:Int)
    data class GetRead(val id:Int)
    data class UpLoadProGress(val progress:Double,val fileName:String)
    class RefreshMessageList
    class RefreshTestInfo
    /**
     * Not a data class, so equality is by identity: two instances with the same msgTitle are not
     * equal.
     */
    class SendSerViceMsg(val msgTitle:String)
    class RefreshToken
    class ShowBottomLayout
    class JumpHomeWorkList
    class ShowAddClassPage
    class PayMoneyShow
    class ReFreshHomeWork
    class ShowClassPage
    data class ShowInviteClass(val inviteBean:String)
    data class CommitStr(val inputStr:String,val typeStr:String)
    class SubmitSuccess
    class RefreshUserInfo
    class ReFreshExamList
    data class DeleteErrorQuestionSuccess(val testQuestionOneId:String)
    class ExitClass
    /**
     * item is typed Any, so a receiver must check or cast it before use.
     */
    data class DeleteErrorQuestionOne(val item: Any)
    data class DeleteErrorQuestion(val item: Any)
    data class ErrorDateSelect(val dateType: String)
    /**
     * Both ids default to -1, so OpenErrorOneList(classificationTwoId = 5) leaves
     * classificationFourId at -1L.
     */
    data class OpenErrorOneList(val classificationTwoId:Int=-1,val classificationFourId:Long=-1)
    data class JumpToLogin(val msg:String)
    //点击历史记录
    data class ChooseHistory(val keyword: String)
    data class GetTestId(val classificationThreeId: String)
    data class DownloadUnit(val classificationThreeId: String)
    class SetDataToDefault
    class PlayOrRePlayEvent(val itemvo: TestQuestionThreeVO)
    class RefreshSpeakUI
    class ShowReMove(val remark: String)
    class CloseExam
    data class SelectSubJect(val id:String)
    //刷新学习进度条
    class ReFreshStudyProgress
    //学习金额
    class UpDateTotalMoney
    //退班
    data class ExitClassRefresh(val id:String)
    class FinishPage
    class CheckComplete
}
