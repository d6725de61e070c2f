/*
 * Playback contract for a URL-based audio player that reports its events through IPlayCallback.
 */
package com.example.open_teach.util.audioplayer

interface IPlayer{
    fun play(url:String,callback:IPlayCallback)
    fun pause()
    fun stop()
    fun reStart()
    fun seekTo(position: Int)
    fun release()
}
