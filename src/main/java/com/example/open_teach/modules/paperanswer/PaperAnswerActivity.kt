/*
 * Shows the paper answer list and lets the user download each answer file, or share it once it is
 * downloaded. initView attaches the presenter before asking it to load, and the result arrives in
 * paperAnswerLoadSuccess. That method wraps every item with its own download task that targets the
 * paper answer directory. Tapping a row checks the wrapper's isDownLoad flag: a finished file is
 * shared through ShareUtil. Otherwise storage permission is requested and the task is enqueued,
 * and progress and completion are pushed back into the adapter.
 */
package com.example.open_teach.modules.paperanswer

import android.Manifest
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.common.core.BaseActivity
import com.example.common.util.FileUtils
import com.example.common.util.ShareUtil
import com.example.open_teach.R
import com.example.open_teach.bean.ListenItemInfo
import com.example.open_teach.bean.PaperAnswerWrapper
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.kotlin.enqueue4WithSpeed
import com.permissionx.guolindev.PermissionX
import kotlinx.android.synthetic.main.activity_paper_answer.*
import java.io.File

/**
 * 报纸答案
 */
class PaperAnswerActivity : BaseActivity(), IPaperAnswerView {
    private val presenter: PaperAnswerPresenter by lazy { PaperAnswerPresenter() }

    /**
     * Row clicks come back here with the tapped wrapper, so the action always follows that
     * wrapper's current state.
     */
    private val adapter: PaperAnswerAdapter by lazy {
        PaperAnswerAdapter({
            if (it.isDownLoad) {
                //已下载
                openPaperAnswer(it.info)
            } else {
                downLoadPaperAnswer(it)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_paper_answer
    }

    override fun initView() {
        setDefaultStatusBar()
        // Attach before loading so the presenter has a view to deliver the list to.
        presenter.attachView(this)
        titile.text = "报纸答案"
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter
        presenter.loadPaperAnswerListInfo()
    }

    override fun initListener() {
        back_img.setOnClickListener {
            finish()
        }
    }

    override fun destoryData() {
    }

    override fun paperAnswerLoadSuccess(list: List<ListenItemInfo>) {
        // Each task is built once here and kept in its wrapper, so later taps reuse it; a missing
        // audioPath becomes an empty URL, which startDownLoad rejects.
        val newList = list.map {
            //初始化下载逻辑
            val url = it.audioPath ?: ""
            val download =
                DownloadTask.Builder(url, File(FileUtils.getPaperAnswerDir()))
                    .setFilename(it.getFileName())
                    //无论下载频率有多高，以至多16ms的频率发送至用户callback(progress/block)
                    .setMinIntervalMillisCallbackProcess(16)
                    //已下载完成的文件不再重新下载
                    .setPassIfAlreadyCompleted(true)
                    .build()
            PaperAnswerWrapper(
                it,
                download
            )
        }
        // The empty view appears whenever the list is empty, including after a failed load, which
        // the presenter reports as an empty list.
        adapter.setEmptyView(R.layout.no_data_layout)
        adapter.setNewInstance(newList as MutableList<PaperAnswerWrapper>)
    }

    /**
     * 打开报纸答案
     */
    fun openPaperAnswer(info: ListenItemInfo) {
        //文件下载完毕打开微信分享接口
        val file = File(FileUtils.getPaperAnswerDir(), info.getFileName() )
        // The path is rebuilt from the same directory and file name the task was built with; the
        // paper name fills both text arguments.
        ShareUtil.shareFileToWeiXin(info.paperName ?: "",info.paperName ?: "",file.absolutePath ,this)
    }

    /**
     * 下载报纸答案
     */
    fun downLoadPaperAnswer(info: PaperAnswerWrapper) {
        // A denial only shows a toast, and the user must tap again to retry.
        PermissionX.init(this)
            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    startDownLoad(info)
                } else {
                    Toast.makeText(this, "请同意相关权限！", Toast.LENGTH_SHORT).show()
                }
            }
    }

    private fun startDownLoad(info: PaperAnswerWrapper) {
        val url = info.info.audioPath ?: ""
        // Only URLs beginning with http pass; anything else, including an empty one, shows a toast
        // and nothing is enqueued.
        if (!url.startsWith("http") && !url.startsWith("https")) {
            Toast.makeText(this, "报纸答案下载地址有误 url = " + url, Toast.LENGTH_SHORT).show()
            return
        }
        //文件下载
        var totalLength: Long = 0
        info.task.enqueue4WithSpeed(onTaskStart = {},
            onInfoReadyWithSpeed = { _, infos, _, _ ->
                totalLength = infos.totalLength
            },
            onProgressWithSpeed = { _, currentOffset, _ ->
                adapter.refreshProgress(totalLength, currentOffset, info)
            }, onTaskEndWithSpeed = { task, cause, realCause, _ ->
                task.tag = null
                if (cause == EndCause.COMPLETED) {
                    // A completed end rebinds the whole row so it can show its downloaded state.
                    Toast.makeText(this, "下载完成", Toast.LENGTH_SHORT).show()
                    //刷新item
                    adapter.refreshItem(info)
                }
                if (realCause != null) {
                    Toast.makeText(this, "下载失败 = " + realCause.toString(), Toast.LENGTH_SHORT)
                        .show()
                }
            })

    }

    companion object {
        fun open(mContext: Context) {
            // Launch with no extras; the screen loads its own data.
            mContext.startActivity(Intent(mContext, PaperAnswerActivity::class.java))
        }
    }
}
