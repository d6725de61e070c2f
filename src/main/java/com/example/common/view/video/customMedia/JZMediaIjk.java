/*
 * Implements JiaoZi's media interface with a MediaPlayer that lives on its own HandlerThread.
 * prepare creates the thread, the player and a main-thread handler, and later player calls are
 * posted to that thread. Player callbacks reach the Jzvd through the main-thread handler, so the
 * view is touched only on the UI thread. Preparation starts when the texture view first reports a
 * surface, which is kept in the shared SAVED_SURFACE for each new player. release posts the
 * teardown and the thread's quit behind any calls still queued.
 */
package com.example.common.view.video.customMedia;

import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

/**
 * The app's media engine for the JiaoZi player (AGVideo, JZVideo). ijkplayer isn't available, so it
 * plays through Android's MediaPlayer on its own handler thread, the way JiaoZi's JZMediaSystem
 * does, and reports every player event back to the Jzvd on the main thread.
 */
public class JZMediaIjk extends JZMediaInterface implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    public MediaPlayer mediaPlayer;

    public JZMediaIjk(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare() {
        // Tears down any earlier player, so each prepare starts with a fresh thread and player.
        release();
        mMediaHandlerThread = new HandlerThread("JZVD");
        mMediaHandlerThread.start();
        mMediaHandler = new Handler(mMediaHandlerThread.getLooper());
        // Every jzvd callback goes through this main-looper handler.
        handler = new Handler(Looper.getMainLooper());
        mMediaHandler.post(() -> {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
                // Looping comes from the data source; a looping player doesn't report completion.
                mediaPlayer.setLooping(jzvd.jzDataSource.looping);
                mediaPlayer.setOnPreparedListener(JZMediaIjk.this);
                mediaPlayer.setOnCompletionListener(JZMediaIjk.this);
                mediaPlayer.setOnBufferingUpdateListener(JZMediaIjk.this);
                mediaPlayer.setScreenOnWhilePlaying(true);
                mediaPlayer.setOnSeekCompleteListener(JZMediaIjk.this);
                mediaPlayer.setOnErrorListener(JZMediaIjk.this);
                mediaPlayer.setOnInfoListener(JZMediaIjk.this);
                mediaPlayer.setOnVideoSizeChangedListener(JZMediaIjk.this);
                mediaPlayer.setDataSource(jzvd.jzDataSource.getCurrentUrl().toString());
                // On a prepare triggered by onSurfaceTextureAvailable the surface is already
                // saved; otherwise it arrives later through setSurface.
                if (SAVED_SURFACE != null) {
                    mediaPlayer.setSurface(new Surface(SAVED_SURFACE));
                }
                // Returns at once; onPrepared later tells the view it can start.
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
                // A setup failure reaches the view on the main thread, the same way as a player
                // error.
                handler.post(() -> jzvd.onError(1000, 1000));
            }
        });
    }

    @Override
    public void start() {
        // Before the first prepare there is no thread, so the call is dropped.
        if (mMediaHandler == null) return;
        mMediaHandler.post(() -> {
            if (mediaPlayer != null) mediaPlayer.start();
        });
    }

    @Override
    public void pause() {
        if (mMediaHandler == null) return;
        mMediaHandler.post(() -> {
            if (mediaPlayer != null) mediaPlayer.pause();
        });
    }

    @Override
    public boolean isPlaying() {
        // Read on the calling thread rather than posted, so the answer is immediate; it is false
        // once release has cleared the field.
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (mMediaHandler == null) return;
        mMediaHandler.post(() -> {
            if (mediaPlayer != null) mediaPlayer.seekTo((int) time);
        });
    }

    @Override
    public void release() {
        // Nothing happens unless prepare has fully run; the fields are copied because mediaPlayer
        // is cleared before the posted teardown runs.
        if (mMediaHandler != null && mMediaHandlerThread != null && mediaPlayer != null) {
            final HandlerThread thread = mMediaHandlerThread;
            final MediaPlayer player = mediaPlayer;
            // Clearing the saved surface makes the next onSurfaceTextureAvailable store a new one
            // and prepare again.
            SAVED_SURFACE = null;
            mMediaHandler.post(() -> {
                player.setSurface(null);
                player.release();
                thread.quit();
            });
            // Cleared at once, so start, pause, seek and the getters see no player while the
            // teardown is still queued.
            mediaPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 before prepare and after release.
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mMediaHandler == null) return;
        mMediaHandler.post(() -> {
            if (mediaPlayer != null) mediaPlayer.setVolume(leftVolume, rightVolume);
        });
    }

    @Override
    public void setSpeed(float speed) {
        // PlaybackParams exist from API 23 (M) on; below that, or before prepare, the speed is
        // left unchanged. Unlike the other controls, this runs on the calling thread.
        if (mediaPlayer == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        PlaybackParams pp = mediaPlayer.getPlaybackParams();
        pp.setSpeed(speed);
        mediaPlayer.setPlaybackParams(pp);
    }

    @Override
    public void setSurface(Surface surface) {
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        handler.post(() -> jzvd.onPrepared());
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.post(() -> jzvd.onStateAutoComplete());
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        handler.post(() -> jzvd.setBufferProgress(percent));
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        handler.post(() -> jzvd.onSeekComplete());
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        handler.post(() -> jzvd.onError(what, extra));
        // Returning true marks the error as handled, so MediaPlayer doesn't also call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        handler.post(() -> jzvd.onInfo(what, extra));
        // Returning false leaves the event unhandled by this class; the view still receives it.
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        handler.post(() -> jzvd.onVideoSizeChanged(width, height));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // On the first surface it is saved and preparation starts; later, e.g. when the texture
        // view is recreated, the saved texture is reattached, so the picture continues without a
        // new prepare.
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface;
            prepare();
        } else {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false keeps the SurfaceTexture alive after the view lets go of it, which lets
        // it be reattached above.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
