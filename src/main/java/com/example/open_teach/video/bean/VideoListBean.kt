/*
 * Holds one video list entry parsed by Gson and implements MultiItemEntity, so a multi-item list
 * adapter can pick each row's layout from itemType, which is read from the JSON field isSync.
 */
package com.example.open_teach.video.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

data class VideoListBean(
    @SerializedName(value = "isSync")
    override var itemType: Int = NORMAL_VIDEO,//视频类型
    val applyGroup: String = "",
    val coverImg: String = "",
    val createName: String = "",
    val createUser: String = "",
    val editionId: String = "",
    val editionName: String = "",
    val gradeId: String = "",
    val gradeName: String = "",
    val id: String = "",
    val price: String = "",
    val status: String = "",
    val subjectId: String = "",
    val subjectName: String = "",
    val times: String = "",
    val tutorialIntroduct: String = "",
    val tutorialName: String = "",
    val userAvatar: String = "",
    val defaultVideo: String = "",
    val defaultTitle: String = ""

) : MultiItemEntity {
    /**
     * The two itemType values: an isSync of 0 matches NORMAL_VIDEO and 1 matches WEIKE_VIDEO.
     * Because every parameter has a default, an entry without isSync keeps NORMAL_VIDEO.
     */
    companion object {
        const val NORMAL_VIDEO = 0
        const val WEIKE_VIDEO = 1
    }
}
