/*
 * Gives callers the content of whichever video is currently playing.
 */
package com.example.open_teach.modules.video

interface CallBack {
    /**
     * 获取当前的播放视频
     */
    fun getCurrentVideo(): String
}
