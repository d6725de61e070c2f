/*
 * Supplies tab titles for a MagicIndicator CommonNavigator, one per entry in mDataList, each
 * labelled by the entry's itemType. Each title's marker image shows only on the selected tab and
 * scales while the pager scrolls. A tap moves the shared FragmentContainerHelper to that index and
 * then notifies the IndicatorSelectListener. All three lateinit fields must be assigned before the
 * navigator asks for titles or a tab is tapped; otherwise the access throws.
 */
package com.example.open_teach.homeworktest.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.example.common.util.UIUtils
import com.example.open_teach.R
import com.example.open_teach.homeworktest.bean.TeachTestTypeBean
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class PreViewTypeAdapter : CommonNavigatorAdapter() {
    /**
     * getCount reads this, and its order fixes the tab indices passed to the listener.
     */
    lateinit var mDataList: List<TeachTestTypeBean>
    lateinit var indicatorSelectListener: IndicatorSelectListener
    lateinit var fragmentContainerHelper: FragmentContainerHelper

    fun setOnIndicatorSelectListener(indicatorSelectListener: IndicatorSelectListener) {
        this.indicatorSelectListener = indicatorSelectListener
    }

    override fun getCount(): Int {
        return mDataList.size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val commonPagerTitleView = CommonPagerTitleView(context)
        //自定义布局View
        val linearParams = FrameLayout.LayoutParams(UIUtils.getWindowWidth()/3, ViewGroup.LayoutParams.MATCH_PARENT)
        val customLayout: View = LayoutInflater.from(context).inflate(R.layout.item_exercise_indicator, null)
        commonPagerTitleView.setContentView(customLayout, linearParams)
        val titleName: TextView = commonPagerTitleView.findViewById(R.id.title_name)
        val titleImg: View = commonPagerTitleView.findViewById<View>(R.id.title_img)
        // An itemType other than 1, 2 or 3 leaves the title text as the layout defines it.
        when (mDataList[index].itemType) {
            1 -> titleName.text = "单词"
            2 -> titleName.text = "句子"
            3 -> titleName.text = "文本"
        }
        commonPagerTitleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
            override fun onSelected(index: Int, totalCount: Int) {
                titleImg.visibility = View.VISIBLE
            }

            override fun onDeselected(index: Int, totalCount: Int) {
                titleImg.visibility = View.GONE
            }

            override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                // Linear from 1.3 at leavePercent 0 down to 0.8 at 1; for example, 0.5 gives 1.3 -
                // 0.25 = 1.05.
                titleImg.scaleX = 1.3f + (0.8f - 1.3f) * leavePercent
                titleImg.scaleY = 1.3f + (0.8f - 1.3f) * leavePercent
            }

            override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                // Mirrors onLeave: grows from 0.8 to 1.3 as enterPercent goes from 0 to 1.
                titleImg.scaleX = 0.8f + (1.3f - 0.8f) * enterPercent
                titleImg.scaleY = 0.8f + (1.3f - 0.8f) * enterPercent
            }

        }
        commonPagerTitleView.setOnClickListener {
            // The helper's selection is updated before the listener is told.
            fragmentContainerHelper.handlePageSelected(index)
            indicatorSelectListener.onIndicatorSelect(index)
        }
        return commonPagerTitleView
    }

    /**
     * No indicator line is drawn; selection shows only through each title's marker image.
     */
    override fun getIndicator(context: Context): IPagerIndicator? {
        return null
    }

    interface IndicatorSelectListener {
        fun onIndicatorSelect(index: Int)
    }
}
