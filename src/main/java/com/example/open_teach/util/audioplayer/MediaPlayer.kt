/*
 * Wraps android.media.MediaPlayer to play audio from a URL and forwards prepare, completion, error
 * and progress events to an IPlayCallback. play releases the previous player, builds a new one and
 * prepares it asynchronously. The prepared listener starts playback and launches a polling thread.
 * isPlaying and progressRun are shared with that thread, and clearing isPlaying or bumping
 * progressRun ends any poll loop that is running.
 */
package com.example.open_teach.util.audioplayer

import android.media.AudioManager
import android.os.Handler
import android.os.Looper

class MediaPlayer : IPlayer {
    private var player = android.media.MediaPlayer()
    @Volatile
    var isPlaying = false
    /**
     * Kept so reStart can resume progress polling with the callback from the last play call.
     */
    private var playCallback: IPlayCallback? = null
    @Volatile
    private var progressRun = 0

    override fun play(url: String, callback: IPlayCallback) {
        // Detaches and frees the previous instance so its late events cannot reach the new
        // callback.
        release()
        player = android.media.MediaPlayer()
        playCallback = callback
        player.setDataSource(url)
        player.setAudioStreamType(AudioManager.STREAM_MUSIC)

        player.setOnPreparedListener {
            val duration = player.duration // 总时长
            callback.onPlayPrepared(duration)
            player.start()
            isPlaying = true
            updateProgress(duration, callback, player)
        }

        player.setOnCompletionListener {
            isPlaying = false
            callback.onPlayComplete()
        }

        player.setOnErrorListener { mp, what, extra ->
            isPlaying = false
            callback.onPlayError(" 播放失败 what = " + what + " extra = " + extra)
            // Returning false makes the framework also call the completion listener, so
            // onPlayComplete follows onPlayError.
            false
        }
        player.prepareAsync()
    }

    override fun pause() {
        isPlaying = false
        player.pause()
    }

    override fun stop() {
        isPlaying = false
        player.stop()
    }

    override fun reStart() {
        isPlaying = true
        player.start()
        // A fresh polling thread is needed because pause cleared isPlaying, which ended the
        // previous loop.
        playCallback?.let { updateProgress(player.duration, it, player) }
    }

    override fun seekTo(position: Int) {
        player.seekTo(position)
    }

    override fun release() {
        isPlaying = false
        player.setOnPreparedListener(null)
        player.setOnCompletionListener(null)
        player.setOnErrorListener(null)
        player.reset()
        player.release()
    }

    private fun updateProgress(
        duration: Int,
        callback: IPlayCallback,
        player: android.media.MediaPlayer
    ) {

        // Polls every 15 ms while isPlaying; the loop ends once isPlaying is false or a newer
        // polling thread has started.
        val run = ++progressRun
        Thread{
            try {
                while (isPlaying && run == progressRun) {
                    if (isPlaying) {
                        val progress = player.currentPosition // 当前时长
                        // A position of 0 sends no update, so the first reports may come a little
                        // after playback starts.
                        if (progress != 0) { // 过滤为零的进度
                            // The position is read on this worker thread, but the callback runs on
                            // the main looper so listeners can touch views.
                            Handler(Looper.getMainLooper()).post {
                                callback.onPlayProgress(duration, progress)
                            }
                        }
                    }
                    // A 15 ms sleep gives at most about 66 progress posts per second.
                    Thread.sleep(15)
                }
            } catch (e: Exception) {
                // Any exception ends polling silently, and no onPlayError is sent.
                e.printStackTrace()
            }
        }.start()

    }

}
