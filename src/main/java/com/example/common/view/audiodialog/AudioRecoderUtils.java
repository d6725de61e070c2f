/*
 * Runs one MediaRecorder writing AMR to a fixed file in the record folder. A main-thread Runnable
 * polls the recorder's peak amplitude every 100 ms and reports it as decibels. startRecord always
 * stops any earlier recording first. stopRecord removes the poll before releasing the recorder, so
 * the Runnable never touches a released recorder.
 */
package com.example.common.view.audiodialog;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.example.common.util.FileUtils;

import java.io.File;

/**
 * Records from the microphone and reports the loudness in decibels every 100 ms until stopped.
 */
public class AudioRecoderUtils {

    public interface OnAudioStatusUpdateListener {
        void onUpdate(double db);
    }

    private static final String TAG = "AudioRecoderUtils";
    private static final long UPDATE_INTERVAL = 100;

    /**
     * Posts on the main looper, so listener callbacks arrive on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private OnAudioStatusUpdateListener listener;

    private final Runnable updateStatus = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            // getMaxAmplitude returns the peak since its previous call, so each value covers the
            // last interval.
            int amplitude = recorder.getMaxAmplitude();
            // Amplitudes of 0 and 1 are skipped, since they would give -∞ and 0 dB; 1000 gives
            // 20·3 = 60 dB and the 16-bit peak 32767 about 90.3 dB.
            if (amplitude > 1 && listener != null) {
                listener.onUpdate(20 * Math.log10(amplitude));
            }
            // Reschedules itself until stopRecord removes it or the recorder is cleared.
            handler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        this.listener = listener;
    }

    public void startRecord() {
        stopRecord();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(new File(FileUtils.getRecordDir(), "level.amr").getAbsolutePath());
            recorder.prepare();
            recorder.start();
            handler.postDelayed(updateStatus, UPDATE_INTERVAL);
        } catch (Exception e) {
            Log.e(TAG, "start failed", e);
            // On any setup failure the half-built recorder is released and no poll was scheduled,
            // so the object is idle again.
            recorder.release();
            recorder = null;
        }
    }

    public void stopRecord() {
        handler.removeCallbacks(updateStatus);
        if (recorder == null) {
            return;
        }
        try {
            // stop throws if no valid audio was captured, e.g. when stopped right after starting;
            // the recorder is released either way.
            recorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "stop failed", e);
        }
        recorder.release();
        recorder = null;
    }
}
