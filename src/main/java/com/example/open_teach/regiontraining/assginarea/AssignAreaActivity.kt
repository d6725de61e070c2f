/*
 * Shows the questions of one paper and lets the user go on to publish or assign it. open() puts
 * paperId and fourId into the intent, and initView reads them back, attaches the presenter, shows
 * a wait dialog and starts the load. The presenter answers through dataLoadSuccess or
 * showNoPagerInfoMsg, and each of these dismisses that dialog. The two bottom buttons pass paperId
 * (and fourId) on to the next screens, and a FinishSelfPage event on the EventBus closes this
 * screen.
 */
package com.example.open_teach.regiontraining.assginarea

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.QuestionListBean
import com.example.common.core.BaseActivity
import com.example.open_teach.R
import com.example.open_teach.homeworktest.adapter.TestMainPageAdapter
import com.example.open_teach.regiontraining.assignwork.AssignWorkActivity
import com.example.open_teach.regiontraining.publishjob.PublishJobActivity
import com.example.open_teach.util.Event
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.permissionx.guolindev.PermissionX
import kotlinx.android.synthetic.main.activity_assign_area.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AssignAreaActivity : BaseActivity(), IAssignAreaView {

    /**
     * Built on first access in initRecyclerView, and it keeps a reference to this activity.
     */
    private val adapter: TestMainPageAdapter by lazy {
        TestMainPageAdapter(R.layout.item_test_main_page).apply {
            type = 5
            activity = this@AssignAreaActivity
        }
    }
    private val presenter: AssignAreaPresenter by lazy {
        AssignAreaPresenter()
    }
    /**
     * These fall back to "" and 0 when the intent lacks the extras, and paperId is sent both to
     * the load and to the next screens.
     */
    private var paperId: String = ""
    private var fourId = 0
    /**
     * Holds the wait dialog shown in initView until whichever presenter callback arrives first
     * dismisses it.
     */
    private var dialog: TipDialog? = null

    companion object {
        fun open(mContext: Context, paperId: String, fourId: Int) {
            val intent = Intent(mContext, AssignAreaActivity::class.java)
            val bundle = Bundle()
            bundle.putString("paperId", paperId)
            bundle.putInt("fourId", fourId)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_assign_area
    }

    override fun initView() {
        setDefaultStatusBar()
        EventBus.getDefault().register(this)
        paperId = intent?.extras?.getString("paperId", "") ?: ""
        fourId = intent?.extras?.getInt("fourId", 0) ?: 0
        // The view is attached before loading so that the presenter's callbacks have a view to
        // reach.
        presenter.attachView(this)
        initRecyclerView()
        titile.text = ""
        dialog = WaitDialog.build(this).setMessage("检查中...")
        dialog?.showNoAutoDismiss()
        presenter.loadAreaPagerInfo(paperId)

    }

    /**
     * Delivered on the main thread, so finish() runs there whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishPageEvent(event: Event.FinishSelfPage) {
        finish()
    }

    override fun initListener() {
        back_img.setOnClickListener { finish() }
        tv_assign_home_work.setOnClickListener {
            PublishJobActivity.open(this,paperId)
        }
        tv_assign_pre.setOnClickListener {
            // All three permissions must be granted; if any is denied, only a toast is shown and
            // AssignWorkActivity is not opened.
            PermissionX.init(this)
                    .permissions(Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE)
                    .request { allGranted, grantedList, deniedList ->
                        if (allGranted) {
                            AssignWorkActivity.open(this,paperId,fourId)
                        } else {
                            Toast.makeText(this, "请同意相关权限！", Toast.LENGTH_SHORT).show()
                        }
                    }
        }
    }

    private fun initRecyclerView() {
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter
    }

    override fun showNoPagerInfoMsg() {
        dialog?.doDismiss()
        Toast.makeText(this,"没有获取到试卷相关的信息",Toast.LENGTH_SHORT).show()
    }

    override fun dataLoadSuccess(info: HttpExciseTestPageBean.Data, list: List<QuestionListBean>) {
        dialog?.doDismiss()
        titile.text = info.name ?: ""
        adapter.setEmptyView(R.layout.no_data_layout)
        // The presenter hands over an ArrayList, so this cast holds.
        adapter.setNewInstance(list as MutableList<QuestionListBean>)
        // An empty list hides the bottom bar and leaves the empty view showing; for example, 4
        // questions show the bar with "4" in tv_assign_number.
        cons_bottom.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        tv_assign_number.text = list.size.toString()
    }

    override fun onPause() {
        super.onPause()
        // Resets the adapter's state whenever the screen leaves the foreground, and again on
        // destroy.
        adapter.setstatetodefault()
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.setstatetodefault()
    }

    override fun destoryData() {

    }

}
