/*
 * Models a response carrying a numeric code, a message and one nested Data record describing a
 * tutorial with its grade, subject, edition and creator.
 */
package com.example.open_teach.video.bean

data class VideoDetailBean(val code: Int,val data: Data,val msg: String){
    /**
     * price and userAvatar are typed non-null Any, so readers must check their runtime type before
     * use.
     */
    data class Data(val applyGroup: String,val coverImg: String,val createName: String,val createTime: String,
                    val createUser: Long,val editionId: Int,val editionName: String,val gradeId: Int,val gradeName: String,
                    val id: Int,val price: Any,val status: Int,val subjectId: Int,val subjectName: String,
                    val times: Int,val tutorialIntroduct: String,val tutorialName: String,
                    val userAvatar: Any,val version: String)
}
