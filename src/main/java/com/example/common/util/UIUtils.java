/*
 * Reaches the context set in MyApplication.onCreate, so calls made before that find it null;
 * postDelayed queues work on the main looper through one shared Handler, from any calling thread.
 */
package com.example.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.common.MyApplication;

public class UIUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return MyApplication.context;
    }

    public static int getWindowWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
