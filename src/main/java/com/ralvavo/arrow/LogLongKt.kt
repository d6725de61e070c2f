/*
 * Holds the slice size LogLong.d uses; the JVM class is LogLongKt.
 */
@file:JvmName("LogLongKt")

package com.ralvavo.arrow

const val PAGE_LIMIT = 2000
