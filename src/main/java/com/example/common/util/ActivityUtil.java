/*
 * Hiding needs only the focused view's window token. Flags 0 hide the keyboard whether it was
 * shown explicitly or implicitly, and a missing input service is skipped.
 */
package com.example.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ActivityUtil {
    /**
     * Hides the soft keyboard from the activity's focused view, if any.
     */
    public static void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
