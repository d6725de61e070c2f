/*
 * Static helpers that style the status bar on a Window directly, without going through IHelper.
 * setImmersion makes the status bar see-through: translucent on KitKat, and transparent with the
 * light-status-bar flag from Lollipop. It does nothing below KitKat. setStatusTextColor sets dark
 * icons plus a status-bar color on API 23 and later, or clears all visibility flags when asked to
 * restore the default.
 */
package com.example.common.core;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具类
 */
public class SatusBarUtil {

    /**
     * 设置沉浸式主题
     *
     * @param window window
     */
    public static void setImmersion(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //设置导航栏半透明、状态栏背景色为透明色，并设置图标色调。
                WindowManager.LayoutParams params = window.getAttributes();
                // From Lollipop on, navigation translucency is still added, but the status bar
                // uses a transparent color instead of the translucent-status flag of the KitKat
                // branch.
                params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                window.setAttributes(params);
                window.setStatusBarColor(Color.TRANSPARENT);
                // This replaces the whole visibility value with the light-status-bar flag,
                // dropping any flags set earlier.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置文字颜色
            } else {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION |
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(layoutParams);
            }
        }
    }

    /**
     * 设置状态栏文字颜色
     *
     * @param statusTextColor true:深色字体并设置状态栏颜色 false:恢复默认样式
     */
    public static void setStatusTextColor(boolean statusTextColor, Window window, int color) {
        if (statusTextColor) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//小于Android 6.0不支持该设置
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置文字颜色
                window.setStatusBarColor(color);
            }
        } else {
            //恢复默认样式
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

}
