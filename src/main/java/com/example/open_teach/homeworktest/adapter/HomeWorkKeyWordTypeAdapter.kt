/*
 * Supplies the tab titles of a MagicIndicator CommonNavigator, one per WordTypeBean.Data entry.
 * Each title shows the entry's name and an image that is visible only on the selected tab and
 * grows or shrinks while the pages are swiped. Tapping a title moves the FragmentContainerHelper
 * to that index and then reports the index to the IndicatorSelectListener. All three lateinit
 * fields must be assigned before the navigator asks for a count or a title is tapped, or Kotlin
 * throws UninitializedPropertyAccessException.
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
import com.example.open_teach.homeworktest.bean.WordTypeBean
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class HomeWorkKeyWordTypeAdapter : CommonNavigatorAdapter() {
    lateinit var mDataList: List<WordTypeBean.Data>
    lateinit var fragmentContainerHelper: FragmentContainerHelper
    lateinit var indicatorSelectListener: IndicatorSelectListener


    fun setOnIndicatorSelectListener(indicatorSelectListener: IndicatorSelectListener){
        this.indicatorSelectListener = indicatorSelectListener
    }

    override fun getCount(): Int {
        return mDataList.size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val commonPagerTitleView = CommonPagerTitleView(context)
        // Each title is a third of the window width wide, so three titles together span the screen
        // width.
        val params = FrameLayout.LayoutParams(UIUtils.getWindowWidth() / 3, ViewGroup.LayoutParams.MATCH_PARENT)
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.item_exercise_indicator, null)
        commonPagerTitleView.setContentView(contentView, params)
        val title_name = commonPagerTitleView.findViewById<TextView>(R.id.title_name)
        val title_img =  commonPagerTitleView.findViewById<View>(R.id.title_img)

        title_name.text = mDataList[index].name
        commonPagerTitleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener{
            override fun onSelected(index: Int, totalCount: Int) {
                title_img.visibility = View.VISIBLE
            }

            override fun onDeselected(index: Int, totalCount: Int) {
                title_img.visibility = View.GONE
            }

            override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                // Scale falls linearly from 1.3 at leavePercent 0 to 0.8 at 1, so halfway through
                // the swipe it is 1.05.
                var scale = 1.3f + (0.8f - 1.3f) * leavePercent
                title_img.scaleX = scale
                title_img.scaleY = scale
            }

            override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                // This mirrors onLeave: the scale grows from 0.8 at enterPercent 0 to 1.3 at 1.
                var scale = 0.8f + (1.3f - 0.8f) * enterPercent
                title_img.scaleX = scale
                title_img.scaleY = scale
            }

        }
        commonPagerTitleView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The helper switches the indicator to this tab first, and the listener is told
                // about the index afterwards.
                fragmentContainerHelper.handlePageSelected(index)
                indicatorSelectListener.onIndicatorSelect(index)
            }
        })
        return commonPagerTitleView
    }

    /**
     * Returning null means no underline indicator is drawn, so the selected state shows only
     * through title_img.
     */
    override fun getIndicator(context: Context?): IPagerIndicator? {
        return null
    }

    /**
     * Being a fun interface, it lets a Kotlin lambda be passed to setOnIndicatorSelectListener.
     */
    fun interface IndicatorSelectListener{
        fun onIndicatorSelect(index: Int)
    }

}
