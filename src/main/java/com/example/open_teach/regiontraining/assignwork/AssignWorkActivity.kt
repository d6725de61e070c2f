/*
 * Shows a training paper as horizontally paged questions and submits the answers. open() puts
 * paperId and fourId into the intent, and initView reads them back, attaches the presenter and
 * starts the load. The presenter answers with dataLoadSuccess, which fills the adapter and sets up
 * the bottom bar. Each page change resets the page being left and updates the prev/next buttons.
 * Submitting shows a wait dialog, sends adapter.data to the presenter and, on success, opens
 * WorkResultActivity; an EventBus FinishSelfPage event closes the screen.
 */
package com.example.open_teach.regiontraining.assignwork

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.QuestionListBean
import com.example.common.core.BaseActivity
import com.example.open_teach.R
import com.example.open_teach.homeworktest.adapter.TestMainPageAdapter
import com.example.open_teach.regiontraining.workresult.WorkResultActivity
import com.example.open_teach.util.Event
import com.example.open_teach.util.SoundTestUtil
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AssignWorkActivity : BaseActivity(),IAssignWorkView {

    private val presenter by lazy { AssignWorkPresenter() }
    private  var paperId:String=""
    private  var fourId:Int=0
    /**
     * Holds the wait dialog from commitPaper so submitSuccess can dismiss it; it stays null until
     * the first submit.
     */
    private var dialog: TipDialog? = null

    companion object{
        /**
         * The extra keys "paperId" and "fourId" must match the keys read in initView.
         */
        fun open(mContext: Context, paperId:String,fourId:Int ){
            val intent= Intent(mContext,AssignWorkActivity::class.java)
            val bundle=Bundle()
            bundle.putString("paperId"   , paperId )
            bundle.putInt("fourId"   , fourId )
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }


    override fun getLayoutId(): Int = R.layout.activity_assign_work

    /**
     * Built lazily on first use, with type = 0 and this activity as lifecycleOwner.
     */
    private val adapter by lazy {
        TestMainPageAdapter(R.layout.item_test_main_page_teacher).apply{ type = 0
            lifecycleOwner = this@AssignWorkActivity
        }
    }

    /**
     * The presenter must be attached before loadAreaPagerInfo so the async callback can reach this
     * view. Missing extras fall back to "" and 0.
     */
    override fun initView() {
        setDefaultStatusBar()
        EventBus.getDefault().register(this)
        SoundTestUtil.initEngine(this)
        presenter.attachView(this)
        paperId = intent?.extras?.getString("paperId",    "")?:""
        fourId= intent?.extras?.getInt("fourId",    0)?:0
        // The title stays blank until dataLoadSuccess sets the paper's name.
        findViewById<TextView>(R.id.titile).text =""
        findViewById<ViewPager2>(R.id.view_pager).orientation= ViewPager2.ORIENTATION_HORIZONTAL
        findViewById<ViewPager2>(R.id.view_pager).adapter=adapter
        presenter.loadAreaPagerInfo(paperId)
    }
   /**
    * Index of the page shown before the current one, so its state can be reset when leaving it; it
    * starts at 0 to match the pager's first page.
    */
   private  var lastindex:Int=0
    override fun initListener() {
        findViewById<ImageView>(R.id.back_img).setOnClickListener {
            finish() }
        findViewById<TextView>(R.id.tv_pre).setOnClickListener {
            val cItem = findViewById<ViewPager2>(R.id.view_pager).currentItem
            // Moves back only when not already on the first page.
            if (cItem > 0) {
                findViewById<ViewPager2>(R.id.view_pager).currentItem = cItem - 1
            }
        }

        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            val cItem = findViewById<ViewPager2>(R.id.view_pager).currentItem
            if (cItem <list.size) {
                findViewById<ViewPager2>(R.id.view_pager).currentItem = cItem + 1
            }
        }


        findViewById<TextView>(R.id.tv_submit).setOnClickListener{
            commitPaper()
        }

        // Order matters: the old lastindex is reset before it is overwritten, then the buttons are
        // updated for the new position.
        findViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) { super.onPageSelected(position)
               adapter.setstatetodefault( lastindex)
                lastindex=position
                initBottomUi(position)
            }
        })
    }

    /**
     * Resets adapter state through the no-argument form when the screen pauses, and again in
     * onDestroy.
     */
    override fun onPause() {
        super.onPause()
        adapter.setstatetodefault()
    }
    override fun onDestroy() {
        super.onDestroy()
        adapter.setstatetodefault()
    }

    override fun hideLoding() {
        super<IAssignWorkView>.hideLoding()
    }

    override fun showLoding(showMsg: String?) {
        super<IAssignWorkView>.showLoding(showMsg)
    }
    /**
     * The presenter calls this for a null response, a non-200 code, or a request failure.
     */
    override fun showNoPagerInfoMsg() {  Toast.makeText(this,"没有获取到试卷相关的信息",Toast.LENGTH_SHORT).show() }
    override fun showerr(err: String?) { Toast.makeText(this, err ?: "", Toast.LENGTH_SHORT).show() }

    /**
     * Intentionally empty; this screen has no data to release.
     */
    override fun destoryData() {

    }

    private var list: List<QuestionListBean> = emptyList()
    /**
     * The list is kept so initBottomUi can find the last index. The empty view is set before the
     * data, so an empty list shows no_data_layout and the bottom bar is hidden.
     */
    override fun dataLoadSuccess(info: HttpExciseTestPageBean.Data, list: List<QuestionListBean>) {
            this.list=list
          findViewById<TextView>(R.id.titile).text =info.name ?:""
        adapter.setEmptyView(R.layout.no_data_layout)
        adapter.setNewInstance(list as MutableList<QuestionListBean>)
        findViewById<ConstraintLayout>(R.id.cons_bottom).visibility=if(list.isEmpty())View.GONE else View.VISIBLE
        // Called for page 0 because the pager starts there after new data.
        initBottomUi(0)
    }

    /**
     * score is "0" when the server returned no dataMap.
     */
    override fun submitSuccess(score:String) {
        dialog?.doDismiss()
        Toast.makeText(this,"提交成功",Toast.LENGTH_SHORT).show()
        WorkResultActivity.open(this,paperId,fourId,score)

    }

    /**
     * Three cases, for example with 3 questions: index 0 disables prev, index 2 (list.size - 1)
     * disables next, and index 1 enables both, with grey or blue colour and background to match.
     */
    private fun initBottomUi(index: Int) {
        if (index == 0) {//置灰
            findViewById<TextView>(R.id.tv_pre).isEnabled=false

            findViewById<TextView>(R.id.tv_pre).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._999999
                )
            )

            findViewById<TextView>(R.id.tv_pre).setBackgroundResource(R.drawable.drawable_no_enabled  )

            findViewById<TextView>(R.id.tv_next).isEnabled=true
            findViewById<TextView>(R.id.tv_next).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_44A6FF
                )
            )
            findViewById<TextView>(R.id.tv_next).setBackgroundResource(R.drawable.shape_assign_pre  )
        } else if (index == list.size - 1) {

            findViewById<TextView>(R.id.tv_next).isEnabled=false
            findViewById<TextView>(R.id.tv_next).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color._999999
                )
            )
            findViewById<TextView>(R.id.tv_next).setBackgroundResource(R.drawable.drawable_no_enabled  )


            findViewById<TextView>(R.id.tv_pre).isEnabled=true
            findViewById<TextView>(R.id.tv_pre).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_44A6FF
                )
            )
            findViewById<TextView>(R.id.tv_pre).setBackgroundResource(R.drawable.shape_assign_pre  )
        } else { findViewById<TextView>(R.id.tv_pre).isEnabled=true
            findViewById<TextView>(R.id.tv_pre).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_44A6FF
                )
            )
            findViewById<TextView>(R.id.tv_pre).setBackgroundResource(R.drawable.shape_assign_pre  )


            findViewById<TextView>(R.id.tv_next).isEnabled=true
            findViewById<TextView>(R.id.tv_next).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_44A6FF
                )
            )
            findViewById<TextView>(R.id.tv_next).setBackgroundResource(R.drawable.shape_assign_pre  )

        }
    }

    //完成页面接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishPageEvent(event: Event.FinishSelfPage) {
        // Called on the main thread for any FinishSelfPage event, as long as this activity is
        // registered with EventBus.
        finish()
    }


    //提交
    private fun commitPaper() {
        // The dialog does not dismiss itself; it stays until submitSuccess dismisses it, though
        // setCancelable lets the user close it earlier.
        dialog  =  WaitDialog.build(this).setMessage("正在提交")
            .setCancelable(true)
            .setOnDismissListener {  }
        dialog?.showNoAutoDismiss()

        // Passes number 1, passRate "60" and secondsAnswer 1000 as fixed literals, together with
        // the adapter's current question beans.
        presenter.commitPaper(paperId,fourId,1,adapter.data,"60",1000)
    }


}
