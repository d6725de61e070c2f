package com.example.open_teach.util.audioplayer

/**
 * Callbacks from IPlayer; MediaPlayer posts progress on the main looper.
 */
interface IPlayCallback {
    //播放完成
    fun onPlayComplete()

    //获取时长 和 进度 ， 每次获取间隔为 15ms
    fun onPlayProgress(duration: Int, progress: Int)

    //开始播放
    fun onPlayPrepared(duration: Int)

    //播放失败
    fun onPlayError(msg: String)
}
