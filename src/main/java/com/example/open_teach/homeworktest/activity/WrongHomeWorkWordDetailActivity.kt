/*
 * Displays a question list fetched for a homework id and error rate in a ViewPager2, and lets the
 * user pick questions to preview or send. initView attaches a WrongWordPresent and asks it for the
 * type list and the page data. The presenter answers through showTypeList, which builds the tab
 * indicator, and showSmallListSingle, which fills the pager adapter. EventBus handlers run on the
 * main thread to recount selections and to hand selectList on. The pre_view button must run
 * setSelectList before selectList is read, and the send button passes comma-joined ids of the
 * selected questions to SendHomeWorkActivity.
 */
package com.example.open_teach.homeworktest.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.viewpager2.widget.ViewPager2

import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.QuestionListBean
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.open_teach.R
import com.example.open_teach.homeworktest.adapter.HomeWorkKeyWordTypeAdapter
import com.example.open_teach.homeworktest.adapter.WrongWordAdapter
import com.example.open_teach.homeworktest.bean.HomeWorkSmallTransBean
import com.example.open_teach.homeworktest.bean.TeachTestTypeBean
import com.example.open_teach.homeworktest.bean.WordTypeBean
import com.example.open_teach.homeworktest.present.WrongWordPresent
import com.example.open_teach.homeworktest.view.WrongWordView
import com.example.open_teach.util.Event
import com.permissionx.guolindev.PermissionX
import com.ruffian.library.widget.RTextView

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WrongHomeWorkWordDetailActivity : BaseActivity(), WrongWordView{
    lateinit var present : WrongWordPresent
    lateinit var adapter : WrongWordAdapter
    /**
     * Assigned only in setSelectList. The GetPreViewPlayData and ReMovePreViewItem handlers and
     * the clear dialog read it, so they need the preview button to have been tapped first, because
     * reading an unassigned lateinit property throws.
     */
    lateinit var selectList:  MutableList<TeachTestTypeBean>
    override fun getLayoutId(): Int {
        return R.layout.activity_pre_view_wrong;
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lets the @Subscribe methods below receive posted events, each delivered on
        // the main thread.
        EventBus.getDefault().register(this);
        setDefaultStatusBar()
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(tabChangeMessage: Event.RefreshSelectNum){
        // Counts from the live pager adapter. Types 1 and 2 count the selectQuestion entries whose
        // isSelected is true, type 3 counts selectBigQuestion the same way, and other item types
        // add nothing. For example, a type 1 item with 2 selected and a type 3 item with 1
        // selected shows 3.
        var selectNum : Int = 0;
        val adapter = ((findViewById<ViewPager2>(R.id.list_question)).adapter as WrongWordAdapter)
        adapter.data.forEach {
            when(it.itemType){
                1->{
                    it.selectQuestion?.forEach {
                        if(it.isSelected){
                            selectNum++;
                        }
                    }
                }
                2->{
                    it.selectQuestion?.forEach {
                        if(it.isSelected){
                            selectNum++;
                        }
                    }
                }
                3->{
                    it.selectBigQuestion?.forEach {
                        if(it.isSelected){
                            selectNum++;
                        }
                    }
                }
            }
        }
        (findViewById<TextView>(R.id.select_num)).setText(selectNum.toString())
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(tabChangeMessage: Event.GetPreViewPlayData){
        // Answers the request by posting the list built by the most recent setSelectList call.
        EventBus.getDefault().post(Event.ToPreViewPlayPage(selectList))
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(tabChangeMessage: Event.ReMovePreViewItem){
        // Counts from selectList instead of the adapter, so every entry in both lists is counted
        // without checking a flag. setSelectList kept only selected entries. A bean holding 2 big
        // and 1 small question shows 3.
        var selectNum : Int = 0;
        selectList.forEach {
            if(it.selectBigQuestion != null && it.selectBigQuestion!!.size > 0){
                selectNum += (it.selectBigQuestion!!.size)
            }
            if(it.selectQuestion != null && it.selectQuestion!!.size > 0){
                selectNum += (it.selectQuestion!!.size)
            }
        }
        (findViewById<TextView>(R.id.select_num)).setText(selectNum.toString())
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(tabChangeMessage: Event.ToPreViewPage){


    }
    override fun onResume() {
        super.onResume()
    }
    fun showTopBtn(datums : MutableList<WordTypeBean.Data>){
        val commonNavigator = CommonNavigator(this)
        val adapter = HomeWorkKeyWordTypeAdapter()
        val helper = FragmentContainerHelper(findViewById<MagicIndicator>(R.id.indicator_list))
        adapter.mDataList = datums
        adapter.fragmentContainerHelper = helper
        // Finds the adapter item whose itemType, as text, equals the chosen tab's id as text, and
        // moves the pager to it. The loop does not break, so with several matches the last one
        // wins. With no match, position stays 0 and the pager goes to the first page.
        adapter.setOnIndicatorSelectListener { index ->
            var position : Int = 0;
            (findViewById<ViewPager2>(R.id.list_question)).adapter.let {
                for (mutableList in (it as WrongWordAdapter).data) {
                    if(mutableList.itemType.toString().equals(datums.get(index).id.toString())){
                        position = (findViewById<ViewPager2>(R.id.list_question)).adapter.let {
                            (it as WrongWordAdapter).data.indexOf(mutableList)
                        }

                    }
                }
            }
            (findViewById<ViewPager2>(R.id.list_question)).setCurrentItem(position)
        }
        commonNavigator.setAdapter(adapter)
        findViewById<MagicIndicator>(R.id.indicator_list).setNavigator(commonNavigator)

        if(datums!=null && datums.size>0){


        }
    }
    override fun showSmallList(datums: MutableMap<String, MutableList<TestQuestionThreeVO>>, data: HttpExciseTestPageBean) {
        var smallDatums : MutableList<HomeWorkSmallTransBean> = ArrayList();
        datums.forEach { (key, value) ->
            smallDatums.add(HomeWorkSmallTransBean(key,value));
        }

    }

    /**
     * Forwards the presenter's type list so the tabs can be built.
     */
    override fun showTypeList(data: MutableList<WordTypeBean.Data>) {
        showTopBtn(data as MutableList<WordTypeBean.Data>);
    }
    /**
     * Replaces the adapter's data. The tab handler, the counters and both buttons read this data
     * later.
     */
    override fun showSmallListSingle(map: MutableList<TeachTestTypeBean>) {
        ((findViewById<ViewPager2>(R.id.list_question)).adapter as WrongWordAdapter).setNewInstance(map)
    }

    override fun initView() {
        present = WrongWordPresent();
        (  present).attachView(this);
        (findViewById<TextView>(R.id.titile)).setText (getIntent().getStringExtra("title"));
        (findViewById<TextView>(R.id.right_text)).setText ("清空");
        (findViewById<TextView>(R.id.right_text)).setVisibility(View.GONE);
        (findViewById<TextView>(R.id.right_text)).setTextColor(255 + (196 shl 8) + (118 shl 16) + (255 shl 24));
        // The field set here is the same adapter that the send and preview buttons read. Because
        // swiping is disabled, pages change only through tab selection.
        adapter =  WrongWordAdapter(R.layout.item_preview);
        (findViewById<ViewPager2>(R.id.list_question)).adapter =adapter
        (findViewById<ViewPager2>(R.id.list_question)).isUserInputEnabled =false
        // Missing extras fall back to 0 and 0.0. Both values are sent to the presenter as strings,
        // so 12 and 0.3 become "12" and "0.3".
        val homeWorkId : Long = getIntent().getLongExtra("homeWorkId",0);
        val undoRate  : Double  = getIntent().getDoubleExtra("errorRate",0.00);

        (  present).getHomeWorkWordType(homeWorkId.toString() + "" , undoRate.toString())
        (  present).getNewPageData(  homeWorkId.toString() + "" , undoRate.toString())
    }
    override fun initListener() {
        super.initListener()
        (findViewById<RTextView>(R.id.send_btn)).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // stringBuffer collects ids from selectBigQuestion for "oneIds", and stringBuffer1
                // collects ids from selectQuestion for "threeIds". Only entries with isSelectQuest
                // set are appended.
                val stringBuffer = StringBuffer()
                val stringBuffer1 = StringBuffer()
                for (bean in adapter.data) {
                    if (bean.selectBigQuestion == null || bean.selectBigQuestion!!.isEmpty()){

                    }else if (bean.selectBigQuestion!!.size > 0){
                        for (questionListBean in bean.selectBigQuestion!!) {
                            if (questionListBean.isSelectQuest) {
                                stringBuffer.append(questionListBean.httpid.toString() + ",")
                            }
                        }
                        // a type with big questions is not checked for small ones
                        continue
                    }
                    if (bean.selectQuestion == null || bean.selectQuestion!!.isEmpty()){

                    }else if (bean.selectQuestion!!.size > 0){
                        for (testQuestionThreeVO in bean.selectQuestion!!) {
                            if (testQuestionThreeVO.isSelectQuest) {
                                stringBuffer1.append(testQuestionThreeVO.httpid.toString() + ",")
                            }
                        }
                    }
                }
                val intent: Intent = Intent()
                intent.putExtra("type", 0)
                // The length check skips empty buffers, so an extra is added only when something
                // was selected. substring drops the trailing comma, so "5,9," becomes "5,9".
                if (stringBuffer1.length > 0) {
                    intent.putExtra("threeIds", stringBuffer1.substring(0, stringBuffer1.length - 1))
                }
                if (stringBuffer.length > 0) {
                    intent.putExtra("oneIds", stringBuffer.substring(0, stringBuffer.length - 1))
                }
                // "type" is always 0 here, and either id extra may be absent.
                intent.setClass(this@WrongHomeWorkWordDetailActivity, SendHomeWorkActivity::class.java)
                startActivity(intent)

            }
        })
        (findViewById<ImageView>(R.id.back_img)).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                finish();
            }
        });
        (findViewById<TextView>(R.id.right_text)).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // The second callback empties both lists on every bean in selectList and then
                // closes the screen. The first callback does nothing.
                DialogUtils.getinstence().showConfirmdia(
                    this@WrongHomeWorkWordDetailActivity,
                    "删除题目",
                    "是否清空所有的题目？",
                    {

                    },{
                    selectList.forEach {
                        it.selectQuestion = null
                        it.selectBigQuestion = null
                    }
                    finish();
                })
            }
        });
        findViewById<RTextView>(R.id.pre_view).setOnClickListener{
            // setSelectList rebuilds selectList. Only if it finds a selection are the three
            // permissions requested. The play activity opens only when all of them are granted,
            // and any denial shows a toast.
            if(setSelectList()){
                PermissionX.init(this)
                    .permissions(
                        "android.permission.RECORD_AUDIO",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_PHONE_STATE"
                    )
                    .request { allGranted, grantedList, deniedList ->
                        if (allGranted) {
                            startActivity(Intent(this@WrongHomeWorkWordDetailActivity,PreViewWordPlayActivity::class.java))
                        } else {
                            Toast.makeText(this@WrongHomeWorkWordDetailActivity, "请同意相关权限！", Toast.LENGTH_SHORT).show()
                        }
                    }

            }else {
                Toast.makeText(this@WrongHomeWorkWordDetailActivity,"当前选择的题目为空无法试做",Toast.LENGTH_SHORT).show()
            }

        };
    }

    /**
     * Builds a new list on each call. For each adapter bean, the selected entries of both lists
     * are copied into new lists, and beans with no selection are left out. Unlike the send button,
     * both lists of a bean are checked. For example, a type 2 bean with 3 small questions, 1 of
     * them selected, becomes one TeachTestTypeBean with an empty big list and a one-item small
     * list.
     */
    private  fun  setSelectList():Boolean {
        selectList = ArrayList()
        var isSelect = false
        for (bean in adapter.data) {
            // Despite the names, threeVOS holds QuestionListBean entries from selectBigQuestion,
            // and twoVOS holds TestQuestionThreeVO entries from selectQuestion.
            val threeVOS: MutableList<QuestionListBean> = ArrayList()
            val twoVOS: MutableList<TestQuestionThreeVO> = ArrayList()
            if (bean.selectBigQuestion != null && bean.selectBigQuestion!!.size > 0) {
                for (testQuestionThreeVO in bean.selectBigQuestion!!) {
                    if (testQuestionThreeVO.isSelectQuest) {
                        threeVOS.add(testQuestionThreeVO)
                        isSelect = true
                    }
                }
            }
            if (bean.selectQuestion != null && bean.selectQuestion!!.size > 0) {
                for (questionListBean in bean.selectQuestion!!) {
                    if (questionListBean.isSelectQuest) {
                        twoVOS.add(questionListBean)
                        isSelect = true
                    }
                }
            }
            if (threeVOS.size > 0 || twoVOS.size > 0) {
                val teachTestTypeBean = TeachTestTypeBean()
                teachTestTypeBean.itemType = bean.itemType
                teachTestTypeBean.selectBigQuestion = threeVOS
                teachTestTypeBean.selectQuestion = twoVOS
                selectList.add(teachTestTypeBean)
            }
        }
        // True if at least one entry in any bean was selected, which is the same as selectList
        // being non-empty.
        return isSelect
    }

    /**
     * These view callbacks are empty, so loading states and errors from the presenter show nothing
     * on this screen.
     */
    override fun destoryData() {

    }
    override fun hideLoding() {

    }
    override fun showLoding(msg: String) {

    }
    override fun showerr(err: String?) {

    }
}
