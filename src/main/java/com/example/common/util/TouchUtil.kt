/*
 * Detects repeated taps. Each read records the time under the caller's file name and line number,
 * and returns true when the previous read from that spot was 1 to 499 ms earlier.
 */
package com.example.common.util

import java.util.HashMap

/**
 * 防止重复点击
 */
object TouchUtil {
    private val records: MutableMap<String, Long> = HashMap()

    val isFastDoubleClick: Boolean
        get() {
            if (records.size > 1000) records.clear()
            var time: Long
            val info: StackTraceElement = Throwable().stackTrace[1]
            val key = info.fileName + info.lineNumber
            val lastClick = records[key]

            return (System.currentTimeMillis().also { time = it } - (lastClick ?: 0)
                .also { records.put(key, time) }).let { 1 <= it && it <= 499 };
        }
}
