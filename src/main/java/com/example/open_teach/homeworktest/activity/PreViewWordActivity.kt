/*
 * Shows the question types picked for a test, one pager page and one indicator tab per type, and
 * lets the user send, clear or try them. Data arrives over EventBus: onCreate posts
 * GetPreViewData, and a ToPreViewPage event delivers the list. That list is stored in selectList
 * and passed to the presenter's getType. showTopBtn, called through PreViewWordView, then builds
 * the tabs and fills the pager. The click handlers read or change selectList in place. Some of
 * them send it back in RefreshSelect events before the activity finishes.
 */
package com.example.open_teach.homeworktest.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.viewpager2.widget.ViewPager2

import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.open_teach.R
import com.example.open_teach.homeworktest.adapter.PreViewTypeAdapter
import com.example.open_teach.homeworktest.adapter.PreViewWordAdapter
import com.example.open_teach.homeworktest.bean.TeachTestTypeBean
import com.example.open_teach.homeworktest.present.PreViewWordPresent
import com.example.open_teach.homeworktest.view.PreViewWordView
import com.example.open_teach.util.Event
import com.permissionx.guolindev.PermissionX
import com.ruffian.library.widget.RTextView

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PreViewWordActivity : BaseActivity(), PreViewWordView {
    /**
     * Created and attached to this view in onCreate, so it exists before any event handler
     * forwards a list to it.
     */
    lateinit var present: PreViewWordPresent
    lateinit var adapter: PreViewWordAdapter
    /**
     * Set only by the ToPreViewPage handler. Every click handler and the other subscribers read
     * it, so any of them throws UninitializedPropertyAccessException if it runs before that event
     * has arrived.
     */
    lateinit var selectList: MutableList<TeachTestTypeBean>
    override fun getLayoutId(): Int {
        return R.layout.activity_pre_view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        // Registration is needed for the @Subscribe methods below to receive events; all of them
        // run on the main thread.
        EventBus.getDefault().register(this);
        setDefaultStatusBar()
        present = PreViewWordPresent();
        present.attachView(this);
        // The request goes out in a later main-loop message, so any reply delivered straight back
        // on the main thread reaches this activity only after onCreate has returned.
        Handler(Looper.getMainLooper()).post {
            EventBus.getDefault().post(Event.GetPreViewData())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.GetPreViewPlayData) {
        // Answers a play-data request by posting the same selectList instance, together with every
        // change the click handlers made to it.
        EventBus.getDefault().post(Event.ToPreViewPlayPage(selectList))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.ToPreViewPage) {
        // Replaces the whole selection; the presenter receives exactly this list.
        selectList = event.questionList;
        present.getType(selectList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.ReMovePreViewItem) {
        // Counts both lists of every type, e.g. a type with 2 big and 3 small questions adds 5,
        // even though sending uses only one of the two lists.
        var totalNum: Int = 0;
        for (v in selectList) {
            if (v.selectBigQuestion != null && v.selectBigQuestion!!.size > 0) {
                totalNum = totalNum + v.selectBigQuestion!!.size
            }
            if (v.selectQuestion != null && v.selectQuestion!!.size > 0) {
                totalNum = totalNum + v.selectQuestion!!.size
            }
        }
        findViewById<TextView>(R.id.select_num).text = totalNum.toString()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun showerr(err: String?) {

    }

    override fun showLoding(msg: String?) {

    }

    override fun hideLoding() {
    }

    override fun showSmallList(list: List<TestQuestionThreeVO>) {
    }

    override fun destoryData() {
    }

    override fun showTopBtn(datums: List<TeachTestTypeBean>, totalNum: Int) {
        // A new navigator and tab adapter are built on each call, replacing any previous tabs.
        val commonNavigator = CommonNavigator(this)
        val adapter = PreViewTypeAdapter();
        adapter.fragmentContainerHelper = FragmentContainerHelper(findViewById<MagicIndicator>(R.id.indicator_list))
        adapter.mDataList = datums
        adapter.setOnIndicatorSelectListener(object : PreViewTypeAdapter.IndicatorSelectListener {
            override fun onIndicatorSelect(index: Int) {
                // A tab tap selects the pager page at the same index; this holds because the tabs
                // and the pages are both built from datums.
                findViewById<ViewPager2>(R.id.list_question).currentItem = index;
            }
        })
        commonNavigator.adapter = adapter
        findViewById<MagicIndicator>(R.id.indicator_list).navigator = commonNavigator;
        findViewById<TextView>(R.id.select_num).text = totalNum.toString();
        this.adapter.setNewInstance(datums as MutableList<TeachTestTypeBean>);
    }

    override fun initView() {
        findViewById<TextView>(R.id.titile).text = "题目预览";
        findViewById<TextView>(R.id.right_text).text = "清空";
        findViewById<TextView>(R.id.right_text).visibility = View.VISIBLE;
        // The literal is above Int.MAX_VALUE, so Kotlin types it as Long; toInt keeps the same 32
        // bits as the ARGB value.
        findViewById<TextView>(R.id.right_text).setTextColor(0xFF76C4FF.toInt());
        adapter = PreViewWordAdapter(R.layout.item_preview);
        findViewById<ViewPager2>(R.id.list_question).adapter = adapter;
        // Swiping is off, so pages change only through tab taps.
        findViewById<ViewPager2>(R.id.list_question).isUserInputEnabled = false;
    }

    override fun initListener() {
        super.initListener()
        findViewById<RTextView>(R.id.send_btn).setOnClickListener {
            // Big-question ids go to builID and small-question ids to builThreeID, each followed
            // by a comma.
            var builID = StringBuffer()
            var builThreeID = StringBuffer()
            for (v in selectList) {
                // A type with big questions contributes only its big-question ids
                if (v.selectBigQuestion != null && v.selectBigQuestion!!.size > 0) {
                    if (v.selectBigQuestion!!.size > 0) {
                        for (v1 in v.selectBigQuestion!!) {
                            builID.append(v1.httpid.toString() + ",")
                        }
                    }
                } else if (v.selectQuestion != null && v.selectQuestion!!.size > 0) {
                    if (v.selectQuestion!!.size > 0) {
                        for (v1 in v.selectQuestion!!) {
                            builThreeID.append(v1.httpid.toString() + ",")
                        }
                    }
                }
            }
            val intent: Intent = Intent()
            intent.putExtra("type", 0)
            // The trailing comma is dropped, so "9," is sent as "9"; an extra is left out entirely
            // when no id of its kind was selected.
            if (builThreeID.length > 0) {
                intent.putExtra(
                    "threeIds",
                    builThreeID.toString().substring(0, builThreeID.length - 1)
                )
            }
            if (builID.length > 0) {
                intent.putExtra(
                    "oneIds",
                    builID.toString().substring(0, builID.length - 1)
                )
            }
            intent.setClass(this, SendHomeWorkActivity::class.java)
            startActivity(intent)
        }
        findViewById<ImageView>(R.id.back_img).setOnClickListener {
            // Posts the possibly edited list back before closing, so the sender of the selection
            // receives the current state.
            EventBus.getDefault().post(Event.RefreshSelect(selectList))
            finish()
        }
        findViewById<TextView>(R.id.right_text).setOnClickListener {
            DialogUtils.getinstence().showConfirmdia(this, "删除题目", "是否清空所有的题目？",
                    View.OnClickListener {

                    } ,View.OnClickListener {
                        // Only the second listener acts: it nulls both selections of every type in
                        // place, so holders of the same list see it emptied.
                        for (v in selectList) {
                            v.selectQuestion = null
                            v.selectBigQuestion = null
                        }
                        EventBus.getDefault().post(Event.RefreshSelect(selectList))
                        EventBus.getDefault().post(Event.AssignClearAllItem())
                        finish()
                    }
            )
        }
        findViewById<RTextView>(R.id.pre_view).setOnClickListener {
            // True if any type still has at least one big or small question selected.
            var isEdit: Boolean = false;
            for (v in selectList) {
                if (v.selectBigQuestion != null && v.selectBigQuestion!!.size > 0) {
                    isEdit = true;
                }
                if (v.selectQuestion != null && v.selectQuestion!!.size > 0) {
                    isEdit = true;
                }
            }
            if (isEdit) {
                // The play activity starts only if all three permissions are granted; otherwise
                // only a toast is shown.
                PermissionX.init(this)
                        .permissions(
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE
                        )
                        .request { allGranted, grantedList, deniedList ->
                            if (allGranted) {
                                val intent: Intent = Intent()
                                intent.setClass(this, PreViewWordPlayActivity::class.java)
                                startActivity(intent)
                            } else {
                                Toast.makeText(this, "请同意相关权限！", Toast.LENGTH_SHORT).show()
                            }
                        }
            } else {
                Toast.makeText(this, "当前题目为空无法试做", Toast.LENGTH_SHORT).show()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.FinishManMachine) {
        finish()
    }
}
