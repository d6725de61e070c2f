/*
 * Contract through which child fragments ask the hosting activity to play a lesson, which may be
 * null.
 */
package com.example.open_teach.modules.video

import com.example.open_teach.modules.bean.VideoLessonItemInfo

/**
 * 视频播放控制器
 */
interface VideoPlayController {
    fun playVideo(videoLesson: VideoLessonItemInfo?)
}
