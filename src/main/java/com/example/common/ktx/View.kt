/*
 * Animates a view's rotation property over 300 ms, from 0 to 180 degrees by default.
 */
package com.example.common.ktx

import android.animation.ObjectAnimator
import android.view.View

/**
 * 扩展函数：旋转view
 */
fun View.startRotation(start:Float =0f,end:Float = 180f){
  val animation = ObjectAnimator.ofFloat(this,"rotation",start, end)
  animation.duration = 300L
  animation.start()
}
