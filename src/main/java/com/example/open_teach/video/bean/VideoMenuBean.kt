/*
 * Pairs a video's URL with the name shown for it.
 */
package com.example.open_teach.video.bean

data class VideoMenuBean(
    val videoUrl: String,
    val videoName: String
)
