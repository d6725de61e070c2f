/*
 * Describes one video unit: ids, pricing, schedule and audit fields, its optional lessons, and a
 * derived unpaid flag.
 */
package com.example.open_teach.modules.bean

/**
 * Only id, tutorialId, price and isPaid are non-null; counts and amounts stay nullable strings.
 */
data class VideoUnitItemInfo(
    val id: Int,
    val tutorialId: Int,
    val tutorialName: String?,
    val categoryId: String?,
    val categoryName: String?,
    val isSync: String?,
    val periodName: String?,
    val videoUrl: String?,
    val price: Double,
    val pid: String?,
    val content: String?,
    val times: String?,
    val status: String?,
    val sorted: String?,
    val isPaid: Int,
    val version: String?,
    val createUser: String?,
    val createName: String?,
    val createTime: String?,
    val updateUser: String?,
    val updateName: String?,
    val startDate: String?,
    val endDate: String?,
    val userId: String?,
    val discountCount: String?,
    val commonCount: String?,
    val freeTimeLength: String?,
    val createUserIds: String?,
    val cashAmount: String?,
    val isPutaway: String?,
    val childList: List<VideoLessonItemInfo>?
){
    /**
     * True only when isPaid equals 2; any other code, 0 or 1 included, gives false.
     */
    val isNotPaid: Boolean
        get() = isPaid == 2
}
