/*
 * Shows a popup holding one wheel of names built from a list of Dautm. A fixed leading entry is
 * added in front, and the wheel starts on the entry whose name matches the default. When OK is
 * tapped, the chosen position goes to OnItemClick. Callers call setdefaultselect before setdata
 * and set the listener before OK is tapped, because both fields are lateinit. The wheel's change
 * listener keeps selectedIndex in step with scrolling, and the OK handler reads it.
 */
package com.example.open_teach.regiontraining.pop

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.R
import com.example.common.view.audiodialog.BasePopupWindow
import com.example.open_teach.main.bean.Dautm
import com.lljjcoder.citypickerview.widget.wheel.OnWheelChangedListener
import com.lljjcoder.citypickerview.widget.wheel.WheelView

class ExerSelPop : BasePopupWindow {

    private var adapter: ArrayWheelAdapter<String>? = null

    private lateinit var selectlist: WheelView

    private lateinit var onItemClick: OnItemClick

    private var showType = 0

    /**
     * This stays -1 until the wheel reports a change, so the OK handler can tell whether the user
     * scrolled at all.
     */
    private var selectedIndex = -1

    constructor(context: Context) : super(context) {
        val mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_exerselpop, null)

        selectlist=mMenuView.findViewById(R.id.select_data)
        selectlist.addChangingListener(object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                selectedIndex=newValue
            }
        })
        mMenuView.findViewById<TextView>(R.id.cancel_btn).setOnClickListener{dismiss()}
        // Nothing scrolled yet: report the first entry
        mMenuView.findViewById<TextView>(R.id.ok_btn).setOnClickListener {
            if (selectedIndex!=-1)
            onItemClick.onItemClick(selectedIndex)
            else
                onItemClick.onItemClick(0)
            dismiss() }

        contentView = mMenuView
    }

    /**
     * The width is applied to the popup window itself, while type is only read later by setdata to
     * choose how the leading entry is built.
     */
    constructor(context: Context,pwidth: Int,type:Int) : this(context) {
        this.width = pwidth
        showType = type
    }

    private var selectBean: MutableList<Dautm>? = null

    fun setdata(selectBean: MutableList<Dautm>): ExerSelPop {
        this.selectBean = selectBean
        var setadapetype = 0
        // Every branch inserts the leading entry at index 0 of the caller's own list. That list
        // grows by one, and every reported position counts the leading entry as 0. Types 0 to 2
        // also set isselect to false explicitly.
        when (showType) {
            0->{
                selectBean.add(0, Dautm(0, isselect = false, name = "不限"))
                setadapetype = 0
            }
            1->{
                selectBean.add(0, Dautm(0, isselect = false, name = "不限"))
                setadapetype = 1
            }
            2->{
                selectBean.add(0, Dautm(0, isselect = false, name = "不限"))
                setadapetype = 2
            }
            else->{
                selectBean.add(0, Dautm(0, name = "不限"))
                setadapetype = 0
            }
        }
        selectBean.forEach {
            // This reads selectname, so setdefaultselect must run first or the lateinit access
            // throws. For example, names A and B with default B become [leading, A, B], and only B
            // is marked.
            it.isselect = (it.name == selectname)
        }
        val adapterString= ArrayList<String?>()
        var currentItem=0
        // All three branches build the same name array. currentItem ends as the index of the last
        // marked entry, which is 2 in the example above, and stays 0 when no name matches.
        when (setadapetype) {
            0 -> {
                selectBean.forEach {
                    if (it.isselect)
                        currentItem=selectBean.indexOf(it)
                    adapterString.add(it.name)
                }
            }
            1 -> {
                selectBean.forEach {
                    if (it.isselect)
                        currentItem=selectBean.indexOf(it)
                    adapterString.add(it.name)
                }
            }
            2 -> {
                selectBean.forEach {
                    if (it.isselect)
                        currentItem=selectBean.indexOf(it)
                    adapterString.add(it.name)
                }
            }
        }
        val color: Int = Color.parseColor("#B3FFFFFF")
        selectlist.setShadowColor(color,color,color)
        selectlist.viewAdapter = com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter(context,adapterString.toTypedArray())
        selectlist.currentItem = currentItem
        return this
    }

    private lateinit var selectname: String

    fun setdefaultselect(selectname: String): ExerSelPop {
        this.selectname = selectname
        return this
    }

    fun setOnItemClick(onItemClick: OnItemClick): ExerSelPop {
        this.onItemClick = onItemClick
        return this
    }

    interface OnItemClick {
        fun onItemClick(position: Int)
    }

    /**
     * In this list adapter, clicking a row marks only that item as selected and refreshes the
     * list. It then reports the item's index through the popup's listener and closes the popup.
     */
    inner class TeacherMataAdapter(val layoutres: Int) :
        BaseQuickAdapter<Dautm, BaseViewHolder>(layoutres) {

        override fun convert(helper: BaseViewHolder, item: Dautm) {
            if (item.isselect)
                helper.getView<TextView>(R.id.select_title).setTextColor(Color.parseColor("#ff44A6FF"))
            else
                helper.getView<TextView>(R.id.select_title).setTextColor(Color.parseColor("#ff666666"))
            helper.setText(R.id.select_title, item.name)
            helper.getView<RelativeLayout>(R.id.select_bg).setOnClickListener {
                this.data.forEach {
                    it.isselect = (it == item)
                    notifyDataSetChanged()
                }
                onItemClick.onItemClick(this.data.indexOf(item))
                dismiss()
            }
        }
    }
}
