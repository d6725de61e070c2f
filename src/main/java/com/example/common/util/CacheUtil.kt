/*
 * Measures and clears the app's internal and external cache directories. getTotalCacheSize adds up
 * getFolderSize for both directories and formats the result with getFormatSize. clearAllCache
 * deletes the same directories through deleteDir. The external directory is used only when
 * external storage is mounted. Sizes are counted in bytes and shown in steps of 1024.
 */
package com.example.common.util

import android.content.Context
import android.os.Environment
import java.io.File
import java.math.BigDecimal

/*
 * @Description: 缓存工具类
 */

object CacheUtil{
  /**
   * 获取缓存的大小
   *
   * @param context
   * @return
   */
  @Throws(Exception::class)
  fun getTotalCacheSize(context: Context):String {
    // When the external cache directory is null, the NullPointerException from file!! in
    // getFolderSize is caught, so that part adds 0.
    val size = getFolderSize(context.cacheDir) + if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
      getFolderSize(context.externalCacheDir)
    } else {
      0L
    }
    return getFormatSize(size.toDouble())
  }


  /**
   * 清除所有缓存
   *
   * @param context
   */
  fun clearAllCache(context: Context) {
    // The cache directory itself is deleted too, not just its contents.
    deleteDir(context.cacheDir)
    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
      deleteDir(context.externalCacheDir)
    }
  }


  /**
   * Deletes depth first, children before their parent, because File.delete removes a directory
   * only when it is empty. It stops at the first failure and returns false, leaving the remaining
   * entries in place.
   */
  private fun deleteDir(dir: File?): Boolean {
    if (dir != null && dir.isDirectory) {
      val children = dir.list()
      //递归删除目录中的子目录下
      for (i in children!!.indices) {
        val success = deleteDir(File(dir, children[i]))
        if (!success) {
          return false
        }
      }
    }
    // Plain files and already emptied directories are deleted here.
    return dir!!.delete()
  }

  // 获取文件夹大小
  //Context.getExternalFilesDir() --> SDCard/Android/data/你的应用的包名/files/ 目录
  //Context.getExternalCacheDir() --> SDCard/Android/data/你的应用包名/cache/目录
  @Throws(Exception::class)
  fun getFolderSize(file: File?): Long {
    var size:Long = 0
    // Any exception during the walk, such as listFiles returning null for an unreadable directory,
    // ends this level and returns the bytes counted so far.
    try {
      val fileList = file!!.listFiles()
      for (i in fileList!!.indices) {
        // 如果下面还有文件
        size = if (fileList[i].isDirectory) {
          size + getFolderSize(fileList[i])
        } else {
          size + fileList[i].length()
        }
      }
    } catch (e: java.lang.Exception) {
      e.printStackTrace()
    }
    return size
  }

  /**
   * 格式化单位
   *
   * @param size
   * @return
   */
  fun getFormatSize(size: Double): String {
    // Example: 1536 bytes gives 1.5 KB, so the result is "1.50KB". Under 1024 bytes the result is
    // "0K", and 3221225472 bytes gives "3.00GB".
    val kiloByte = size / 1024
    if (kiloByte < 1) {
      return "0K"
    }
    val megaByte = kiloByte / 1024
    if (megaByte < 1) {
      // Building the BigDecimal from the number's text makes HALF_UP round on the printed decimal
      // digits.
      val result1 = BigDecimal(kiloByte.toString())
      return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
        .toPlainString() + "KB"
    }
    val gigaByte = megaByte / 1024
    if (gigaByte < 1) {
      val result2 = BigDecimal(megaByte.toString())
      return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
        .toPlainString() + "MB"
    }
    val teraBytes = gigaByte / 1024
    if (teraBytes < 1) {
      val result3 = BigDecimal(gigaByte.toString())
      return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
        .toPlainString() + "GB"
    }
    val result4 = BigDecimal(teraBytes)
    return (result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
        + "TB")
  }
}
