/*
 * Paged video list response: code and msg, plus Data holding count, page index and size as
 * strings, and the items.
 */
package com.example.open_teach.video.bean

class HttpVideoListBean(
        val code: String,
        val `data`: Data,
        val msg: String
) {
    data class Data(
            val count: String,
            val list: List<VideoListBean>,
            val pageIndex: String,
            val pageSize: String
    )
}
