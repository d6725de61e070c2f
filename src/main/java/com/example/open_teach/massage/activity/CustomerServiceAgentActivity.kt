/*
 * Runs a customer-service chat screen backed by a presenter and a list adapter. Text is sent
 * either from the keyboard's send action or from a SendSerViceMsg event. Each path adds the user's
 * message as an item of type 1, scrolls to it, hides the keyboard and asks the presenter for a
 * reply to that text. The presenter reports back through the ServiceTipsView methods, which add
 * its items to the list; items from addServiceTipsBack are marked as type 2. initView must run
 * first, because it creates the adapter and presenter that the callbacks use.
 */
package com.example.open_teach.massage.activity

import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.common.core.BaseActivity
import com.example.common.util.ActivityUtil
import com.example.common.util.Event
import com.example.open_teach.R
import com.example.open_teach.massage.adapters.CustomerServiceAdapter
import com.example.open_teach.massage.adapters.TestBean
import com.example.open_teach.massage.beans.ServiceTipsBean
import com.example.open_teach.massage.present.CustomerServicePresent
import com.example.open_teach.massage.views.ServiceTipsView
import kotlinx.android.synthetic.main.activity_message_of_class.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *客服中心 对话界面
 */
class CustomerServiceAgentActivity :
    BaseActivity(), ServiceTipsView {

    private val layoutId = R.layout.activity_message_of_class

    lateinit var adapter: CustomerServiceAdapter
    private lateinit var customerServicePresent: CustomerServicePresent
    val data = mutableListOf<TestBean>()

    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * RecyclerView移动到当前位置，
     *
     * @param n           要跳转的位置
     */
    fun moveToPosition(n: Int) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        val firstItem = recycler_view.getChildLayoutPosition(recycler_view.getChildAt(0))
        val lastItem =
            recycler_view.getChildLayoutPosition(recycler_view.getChildAt(recycler_view.childCount - 1))
        //然后区分情况
        if (n < firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            recycler_view.smoothScrollToPosition(n)
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            val top = recycler_view.getChildAt(n - firstItem).top
            // Example: with items 3 to 8 visible and n = 5, child 2 is item 5, and scrolling by
            // its top offset brings it to the top. This relies on child order matching adapter
            // order.
            recycler_view.smoothScrollBy(0, top)
        } else {
            //设置需要暂时滚动到的位置
            recycler_view.smoothScrollToPosition(n)
        }
    }

    /**
     * This runs on the main thread, so it can touch the adapter and views directly. It follows the
     * same steps as the keyboard send path but leaves the input text in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: Event.SendSerViceMsg) {
        val msgTitle = msg.msgTitle
        adapter.addData(ServiceTipsBean.Data(itemType = 1, list = ArrayList(), content = msgTitle))
        moveToPosition(adapter.data.size - 1)
        ActivityUtil.closeKeyboard(this)
        customerServicePresent.getServiceCallback(msgTitle)
    }

    override fun initView() {
        setDefaultStatusBar()
        EventBus.getDefault().register(this)
        adapter = CustomerServiceAdapter()
        recycler_view.adapter = adapter
        val linearLayoutManager = LinearLayoutManager(this)
        recycler_view.layoutManager = linearLayoutManager
        customerServicePresent = CustomerServicePresent()
        customerServicePresent.attachView(this)
        customerServicePresent.getServiceMsg()
        user_input.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                val msgTitle = user_input.text.toString()
                adapter.addData(ServiceTipsBean.Data(itemType = 1, list = ArrayList(), content = msgTitle))
                moveToPosition(adapter.data.size - 1)
                user_input.setText("")
                ActivityUtil.closeKeyboard(this)
                customerServicePresent.getServiceCallback(msgTitle)
            }
            System.currentTimeMillis()
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            false
        }
    }

    override fun initData() {
        adapter.notifyDataSetChanged()
    }

    override fun showerr(err: String) {
    }

    override fun showLoding(msg: String) {
    }

    override fun hideLoding() {
    }

    override fun destoryData() {
    }

    override fun showServiceTips(data: ServiceTipsBean?) {
        // This needs a non-null response; the item is added and the whole list is redrawn.
        adapter.addData(data!!.data)
        adapter.notifyDataSetChanged()
    }

    override fun addServiceTips(data: ServiceTipsBean?) {
        adapter.addData(data!!.data)
        adapter.notifyDataSetChanged()
    }

    override fun addServiceTipsBack(data: ServiceTipsBean?) {
        // Type 2 sets these items apart from the type 1 items that the user's messages are added
        // as, so the adapter can tell them apart.
        data!!.data.itemType = 2
        adapter.addData(data.data)
        adapter.notifyDataSetChanged()
        moveToPosition(adapter.data.size - 1)
        ActivityUtil.closeKeyboard(this)
    }

}
