/*
 * Runs one shared countdown at a time. startTimeCount cancels any running timer, stores the
 * listener and starts a new TimeCount, whose ticks and finish go to that listener. stopCount
 * cancels and drops the timer.
 */
package com.example.common.util

import android.os.CountDownTimer

object TimeCountUtil {
    private var time: TimeCount? = null
    private lateinit var timeLisner:TimeCountListener
    fun startTimeCount(millisInFuture: Long, countDownInterval: Long, timeLisner: TimeCountListener) {
        // Set before the timer is built because TimeCount reads this lateinit field on every
        // callback, so callbacks always reach the listener from the latest start.
        this@TimeCountUtil.timeLisner=timeLisner
        if (time != null) {
            time?.cancel()
        }
        time = TimeCount(millisInFuture, countDownInterval)
        time?.start()
    }
    fun stopCount(){
        if (time != null) {
            time?.cancel()
            time=null
        }
    }

    interface TimeCountListener {
        fun onCount(millisUntilFinished: Long)
        fun onFinish()
    }
    class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            timeLisner.onFinish()
        }
        override fun onTick(millisUntilFinished: Long) {
            timeLisner.onCount(millisUntilFinished)
        }
    }
}
