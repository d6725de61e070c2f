/*
 * The helpers are tried in the order MIUI, Flyme, Android M, and the loop stops at the first that
 * returns true, so the code is that helper's index plus one. statusBarLightMode passes true as the
 * flag and statusBarDarkMode passes false.
 */
package com.example.common.core;

import android.app.Activity;

/**
 * Sets the status-bar icon mode through the first helper that can apply it on this ROM.
 * Returns 1 for MIUI, 2 for Flyme, 3 for Android M and later, 0 when none applied it.
 */
public class Helper {
    private static final IHelper[] HELPERS = {new MIUIHelper(), new FlymeHelper(), new AndroidMHelper()};

    public static int statusBarLightMode(Activity activity) {
        return apply(activity, true);
    }

    public static int statusBarDarkMode(Activity activity) {
        return apply(activity, false);
    }

    private static int apply(Activity activity, boolean dark) {
        for (int i = 0; i < HELPERS.length; i++) {
            if (HELPERS[i].setStatusBarLightMode(activity, dark)) return i + 1;
        }
        return 0;
    }
}
