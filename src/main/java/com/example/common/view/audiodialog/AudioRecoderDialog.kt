/*
 * Shows a wrap-content popup holding only a microphone image. setShowAlpha stores an alpha that is
 * applied at the next showAtLocation. setLevel rescales the image in place while the popup is
 * shown.
 */
package com.example.common.view.audiodialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.example.common.R

/**
 * Shown while a recording runs: a microphone that grows with the loudness it is given.
 */
class AudioRecoderDialog(context: Context) : BasePopupWindow(context) {

    private val microphone = ImageView(context).apply { setImageResource(R.mipmap.record_white) }
    private var showAlpha = 1f

    init {
        // Replaces the full width set by BasePopupWindow, so the popup fits the icon.
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        contentView = microphone
    }

    fun setShowAlpha(alpha: Float) {
        showAlpha = alpha
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        // Applied only here, so an alpha change made after showing takes effect at the next show.
        microphone.alpha = showAlpha
        super.showAtLocation(parent, gravity, x, y)
    }

    /** level in decibels; 0 and below show the microphone at its size, 100 and above at twice. */
    fun setLevel(level: Int) {
        // Example: level 50 gives scale 1.5, -10 gives 1.0 and 130 gives 2.0.
        val scale = 1f + level.coerceIn(0, 100) / 100f
        microphone.scaleX = scale
        microphone.scaleY = scale
    }
}
