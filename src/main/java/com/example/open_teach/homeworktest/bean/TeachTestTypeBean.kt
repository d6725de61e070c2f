/*
 * Represents one row of the assign-homework list for a multi-item adapter, where itemType picks
 * the row layout from the companion constants. A row may carry a grade entry, the chosen small and
 * big questions, a nested adapter for its questions and a filter flag.
 */
package com.example.open_teach.homeworktest.bean

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.QuestionListBean
import com.example.common.bean.TestQuestionThreeVO
import com.example.open_teach.login.bean.GradeListBean

data class TeachTestTypeBean(
    override var itemType: Int = 0,
    var item: GradeListBean.Data? = null,
    var selectQuestion: MutableList<TestQuestionThreeVO>? = null,
    var selectBigQuestion: MutableList<QuestionListBean>? = null,
    var testadapter: BaseMultiItemQuickAdapter<TestQuestionThreeVO, BaseViewHolder>? = null,
    var isfilter: Boolean = false
) : MultiItemEntity {
    companion object {
        /**
         * These are the values itemType takes, and zero, its default, marks the teacher row.
         */
        const val TEACHER_TYPE = 0     //布置作业-老师
        const val SINGLE_WORD = 1      //布置作业-学生-单词
        const val SENTENCE = 2         //布置作业-学生-句子
        const val TEXT = 3             //布置作业-学生-文章
        const val LISTENER = 4         //听力
        const val SPEAK = 5            //口语
        const val WRITE = 6            //笔试
        const val MAN_MACHINE_TITLE = 7  //人机对话标题
        const val MAN_MACHINE = 8      //人机对话-学生-文章
    }
}
