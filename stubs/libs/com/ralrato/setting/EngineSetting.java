// Stand-in for the SkEgn (ShengTong) speech SDK, repackaged as com.ralrato (vendor SDK, not served): only the members this app calls.
package com.ralrato.setting;

import android.content.Context;

import com.ralrato.listener.OnInitEngineListener;

/** Engine options, one instance per process. Only kept; nothing reads them but the init listener. */
public class EngineSetting {

    private static EngineSetting instance;

    private boolean vadEnabled;
    private String engineType;
    private boolean useOnlineProvision;
    private boolean needUpdateOnlineProvision;
    private OnInitEngineListener onInitEngineListener;

    private EngineSetting() {
    }

    public static synchronized EngineSetting getInstance(Context context) {
        if (instance == null) {
            instance = new EngineSetting();
        }
        return instance;
    }

    public void setVADEnabled(boolean vadEnabled) {
        this.vadEnabled = vadEnabled;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public void setUseOnlineProvision(boolean useOnlineProvision) {
        this.useOnlineProvision = useOnlineProvision;
    }

    public void setNeedUpdateOnlineProvision(boolean needUpdateOnlineProvision) {
        this.needUpdateOnlineProvision = needUpdateOnlineProvision;
    }

    public OnInitEngineListener getOnInitEngineListener() {
        return onInitEngineListener;
    }

    public void setOnInitEngineListener(OnInitEngineListener onInitEngineListener) {
        this.onInitEngineListener = onInitEngineListener;
    }
}
