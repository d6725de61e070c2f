/*
 * Built through create and optionally given a tag handler with the chainable setTagHandler, then
 * used through loadHtml. loadHtml parses in legacy mode with no image getter and replaces the
 * view's whole text; null html clears it.
 */
package com.example.common.imagegetter

import android.text.Html
import android.widget.TextView

/**
 * Loads an HTML string into a TextView; img tags become image spans that the tag handler, when set,
 * can make clickable.
 */
class EasyImageGetter private constructor() {

    private var tagHandler: Html.TagHandler? = null

    companion object {
        @JvmStatic
        fun create(): EasyImageGetter = EasyImageGetter()
    }

    fun setTagHandler(tagHandler: Html.TagHandler): EasyImageGetter {
        this.tagHandler = tagHandler
        return this
    }

    fun loadHtml(html: String?, textView: TextView) {
        textView.text = Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_LEGACY, null, tagHandler)
    }
}
