/*
 * Shows a book's title with a list of units, and starts a file download when a DownloadUnit event
 * arrives. The activity registers with EventBus in onCreate and unregisters in onDestroy. initView
 * reads the book from the intent, sets the VIP flag from a stored string and fills the adapter
 * with two fixed Unit entries. Each event builds a new DownloadTask through initTask before
 * enqueuing it.
 */
package com.example.open_teach.regiontraining.activity.exercise

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SPUtils
import com.example.common.core.BaseActivity
import com.example.common.util.Event
import com.example.common.util.FileUtils
import com.example.open_teach.R
import com.example.open_teach.main.bean.BookListBean
import com.example.open_teach.regiontraining.adapter.NewBookUnitAdapter
import com.example.open_teach.regiontraining.bean.BookThreeBean
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.kotlin.enqueue4WithSpeed

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegionBookUnitListActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_region_book_unit_list
    }

    /**
     * initTask replaces this on every DownloadUnit event, so each event enqueues a new task
     * object.
     */
    private lateinit var task: DownloadTask
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The task is built first because it is lateinit, and reading it before assignment would
     * throw. The callbacks only log, and the end callback clears the task's tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.DownloadUnit) {
        initTask()
        if (task != null) {
            task.enqueue4WithSpeed(
                onTaskStart = {
                    Log.d("sss","ss")
                },               // 任务开始回调
                onConnectStart = { _, _, _ ->      // 连接开始回调
                },
                onInfoReadyWithSpeed = { _, info, _, _ ->      // 信息准备完成后回调
                    Log.d("sss","ss")
                },
                onTaskEndWithSpeed = {   task, cause, realCause, taskSpeed ->       // 任务结束后回调
                    Log.d("sss","${cause.toString()} ${taskSpeed.averageSpeed()}")
                    // 任务结束后将Tag值置空
                    task.setTag(null)
                    EndCause.COMPLETED
                }
            )
        }
    }

    lateinit var book: BookListBean.Book
    private var isVip = false
    private var page = 0
    private var unitId = ""
    /**
     * Saves into the directory returned by FileUtils.getParentFile under the fixed name
     * "single-test". Progress callbacks come at most once every 16 ms.
     * setPassIfAlreadyCompleted(false) downloads a file that already finished again instead of
     * skipping it.
     */
    private fun initTask() {
        val parentFile: File = FileUtils.getParentFile(this) // 文件储存根目录
        val url =
            "https://cdn.llscdn.com/yy/files/xs8qmxn8-lls-LLS-5.8-800-20171207-111607.apk" // 文件url
        task =
            DownloadTask.Builder(url, parentFile) // 设置的url不需加上文件名称
                .setFilename("single-test") // 设置获取到的文件名称
                .setMinIntervalMillisCallbackProcess(16)
                .setPassIfAlreadyCompleted(false).build() // .setXXX() 其他参数可根据需要添加
    }

    override fun initView() {
        setAndroidNativeLightStatusBar(this, true)

        // The "repo_list_item" extra is required, and the !! throws if it is missing.
        book = intent.getParcelableExtra<BookListBean.Book>("repo_list_item")!!
        findViewById<TextView>(R.id.titile).text = book.textbookName
        findViewById<RecyclerView>(R.id.unit_list).layoutManager = LinearLayoutManager(this)
        // "isvip" defaults to 1 when absent, and unitId falls back to an empty string.
        val index = intent.getIntExtra("isvip", 1)
        unitId = intent.getStringExtra("unitId") ?: ""

        // A stored "1001", "1003" or "1005" clears isVip. Any other value, including a missing
        // key, sets it to true.
        val stats = SPUtils.getInstance().getString("IS_OVERDUE", "")
        when (stats) {
            "1001", "1003", "1005" -> {
                isVip = false
            }
            else -> {
                isVip = true
            }
        }

        // The adapter is attached first and then cast back to receive its data. The two Unit
        // entries are built here and do not come from the intent or the book.
        findViewById<RecyclerView>(R.id.unit_list).adapter =
            NewBookUnitAdapter()

        (findViewById<RecyclerView>(R.id.unit_list).adapter as NewBookUnitAdapter).setNewInstance(
            mutableListOf(
            BookThreeBean.Unit(
               false,1,1,3,3,3,
                "xx",2,2,2.0,"温州动力版初一38Module1 ",3
            )
                ,BookThreeBean.Unit(
                    false,1,1,3,3,3,
                    "xx",2,2,2.0,"温州动力版初一21Module1 ",3
                )
        )
        )
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.back_img).setOnClickListener {
            finish()
        }
    }

    override fun destoryData() {

    }
}
