/*
 * Starts activity T from any Context, keeping the given Intent's extras and flags.
 */
package com.example.common.util

import android.content.Context
import android.content.Intent

inline fun <reified T>Context.jumptoActivity(intent: Intent = Intent()) { //传入一个Intent对象
  // setClass changes the caller's Intent object in place.
  intent.setClass(this, T::class.java)
  startActivity(intent)
}
