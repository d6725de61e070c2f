/*
 * IHelper that toggles dark status-bar icons by reflection on WindowManager.LayoutParams. It reads
 * a static bit constant and an instance flags field, sets or clears that bit, and reapplies the
 * attributes. If the fields are absent, the exception's stack trace is printed and false is
 * returned; a null window also gives false.
 */
package com.example.common.core;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * Flyme
 */

public class FlymeHelper implements IHelper {


    @Override
    public boolean setStatusBarLightMode(Activity activity, boolean bDark) {
        Window window = activity.getWindow();
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // getInt(null) reads the static bit constant, while meizuFlags is read from the
                // window's current params object lp.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (bDark) {
                    // OR sets only that bit, and the AND with its complement clears only it, so
                    // the other bits of value are kept.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Changing lp alone does not update the window; setAttributes must be called for
                // the new flags to take effect.
                window.setAttributes(lp);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
