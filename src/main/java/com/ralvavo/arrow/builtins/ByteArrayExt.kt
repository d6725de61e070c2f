/*
 * Decodes the whole byte array, from offset zero to its full length, as encoded image data into a
 * Bitmap.
 */
package com.ralvavo.arrow.builtins

import android.graphics.Bitmap
import android.graphics.BitmapFactory

fun ByteArray.toBitmap(): Bitmap {
    return BitmapFactory.decodeByteArray(this, 0, this.size)
}
