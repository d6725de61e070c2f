/*
 * Gives a View's id as its resource entry name; a view without a valid id makes the lookup throw.
 */
@file:JvmName("UtilKt")

package com.ralvavo.arrow

import android.view.View

fun View.nameOfId(): String = this.resources.getResourceEntryName(this.id)!!
