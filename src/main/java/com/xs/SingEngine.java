/*
 * Receives each result string from the sound engine in ssoundCallBack, parses it as JSON and
 * routes it by which keys it carries: an error, a volume and endpoint update, a cloud partial or
 * final result, or, failing all of those, a final result. Final results are passed to
 * notifyResult, then buildEndResult, and are logged only for native-provided results. The stop and
 * endpoint notifications depend on mIsRecordStop. Engines are created only through newInstance.
 */
package com.xs;

import android.content.Context;

import com.constraint.CoreProvideTypeEnum;
import com.tt.SSound;
import com.xs.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single Engine
 */
public class SingEngine extends BaseSingEngine {


    /**
     * 构造方法
     *
     * @param context
     */
    private SingEngine(Context context) {
        super(context);
    }

    /**
     * The constructor is private, so this is the only way to create one; each call returns a new
     * engine.
     */
    public static SingEngine newInstance(Context context) {
        return new SingEngine(context);
    }


    @Override
    protected void ssoundCallBack(String prefix, String result) {
        // Start time for the elapsed-time log line at the end of the method.
        long start = System.currentTimeMillis();
        LogUtil.w("BaseSingEngine", "standard ssoundCallBack: start " + result + "  thread:" + Thread.currentThread().getId());
        try {
            JSONObject json = new JSONObject(result);
            // The checks run in order, so errId wins over vad_status or sound_intensity, and those
            // win over eof.
            if (json.has("errId")) { //如果包含errId, 代表出错
                // On error, the raw string goes both to updateWssUrl and to buildEndResult.
                updateWssUrl(result);
                if (mIsRecordStop) {
                    stop();
                }
                buildEndResult(prefix, result);
            } else if (json.has("vad_status") || json.has("sound_intensity")) {  //读音量和前后端点时间
                // optInt yields 0 for a missing key, so a message with only sound_intensity
                // updates the volume and never reaches the endpoint branches.
                int vad_status = json.optInt("vad_status");
                LogUtil.e("vad_status", vad_status + "");
                notifyUpdateVolume(json.optInt("sound_intensity"));
                // Status 2 stops the engine before notifying; status 3 only notifies. Both require
                // mIsRecordStop.
                if (vad_status == 2 && mIsRecordStop) {  //后端点
                    stop();
                    notifyBackVadTimeOut();
                }
                if (vad_status == 3 && mIsRecordStop) {//前端点
                    notifyFrontVadTimeOut();
                }
                LogUtil.w("MainActivity_Log", "vad_status: " + json.optInt("vad_status"));
            } else if (json.has("eof")) {   //云端结果
                //key eof是否等于1，如果是代表为最完整的结果
                if (json.optInt("eof") == 1) {
                    // An eof of 1 marks the complete result; any other value, such as 0, is a
                    // real-time partial and builds no end result.
                    notifyResult(json);
                    buildEndResult(0, "success", prefix);
                    //日志
                    ssound_log(json);
                } else {  //云端实时结果
                    notifyRealTimeEval(json);
                }
            } else { //为最完整的结果
                notifyResult(json);
                buildEndResult(0, "success", prefix);
                //日志
                ssound_log(json);
            }
        } catch (JSONException e) {
            // An unparsable string ends the session with code 70001 and logs the raw text.
            buildEndResult(70001, "server result string error");
            LogUtil.w("MainActivity_Log", "result: " + result);
            //日志
            SSound.ssound_log(mEngineState, "Error resault can't covert to json: " + result);
            e.printStackTrace();
        }
        LogUtil.w("BaseSingEngine", "standard ssoundCallBack: end   thread:" + Thread.currentThread().getId() + "  time:  " + (System.currentTimeMillis() - start));
    }

    /**
     * 日志
     *
     * @param json
     */
    private void ssound_log(JSONObject json) {
        // Logs only when mResultTag equals the NATIVE value; the null check avoids calling equals
        // on null.
        if (mResultTag != null && mResultTag.equals(CoreProvideTypeEnum.NATIVE.getValue())) {   //本地
            SSound.ssound_log(mEngineState, json.toString());
        }
    }
}
