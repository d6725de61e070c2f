/*
 * Formats a Double with at most two decimal places, always rounding toward negative infinity.
 */
package com.example.common.ktx

import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * 扩展函数，数字最多保留两位,向下取整
 */
fun Double.noMoreThanTwoDigits(): String {
    // The "#" digits drop trailing zeros, so 2.50 gives "2.5" and 3.0 gives "3".
    val df = DecimalFormat("0.##").apply {
        // FLOOR cuts positive values down and pushes negative ones further down: 1.239 gives
        // "1.23", while -1.231 gives "-1.24".
        roundingMode = RoundingMode.FLOOR
    }
    return df.format(this)
}
