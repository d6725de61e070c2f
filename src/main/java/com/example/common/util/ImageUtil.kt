/*
 * Neither method keeps state: myShot allocates a new bitmap on each call, and saveToSD writes
 * whatever bitmap it is given and returns only the path.
 */
package com.example.common.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import java.io.File
import java.io.FileOutputStream

/*
 * @Description: 图片工具类. Takes a picture of a view as it is drawn on screen (myShot) and writes a
 * bitmap into a folder as a PNG file (saveToSD); the invite, QR-code and service screens use the
 * two together to save a card before sharing it.
 */

object ImageUtil {

  /**
   * Draws the view, with its background and children, into a new bitmap of the view's size.
   * A view that has not been laid out yet still gets a 1x1 bitmap instead of an exception.
   */
  fun myShot(view: View): Bitmap {
    // ARGB_8888 keeps transparency, which the PNG keeps too; at 4 bytes a pixel, a 1080x1920 view
    // takes about 8 MB.
    val bitmap = Bitmap.createBitmap(
      view.width.coerceAtLeast(1),
      view.height.coerceAtLeast(1),
      Bitmap.Config.ARGB_8888
    )
    view.draw(Canvas(bitmap))
    return bitmap
  }

  /**
   * Writes the bitmap as a PNG named fileName into dir (created if missing) and returns the
   * file's absolute path, which the callers hand to the share SDK.
   */
  fun saveToSD(bitmap: Bitmap, dir: String, fileName: String): String {
    val folder = File(dir)
    if (!folder.exists()) {
      // mkdirs also makes any missing parent folders; if the folder still can't be made, opening
      // the stream below throws.
      folder.mkdirs()
    }
    val file = File(folder, fileName)
    // use closes the stream even if compress throws; an existing file of the same name is
    // overwritten.
    FileOutputStream(file).use {
      // PNG is lossless, so the quality of 100 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
      it.flush()
    }
    return file.absolutePath
  }
}
