/*
 * Shows a list of book units in a RecyclerView and passes presenter results back into the screen.
 * In initView, a BookUnitPresent is attached, the VIP flag is set from a stored overdue code, and
 * the presenter is asked for the units of the classificationTwoId passed in the intent. The
 * presenter answers through BookUnitView callbacks such as showbookthreelist, getidanjump and
 * showmsg. EventBus events delivered on the main thread can trigger another list request, close
 * the screen or start a file download. The activity is registered with EventBus from onCreate
 * until onDestroy.
 */
package com.example.open_teach.regiontraining.manmachine

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.example.common.core.BaseActivity
import com.example.common.util.Event
import com.example.common.util.FileUtils
import com.example.open_teach.R
import com.example.open_teach.homeworktest.bean.BigQuestionBean
import com.example.open_teach.regiontraining.adapter.NewBookUnitAdapter
import com.example.open_teach.regiontraining.assginarea.AssignAreaActivity
import com.example.open_teach.regiontraining.bean.BookThreeBean
import com.example.open_teach.util.Event.FinishSelfPage
import com.example.open_teach.video.bean.OrderBean
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.kotlin.enqueue4WithSpeed
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewBookUnitListActivity : BaseActivity(), BookUnitView {
    override fun getLayoutId(): Int {
        return R.layout.activity_book_unit_list_new
    }

    /**
     * Must be set by initView before any presenter call; reading a lateinit property earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var bookUnitPresent: BookUnitPresent

    /**
     * Set in initView: false for the stored codes 1001, 1003 and 1005, and true for anything else,
     * including an empty or missing value.
     */
    private var isVip = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here is what lets the @Subscribe handlers below receive events; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(tabEvent: Event.GetTestId) {
        // Requests the list for the third-level id carried by the event, using the current page
        // value.
        bookUnitPresent.getbooktlist(tabEvent.classificationThreeId, page)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishPageEvent(tabEvent: FinishSelfPage) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(downloadUnit: Event.DownloadUnit) {
        // The task is rebuilt on every DownloadUnit event, so each event starts a new download
        // into the same file name.
        initTask()
        // Only the start, info-ready and end callbacks do anything, and they only log; the empty
        // lambda and the null slots leave the other stages unhandled.
        task.enqueue4WithSpeed(
                { task -> // taskStart
                    Log.d("sss", "ss")
                },
                { _, _, _ ->

                },
                null,
                { _, info, _, _ -> // info ready
                    Log.d("sss", "ss")
                },
                null,
                null,
                null,
                { task, cause, realCause, taskSpeed ->
                    Log.d("sss", cause.toString() + " " + taskSpeed.averageSpeed())
                    // Clearing the tag when the task ends drops anything that was attached to it.
                    task.tag = null
                    EndCause.COMPLETED
                })
    }

    private lateinit var task: DownloadTask//现场下载对象
    private fun initTask() {
        // The download goes into the directory that FileUtils.getParentFile returns, under the
        // file name "single-test".
        val parentFile = FileUtils.getParentFile(this)
        task = DownloadTask.Builder("https://cdn.llscdn.com/yy/files/xs8qmxn8-lls-LLS-5.8-800-20171207-111607.apk", parentFile)
                .setFilename("single-test")
                .setMinIntervalMillisCallbackProcess(16) // do re-download even if the task has already been completed in the past.
                .setPassIfAlreadyCompleted(false)
                .build()
    }

    private var unitId = ""

    override fun initView() {
        setAndroidNativeLightStatusBar(this, true)
        bookUnitPresent = BookUnitPresent()
        bookUnitPresent.attachView(this)
        val unitList = findViewById<RecyclerView>(R.id.unit_list)
        unitList.layoutManager = LinearLayoutManager(this)
        intent.getIntExtra("isvip", 1)
        // A missing unitId becomes an empty string, so the presenter always gets a non-null value.
        unitId = intent.getStringExtra("unitId") ?: ""
        // these overdue codes mark the account as non-VIP
        when (SPUtils.getInstance().getString("IS_OVERDUE", "")) {
            "1001", "1003", "1005" -> {
                isVip = false
            }
            else -> isVip = true
        }
        unitList.adapter = NewBookUnitAdapter()
        val titleView = findViewById<TextView>(R.id.titile)
        titleView.text = intent.getStringExtra("name")
        // Sends the current page and the fixed argument "2" with the ids; the result comes back
        // through showbookthreelist.
        bookUnitPresent.getbooktwolist(intent.getStringExtra("classificationTwoId"), page, "2", unitId)
    }

    override fun initListener() {
        super.initListener()
        val backImg = findViewById<ImageView>(R.id.back_img)
        // The back image closes this screen.
        backImg.setOnClickListener {
            finish()
        }

    }

    override fun hideLoding() {

    }

    override fun showLoding(msg: String) {

    }

    override fun showShareDia(data: OrderBean.Data, price: MutableList<BookThreeBean.Unit>, amount: String?) {

    }

    override fun showerr(err: String) {

    }

    /**
     * The page index passed to both presenter requests; it starts at 0, and nothing in this class
     * changes it.
     */
    private var page = 0

    override fun showbookthreelist(datums: MutableList<BookThreeBean.Unit>) {
        // Marks the first unit as selected before the list goes to the adapter; an empty list
        // throws IndexOutOfBoundsException at this point.
        datums[0].selected = true
        val unitList = findViewById<RecyclerView>(R.id.unit_list)
        (unitList.adapter as NewBookUnitAdapter).setNewInstance(datums)
    }

    override fun getidanjump(testPaperId: String, fourId: Int) {
        // Opens AssignAreaActivity with the test paper id and fourId that the presenter returned.
        AssignAreaActivity.open(this, testPaperId, fourId)
    }

    override fun jumtoLast(data: BigQuestionBean) {
    }

    override fun destoryData() {
    }

    override fun showmsg(s: String) {
        // Messages from the presenter appear as short toasts on this screen.
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
    }
}
