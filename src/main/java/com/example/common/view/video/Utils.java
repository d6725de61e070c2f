/*
 * Converts dp to pixels with the system display metrics, e.g. 8 dp becomes 16 px at density 2.0;
 * it needs no Context, so views can call it during init.
 */
package com.example.common.view.video;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Small helpers of the video views: dp to px with the system display metrics.
 */
public class Utils {
    public static float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }
}
