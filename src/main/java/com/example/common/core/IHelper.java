/*
 * Contract for switching status-bar icons: returns true when the mode was applied and false when
 * it was unsupported or failed.
 */
package com.example.common.core;

import android.app.Activity;

public interface IHelper {
     boolean setStatusBarLightMode(Activity activity, boolean bDark);
}
