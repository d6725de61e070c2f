/*
 * Plays one local or network audio URL with a new ExoPlayer each time and reports duration, end
 * and error to the first PlayCallBack given. startPlayAudio releases any earlier player, gets a
 * new one from ExoPlayerHelper and attaches a state and error listener. It then builds a
 * progressive media source that handles both HTTP and local URIs, prepares it and plays it. The
 * player field is the only shared state. pausePlayer and release act on whichever player is
 * current and do nothing once it is null.
 */
package com.example.common.player

import com.example.common.MyApplication
import com.example.common.util.SoundPlayer
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.orhanobut.logger.Logger

/**
 * 基于exoplayer框架实现的音频播放器
 */
object RealExoPlayer{
  /**
   * The current player. It is null before the first start and after release.
   */
  private var player: SimpleExoPlayer? = null

  @JvmStatic
  @JvmOverloads
  fun startPlayAudio(url: String,vararg callback: SoundPlayer.PlayCallBack){
    // Releasing first keeps a single live player, and the old player's listener goes with it.
    release()
    player = ExoPlayerHelper.getInstance().getSimpleExoPlayer()
    player?.addListener(object :Player.EventListener{
      override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)
        Logger.d(" state = $state")
        // STATE_READY can come again after rebuffering, so getDuration may be called more than
        // once per track.
        when(state){
          //音乐开始准备好播放的时候回调
          Player.STATE_READY ->{
            if(callback.isNotEmpty()){
              // The duration is in milliseconds as a Long and is narrowed to Int for the callback.
              val duration = player?.duration ?: 0
              callback[0].getDuration(duration.toInt())
            }
          }
          //音乐已经播放结束
          Player.STATE_ENDED ->{
            if(callback.isNotEmpty()){
              callback[0].end()
            }
          }
        }
      }

      override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
        //播放错误时回调
        if(callback.isNotEmpty()){
          callback[0].error()
        }
      }

      override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
      }
    })
    val userAgent = Util.getUserAgent(MyApplication.context, MyApplication.context.applicationInfo.packageName)
    // Uses the default connect and read timeouts, and the final true lets redirects between http
    // and https be followed.
    val httpDataSourceFactory = DefaultHttpDataSourceFactory(userAgent, null, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS, DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true)
    // This factory reads file, asset and content URIs directly and sends http(s) URIs to the HTTP
    // factory above.
    val dataSourceFactory = DefaultDataSourceFactory(MyApplication.context, null, httpDataSourceFactory)
    //这是最关键的地方
    val audioSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(url))
    player?.setMediaSource(audioSource)
    // prepare starts loading the source, and play sets play-when-ready, so sound begins once
    // enough data is buffered.
    player?.prepare()
    player?.play()
  }

  @JvmStatic
  fun pausePlayer(){
        player?.pause()
  }

  @JvmStatic
  fun release(){
    player?.release()
    player = null
  }
}
