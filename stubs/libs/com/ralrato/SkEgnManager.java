// Stand-in for the SkEgn (ShengTong) speech SDK, repackaged as com.ralrato (vendor SDK, not served): only the members this app calls.
package com.ralrato;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralrato.listener.OnInitEngineListener;
import com.ralrato.listener.OnRecordListener;
import com.ralrato.setting.EngineSetting;
import com.ralrato.setting.RecordSetting;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Recording and evaluation entry point. The microphone and the scoring cloud are not reached:
 * startRecord writes an empty file at recordFilePath/recordName (when both are set) and calls
 * onRecordStart; stopRecord (or existsAudioTrans) answers onRecordEnd with a minimal result that
 * carries no score (overall 0, empty recognition and lists), echoing the request parameters the
 * caller handed in when needRequestParamsInResult is set. Listener calls are posted to the main
 * thread.
 */
public class SkEgnManager {

    private static final String TAG = "SkEgnManager";

    private static SkEgnManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RecordSetting recordingSetting;
    private OnRecordListener recordingListener;

    private SkEgnManager() {
    }

    public static synchronized SkEgnManager getInstance(Context context) {
        if (instance == null) {
            instance = new SkEgnManager();
        }
        return instance;
    }

    public void initCloudEngine(String appKey, String secretKey, String userId, EngineSetting setting) {
        OnInitEngineListener listener = setting == null ? null : setting.getOnInitEngineListener();
        if (listener != null) {
            listener.onStartInitEngine();
            listener.onInitEngineSuccess();
        }
    }

    public synchronized void startRecord(RecordSetting setting, final OnRecordListener listener) {
        recordingSetting = setting;
        recordingListener = listener;
        writeEmptyRecording(setting);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRecordStart();
            }
        });
    }

    public synchronized void stopRecord() {
        RecordSetting setting = recordingSetting;
        OnRecordListener listener = recordingListener;
        recordingSetting = null;
        recordingListener = null;
        if (setting != null && listener != null) {
            postResult(setting, listener);
        }
    }

    public synchronized void cancel() {
        recordingSetting = null;
        recordingListener = null;
    }

    /** Playing back the recording needs audio output; nothing is played. */
    public void playback() {
    }

    /** Evaluates an already recorded file (recordFilePath/recordName). */
    public void existsAudioTrans(RecordSetting setting, OnRecordListener listener) {
        postResult(setting, listener);
    }

    private void postResult(RecordSetting setting, final OnRecordListener listener) {
        final String result = buildResult(setting);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRecordEnd(result);
            }
        });
    }

    private static void writeEmptyRecording(RecordSetting setting) {
        if (setting.getRecordFilePath() == null || setting.getRecordName() == null) {
            return;
        }
        File file = new File(setting.getRecordFilePath(), setting.getRecordName());
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try {
            new FileOutputStream(file).close();
        } catch (IOException e) {
            Log.w(TAG, "could not write " + file, e);
        }
    }

    private static String buildResult(RecordSetting setting) {
        try {
            JSONObject result = new JSONObject()
                    .put("overall", 0)
                    .put("recognition", "")
                    .put("words", new JSONArray())
                    .put("sentences", new JSONArray());
            JSONObject json = new JSONObject()
                    .put("eof", 1)
                    .put("refText", setting.getRefText())
                    .put("audioUrl", "")
                    .put("recordId", "")
                    .put("tokenId", "")
                    .put("result", result);
            if (setting.isNeedRequestParamsInResult()) {
                JSONObject request = new JSONObject()
                        .put("coreType", setting.getCoreType())
                        .put("refText", setting.getRefText())
                        .put("scale", setting.getScaleD())
                        .put("precision", setting.getPrecision());
                json.put("params", new JSONObject().put("request", request));
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
