/*
 * Shows the list of papers to assign, filtered by a teaching-material id and a grade id. Both ids
 * are held in fields that start at "0". initView registers for events, attaches to the presenter
 * and asks for the first list. The presenter answers through showPaperList, showTeachingPop and
 * showGradePop. Choosing a filter option stores its id, relabels the header and reloads the list,
 * while tapping a row opens the preview screen for that paper.
 */
package com.example.open_teach.modules.manmachine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseActivity
import com.example.common.ktx.startRotation
import com.example.open_teach.R
import com.example.open_teach.homeworktest.activity.PreViewManMachineActivity
import com.example.open_teach.homeworktest.bean.PaperListBean
import com.example.open_teach.login.bean.PopItemInfo
import com.example.open_teach.modules.pop.PopWindowHelper
import com.example.open_teach.util.Event
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 布置人机对话界面
 *
 */
class AssignManMachineActivity : BaseActivity(), View.OnClickListener, IAssignManMachineView {

    companion object {
        /**
         * Starts the screen with no extras, so both filters always begin at "0".
         */
        fun open(mContext: Context) {
            mContext.startActivity(
                Intent(mContext, AssignManMachineActivity::class.java)
            )
        }
    }

    /**
     * "0" is the id of the "all" entry the presenter builds, so the first load and the popup's
     * checked item both mean no filter; semesterId is sent to the presenter as the paper type.
     */
    private var semesterId = "0"
    private var gradeId = "0"

    /**
     * Built on first use in initRecyclerView; its row-click lambda forwards the tapped paper to
     * openPreActivity.
     */
    private val adapter by lazy {
        AssignManMachineAdapter {
            openPreActivity(it)
        }
    }

    private val presenter by lazy {
        AssignManMachinePresenter()
    }

    /**
     * Closes this screen when a FinishManMachine event is posted; MAIN mode keeps finish on the UI
     * thread, and it only fires after the register call in initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.FinishManMachine) {
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_assign_man_machine
    }

    override fun initView() {
        // Must run before any FinishManMachine post for onEvent to receive it.
        EventBus.getDefault().register(this)
        setDefaultStatusBar()
        val titleNameTv = findViewById<TextView>(R.id.titile)
        titleNameTv.text = "布置人机对话"
        // Attaching before getPaperList matters because the presenter reaches the view through
        // mvpView?., so results arriving with no attached view are dropped.
        presenter.attachView(this)
        val teachingNameTv = findViewById<TextView>(R.id.tv_teaching_name)
        // These labels match the names the presenter gives the id "0" entries.
        teachingNameTv.text = "全部教材"
        val gradeNameTv = findViewById<TextView>(R.id.tv_grade_name)
        gradeNameTv.text = "全部年级"
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        initRecyclerView(recyclerView)
        // First load with both ids at "0".
        presenter.getPaperList(semesterId, gradeId)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_img).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_teaching).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_grade).setOnClickListener(this)
    }

    override fun destoryData() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back_img -> {
                finish()
            }
            R.id.ll_teaching -> {
                // The current id is passed so the presenter can mark the matching option as
                // checked.
                presenter.getPaperType(semesterId)
            }
            R.id.ll_grade -> {
                presenter.getGradeListInfo(gradeId)
            }
        }
    }

    private fun initRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    override fun showLoding(msg: String) {

    }

    override fun hideLoding() {

    }

    override fun showerr(err: String) {

    }

    override fun showPaperList(list: MutableList<PaperListBean.Paper>) {
        val numberTv = findViewById<TextView>(R.id.tv_total_number)
        // Shows the size of the list just returned, not any separate server total.
        numberTv.text = list.size.toString()

        // The adapter gets its own list, so later changes to the passed list do not reach it.
        val data = ArrayList<PaperListBean.Paper>()
        data.addAll(list)
        // The empty view is set before the data, so an empty result shows the no-data layout.
        adapter.setEmptyView(R.layout.no_data_layout)
        adapter.setNewInstance(data)
    }

    override fun showTeachingPop(list: MutableList<PopItemInfo>) {
        // The three lambdas run on select, on show and on hide. Showing turns the header blue and
        // rotates the arrow, and hiding restores the grey arrow and rotates it from 180 back to 0.
        PopWindowHelper.showPop(this, findViewById<LinearLayout>(R.id.ll_teaching),list, {
            // 选中
            semesterId = it.id
            val teachingNameTv = findViewById<TextView>(R.id.tv_teaching_name)
            teachingNameTv.text = it.name
            // Reloads with both ids, so the grade choice is kept; for example material "5" with
            // grade "0" filters by material only.
            presenter.getPaperList(semesterId, gradeId)
        },{
            findViewById<ImageView>(R.id.iv_teaching_arrow).setImageResource(R.mipmap.down_blue_btn)
            findViewById<TextView>(R.id.tv_teaching_name).setTextColor(ContextCompat.getColor(this, R.color.color_44A6FF))
            findViewById<ImageView>(R.id.iv_teaching_arrow).startRotation()
        },{
            // 隐藏
            findViewById<ImageView>(R.id.iv_teaching_arrow).setImageResource(R.mipmap.down_img)
            findViewById<TextView>(R.id.tv_teaching_name).setTextColor(ContextCompat.getColor(this, R.color.color_666666))
            findViewById<ImageView>(R.id.iv_teaching_arrow).startRotation(180f,0f)
        })
    }

    override fun showGradePop(list: MutableList<PopItemInfo>) {
        PopWindowHelper.showPop(this, findViewById<LinearLayout>(R.id.ll_grade),list, {
            // 选中
            gradeId = it.id
            val gradeNameTv = findViewById<TextView>(R.id.tv_grade_name)
            gradeNameTv.text = it.name
            // Same reload as the material filter, keeping the current semesterId.
            presenter.getPaperList(semesterId, gradeId)
        },{
            findViewById<ImageView>(R.id.iv_grade_arrow).setImageResource(R.mipmap.down_blue_btn)
            findViewById<ImageView>(R.id.iv_grade_arrow).startRotation()
            findViewById<TextView>(R.id.tv_grade_name).setTextColor(ContextCompat.getColor(this, R.color.color_44A6FF))
        },{
            // 隐藏
            findViewById<ImageView>(R.id.iv_grade_arrow).setImageResource(R.mipmap.down_img)
            findViewById<ImageView>(R.id.iv_grade_arrow).startRotation(180f,0f)
            findViewById<TextView>(R.id.tv_grade_name).setTextColor(ContextCompat.getColor(this, R.color.color_666666))
        })
    }

    /**
     * Passes the paper's id, converted to a string, and its name under the keys "id" and "name".
     */
    fun openPreActivity(info: PaperListBean.Paper){
        val intent = Intent()
        intent.putExtra("id", info.id.toString())
        intent.putExtra("name", info.name)
        intent.setClass(this, PreViewManMachineActivity::class.java)
        startActivity(intent)
    }

}
