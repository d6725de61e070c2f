/*
 * Splits long debug messages into several Log.d calls of at most PAGE_LIMIT characters.
 */
package com.ralvavo.arrow

import android.util.Log

object LogLong {

    // Logs the message in chunks of PAGE_LIMIT characters
    fun d(tag: String, message: String) {
        // A 4500-character message logs [0,2000), [2000,4000) and [4000,4500); an exact multiple
        // ends with an empty slice.
        for (i in 0..message.length / PAGE_LIMIT) {
            val start = i * PAGE_LIMIT
            var end = (i + 1) * PAGE_LIMIT
            end = if (end > message.length) message.length else end
            Log.d(tag, message.substring(start, end))
        }
    }
}
