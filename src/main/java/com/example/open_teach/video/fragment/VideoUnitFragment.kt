/*
 * Shows a multi-select list of video units and a horizontal strip of lessons, and lets the user
 * get a price for the selected units and submit an order. Data arrives through EventBus events
 * handled on the main thread. ShowUnitList fills the unit list and LoadDataForVideoKeShi fills the
 * lesson strip. VideoUnitClick updates the header and forwards the clicked item.
 * ReFreshVideoUnitSelected recounts the selection and asks the presenter for a price, which comes
 * back through showPrice. The presenter is attached in initView before EventBus registration, so
 * every handler and the pay button can rely on it.
 */
package com.example.open_teach.video.fragment

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseFragment
import com.example.common.view.video.Utils
import com.example.open_teach.R
import com.example.open_teach.util.Event
import com.example.open_teach.video.adapter.VideoUnitKeShiAdapter
import com.example.open_teach.video.adapter.VideoUnitNewAdapter
import com.example.open_teach.video.bean.OrderBean
import com.example.open_teach.video.bean.UnitPriceBean
import com.example.open_teach.video.bean.VideoDetailListBean
import com.example.open_teach.video.present.VideoUnitPresent
import com.example.open_teach.video.view.VideoUnitView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoUnitFragment : BaseFragment(),VideoUnitView {
    /**
     * Set only in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var videoUnitPresent:VideoUnitPresent
    override fun getPageName(): String="视频介绍列表"

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_unit
    }

    override fun initView(view: View) {
        videoUnitPresent= VideoUnitPresent()
      videoUnitPresent.attachView(this)
        // Registered in initView and unregistered in onDestroyView, so every @Subscribe handler
        // here runs while the view exists.
        EventBus.getDefault().register(this);
         // Once laid out, size the unit list to the container height minus 32dp
         Handler().post {
             requireView().findViewById<RecyclerView>(R.id.video_unit_list).apply {
                 // For example, a measured container of 600px with dp2px(32f) giving 96px at
                 // density 3 leaves the list 504px tall, leaving room below it.
                 val height=requireView().findViewById<RelativeLayout>(R.id.video_unit_list_layout).measuredHeight-Utils.dp2px(32f).toInt()
                 layoutParams=RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height)
             }
         }
        requireView().findViewById<RecyclerView>(R.id.video_unit_list).apply {
            layoutManager= LinearLayoutManager(this@VideoUnitFragment.context)
            adapter= VideoUnitNewAdapter(R.layout.item_video_unit_new)
        }
        requireView().findViewById<RecyclerView>(R.id.keshi_list).apply {
            layoutManager= LinearLayoutManager(this@VideoUnitFragment.context,RecyclerView.HORIZONTAL,false)
            adapter=VideoUnitKeShiAdapter(R.layout.item_video_unit_keshi)
        }
    }

    override fun initListener() {
        requireView().findViewById<TextView>(R.id.to_pay).setOnClickListener {
            // The cast relies on the VideoUnitNewAdapter set in initView; only units whose
            // isSelected flag is on are sent to submitOrder.
            val appList=(requireView().findViewById<RecyclerView>(R.id.video_unit_list).adapter as VideoUnitNewAdapter).data.filter {
                it.isSelected
            }
            videoUnitPresent.submitOrder(appList)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(item: Event.LoadDataForVideoKeShi) {
        item.let {
            // Preselects the first lesson before handing the list to the adapter; an empty list
            // is handed over with nothing selected.
            item.data.list.firstOrNull()?.apply {
                isSelected=true
            }
            requireView().findViewById<RecyclerView>(R.id.keshi_list).apply {
                (adapter as VideoUnitKeShiAdapter).setNewInstance(item.data.list as MutableList<VideoDetailListBean.VideoDetail>)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.VideoUnitClick) {
            requireView().findViewById<TextView>(R.id.unit_name).apply {
                text=event.item.periodName
            }
        // Forwards the clicked unit as an UpLoadVideoKeshi event for other subscribers; this class
        // has no handler for that event.
        EventBus.getDefault().post(Event.UpLoadVideoKeshi(event.item))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in initView, so no handler here runs after the view is
        // gone.
        EventBus.getDefault().unregister(this)
    }

    override fun showLoding(msg: String?) {

    }

    override fun hideLoding() {
    }

    override fun showerr(err: String?) {
    }

    override fun showShareDia(data: OrderBean.Data, price: List<VideoDetailListBean.VideoDetail>) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.ReFreshVideoUnitSelected) {
       val units= (requireView().findViewById<RecyclerView>(R.id.video_unit_list).adapter as VideoUnitNewAdapter).data
        val sb=StringBuffer()
        var num=0
        // Builds a comma-terminated id list and a count in one pass; for example, selected ids 4
        // and 7 give "4,7," and num 2.
        units.forEach {
            if (it.isSelected) {
                sb.append("${it.id},")
                num++
            }
        }
        // With ids 4 and 7 selected, the label becomes 已选(2) and getPrice receives "4,7".
        requireView().findViewById<TextView>(R.id.selected_num).text="已选($num)"
        // Drop the trailing comma from the id list
        videoUnitPresent.getPrice(sb.toString().removeSuffix(","))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.ShowEditVideoUnit) {
        // Only ever makes the bottom purchase bar visible; nothing in this class hides it again.
        if(requireView().findViewById<RelativeLayout>(R.id.paper_buy_bottom).visibility!=View.VISIBLE){
            requireView().findViewById<RelativeLayout>(R.id.paper_buy_bottom).visibility= View.VISIBLE
        }
    }

    override fun showPrice(data: UnitPriceBean.Data) {
        // Fills the total and discount labels from the presenter's price result for the current
        // selection.
        requireView().findViewById<TextView>(R.id.total_num).text="总价：${data.price}"
        requireView().findViewById<TextView>(R.id.discount_price).text="￥${data.discount}"

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.ShowUnitList) {
        requireView().findViewById<RecyclerView>(R.id.video_unit_list).apply {
            (adapter as VideoUnitNewAdapter).setList(event.data.list as MutableList<VideoDetailListBean.VideoDetail>)
        }
        requireView().findViewById<TextView>(R.id.unit_name).apply {
            // Takes the header name from the first unit, so this event needs a non-empty list,
            // unlike the lesson handler, which tolerates an empty one.
            text=event.data.list[0].periodName
        }
    }
}
