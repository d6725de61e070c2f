/*
 * Shows one assigned class's homework completion figures and per-student submission list, and lets
 * the user switch class or run a completion check. initView reads the class and the class list
 * from the extras written by open, then asks the presenter for the detail and the student list.
 * The presenter answers through showDetail and showDate. A SelectClass event from EventBus swaps
 * the current class and reloads both. The completion check shows a wait dialog that the presenter
 * closes through hideDialog.
 */
package com.example.open_teach.regiontraining.activity.notice

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.open_teach.R
import com.example.open_teach.bean.ClassesItemInfo
import com.example.open_teach.homeworktest.bean.HomeWorkDetailBean
import com.example.open_teach.homeworktest.bean.HomeWorkInfoBean
import com.example.open_teach.main.adapter.ClassLeaningClassAdapter
import com.example.open_teach.main.bean.ClassListBean
import com.example.open_teach.regiontraining.adapter.RegionSubmitDetailAdapter
import com.example.open_teach.util.Event
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegionClassSubmitDetailActivity : BaseActivity(),IRegionClassSubmitDetailView {
    private val layoutId = R.layout.activity_region_class_submit_detail
    /**
     * Created on first use in initView, where it is attached to this view before any request is
     * sent.
     */
    private val presenter: RegionClassSubmitDetailPresenter by lazy { RegionClassSubmitDetailPresenter()  }
    /**
     * Class whose data is shown. It is null when the extra is missing or when no listed class
     * matches a selection.
     */
    private var currentClass:ClassesItemInfo? = null
    /**
     * Classes offered in the selection popup, and searched by classesId when a selection event
     * arrives.
     */
    private var list: List<ClassesItemInfo> = arrayListOf()
    /**
     * Popup with the class list. It is replaced on each tap and dismissed in onEvent.
     */
    private var selectdia:Dialog?= null
    private var dialog: TipDialog? =null
    // Supplies the adapter with the current assign class id and the shown average score
    private val submitAdapter by lazy {
        RegionSubmitDetailAdapter({
            try {
                // A missing or non-numeric assignClassId throws, so the adapter gets 0: "12" gives
                // 12, while "abc" gives 0.
                currentClass?.assignClassId?.toLong()!!
            }catch (e: Exception){
                0
            }
        },{
            // Read from the screen at call time, so it holds whatever showDetail last wrote.
            findViewById<TextView>(R.id.tv_average_score).text?.toString() ?:""
        })
    }
    companion object {
        /**
         * The keys "info" and "list" must match the ones read in initView.
         */
        fun open(mContext: Context, info: ClassesItemInfo?, list: ArrayList<ClassesItemInfo>) {
            val intent = Intent(mContext, RegionClassSubmitDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("info",info)
            bundle.putParcelableArrayList("list",list)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initView() {
        setDefaultStatusBar(R.color.color_76c4ff)
        EventBus.getDefault().register(this)
        // Attached before the requests below so that their callbacks can reach this view.
        presenter.attachView(this)
        currentClass = intent?.extras?.getParcelable("info")
        list = intent?.extras?.getParcelableArrayList("list") ?: arrayListOf<ClassesItemInfo>()
        initRecyclerView()
        findViewById<TextView>(R.id.tv_class).text = currentClass?.className ?: ""
        presenter.getHomeWorkDetail(currentClass?.assignClassId ?: "")
        // Empty finishStatus, status and isPass are sent with every student list request on this
        // screen.
        presenter.getClassHomeWorkInfo(currentClass?.assignClassId?:"","","","")
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            this.finish()
        }
        findViewById<LinearLayout>(R.id.ll_class_section).setOnClickListener {
            showDialog()
        }
        findViewById<TextView>(R.id.tv_check_success).setOnClickListener {
            checkComplete()
        }
    }

    override fun showDetail(info: HomeWorkDetailBean.Data?) {
        findViewById<TextView>(R.id.tv_complete_count).text = info?.finishNum?.toString() ?: "0"
        findViewById<TextView>(R.id.tv_complete_status).text = "完成人数（总人数${info?.countNum ?: "0"}）"
        // A null detail, which the presenter sends when the response code is not 200, shows "0"
        // for every figure.
        findViewById<TextView>(R.id.tv_average_score).text = info?.avgScore?.toString() ?: "0"
        findViewById<TextView>(R.id.tv_total_score).text = "平均分（总分${info?.countScore ?: "0"}）"
    }

    override fun showDate(list: List<HomeWorkInfoBean.StudentBean>) {
        // Set before the data, so an empty list, as sent after a failed response, shows the
        // no-data layout.
        submitAdapter.setEmptyView(R.layout.no_data_layout)
        submitAdapter.setNewInstance(list as MutableList<HomeWorkInfoBean.StudentBean>)
    }

    private fun initRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = submitAdapter
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : Event.SelectClass){
        // Closes the popup, then takes the class whose classesId matches the event. If none
        // matches, currentClass becomes null and both requests go out with an empty id.
        selectdia?.dismiss()
        currentClass = list.find {
            it.classesId == event.classesId
        }
        findViewById<TextView>(R.id.tv_class).text = currentClass?.className ?: ""
        presenter.getHomeWorkDetail(currentClass?.assignClassId ?: "")
        presenter.getClassHomeWorkInfo(currentClass?.assignClassId?:"","","","")
    }
    private fun showDialog() {
        // Only the class name and the numeric classesId are carried over. Every other field gets
        // an empty string, 0 or false.
        showClassListPop(list.map {
            ClassListBean.MyClasses(
                false,
                0,
                it.className ?: "",
                "",
                "",
                0,
                try {
                    // A null or non-numeric classesId becomes 0, so such classes all show id 0 in
                    // the popup.
                    it.classesId?.toLong()!!
                }catch (e: Exception){
                    0
                },
                "",
                0,
                0,
                "",
                "",
                0,
                0,
                "",
                0,
                "",
                "",
                "",
            )
        })
    }

    private fun showClassListPop(myClassesList: List<ClassListBean.MyClasses>) {
        // A new dialog is built on each tap, and the reference is kept so that onEvent can dismiss
        // it.
        selectdia = DialogUtils.getinstence().initDialog(
            this,
            R.layout.dia_select_my_class,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        val rv = selectdia?.findViewById<RecyclerView>(R.id.my_class_list)
        rv?.layoutManager = LinearLayoutManager(this)
        rv?.adapter = ClassLeaningClassAdapter(R.layout.item_my_class)
        (rv?.adapter as ClassLeaningClassAdapter).addData(myClassesList)
        selectdia?.show()
    }

    private fun checkComplete() {
        // The dialog stays until the presenter calls hideDialog, which it does after both success
        // and failure.
        dialog = WaitDialog.build(this).setMessage("检查中...")
        dialog?.showNoAutoDismiss()
        presenter.checkComplete(currentClass?.assignClassId ?: "")
    }

    override fun hideDialog() {
        dialog?.doDismiss()
    }

    override fun showCompleteMsg() {
        // Posts the common module's CheckComplete event, which is a different Event class from the
        // one imported for SelectClass.
        EventBus.getDefault().post(com.example.common.util.Event.CheckComplete());
        Toast.makeText(this,"检查完成",Toast.LENGTH_SHORT).show()
    }

    override fun destoryData() {
    }

    override fun showLoding(s: String) {

    }

    override fun hideLoding() {

    }

    override fun showerr(s: String) {

    }

}
