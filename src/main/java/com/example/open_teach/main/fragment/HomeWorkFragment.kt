/*
 * Shows a teacher's homework in two tabs, a main list and an overdue list, with links to screens
 * that assign new homework. Both lists sit in a ViewPager2 whose adapter holds one page bean per
 * tab: index 0 is the main list and index 1 the overdue list. Pull-to-refresh, load-more and
 * EventBus events set the page counters firstPage and secondPage and then ask HomeWorkPresent for
 * data. The overridden view methods read those counters to decide whether a result replaces the
 * list or is appended to it. EventBus registration starts in initView and ends in onDestroyView.
 */
package com.example.open_teach.main.fragment

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.viewpager2.widget.ViewPager2

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.example.common.core.BaseFragment
import com.example.common.util.DateUtils
import com.example.common.util.Event
import com.example.open_teach.R
import com.example.open_teach.main.adapter.HomeWorkPageAdapter
import com.example.open_teach.main.bean.HomeWorkListBean
import com.example.open_teach.main.bean.HomeWorkPageBean
import com.example.open_teach.main.present.HomeWorkPresent
import com.example.open_teach.main.view.HomeWorkView
import com.example.open_teach.modules.manmachine.AssignManMachineActivity
import com.example.open_teach.modules.textbook.AssignTextBookActivity
import com.example.open_teach.util.Event.DeleteHomeHomeWork
import com.example.open_teach.util.Event.RefreshHomeWorkList
import com.example.open_teach.util.Event.RefreshHomeWorkListOther
import com.example.open_teach.util.Event.ShowFirstPage
import com.example.open_teach.util.Event.ShowSecondPage
import com.example.open_teach.util.Event.UpdateHomeHomeWorkTime
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Each view callback here reaches the list adapters through the ViewPager2 adapter, so it expects
 * showpage to have installed at least two pages first.
 */
class HomeWorkFragment : BaseFragment(), HomeWorkView {
    override fun getPageName() = "我的Fragment"
    override fun getLayoutId(): Int =
            R.layout.fragment_home_work
    /**
     * Created and attached in initView. Any use before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var homePresent: HomeWorkPresent
    /**
     * Mirrors onHiddenChanged and starts false. Deletes are handled only while visible, and
     * RefreshHomeWorkListOther reloads only while hidden.
     */
    private var hidden = false;

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        this.hidden = hidden;

    }

    override fun hideLoding() {
        super.hideLoding()
    }

    override fun showLoding(msg: String?) {
        super.showLoding(msg)
    }


    /**
     * Resets both counters and reloads both lists from page 1, in the same way as refreshAll and
     * RefreshHomeWorkList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.ReFreshHomeWork) {
        firstPage = 1
        homePresent.getHomeWorkList(firstPage, 0)
        secondPage = 1;
        homePresent.getOverDueHomeWorkList(secondPage)
    }

    override fun showerr(err: String?) {
        super.showerr(err)
        Toast.makeText(activity, err, Toast.LENGTH_SHORT).show()
    }


    /**
     * Only a visible instance sends the delete request, so a hidden instance that gets the same
     * event does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DeleteHomeHomeWork) {
        if(!hidden) {
            homePresent.deleteHomeWork(event.homeworkId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShowFirstPage) {
        // This reloads from page 1, so showFirstPageDate replaces the list.
        firstPage = 1
        homePresent.getHomeWorkList(firstPage, 0)

    }

    /**
     * Reloads the overdue list from page 1, so showSecondPageDate replaces its contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event:ShowSecondPage){
        secondPage = 1
        homePresent.getOverDueHomeWorkList(secondPage)
    }

    /**
     * Unregisters before the view goes away, matching the register call in initView.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun initView(view: View) {
        EventBus.getDefault().register(this)
        // Uses top_view to fill the status-bar area and switches the status-bar icons to a dark
        // colour.
        ImmersionBar.with(this).apply {
            statusBarView(requireView().findViewById<View>(R.id.top_view))
            statusBarDarkFont(true)
            init()
        }.init()
        homePresent = HomeWorkPresent()
        homePresent.attachView(this)
        // INVISIBLE hides the back arrow but keeps its space in the title bar.
        requireView().findViewById<ImageView>(R.id.back_img).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.titile).text = "布置作业"
        settab(0)
        requireView().findViewById<ViewPager2>(R.id.home_work_page).orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // The adapter starts empty and gets its tab pages through showpage.
        requireView().findViewById<ViewPager2>(R.id.home_work_page).adapter = HomeWorkPageAdapter(R.layout.item_home_work_page)
        // Swiping is off, so only settab changes the page, which keeps the bold tab header and
        // currentItem in step.
        requireView().findViewById<ViewPager2>(R.id.home_work_page).isUserInputEnabled = false
        homePresent.initpage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateHomeHomeWorkTime) {
        initTimePicker(event.homeworkId)
    }

    /**
     * Builds a new bottom-sheet date picker each time it is called. The type flags show year,
     * month, day, hour and minute, and hide seconds. On confirm, the chosen time is formatted as
     * "yyyy/MM/dd HH:mm:ss" and sent with homeworkId to homeWorkUpdataTime.
     */
    private fun initTimePicker(homeworkId: String) {
        //时间选择器
        val pvTime: TimePickerView = TimePickerBuilder(activity, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                //选中事件回调

                homePresent.homeWorkUpdataTime(homeworkId, if (date != null) {
                    // Uses a 24-hour pattern, so an afternoon time is sent as HH 13 to 23, not 1
                    // to 11.
                    DateUtils.dateFormat(date, "yyyy/MM/dd HH:mm:ss")
                } else {
                    // If the picker gives a null date, the current time is sent instead.
                    DateUtils.dateFormat(Date(System.currentTimeMillis()), "yyyy/MM/dd HH:mm:ss")
                })
            }
        })
                .setTimeSelectChangeListener(object : OnTimeSelectChangeListener {
                    override fun onTimeSelectChanged(date: Date?) {

                    }
                }).setType(booleanArrayOf(true, true, true, true, true, false)).isDialog(true).addOnCancelClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {

                    }

                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build()

        // Because of isDialog(true), the picker lives in a Dialog. This block stretches its
        // content to full width, docks it at the bottom with a slide animation, and dims the
        // screen behind it by 30%.
        val dialog: Dialog? = pvTime.getDialog()
        if (dialog != null) {
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime.getDialogContainerLayout().layoutParams = params
            val dialogWindow: Window? = dialog.getWindow()
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f)
            }
        }

        pvTime.show()
    }

    /**
     * Reloads both lists from page 1 whether or not this fragment is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshHomeWorkList) {
        firstPage = 1
        homePresent.getHomeWorkList(firstPage, 0)
        secondPage = 1;
        homePresent.getOverDueHomeWorkList(secondPage)

    }

    /**
     * Acts only while hidden, and reloads just the list of the tab currently selected. For
     * example, with currentItem 1, only the overdue list is fetched again from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event:RefreshHomeWorkListOther) {
        if (hidden) {
            if (requireView().findViewById<ViewPager2>(R.id.home_work_page).currentItem == 0) {
                firstPage = 1
                homePresent.getHomeWorkList(firstPage, 0)
            } else {
                secondPage = 1;
                homePresent.getOverDueHomeWorkList(secondPage)


            }
        }
    }

    /**
     * One SmartRefreshLayout serves both tabs, so each listener uses currentItem to pick which
     * counter and which request to use.
     */
    override fun initListener() {
        //上拉加载更多 获取作业列表
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            // Load-more moves the counter forward. For example, firstPage goes from 1 to 2, page 2
            // is requested, and showFirstPageDate then sees firstPage != 1 and appends.
            if (requireView().findViewById<ViewPager2>(R.id.home_work_page).currentItem == 0) {
                //当前页ID
                firstPage += 1
                homePresent.getHomeWorkList(firstPage, 0)
            } else {
                secondPage += 1;
                homePresent.getOverDueHomeWorkList(secondPage)
            }
        }
        // Pull-to-refresh resets only the visible tab's counter to 1, so its next result replaces
        // that list.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            if (requireView().findViewById<ViewPager2>(R.id.home_work_page).currentItem == 0) {
                firstPage = 1
                homePresent.getHomeWorkList(firstPage, 0)
            } else {
                secondPage = 1;
                homePresent.getOverDueHomeWorkList(secondPage)

            }
        }
        //跳转布置课本目录作业
        requireView().findViewById<RelativeLayout>(R.id.fragment_send_teach_test).setOnClickListener {
            AssignTextBookActivity.open(requireActivity(), 1)
        }
        //跳转/布置单元作业
        requireView().findViewById<RelativeLayout>(R.id.fragment_send_unit_test).setOnClickListener {
            AssignTextBookActivity.open(requireActivity(), 2)

        }
        //跳转/人机对话作业
        requireView().findViewById<RelativeLayout>(R.id.fragment_send_man_mechina).setOnClickListener {

            AssignManMachineActivity.open(requireActivity())
        }
        // The two header layouts are the only way to switch tabs, since swiping is turned off.
        requireView().findViewById<RelativeLayout>(R.id.check_home_work_layout).setOnClickListener {
            settab(0)
        }
        requireView().findViewById<RelativeLayout>(R.id.late_home_work_layout).setOnClickListener {
            settab(1)
        }

    }


    /**
     * Tab 0 bolds the main header and shows its underline. Any other value styles the overdue
     * header, but currentItem is still set to the value passed in.
     */
    private fun settab(tab: Int) {
        if (tab == 0) {
            requireView().findViewById<TextView>(R.id.check_home_work).paint.isFakeBoldText = true
            requireView().findViewById<TextView>(R.id.late_home_work).paint.isFakeBoldText = false
            requireView().findViewById<View>(R.id.check_home_work_devide).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.late_home_work_devide).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.late_home_work).paint.isFakeBoldText = true
            requireView().findViewById<TextView>(R.id.check_home_work).paint.isFakeBoldText = false
            requireView().findViewById<View>(R.id.late_home_work_devide).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.check_home_work_devide).visibility = View.INVISIBLE

        }
        // Changing isFakeBoldText on the Paint does not redraw the view, so both headers are
        // redrawn explicitly.
        requireView().findViewById<TextView>(R.id.late_home_work).postInvalidate()
        requireView().findViewById<TextView>(R.id.check_home_work).postInvalidate()
        requireView().findViewById<ViewPager2>(R.id.home_work_page).currentItem = tab

    }


    /**
     * Shared between the request sites and the result callbacks. Each counter must be set before
     * its request, because the callback reads it to choose between replacing and appending.
     */
    private var firstPage = 1
    private var secondPage = 1

    /**
     * Replaces the tab pages. The other methods index them as 0 for the main list and 1 for the
     * overdue list.
     */
    override fun showpage(pages: MutableList<HomeWorkPageBean>) {
        (requireView().findViewById<ViewPager2>(R.id.home_work_page).adapter as HomeWorkPageAdapter).setNewInstance(pages)
    }

    //首页作业列表查询
    override fun showFirstPageDate(list: HomeWorkListBean?) {
        // A null result changes no list but still stops the refresh indicators below.
        if (list != null) {
            if (list.data != null) {
                // Page 1 replaces the main list, and any later page appends to it.
                if (firstPage == 1) {
                    (requireView().findViewById<ViewPager2>(R.id.home_work_page).adapter as HomeWorkPageAdapter).data[0].homeWorkAdapter!!.setNewInstance(list.data.list as MutableList<HomeWorkListBean.HomeWorkBean>)
                } else {
                    (requireView().findViewById<ViewPager2>(R.id.home_work_page).adapter as HomeWorkPageAdapter).data[0].homeWorkAdapter!!.addData(list.data.list)

                }
            } else {
                // A page-1 result without data clears the main list. A later page without data
                // leaves the list unchanged.
                if (firstPage == 1) {
                    (requireView().findViewById<ViewPager2>(R.id.home_work_page).adapter as HomeWorkPageAdapter).data[0].homeWorkAdapter!!.setNewInstance(null)
                }
            }
        }
        // Both indicators are stopped because the shared layout may be running either one.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()

    }

    //删除作业
    override fun deleteHomeWorkSuccess(homeworkId: String) {
        // Looks for the deleted item in the main list first, then in the overdue list. If no id
        // matches, index stays -1 and no row is removed.
        if ((requireView().findViewById<ViewPager2>(R.id.home_work_page).adapter as HomeWorkPageAdapter).data[0].homeWorkAdapter!!.data.any { it.id.toString() == homeworkId }) {
            // The any() check above guarantees a match, so index is always set before removeAt
            // here. IDs are compared as strings, so an id of 42 matches "42".
            var index: Int = -1
            (requireView().findViewById<ViewPager2>(R.id.home_work_page).adapter as HomeWorkPageAdapter).data[0].homeWorkAdapter!!.data.forEach { template ->
                if (template.id.toString() == homeworkId) {
                    index = (requireView().findViewById<ViewPager2>(R.id.home_work_page).adapter as HomeWorkPageAdapter).data[0].homeWorkAdapter!!.data.indexOf(template)
                }
            }
            (requireView().findViewById<ViewPager2>(R.id.home_work_page).adapter as HomeWorkPageAdapter).data[0].homeWorkAdapter!!.removeAt(index)
        } else {
            var index: Int = -1
            (requireView().findViewById<ViewPager2>(R.id.home_work_page).adapter as HomeWorkPageAdapter).data[1].homeWorkAdapter!!.data.forEach { template ->
                if (template.id.toString() == homeworkId) {
                    index = (requireView().findViewById<ViewPager2>(R.id.home_work_page).adapter as HomeWorkPageAdapter).data[1].homeWorkAdapter!!.data.indexOf(template)
                }
            }
            if (index >= 0) {
                (requireView().findViewById<ViewPager2>(R.id.home_work_page).adapter as HomeWorkPageAdapter).data[1].homeWorkAdapter!!.removeAt(index)
            }

        }
        // This fragment also receives this event, but its handler reloads only while hidden. A
        // visible instance therefore keeps the local removal, and hidden instances refetch their
        // current tab.
        EventBus.getDefault().post(RefreshHomeWorkListOther())
    }

    //超期作业列表查询
    override fun showSecondPageDate(list: HomeWorkListBean) {
        // Works like showFirstPageDate for the overdue adapter at index 1, using secondPage,
        // except that the result itself is non-null.
        if (list.data != null) {
            if (secondPage == 1) {
                (requireView().findViewById<ViewPager2>(R.id.home_work_page).adapter as HomeWorkPageAdapter).data[1].homeWorkAdapter!!.setNewInstance(list.data.list as MutableList<HomeWorkListBean.HomeWorkBean>)
            } else {
                (requireView().findViewById<ViewPager2>(R.id.home_work_page).adapter as HomeWorkPageAdapter).data[1].homeWorkAdapter!!.addData(list.data.list)

            }
        } else {
            if (secondPage == 1) {
                (requireView().findViewById<ViewPager2>(R.id.home_work_page).adapter as HomeWorkPageAdapter).data[1].homeWorkAdapter!!.setNewInstance(null)
            }
        }
        // Stops whichever indicator the shared layout is running, whether pull-to-refresh or
        // load-more.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()

    }

    //刷新两个作业列表
    override fun refreshAll() {
        // Both counters go back to 1 before the requests, so both results replace their lists.
        firstPage = 1
        homePresent.getHomeWorkList(firstPage, 0)
        secondPage = 1
        homePresent.getOverDueHomeWorkList(secondPage)
    }

}
