/*
 * Looks up the file path of a content Uri by querying the content resolver and reading the media
 * DATA column of the first returned row.
 */
package com.ralvavo.arrow.putbypackage.android.net

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

fun Uri.toPathForPhoto(context: Context): String {
    return context.contentResolver.query(
        this,
        null,
        null,
        null,
        null
    )!!.apply {
        moveToFirst()
    }.let {
        val pathIndex =
            it.getColumnIndex(MediaStore.Images.Media.DATA)
        val path = it.getString(pathIndex)
        // The cursor is closed only after the path string has been read from it.
        it.close()
        path
    }
}
