/*
 * A Throwable is logged with its stack trace and an empty message; anything else is logged as its
 * string value, with null as "null".
 */
package com.example.common.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "OpenTeach";

    public static void e(Object msg) {
        if (msg instanceof Throwable) Log.e(TAG, "", (Throwable) msg);
        else Log.e(TAG, String.valueOf(msg));
    }
}
