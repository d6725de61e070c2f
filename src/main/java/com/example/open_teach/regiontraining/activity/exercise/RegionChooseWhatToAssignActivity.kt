/*
 * Runs a timed exercise for one unit, paging through its questions in a horizontal ViewPager2
 * backed by TestMainPageAdapter. initView reads the unit, starts the chronometer and attaches an
 * empty adapter. showpage later supplies the question list, stores it in mutableList and hands it
 * to the adapter. The previous and next tabs move the pager, and onPageSelected keeps the tab
 * labels, the progress counter and lastindex in step with the current page. showpage has to run
 * before any page change or tab press, because setcurrenttab and the next-tab handler read the
 * lateinit list.
 */
package com.example.open_teach.regiontraining.activity.exercise

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.example.common.bean.QuestionListBean
import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.open_teach.R
import com.example.open_teach.homeworktest.activity.ExamScoreActivity
import com.example.open_teach.homeworktest.adapter.TestMainPageAdapter
import com.example.open_teach.homeworktest.bean.SaveTestPaperBean
import com.example.open_teach.regiontraining.bean.BookThreeBean
import com.example.open_teach.util.SoundTestUtil
import com.kongzue.dialog.interfaces.OnDismissListener
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog

import org.greenrobot.eventbus.EventBus

class RegionChooseWhatToAssignActivity:BaseActivity() {
    /**
     * Right-hand compound drawable of the next tab, captured once so onPageSelected can put it
     * back after clearing it on the last page.
     */
    private var imgright : Drawable?=null
    private var imgpadding = 0
    /**
     * Position of the page shown before the current one; it is passed to setstatetodefault when
     * the user leaves that page and again in onDestroy.
     */
    private var lastindex: Int = 0
    /**
     * Assigned only in showpage; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mutableList: MutableList<QuestionListBean>





    override fun getLayoutId(): Int {
       return R.layout.activity_region_choose_what_to_assign
    }

    override fun destoryData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The cast relies on the adapter set in initView, and resets whichever page was last
        // selected.
        val topicPage = findViewById<ViewPager2>(R.id.topic_page)
        (topicPage.adapter as TestMainPageAdapter).setstatetodefault(lastindex)

    }

    // Converts the chronometer text ("H:MM:SS" or "MM:SS") to a number of seconds
    private fun getChronometerSeconds(cmt: Chronometer): String {
        // Example: "1:02:03" has length 7 and gives 3600+120+3 = "3723"; "02:03" has length 5 and
        // gives 123; any other length, such as a two-digit hour, yields "0".
        var b: String = cmt.text.toString()
        if (b.length==7){
            val split = b.split(":").toTypedArray()
            return (split[0].toInt()*3600+split[1].toInt()*60+split[2].toInt()).toString()
        }else if(b.length ==5){
            val split = b.split(":").toTypedArray()
            return  (split[0].toInt()*60+split[1].toInt()).toString()
        }
        return "0"
    }

    override fun initView() {

        // The "repo_list_item" extra must be a BookThreeBean.Unit; if it is absent, !! throws, and
        // if it has another type, the cast throws.
        val parcelableExtra = intent.getParcelableExtra<Parcelable>("repo_list_item")
        val unit: BookThreeBean.Unit = parcelableExtra!! as BookThreeBean.Unit
        findViewById<TextView>(R.id.titile).text =unit.unitName

        // The null check captures the drawable and padding only on the first call, before any page
        // selection can remove the drawable.
        if (imgright==null){
           imgright= findViewById<TextView>(R.id.next_tab).compoundDrawables[2]
            imgpadding =findViewById<TextView>(R.id.next_tab).paddingRight
        }
        // The chronometer starts counting as soon as the views are set up; getChronometerSeconds
        // reads its displayed text.
        findViewById<Chronometer>(R.id.total_time).start()
        SoundTestUtil.initEngine(this)

        val topicPage = findViewById<ViewPager2>(R.id.topic_page)
        topicPage.orientation=ViewPager2.ORIENTATION_HORIZONTAL
        val testMainPageAdapter = TestMainPageAdapter(R.layout.item_test_main_page)
        testMainPageAdapter.type=0;
        // The adapter starts with no data; the questions arrive later through showpage.
        findViewById<ViewPager2>(R.id.topic_page).adapter=  testMainPageAdapter;
    }

    /**
     * Reuses the dia_select_pictype layout, turning its two text views into a save action and a
     * submit action.
     */
    private fun showSelectDia() {
        val DiaLog =
            DialogUtils.getinstence().initDialog(this, R.layout.dia_select_pictype, -2, -2, 17)
        val take_camera = DiaLog.findViewById<TextView>(R.id.take_photo)
        take_camera.text = "保存进度"

        take_camera.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                DiaLog.dismiss()
                // The wait dialog is cancelable and shown without auto-dismiss, so it stays until
                // the user cancels it; its dismiss listener does nothing.
                WaitDialog.build(this@RegionChooseWhatToAssignActivity).setCancelable(true)
                    .setMessage("正在保存")
                    .setOnDismissListener(object : OnDismissListener {
                        override fun onDismiss() {

                        }
                    }).showNoAutoDismiss()
            }
        })
        val select_from_gallrery = DiaLog.findViewById<TextView>(R.id.select_photo)
        select_from_gallrery.text = "提交"
        select_from_gallrery.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                DiaLog.dismiss()
                WaitDialog.build(this@RegionChooseWhatToAssignActivity).setMessage("正在提交").setCancelable(true)
                    .setOnDismissListener(object : OnDismissListener {
                        override fun onDismiss() {

                        }
                    }).showNoAutoDismiss()
            }
        })
        DiaLog.show()

    }

    /**
     * Offers "保存并退出" or "继续测试"; the second choice only closes the dialog.
     */
    private fun showExitDia() {
        val DiaLog =
            DialogUtils.getinstence().initDialog(this, R.layout.dia_select_pictype, -2, -2, 17)
        val take_camera = DiaLog.findViewById<TextView>(R.id.take_photo)
        take_camera.text = "保存并退出"

        take_camera.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                DiaLog.dismiss()
                WaitDialog.build(this@RegionChooseWhatToAssignActivity).setCancelable(true)
                    .setMessage("正在保存")
                    .setOnDismissListener(object : OnDismissListener {
                        override fun onDismiss() {

                        }
                    }).showNoAutoDismiss()
            }
        })
        val select_from_gallrery = DiaLog.findViewById<TextView>(R.id.select_photo)
        select_from_gallrery.text = "继续测试"
        select_from_gallrery.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                DiaLog.dismiss()
            }
        })
        DiaLog.show()
    }

    /**
     * The system back key takes the default path; only back_btn opens the exit dialog.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun initListener() {

        findViewById<TextView>(R.id.pre_tab).setOnClickListener(object : View.OnClickListener {

            override fun onClick(p0: View?) {
                // The previous tab moves back only when the pager is past the first page.
                if (findViewById<ViewPager2>(R.id.topic_page).currentItem>0){
                    findViewById<ViewPager2>(R.id.topic_page).currentItem= findViewById<ViewPager2>(R.id.topic_page).currentItem-1

                }
            }
        })
        findViewById<TextView>(R.id.next_tab).setOnClickListener(object : View.OnClickListener {

            override fun onClick(p0: View?) {
                val string = findViewById<TextView>(R.id.next_tab).text.toString()
                // The branch depends on the label that onPageSelected writes, so the submit path
                // is reached only while the last page is shown.
                if (string=="提交"){
                    WaitDialog.build(this@RegionChooseWhatToAssignActivity).setCancelable(true)
                        .setMessage("正在提交")
                        .setOnDismissListener(object : OnDismissListener {
                            override fun onDismiss() {

                            }
                        }).showNoAutoDismiss()
                }else{
                    // Otherwise the pager advances by one page, as long as the current index is
                    // below the list size.
                    if (findViewById<ViewPager2>(R.id.topic_page).currentItem<mutableList.size){
                        findViewById<ViewPager2>(R.id.topic_page).currentItem= findViewById<ViewPager2>(R.id.topic_page).currentItem+1

                    }
                }
            }
        })
        findViewById<ImageView>(R.id.back_btn).setOnClickListener(object : View.OnClickListener {

            override fun onClick(p0: View?) {
                // The on-screen back button asks before leaving through showExitDia.
                showExitDia()
            }
        })

        findViewById<ImageView>(R.id.copy_text).setOnClickListener(object : View.OnClickListener {

            override fun onClick(p0: View?) {
                // copy_text opens the save/submit chooser rather than copying anything.
                showSelectDia()
            }
        })

        findViewById<ViewPager2>(R.id.topic_page).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {

                // The previous tab is hidden on the first page, so it cannot be tapped there.
                if (position==0){
                    findViewById<TextView>(R.id.pre_tab).visibility=View.GONE
                }else{
                    findViewById<TextView>(R.id.pre_tab).visibility=View.VISIBLE
                }
                // The last page is detected from the adapter's own data size. There the arrow is
                // cleared and the label becomes "提交"; every other page gets "下一题" and the cached
                // arrow back.
                if (position==(findViewById<ViewPager2>(R.id.topic_page).adapter as TestMainPageAdapter).data.size-1){
                    findViewById<TextView>(R.id.next_tab).setCompoundDrawables(null,null,null,null)
                    findViewById<TextView>(R.id.next_tab).text="提交"
                }else{
                    findViewById<TextView>(R.id.next_tab).text="下一题"
                    findViewById<TextView>(R.id.next_tab).setCompoundDrawables(null,null,
                        imgright,null)
                }
                // The counter is 1-based, so position 0 shows "1".
                setcurrenttab((position + 1))
                (findViewById<ViewPager2>(R.id.topic_page).adapter as TestMainPageAdapter).setstatetodefault(lastindex)
                lastindex=position
            }

        })
    }

    fun showpage(mutableList: MutableList<QuestionListBean>) {
        // The bottom navigation bar is hidden when there are no questions.
        findViewById<RelativeLayout>(R.id.botom_view).visibility =if (mutableList.isEmpty()) View.GONE else View.VISIBLE
        this.mutableList=mutableList;
        (findViewById<ViewPager2>(R.id.topic_page).adapter as TestMainPageAdapter).passRate=intent.getStringExtra("passRate")
        // Runs after mutableList is assigned, because setcurrenttab reads it; the counter starts
        // at 1.
        setcurrenttab(1)
        (findViewById<ViewPager2>(R.id.topic_page).adapter as TestMainPageAdapter).setList(this.mutableList);

    }


    private fun setcurrenttab(i: Int) {
        // When the list is empty, the progress text is left unchanged.
        if (!mutableList.isEmpty()){
            findViewById<TextView>(R.id.progress_text).text=i.toString();
        }
    }

    fun showLoding(msg: String) {
    }

    fun hideLoding() {
    }

    fun showerr(err: String?) {
        // Posting to the UI thread lets callers report errors from any thread; the tip shows for
        // 1000 ms.
        runOnUiThread(Runnable {
            TipDialog.show(
                this@RegionChooseWhatToAssignActivity,
                err,
                TipDialog.TYPE.ERROR
            )
                .setTipTime(
                    1000
                )
        })

    }

    fun showMsg(msg: String) {
        // Same pattern as showerr, with a success icon instead of an error icon.
        runOnUiThread(Runnable {
            TipDialog.show(
                this@RegionChooseWhatToAssignActivity,
                msg,
                TipDialog.TYPE.SUCCESS
            )
                .setTipTime(
                    1000
                )
        })

    }


    fun exit() {
        finish()
    }

    /**
     * Forwards classificationFourId and paperId from this activity's own intent, defaulting to 0
     * when absent, to the score screen.
     */
    fun jumptoSuccessPage(data: SaveTestPaperBean) {
        val intent = Intent()
        intent.putExtra("classificationFourId", getIntent().getIntExtra("classificationFourId", 0))
        intent.putExtra("paperId", getIntent().getLongExtra("paperId", 0))
        intent.setClass(this,ExamScoreActivity::class.java)
        startActivity(intent)
        // Both refresh events are posted before finish, so subscribers update their test info and
        // study progress as this screen closes.
        EventBus.getDefault().post(Event.RefreshTestInfo())
        EventBus.getDefault().post(Event.ReFreshStudyProgress())
        finish()
    }


}
