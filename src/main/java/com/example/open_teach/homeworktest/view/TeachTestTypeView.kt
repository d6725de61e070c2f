/*
 * Declares callbacks for picking teaching or test content: books, units, hours, types and grades,
 * topic types and large questions. It also covers the last teaching record and a paper list.
 */
package com.example.open_teach.homeworktest.view

import com.example.common.bean.QuestionListBean
import com.example.common.core.BaseMvpView
import com.example.open_teach.homeworktest.bean.PaperListBean
import com.example.open_teach.homeworktest.bean.TeachTestTypeBean
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.main.bean.LastTeachBean

interface TeachTestTypeView : BaseMvpView{
    /**
     * Book, unit and hour lists each arrive as a whole GradeListBean, not as an extracted data
     * list.
     */
    fun showBookList(data: GradeListBean)
    fun showUnitList(data: GradeListBean)
    fun showHourList(data: GradeListBean)
    /**
     * Two GradeListBean results come in one call, so the implementer gets the type and grade lists
     * together.
     */
    fun showTypeAndGradeList(typeList: GradeListBean, gradelist: GradeListBean)
    fun showList(mutableList: MutableList<TeachTestTypeBean>)
    fun showTeachType(data: GradeListBean)
    fun showTopicType(data: List<GradeListBean.Data>)
    fun showBigQuest(list: List<QuestionListBean>)
    fun showHistoryTeach(data: LastTeachBean.Data)
    fun showPaperList(list: List<PaperListBean.Paper>)
}
