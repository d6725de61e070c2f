/*
 * Extension that colors the characters from start (inclusive) to end (exclusive) of a
 * SpannableString, reading the color resource through the application context.
 */
package com.example.open_teach.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import com.example.common.MyApplication

fun SpannableString.setColorSpan(@ColorRes colorRes: Int, start: Int, end: Int) {
    // With INCLUSIVE_EXCLUSIVE, text inserted later at start takes the color and text inserted at
    // end does not.
    this.setSpan(
        ForegroundColorSpan(
            MyApplication.context.resources.getColor(
                colorRes
            )
        ), start, end,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )
}
