/*
 * Models a response envelope with a code, a message and a page of video entries, whose list is
 * mutable and whose entries carry two mutable flags.
 */
package com.example.open_teach.video.bean

data class VideoDetailListBean(
    val code: Int,
    val `data`: Data,
    val msg: String) {
    data class Data(
        val count: Int,
        val list: MutableList<VideoDetail>,
        val pageIndex: Any,
        val pageSize: Any
    )

    /**
     * The flags default to false but come first, so positional construction must still pass them.
     */
    data class VideoDetail(
        var isShowColor:Boolean = false,
        var isSelected:Boolean = false,
        val categoryId: Any,
        val categoryName: Any,
        val createName: String,
        val createTime: String,
        val createUser: Long,
        val id: Int,
        val isPaid: Int,
        val periodName: String,
        val price: Double,
        val status: Int,
        val tutorialId: Int,
        val tutorialName: String,
        val version: String,
        val times :String,
        val videoUrl:String,
        val content:String,
    )

}
