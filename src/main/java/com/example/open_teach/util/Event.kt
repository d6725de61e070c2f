/*
 * Defines message types grouped under one object. Each class's type names a signal, and its
 * properties carry the data that goes with it. Nothing here sends or receives them, and they hold
 * values without behavior. Classes without properties carry only their type, so a receiver can
 * tell them apart only by class. Data classes compare by content and get copy and toString. Plain
 * classes compare by identity, so two instances of the same plain class are never equal.
 */
package com.example.open_teach.util

import com.example.common.bean.QuestionListBean
import com.example.common.bean.TestQuestionThreeVO
import com.example.open_teach.homeworktest.adapter.TestTopicAdapter
import com.example.open_teach.homeworktest.bean.HomeWorkInfoBean
import com.example.open_teach.homeworktest.bean.TeachTestTypeBean
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.video.bean.VideoCommentBean
import com.example.open_teach.video.bean.VideoDetailBean
import com.example.open_teach.video.bean.VideoDetailListBean

/**
 * None of the nested classes is marked inner, so each one is built without an Event instance, as
 * Event.FinishSelfPage().
 */
object Event {

    class FinishSelfPage

    class AssignJoinBigItem(val type: Int, val info: QuestionListBean)

    class AssignClearAllBigItem

    /**
     * flag defaults to 0 when the sender leaves it out. AssignRemoveItem below follows the same
     * rule for its TestQuestionThreeVO payload.
     */
    class AssignRemoveBigItem(val type: Int, val info: QuestionListBean, val flag: Int = 0)

    /**
     * The list is stored by reference, so if the sender changes it later, the receiver sees the
     * change.
     */
    class AssignRemoveAllBigItem(val type: Int, val list: MutableList<QuestionListBean>)

    class AssignJoinAllBigItem(val type: Int, val list: MutableList<QuestionListBean>)

    class AssignClearAllItem

    class AssignRemoveAllItem(val type: Int, val list: MutableList<TestQuestionThreeVO>)

    class AssignJoinAllItem(val type: Int, val list: MutableList<TestQuestionThreeVO>)

    class AssignRemoveItem(val type: Int, val info: TestQuestionThreeVO, val flag: Int = 0)

    class AssignJoinItem(val type: Int, val info: TestQuestionThreeVO)

    class RefreshTeacherHomeWork

    data class RemoveBig(val type: Int, val id: String)

    data class RemoveWorldOrSentence(val title: String, val id: String)

    class FinishManMachine

    data class SendComment(val commentStr: String)

    data class UpLoadProGress(val progress: Double, val fileName: String)

    data class UpLoadVideoKeshi(val item: VideoDetailListBean.VideoDetail)

    /**
     * Holds a live adapter object rather than copied data, so the receiver acts on that same
     * instance.
     */
    data class CloseNotThis(val testTopicAdapter: TestTopicAdapter)

    class ShowSecondPage

    class ShowFirstPage

    class GetPreViewPlayData

    data class ChooseGrade(
        val gradeClassList: MutableList<GradeListBean.GradeClass>,
        val gradeName: String,
        val type: Int
    )

    /**
     * classId defaults to "-1" and is a var, so a receiver can overwrite it on the shared
     * instance.
     */
    data class ClassNotify(val content: String, var classId: String = "-1")

    data class ChooseMainTab(val tab: Int)

    class RefreshClassList

    class RefreshSelectAll

    class MoveStudentSuccess

    class SelectTeacherType

    data class FilterPaper(val isShowUsed: Boolean)

    class SelectGradeType

    data class SelectBigQuestion(val title: String, val questionList: MutableList<QuestionListBean>)

    data class RefreshSelect(val questionList: MutableList<TeachTestTypeBean>)

    /**
     * Holds the questions as one String, while TestListData below holds them as a MutableList.
     */
    class TestListDataJson(val questionList: String)

    class TestListData(val questionList: MutableList<QuestionListBean>)

    class analysisListData(val questionList: MutableList<QuestionListBean>)

    class ToPreViewPlayPageJson(val questionList: String)

    class ToPreViewPlayPage(val questionList: MutableList<TeachTestTypeBean>)

    data class ToPreViewPage(val questionList: MutableList<TeachTestTypeBean>)

    class GetTestListData

    class GetTestAnalysisData

    class GetPreViewData

    class ReMovePreViewItem

    class SelectStudentList(val studentIds: String, val classId: Long)

    data class SelectAllStudentOfClass(val id: Long)

    class JumpToPageInfo(val id: String, val name: String)

    class RefreshSelectNum

    class CheckForHomeWork(val ids: HomeWorkInfoBean.StudentBean)

    class AskForHomeWork(val ids: String)

    class AskForHomeWorkNotSubmit(val ids: String)

    /**
     * All five fields are var strings, so the event can be changed after it is built. Its equality
     * and hashCode still use all five fields.
     */
    data class RefreshWrongHomeWorkList(
        var classesId: String,
        var assignType: String,
        var errorRate: String,
        var timeType: String,
        var showStr: String
    )

    class RefreshHomeWorkListOther

    class RefreshHomeWorkList

    class UpdateHomeHomeWorkTime(val homeworkId: String)

    class DeleteHomeHomeWork(val homeworkId: String)

    class SelectClass(val classesId: String)

    class DeleteWrongQuestion(val id: String)

    /**
     * questionList is typed as a read-only List here, unlike the MutableList fields in the other
     * events.
     */
    data class SelectQuestion(val title: String, val questionList: List<TestQuestionThreeVO>)

    data class SelectOrNotUnitQuestion(val selected: Boolean, val question: MutableList<QuestionListBean>)

    class Close

    class RefreshMessageList

    /**
     * The video list is kept by reference like the other list payloads, so both sides share one
     * list.
     */
    data class LoadDataForVideoList(val data: MutableList<VideoDetailListBean.VideoDetail>)

    data class LoadDataForVideoComment(val data: VideoCommentBean.Data)

    data class LoadDataForVideoInfo(val data: VideoDetailBean.Data)

    data class PlayVideo(val item: VideoDetailListBean.VideoDetail)

    data class RefreshVideoDetail(val item: VideoDetailListBean.VideoDetail)

    data class ShowUnitList(val data: VideoDetailListBean.Data)

    data class LoadDataForVideoKeShi(val data: VideoDetailListBean.Data)

    class ReFreshVideoUnitSelected

    class ShowEditVideoUnit

    data class VideoUnitClick(val item: VideoDetailListBean.VideoDetail)

}
