/*
 * Animates a WaveView's sideways motion with one repeating ValueAnimator, whose 0-to-1 value is
 * written as the wave shift ratio on every frame. start() builds the animator. The attach listener
 * added at construction cancels it when the view leaves its window and restarts it when the view
 * returns, so no frames run for a detached view.
 */
package com.example.common.util

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.gelitenight.waveview.library.WaveView

/**
 * Drives the animation of a WaveView: once started, the wave keeps sliding sideways
 * (wave shift ratio going 0 -> 1 over and over), while the water level set on the view stays.
 */
class WaveHelper(private val waveView: WaveView) {

    /**
     * Null until start(); replaced on every start.
     */
    private var shiftAnimator: ValueAnimator? = null

    init {
        waveView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                shiftAnimator?.let { if (!it.isStarted) it.start() }
            }

            override fun onViewDetachedFromWindow(v: View) {
                shiftAnimator?.cancel()
            }
        })
    }

    fun start() {
        // Cancels any earlier animator so two never write the shift ratio at the same time.
        this.shiftAnimator?.cancel()
        val shiftAnimator = ValueAnimator.ofFloat(0f, 1f)
        this.shiftAnimator = shiftAnimator
        shiftAnimator.repeatCount = ValueAnimator.INFINITE
        // One full shift per second, with linear timing so the wave keeps a steady speed across
        // each repeat.
        shiftAnimator.duration = 1000
        shiftAnimator.interpolator = LinearInterpolator()
        shiftAnimator.addUpdateListener { waveView.setWaveShiftRatio(it.animatedValue as Float) }
        shiftAnimator.start()
    }
}
