/*
 * Pairs an indicator's display name with its integer id.
 */
package com.example.open_teach.video.bean

data class VideoListIndicatorBean(
    val indicatorname: String,
    val id: Int
)
