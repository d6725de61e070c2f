/*
 * Plays one audio stream at a time, either through an Android MediaPlayer built here or through
 * RealExoPlayer; useExoPlayer and whether a LifecycleOwner has been set decide which one. The URL
 * path prepares asynchronously, and onPrepared then reports the duration, seeks, starts and
 * launches a polling thread that feeds progress to the first callback. The flags isPlaying and
 * isdestory are shared: the caller's thread and the listener callbacks write them, and the
 * progress thread reads them. Stop and pause use the same LifecycleOwner check, so configuration
 * calls should come before playback starts.
 */
package com.example.common.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.example.common.player.RealExoPlayer;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class SoundPlayer {
    private static final String LOG_TAG = "SoundPlayer";
    /**
     * Holds the current MediaPlayer, which each new start replaces and stopPlaying sets to null.
     */
    private MediaPlayer mPlayer;
    /**
     * Holds the last requested name, which startPlaying compares to resume the same audio instead
     * of reloading it. It is assigned before stopPlaying, so it survives the stop.
     */
    private String fileName = "";
    private Thread myThread;
    private static SoundPlayer soundPlayer;
    private ArrayList<MediaPlayer> playersList = new ArrayList<>();
    /**
     * When this is 0, playing a raw resource stops the previous player first; any other value lets
     * sounds overlap.
     */
    private int tag = 0;
    private boolean useExoPlayer = false;
    private boolean isPlaying = false;
    /**
     * stopPlaying sets this and each new start clears it. onPrepared checks it so that a player
     * stopped during preparation is not started.
     */
    private boolean isdestory = false;
    private LifecycleOwner lifecycleOwner;

    //是否使用lifecycleOwner
    public void initLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void initTag(int tag) {
        this.tag = tag;
    }

    public void useExoPlayer(boolean value) {
        useExoPlayer = value;
    }

    /**
     * Lazily creates one shared instance; the second null check inside the lock keeps two threads
     * from each creating one.
     */
    public static SoundPlayer getInstance() {
        if (soundPlayer == null) {
            synchronized (SoundPlayer.class) {
                if (soundPlayer == null)
                    soundPlayer = new SoundPlayer();
            }
        }
        return soundPlayer;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }


    /**
     * @param name   音频名称
     * @param change 是否是切换题目
     * @param pos    拖动进度条位置
     */
    public void startPlaying(String name, boolean change, int pos, final PlayCallBack... callBacks) {
        // Fast path: the same name with change set reuses the existing player, seeks if asked and
        // skips preparation. If mPlayer is null, control falls through and the audio is reloaded.
        if (fileName.equals(name) && change) {
            if (mPlayer != null) {
                if (pos != -1) {
                    int total = mPlayer.getDuration();
                    if (Build.VERSION.SDK_INT >= 26) {
                        // pos is a percentage of the duration, so a 200000 ms track with pos 25
                        // seeks to 50000 ms. The product uses int arithmetic, so total * pos must
                        // stay below Integer.MAX_VALUE. SEEK_CLOSEST needs API 26; older devices
                        // use the plain seek, which may land on a nearby sync point.
                        mPlayer.seekTo(total * pos / 100, MediaPlayer.SEEK_CLOSEST);
                    } else {
                        mPlayer.seekTo(total * pos / 100);
                    }
                }
                if (mPlayer != null) {
                    mPlayer.start();
                    isPlaying = true;
                }
                return;
            }
        }
        fileName = name;
        // Releases any previous player before a new one is built; this also sets isdestory, which
        // is cleared again below.
        stopPlaying();
        //假如是第三方地址,补全协议
        if (name.startsWith("records.ralrato.com")) {
            name = "http://" + name;
        }
        //新建播放器对象
        mPlayer = new MediaPlayer();
        try {
            mPlayer.reset();
            //设置音频文件的位置
            mPlayer.setDataSource(name);
            //参数可参考官方文档
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            isdestory = false;
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Logger.d("3. 题干音频准备完成");
                    //加载出音频的总时长
                    if (callBacks.length > 0) {
                        Logger.d("3. 音频时长获取成功" + mPlayer.getDuration());
                        // The duration is reported before the isdestory check, so the callback
                        // receives it even if playback is then cancelled.
                        callBacks[0].getDuration(mPlayer.getDuration());
                    }
                    //准备完成后立马进行播放
                    if (isdestory) {
                        stopPlaying();
                    } else {
                        if (pos != -1) {
                            int total = mPlayer.getDuration();
                            if (Build.VERSION.SDK_INT >= 26) {
                                mPlayer.seekTo(total * pos / 100, MediaPlayer.SEEK_CLOSEST);
                            } else {
                                mPlayer.seekTo(total * pos / 100);
                            }
                        }
                        mPlayer.start();
                        isPlaying = true;
                        if (callBacks.length > 0) {
                            // Progress polling starts only when a callback was passed, and it
                            // begins after start, so isPlaying is already true.
                            getprogress(mPlayer, callBacks[0]);
                        }
                    }

                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    //播放完成后
                    if (callBacks.length > 0) {
                        // isPlaying is cleared only when a callback was supplied; without one it
                        // stays true after playback ends.
                        callBacks[0].end();
                        isPlaying = false;
                    }
                }
            });
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int i, int i1) {
                    Logger.d("15. 音频播放失败 i = " + i + " il = " + i1);
                    if (callBacks.length > 0) {
                        callBacks[0].error();
                        isPlaying = false;
                    }
                    // Returning false marks the error as unhandled, so MediaPlayer also invokes
                    // the completion listener and end() follows error().
                    return false;
                }
            });
            mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    Logger.d("16. 音频播放信息 what = " + what + " extra = " + extra);
                    return false;
                }
            });
            mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    Logger.d("17. 音频buffering percent = " + percent);
                }
            });
            //准备音频
            mPlayer.prepareAsync();
        } catch (Exception e) {
            // Failures from setDataSource or prepareAsync are only logged. mPlayer stays assigned
            // but unprepared, and no callback is invoked.
            Log.e(LOG_TAG, "prepare() failed" + e.getMessage());
        }
    }

    /**
     * 播放本地raw文件
     *
     * @param context
     * @param mediaId
     * @param callBacks
     */
    public void startPlaying(Context context, int mediaId, final PlayCallBack... callBacks) {
        // With tag 0 the previous player is stopped; otherwise its reference is overwritten while
        // it keeps playing.
        if (tag == 0) {
            stopPlaying();
        }
        mPlayer = MediaPlayer.create(context, mediaId);
        // Playback starts before the listeners are attached, and this path never sets isPlaying to
        // true.
        mPlayer.start();
        isdestory = false;
        mPlayer.setOnCompletionListener(mp -> {
            //播放完成后
            if (callBacks.length > 0) {
                callBacks[0].end();
                isPlaying = false;
            }
        });
        mPlayer.setOnErrorListener((mp, i, i1) -> {
            if (callBacks.length > 0) {
                callBacks[0].error();
                isPlaying = false;
            }
            return false;
        });
    }

    public void startPlaying(final String name, boolean change, final PlayCallBack... callback) {
        // The ExoPlayer branch passes name unchanged, while the LifecycleOwner branch first adds
        // the http prefix for that host. Only the last branch uses the MediaPlayer path, where pos
        // -1 means no seek.
        if (useExoPlayer) {
            //使用exo播放
            RealExoPlayer.startPlayAudio(name, callback);
        } else if (lifecycleOwner != null) {
            String path = name;
            //假如是第三方地址,补全协议
            if (name.startsWith("records.ralrato.com")) {
                path = "http://" + name;
            }
            RealExoPlayer.startPlayAudio(path, callback);
        } else {
            startPlaying(name, change, -1, callback);
        }
    }


    private void getprogress(final MediaPlayer mMediaPlayer, final PlayCallBack callBack) {
        // The worker reads the position every 15 ms while isPlaying is true and reports only
        // nonzero values in milliseconds, so getProGress runs on this background thread. The loop
        // has no exit condition; only an escaping exception ends it, and that exception is
        // printed.
        myThread = new Thread(() -> {
            try {
                while (true) {
                    if (isPlaying) {
                        long p = Long.valueOf(mMediaPlayer.getCurrentPosition());
                        //循环读取播放的位置
                        if (p != 0) {
                            callBack.getProGress(p);
                        }
                        Thread.sleep(15);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        myThread.start();
    }

    private long lastPostion = 0;

    public void stopPlaying() {
        // A non-null lifecycleOwner sends stop to RealExoPlayer. The MediaPlayer branch detaches
        // its listeners before reset and release, so no callback runs against the discarded
        // player.
        if (lifecycleOwner != null) {
            stopPlayer();
        } else {
            if (mPlayer != null) {
                mPlayer.setOnPreparedListener(null);
                mPlayer.setOnCompletionListener(null);
                mPlayer.setOnErrorListener(null);
                mPlayer.reset();
                mPlayer.release();
                isdestory = true;
                isPlaying = false;
                mPlayer = null;
                myThread = null;
            }
        }
    }

    public void stopPlayer() {
        RealExoPlayer.release();
    }

    public void pausePlaying() {
        // Pause uses the same LifecycleOwner check as stop, whereas restartPlaying below acts only
        // on mPlayer.
        if (lifecycleOwner != null) {
            RealExoPlayer.pausePlayer();
        } else {
            if (mPlayer != null) {
                mPlayer.pause();
                isPlaying = false;
            }
        }
    }

    public void restartPlaying() {
        if (mPlayer != null) {
            mPlayer.start();
            isPlaying = true;
        }
    }

    /**
     * Only the first callback passed to startPlaying is ever used. Progress and duration are in
     * milliseconds, as MediaPlayer reports them.
     */
    public interface PlayCallBack {
        void getProGress(Long progress);

        void end();

        void error();

        void getDuration(int d);
    }
}
