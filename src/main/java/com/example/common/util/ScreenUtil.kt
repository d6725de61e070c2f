/*
 * Overrides the app's display density so layouts scale to a 360-unit design width, using the pixel
 * size read from the default display.
 */
package com.example.common.util

import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.WindowManager

object ScreenUtil {
    private val designWidth = 360//设计图尺寸
    /**
     * 计算需要的density值
     */
    fun setDensity(context: Context) {
        // The new dpi is the screen width over 360 times 160, so a 1080-pixel-wide screen gets
        // 480; fontScale is reset to 1 so the system font size no longer changes text size.
        val i = (1.0F * getScreenSize(context)[0] / designWidth * 160).toInt()
        val res = context.resources
        val config = res.configuration
        config.densityDpi = i
        config.fontScale = 1.0f
        res.updateConfiguration(config, res.displayMetrics)
    }

    fun getScreenSize(context: Context): IntArray {
        val screenSize = IntArray(2)
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val defaultDisplay = manager.defaultDisplay
        val metrics = DisplayMetrics()
        defaultDisplay.getMetrics(metrics)
        screenSize[0] = metrics.widthPixels
        screenSize[1] = metrics.heightPixels
        return screenSize
    }
}
