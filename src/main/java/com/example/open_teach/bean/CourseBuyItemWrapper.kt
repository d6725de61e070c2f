/*
 * Pairs a course item with its download task and reports completion and percent progress from the
 * library's status queries.
 */
package com.example.open_teach.bean

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo

data class CourseBuyItemWrapper(
        val info: CourseBuyItemInfo,
        val task: DownloadTask
) {
    val isDownLoad: Boolean get() {
        return StatusUtil.getStatus(task) == StatusUtil.Status.COMPLETED
    }

    val progress: Int get() {
        val currentInfo: BreakpointInfo? = StatusUtil.getCurrentInfo(task)
        // Without breakpoint info this falls back to 0 of 1, so progress is 0; 512 of 1024 bytes
        // gives 50.
        val total: Long = currentInfo?.totalLength ?: 1
        val current: Long = currentInfo?.totalOffset ?: 0
        return ((current.toDouble() / total) * 100).toInt()
    }
}
