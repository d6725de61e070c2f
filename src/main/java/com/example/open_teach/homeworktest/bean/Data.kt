/*
 * Holds one assignment record with its class, school and teacher details, timestamps, a paper,
 * lists of question ids and lists of sentence, word and text items, with no behaviour beyond what
 * a data class generates.
 */
package com.example.open_teach.homeworktest.bean

import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.QuestionListBean
import com.example.common.bean.TestQuestionThreeVO

/**
 * Every parameter is non-null and has no default, so callers must supply all of them. Fields typed
 * Any accept any non-null value and need a cast before type-specific use. The generated equals and
 * hashCode compare every field, including the paper and nested lists.
 */
data class Data(
    val assignId: Int,
    val bigQuest: List<Int>,
    val classesId: Long,
    val classesName: String,
    val classesNo: String,
    val countNum: Any,
    val createTime: String,
    val createUser: Any,
    val deleteTime: String,
    val deleteUser: Any,
    val finishNum: Any,
    val id: Int,
    val isDelete: Int,
    val map: Any,
    val name: String,
    val paper: HttpExciseTestPageBean.Data,
    val paperQuest: List<Int>,
    val receiveTime: String,
    val receiveTimeLong: Any,
    val remark: String,
    val requirement: Int,
    val schoolId: Int,
    val schoolName: String,
    val sendTime: String,
    val sentences: List<TestQuestionThreeVO>,
    val smallQuest: List<Int>,
    val status: Int,
    val teacherId: Int,
    val teacherIsDelete: Int,
    val teacherName: String,
    val teachingEditionId: Any,
    val texts: List<QuestionListBean>,
    val type: Int,
    val typeName: String,
    val unFinishNum: Any,
    val updateTime: String,
    val updateUser: Any,
    val version: Any,
    val words: List<TestQuestionThreeVO>
)
