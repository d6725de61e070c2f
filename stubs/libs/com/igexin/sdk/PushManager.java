// Stand-in for the GeTui push SDK (vendor SDK, not served): only the members this app calls.
package com.igexin.sdk;

import android.content.Context;

/**
 * Entry point of the push SDK. The push server cannot be reached, so initialize only keeps the
 * context; no client id or message is ever delivered from here.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private IUserLoggerInterface logger;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context;
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        // The logger is only stored here and never called, unlike the GeTui SDK, which passes its
        // debug log lines to it.
        this.logger = logger;
    }
}
