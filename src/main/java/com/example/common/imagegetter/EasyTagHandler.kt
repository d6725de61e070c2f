package com.example.common.imagegetter

import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.style.ImageSpan

import java.util.Locale

import org.xml.sax.XMLReader

class EasyTagHandler(private val mContext: Context) : Html.TagHandler {
    override fun handleTag(opening: Boolean, tag: String?, output: Editable?, xmlReader: XMLReader?) {
        if (tag != null && output != null) {
            // Html handles the opening img tag itself and passes only the closing one here, once
            // the image's placeholder character and ImageSpan are in place.
            if (tag.toLowerCase(Locale.getDefault()) == "img") {
                val len = output.length
                // Html inserts a single placeholder character per image, so the ImageSpan is
                // expected to be at the last position.
                val imgURLSpans = output.getSpans(len - 1, len, ImageSpan::class.java)
                val imgURL = imgURLSpans[0].source ?: ""
                output.setSpan(EasyClickableSpan(mContext, imgURL), len - 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
