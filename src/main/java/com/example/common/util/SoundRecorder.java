/*
 * Records microphone audio as AAC in an MPEG-4 container to a file and keeps one MediaRecorder at
 * a time. startRecording stops any recorder still held, chooses a named file in the record
 * directory or a temporary file, then prepares and starts. stopRecording stops and releases the
 * recorder, and getAudioFile returns the path of the last chosen file.
 */
package com.example.common.util;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;

public class SoundRecorder {
    private MediaRecorder mRecorder;
    private static final String LOG_TAG = "SoundRecorder";
    /**
     * Null until startRecording first runs, so calling getAudioFile before that throws
     * NullPointerException.
     */
    private File audioFile;

    public void startRecording(String... filename) {
        // The class-level lock makes concurrent starts on any instance run one after another;
        // stopRecording is not under this lock.
        synchronized (SoundRecorder.class) {
            if (mRecorder != null) {
                stopRecording();
            }
            mRecorder = new MediaRecorder();
            // MediaRecorder requires the source, then the output format, then the encoder, in this
            // order, before setOutputFile and prepare.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            try {
                if (filename != null && filename.length > 0) {
                    // filename[0] becomes the base name with .mp3 appended, and any further
                    // arguments are ignored.
                    audioFile = new File(FileUtils.getRecordDir(), filename[0] + ".mp3");
                } else
                    audioFile = File.createTempFile("record_", ".mp3");
                mRecorder.setOutputFile(audioFile.getAbsolutePath());
                //准备录音
                mRecorder.prepare();
                //开始录音
                mRecorder.start();
            } catch (Exception e) {
                // On failure the recorder stays assigned and audioFile may already hold the chosen
                // path, so stopRecording still has a recorder to release.
                Log.e(LOG_TAG, "prepare() failed" + e.getMessage());
            }
        }
    }

    public String getAudioFile() {
        return audioFile.getAbsolutePath();
    }

    public void stopRecording() {
        if (mRecorder != null) {
            try {
                mRecorder.setOnErrorListener(null);
                mRecorder.setOnInfoListener(null);
                mRecorder.setPreviewDisplay(null);
                // stop throws a RuntimeException when the recorder never started or captured no
                // data; the exception is logged and release still runs.
                mRecorder.stop();
            } catch (IllegalStateException e) {
                Log.i("Exception", Log.getStackTraceString(e));
            } catch (RuntimeException e) {
                Log.i("Exception", Log.getStackTraceString(e));
            } catch (Exception e) {
                Log.i("Exception", Log.getStackTraceString(e));
            }
            mRecorder.release();
            mRecorder = null;
        }
    }
}
