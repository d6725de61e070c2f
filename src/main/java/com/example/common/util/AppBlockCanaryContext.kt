package com.example.common.util

import android.content.Context
import com.github.moduth.blockcanary.BlockCanaryContext
import com.github.moduth.blockcanary.internal.BlockInfo
import java.io.File
import java.util.LinkedList

/**
 * 针对线上大卡顿问题监控上传，此类只作参考意义，具体实现可根据需求自行修改
 */
class AppBlockCanaryContext : BlockCanaryContext() {
  /**
   * Implement in your project.
   *
   * @return Qualifier which can specify this installation, like version + flavor.
   */
  override fun provideQualifier(): String {
    return "unknown"
  }

  /**
   * Implement in your project.
   *
   * @return user id
   */
  override fun provideUid(): String {
    return "uid"
  }

  /**
   * Network type
   *
   * @return [String] like 2G, 3G, 4G, wifi
   */
  override fun provideNetworkType(): String {
    return "unknown"
  }

  /**
   * Config monitor duration, after this time BlockCanary will stop.
   *
   * @return monitor last duration (in hour)
   */
  override fun provideMonitorDuration(): Int {
    // A negative duration keeps monitoring with no time limit.
    return -1
  }

  /**
   * Config block threshold (in millis), dump trace when main thread block.
   *
   * @return threshold in mills
   */
  override fun provideBlockThreshold(): Int {
    // A main-thread stall longer than 1000 ms counts as a block.
    return 1000
  }

  /**
   * Set the stack dump interval, use when block happened, dump stack trace.
   *
   * @return dump interval (in millis)
   */
  override fun provideDumpInterval(): Int {
    // Stack samples are taken at the same interval as the block threshold.
    return provideBlockThreshold()
  }

  /**
   * Path to save log, like "/blockcanary/", will save to sdcard.
   *
   * @return path of log files
   */
  override fun providePath(): String {
    return "/blockcanary/"
  }

  /**
   * If need notification to notice block.
   *
   * @return true if need, else if not need.
   */
  override fun displayNotification(): Boolean {
    return true
  }

  /**
   * Not need to work in your project.
   *
   * @param context
   * @param blockInfo
   */
  override fun onBlock(context: Context, blockInfo: BlockInfo) {}

  /**
   * Not need to work in your project.
   *
   * @param src
   * @param dest
   * @return
   */
  override fun zip(src: Array<File?>, dest: File): Boolean {
    return false
  }

  /**
   * Not need to work in your project.
   *
   * @param zippedFile
   */
  override fun upload(zippedFile: File) {
    // Must not be reached while zip returns false; upload throws if called.
    throw UnsupportedOperationException()
  }

  override fun provideWhiteList(): List<String>? {
    val whiteList = LinkedList<String>()
    // Stacks from this package prefix are whitelisted, and with deleteFilesInWhiteList true their
    // logs are deleted.
    whiteList.add("org.chromium")
    return whiteList
  }

  override fun concernPackages(): MutableList<String>? {
    // Null declares no packages of concern, so stacks are not filtered by package.
    return null
  }

  override fun filterNonConcernStack(): Boolean {
    return false
  }

  override fun deleteFilesInWhiteList(): Boolean {
    return true
  }
}
