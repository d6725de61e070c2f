/*
 * Holds one video lesson record as a data class, so equality and copies compare every field.
 * Almost all text fields are nullable, while price is a non-null String and isPaid, freeTimeLength
 * and the user ids are plain numbers.
 */
package com.example.open_teach.modules.bean

/**
 * 视频课程列表
 * isPaid==1已购买，isPaid==2未购买，0全部
 */
data class VideoLessonItemInfo(
    val id: Int,
    val tutorialId: Int,
    val tutorialName: String?,
    val categoryId: String?,
    val categoryName: String?,
    val isSync: String?,
    val periodName: String?,
    val videoUrl: String?,
    //课时价格
    val price: String,
    val pid: String?,
    //课时描述
    val content: String?,
    val times: String?,
    val status: String?,
    val sorted: String?,
    val isPaid: Int,
    val version: String?,
    val createUser: Long,
    val createName: String?,
    val createTime: String?,
    val updateUser: Long,
    val updateName: String?,
    val startDate: String?,
    val endDate: String?,
    val userId: String?,
    val discountCount: String?,
    val commonCount: String?,
    val freeTimeLength: Int,
    val createUserIds: String?,
    //课时原价
    val cashAmount: String?,
    val isPutaway: String?
){
    /**
     * Only isPaid 2 counts as unpaid, so both 0 and 1 give false.
     */
    fun isNotPaid() = isPaid == 2
}
