// Stand-in for the SingSound (XianSheng) evaluation engine (vendor SDK, not served): only the members this app calls.
package com.xs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.constraint.AudioTypeForEvaEnum;
import com.constraint.CoreProvideTypeEnum;
import com.constraint.OffLineSourceEnum;
import com.constraint.ResultBody;
import com.xs.impl.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the app's SingEngine. There is no native engine and no cloud: the settings are only
 * kept, createEngine reports onReady, and startWithPCM reports onBegin and then hands the
 * subclass's ssoundCallBack one final result that carries no score ({"eof":1,"result":{}}), so
 * the subclass's own dispatch ends the session. Listener calls run on the main thread.
 */
public abstract class BaseSingEngine {

    /** Handle of the native engine; there is none, so it stays 0. */
    protected long mEngineState;
    protected boolean mIsRecordStop;
    /** Provider type (CoreProvideTypeEnum value) of the result being delivered. */
    protected String mResultTag;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ResultListener listener;
    private CoreProvideTypeEnum serverType;
    private AudioTypeForEvaEnum audioTypeForEva;
    private String wavPath;
    private OffLineSourceEnum offLineSource;
    private JSONObject newCfg;
    private JSONObject startCfg;

    protected BaseSingEngine(Context context) {
        this.context = context;
    }

    /** Receives every result string the engine produces. */
    protected abstract void ssoundCallBack(String prefix, String result);

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void setServerType(CoreProvideTypeEnum serverType) {
        this.serverType = serverType;
    }

    public void setAudioTypeForEva(AudioTypeForEvaEnum audioTypeForEva) {
        this.audioTypeForEva = audioTypeForEva;
    }

    public void setWavPath(String wavPath) {
        this.wavPath = wavPath;
    }

    public void setOffLineSource(OffLineSourceEnum offLineSource) {
        this.offLineSource = offLineSource;
    }

    public JSONObject buildInitJson(String appKey, String secretKey) {
        try {
            return new JSONObject().put("appKey", appKey).put("secretKey", secretKey);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setNewCfg(JSONObject cfg) {
        this.newCfg = cfg;
    }

    public void createEngine() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReady();
                }
            }
        });
    }

    public JSONObject buildStartJson(String userId, JSONObject request) {
        try {
            return new JSONObject().put("userId", userId).put("request", request);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setStartCfg(JSONObject cfg) {
        this.startCfg = cfg;
    }

    /** Evaluates the audio file at path. */
    public void startWithPCM(String path) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBegin();
                }
                mResultTag = serverType == null ? null : serverType.getValue();
                ssoundCallBack("", "{\"eof\":1,\"result\":{}}");
            }
        });
    }

    public void stop() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRecordStop();
                }
            }
        });
    }

    /** No server address is kept. */
    protected void updateWssUrl(String result) {
    }

    /** Ends the session with an error result: the code is its errId, the message the result text. */
    protected void buildEndResult(String prefix, String result) {
        int code;
        try {
            code = new JSONObject(result).optInt("errId");
        } catch (JSONException e) {
            code = 0;
        }
        buildEndResult(code, result);
    }

    protected void buildEndResult(int code, String message, String prefix) {
        buildEndResult(code, message);
    }

    protected void buildEndResult(int code, String message) {
        if (listener != null) {
            listener.onEnd(new ResultBody(code, message));
        }
    }

    protected void notifyUpdateVolume(int volume) {
        if (listener != null) {
            listener.onUpdateVolume(volume);
        }
    }

    protected void notifyBackVadTimeOut() {
        if (listener != null) {
            listener.onBackVadTimeOut();
        }
    }

    protected void notifyFrontVadTimeOut() {
        if (listener != null) {
            listener.onFrontVadTimeOut();
        }
    }

    protected void notifyResult(JSONObject result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    /** ResultListener has no real-time callback, so an intermediate result goes nowhere. */
    protected void notifyRealTimeEval(JSONObject result) {
    }
}
