/*
 * Pairs a listening item with its OkDownload task, querying StatusUtil on each access for
 * completion and percent progress.
 */
package com.example.open_teach.bean

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil

data class PaperAnswerWrapper(val info: ListenItemInfo, val task: DownloadTask) {
    val isDownLoad: Boolean
        get() = StatusUtil.getStatus(task) == StatusUtil.Status.COMPLETED
    val progress: Int
        get() {
            val currentInfo = StatusUtil.getCurrentInfo(task)
            // Missing info yields 0; offset 512 of length 2048 yields 25.
            val length = currentInfo?.totalLength ?: 1L
            val offset = currentInfo?.totalOffset ?: 0L
            return (offset.toDouble() / length.toDouble() * 100).toInt()
        }
}
