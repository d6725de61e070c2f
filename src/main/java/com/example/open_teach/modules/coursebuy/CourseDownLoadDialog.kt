/*
 * Builds its view in code, with no layout file: a vertical, centred LinearLayout holding an
 * indeterminate ProgressBar above a fixed line of text.
 */
package com.example.open_teach.modules.coursebuy

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * The courseware screen's "downloading" dialog: a spinner and a line of text, shown while a file
 * is fetched and dismissed when it is done.
 */
class CourseDownLoadDialog : DialogFragment() {

    companion object {
        /**
         * Takes no arguments; the dialog needs no Bundle.
         */
        fun newInstance(): CourseDownLoadDialog = CourseDownLoadDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With cancelling off, back presses and outside touches leave the dialog open; only a
        // dismiss call from code closes it.
        isCancelable = false
        val context = requireContext()
        // 16 dp in pixels: at density 2.0 the padding is 32 px on every side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context))
            addView(TextView(context).apply {
                text = "课件下载中…"
                setTextColor(0xFF333333.toInt())
            })
        }
    }
}
