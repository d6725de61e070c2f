/*
 * Plays one audio URL through the StarrySky library and passes progress, duration, error and end
 * events to the first PlayCallBack given. startPlayer sets a progress listener on the shared
 * StarrySky instance. If a lifecycle owner is given, it swaps the stored playback-state observer
 * for a new one. It then starts playback and sets the repeat mode. Error and end are only reported
 * through that observer, so a call without a lifecycle owner gets progress and duration only.
 * pausePlayer and releasePlayer act on the same StarrySky instance.
 */
package com.example.common.player

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.example.common.util.SoundPlayer
import com.lzx.starrysky.OnPlayProgressListener
import com.lzx.starrysky.StarrySky
import com.lzx.starrysky.manager.PlaybackStage

/**
 * 基于Exoplayer播放器的封装,仅仅用于播放指定url的本地/网络音频
 */
object ExoPlayer{
  /**
   * Keeps the observer from the latest startPlayer call, so the next call can detach it and only
   * one state observer stays attached.
   */
  private var stateObserver: Observer<PlaybackStage>? = null

  @JvmStatic
  fun startPlayer(
      url: String,
      lifecycleOwner: LifecycleOwner? = null,
      vararg callback: SoundPlayer.PlayCallBack)
  {
    // Makes sure getDuration runs once per startPlayer call, on the first progress tick, while
    // getProGress runs on every tick.
    var isDone = false
    StarrySky.with()
        .setOnPlayProgressListener(object  : OnPlayProgressListener{
          override fun onPlayProgress(currPos: Long, duration: Long) {
                // Only the first callback is used; any further ones passed in are ignored.
                if(callback.isNotEmpty()){
                  if(!isDone){
                    callback[0].getDuration(duration.toInt())
                    isDone = true
                  }
                  callback[0].getProGress(currPos)
                }
          }
        })
    // Removes the previous call's observer before a new one may be added, so an earlier callback
    // gets no events from this track.
    stateObserver?.let { StarrySky.with().playbackState().removeObserver(it) }
    stateObserver = null
    lifecycleOwner?.let {
      StarrySky.with().playbackState().observe(it,object : Observer<PlaybackStage> {
        override fun onChanged(stage: PlaybackStage){
          when (stage.stage){
            PlaybackStage.ERROR -> {
              callback?.let { listen ->
                if (listen.isNotEmpty())listen[0].error()
              }
            }
            // In the IDEA stage, end is reported only when stage.isStop is false, so reaching this
            // stage through a stop does not count as finishing.
            PlaybackStage.IDEA -> {
              callback?.let { listen ->
                if(!stage.isStop)
                  if (listen.isNotEmpty())listen[0].end()
              }
            }
          }
        }
      }.also { o -> stateObserver = o })
    }
    StarrySky.with().playMusicByUrl(url)
    StarrySky.with().setRepeatMode(200,false)
  }

  @JvmStatic
  fun pausePlayer(){
    StarrySky.with().pauseMusic()
  }

  @JvmStatic
  fun releasePlayer(){
    // Stops only while something is playing. A paused track is not stopped here.
    if (StarrySky.with().isPlaying()) StarrySky.with().stopMusic()
  }
}
