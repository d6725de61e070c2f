package com.example.common.view.video

import android.content.res.Resources

/**
 * Small helpers shared by the video views and lists: dp to pixel conversion using the
 * system display density (no Context needed).
 */
object Utils {
    fun dp2px(dp: Float): Float {
        return dp * Resources.getSystem().displayMetrics.density
    }
}
