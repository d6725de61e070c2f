// Stand-in for MobSDK (MobTech vendor SDK, not served): only the members this app calls.
package com.mob;

import android.content.Context;

/** Keeps the context given to init; the privacy grant is only recorded. */
public class MobSDK {

    private static Context context;
    private static boolean policyGranted;

    private MobSDK() {
    }

    public static void init(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    /** The app passes null for the callback, so its type is left open here. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }
}
