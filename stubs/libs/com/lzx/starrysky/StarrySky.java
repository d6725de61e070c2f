// Stand-in for StarrySky (com.lzx.starrysky, not served by any registry here):
// only the members this app calls.
package com.lzx.starrysky;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lzx.starrysky.manager.PlaybackStage;

import java.io.IOException;

/** One shared audio player built on android.media.MediaPlayer. */
public class StarrySky {
    private static final Control CONTROL = new Control();

    private StarrySky() {
    }

    public static Control with() {
        return CONTROL;
    }

    /**
     * Plays one URL at a time. While playing, progress is reported every 500 ms; the end of the
     * track, stopMusic() and errors are posted to playbackState().
     */
    public static class Control {
        private static final long PROGRESS_INTERVAL_MS = 500;

        private final Handler handler = new Handler(Looper.getMainLooper());
        private final MutableLiveData<PlaybackStage> playbackState = new MutableLiveData<>();
        private MediaPlayer player;
        private OnPlayProgressListener progressListener;
        private boolean looping;

        private final Runnable progressTick = new Runnable() {
            @Override
            public void run() {
                if (player != null && player.isPlaying()) {
                    if (progressListener != null) {
                        progressListener.onPlayProgress(player.getCurrentPosition(), player.getDuration());
                    }
                    handler.postDelayed(this, PROGRESS_INTERVAL_MS);
                }
            }
        };

        Control() {
        }

        public Control setOnPlayProgressListener(OnPlayProgressListener listener) {
            this.progressListener = listener;
            return this;
        }

        public LiveData<PlaybackStage> playbackState() {
            return playbackState;
        }

        public void playMusicByUrl(String url) {
            release();
            final MediaPlayer mp = new MediaPlayer();
            player = mp;
            mp.setLooping(looping);
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer p) {
                    if (p != player) {
                        return;
                    }
                    // Unlike StarrySky, which posts a PLAYING stage when playback starts, this
                    // stub posts nothing to playbackState here.
                    p.start();
                    handler.removeCallbacks(progressTick);
                    handler.post(progressTick);
                }
            });
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer p) {
                    handler.removeCallbacks(progressTick);
                    post(new PlaybackStage(PlaybackStage.IDEA, false));
                }
            });
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer p, int what, int extra) {
                    handler.removeCallbacks(progressTick);
                    post(new PlaybackStage(PlaybackStage.ERROR, false));
                    return true;
                }
            });
            try {
                mp.setDataSource(url);
                mp.prepareAsync();
            } catch (IOException | RuntimeException e) {
                release();
                post(new PlaybackStage(PlaybackStage.ERROR, false));
            }
        }

        /** Only the loop flag has an effect here: it makes the current and later tracks loop. */
        public void setRepeatMode(int repeatMode, boolean isLoop) {
            looping = isLoop;
            if (player != null) {
                player.setLooping(isLoop);
            }
        }

        public void pauseMusic() {
            if (player != null && player.isPlaying()) {
                player.pause();
                handler.removeCallbacks(progressTick);
            }
        }

        public boolean isPlaying() {
            return player != null && player.isPlaying();
        }

        public void stopMusic() {
            if (player == null) {
                return;
            }
            release();
            post(new PlaybackStage(PlaybackStage.IDEA, true));
        }

        private void release() {
            handler.removeCallbacks(progressTick);
            if (player != null) {
                player.release();
                player = null;
            }
        }

        private void post(PlaybackStage stage) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                playbackState.setValue(stage);
            } else {
                playbackState.postValue(stage);
            }
        }
    }
}
