/*
 * Builds an explicit Intent for T, lets block add extras or flags to it, then starts it from
 * context; reified T makes T::class.java available.
 */
package com.example.open_teach.login.activity

import android.content.Context
import android.content.Intent

/**
 * Project helper (missing from the tree, written from its caller LoginActivity): starts activity T
 * with an Intent that the block fills with extras.
 */
inline fun <reified T> intentClass(context: Context, block: Intent.() -> Unit) {
    context.startActivity(Intent(context, T::class.java).apply(block))
}
