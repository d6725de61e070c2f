/*
 * Lists the downloadable files of one course, downloads them on tap and hands finished files to
 * ShareUtil for sharing. `open` passes the course id as the "id" extra, and `initView` reads it,
 * attaches the presenter and asks it for the list. The list arrives in `courseListLoadSuccess`,
 * which pairs each item with an okdownload `DownloadTask` inside a `CourseBuyItemWrapper` and
 * gives the wrappers to the adapter. A row tap either shares the file or, once storage permission
 * is granted, enqueues that row's task, whose callbacks push progress and completion back into the
 * adapter. `destoryData` cancels every task.
 */
package com.example.open_teach.modules.coursebuy

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.core.BaseActivity
import com.example.common.util.FileUtils
import com.example.common.util.ShareUtil
import com.example.open_teach.R
import com.example.open_teach.bean.CourseBuyItemInfo
import com.example.open_teach.bean.CourseBuyItemWrapper
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.kotlin.enqueue4WithSpeed
import com.permissionx.guolindev.PermissionX

import java.io.File

class CourseBuyActivity:BaseActivity(), ICourseBuyView {
    private var dialog: CourseDownLoadDialog? = null
    /**
     * Stays -1 when the activity is started without an "id" extra.
     */
    private var courseId :Int = -1
    private val presenter :CourseBuyPresenter by lazy {
        CourseBuyPresenter()
    }
    /**
     * The row click branches on the wrapper's `isDownLoad` flag: a finished file goes to
     * `openCourse`, anything else to `downLoadCourse`.
     */
    private val adapter:CourseBuyAdapter by lazy {
        CourseBuyAdapter {
            if (it.isDownLoad) {
                openCourse(it.info)
            } else {
                downLoadCourse(it)
            }
        }
    }
    companion object{
        /**
         * The "id" key here must match the key read in `initView`.
         */
        fun open(mContext:Context,id:Int){
            val intent = Intent(mContext, CourseBuyActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("id",id)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_course_buy
    }

    override fun initView() {
        setDefaultStatusBar()
        presenter.attachView(this)
        courseId = intent?.extras?.getInt("id",-1) ?: -1
        findViewById<TextView>(R.id.titile).let {
            it.text = "课件下载"
        }
        findViewById<RecyclerView>(R.id.recycler_view).let {
            it.layoutManager = LinearLayoutManager(this)
        }
        findViewById<RecyclerView>(R.id.recycler_view).let {
            it.adapter = adapter
        }
        // Issued after the adapter is attached, so the result can go straight into it.
        presenter.getCourseListInfo(courseId)
        findViewById<TextView>(R.id.tv_down_dir).let {
            it.text = "课件下载路径是: ${FileUtils.getCourseDownLoadDir()}"
        }
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_img).let {
            it.setOnClickListener {
                finish()
            }
        }
    }

    /**
     * Cancels each wrapper's task so in-flight downloads stop when the screen is torn down.
     */
    override fun destoryData() {
        adapter.data?.let {
            it.forEach {
                it.task.cancel()
            }
        }
    }

    /**
     * An empty list hides the bottom bar, and the empty view is set before `setNewInstance` so
     * that no_data_layout shows instead of a blank list.
     */
    override fun courseListLoadSuccess(list: List<CourseBuyItemInfo>) {
        val itemList = mutableListOf<CourseBuyItemWrapper>()
        list.forEach {
            // A null address becomes an empty string, which `startDownLoad` later rejects because
            // it does not start with "http".
            val url = it.addr ?: ""
            val filePath = FileUtils.getCourseDownLoadDir()
            // The target is the shared download directory plus the item's file name. Progress
            // callbacks are throttled to at most one per 16 ms. An already completed file passes
            // without being fetched again.
            val task = DownloadTask.Builder(url, File(filePath))
                .setFilename(it.fileName)
                .setMinIntervalMillisCallbackProcess(16)
                .setPassIfAlreadyCompleted(true)
                .build()
            val itemInfo = CourseBuyItemWrapper(it, task)
            itemList.add(itemInfo)
        }
        findViewById<LinearLayout>(R.id.ll_bottom).visibility = if (itemList.isEmpty()) View.GONE else View.VISIBLE
        adapter.setEmptyView(R.layout.no_data_layout)

        adapter.setNewInstance(itemList)
    }

    /**
     * Rebuilds the same directory-plus-file-name path the download task wrote to, and passes it as
     * the thumbnail path argument.
     */
    fun openCourse(info:CourseBuyItemInfo){
        val file = File(FileUtils.getCourseDownLoadDir(),info.fileName)
        val title = info.name ?: ""
        val description = info.name ?: ""
        val thumbImagePath = file.absolutePath
        ShareUtil.shareFileToWeiXin(title,description,thumbImagePath,this)
    }

    /**
     * Permission is requested on every tap, and a download starts only when every requested
     * permission is granted.
     */
    fun downLoadCourse(info:CourseBuyItemWrapper){
        PermissionX.init(this)
            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request { allGranted, grantedList, deniedList ->
                if (allGranted){
                    startDownLoad(info)
                }else{
                    Toast.makeText(this,"请同意相关权限！",Toast.LENGTH_SHORT).show()
                }
            }

    }

    /**
     * Builds a GET_CONTENT intent on the file, using a content URI on API 24+ and a file URI below
     * that.
     */
    private fun getPdfFileIntent(file: File): Intent {
        val intent = Intent("android.intent.action.GET_CONTENT")
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        var uri: Uri? = null
        uri = if (Build.VERSION.SDK_INT >= 24) {
            getUriForFile(this,file)
        } else {
            Uri.fromFile(file)
        }
        intent.data = uri
        return intent
    }

    /**
     * The authority is the package name plus ".provider", so a provider with that exact authority
     * must be declared for the API 24+ branch.
     */
    private fun getUriForFile(context: Context, file: File): Uri {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context.applicationContext,
                context.packageName+".provider",
                file);
        } else {
            return Uri.fromFile(file);
        }
    }

    private fun startDownLoad(info:CourseBuyItemWrapper) {
        val url = info.info.addr ?: ""
        // Any address starting with "http" passes, which covers "https" too.
        if (!url.startsWith("http") && !url.startsWith("https")){
            Toast.makeText(this,"课件下载地址有误 url = $url",Toast.LENGTH_SHORT).show()
            return
        }

        val task = info.task

        // total length of the file, known once the breakpoint info is ready
        var duration = 0L

        // Runs asynchronously. Info-ready fires before progress, so `duration` holds the total
        // length by the time progress is reported.
        task.enqueue4WithSpeed(
        onTaskStart = {
        },
        onInfoReadyWithSpeed = {
            _, breakpointInfo, _, _ ->
                duration = breakpointInfo.totalLength
        },
        onProgressWithSpeed = {
                    _, currentOffset, _ ->
                adapter.refreshProgress(duration,currentOffset,info)

            },
        onTaskEndWithSpeed = {
            task ,cause, e, _ ->
            task.tag = null

            if (cause == EndCause.COMPLETED){
                Toast.makeText(this,"下载完成", Toast.LENGTH_SHORT).show()
                // A full row rebind, so `convert` re-evaluates `isDownLoad` for this item.
                adapter.refreshItem(info)
            }
            if (e != null){
                Toast.makeText(this,"下载失败 = $e", Toast.LENGTH_SHORT).show()
            }
        })

    }

    /**
     * Keeps the dialog in `dialog` so `hideDownLoadDialog` can dismiss the same instance.
     */
    private fun showDownLoadDialog(){
        dialog = CourseDownLoadDialog.newInstance()
        dialog?.show(supportFragmentManager,"")
    }

    private fun hideDownLoadDialog(){
        dialog?.dismissAllowingStateLoss()
    }
}
