/*
 * A single shared instance serves both helpers. dp2px rounds to the nearest pixel by adding 0.5
 * before truncating, so 3dp at density 1.5 gives 5. getColor resolves the colour through
 * MyApplication.context.
 */
package com.example.common.core;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.example.common.MyApplication;

/**
 * Small conversions shared by the views.
 */
public class AppUtil {
    public static final AppUtil INSTANCE = new AppUtil();

    public int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getColor(int colorId) {
        return ContextCompat.getColor(MyApplication.context, colorId);
    }
}
