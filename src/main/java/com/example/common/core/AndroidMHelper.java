/*
 * IHelper for API 23 and later that switches status-bar icons through the decor view's system UI
 * visibility flags, returning false on older versions without touching the window.
 */
package com.example.common.core;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Android 6.0 及以上
 */
public class AndroidMHelper implements IHelper{

    @Override
    public boolean setStatusBarLightMode(Activity activity, boolean bDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            if (bDark) {
                // ORs the light-status-bar bit into the current visibility, so other flags already
                // set stay set.
                window.getDecorView().setSystemUiVisibility(
                        window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears every visibility flag, not only
                // the light-status-bar bit.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
            return true;
        }
        return false;
    }
}
