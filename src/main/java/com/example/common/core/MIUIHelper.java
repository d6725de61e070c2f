/*
 * IHelper that first calls setExtraFlags on the window by reflection, using a flag read from
 * android.view.MiuiWindowManager$LayoutParams. Only when that call succeeds does it also apply the
 * standard light-status-bar visibility flag. Any reflection failure prints the stack trace and
 * leaves result false, so the window is left unchanged; a null window also returns false.
 */
package com.example.common.core;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * MIUI
 */
public class MIUIHelper implements IHelper {

    @Override
    public boolean setStatusBarLightMode(Activity activity, boolean bDark) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                // In both branches darkModeFlag is the second argument; the first argument is
                // darkModeFlag to set dark icons, or 0 to clear them.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (bDark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result) {
                if (bDark) {
                    // These window flags are changed before the visibility call;
                    // setSystemUiVisibility then replaces every visibility flag with the
                    // light-status-bar bit alone.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    //同时使用系统API设置深色字体
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    // The clearing path masks out only the light-status-bar bit and keeps other
                    // visibility flags, unlike AndroidMHelper, which resets them all.
                    int vis = window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    window.getDecorView().setSystemUiVisibility(vis);
                }
            }
        }
        return result;
    }
}
