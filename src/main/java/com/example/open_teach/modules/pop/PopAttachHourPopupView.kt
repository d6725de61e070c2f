/*
 * Shows a shadowed popup listing PopItemInfo entries with the hour item layout. It reports a
 * tapped entry to onItemSelected after closing. Short lists get a fixed height.
 */
package com.example.open_teach.modules.pop

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.open_teach.R
import com.example.open_teach.login.bean.PopItemInfo
import com.lxj.xpopup.impl.PartShadowPopupView

class PopAttachHourPopupView constructor(
    private val mContext: Context,
    private val list: List<PopItemInfo>,
    private val onItemSelected: ((PopItemInfo) -> Unit) = { },
) : PartShadowPopupView(mContext) {

    override fun getPopupHeight(): Int {//动态设置高度
        // With 0, 1 or 2 items the popup uses the dp_120 dimension. With 3 or more items it
        // returns 0.
        return if (list.size < 3) {
            mContext.resources.getDimensionPixelSize(R.dimen.dp_120)
        } else {
            0
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.select_pop_window_recycler
    }

    override fun onCreate() {
        super.onCreate()
        // The items are copied into a new ArrayList, which is the list the adapter receives.
        val list = ArrayList<PopItemInfo>()
        list.addAll(this.list)
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = SelectPopHourAdapter(R.layout.select_pop_hour_item, list) {
                // The popup is dismissed before the callback runs. With the default empty lambda,
                // a tap only closes it.
                dismiss()
                onItemSelected.invoke(it)
            }
        }
    }
}
