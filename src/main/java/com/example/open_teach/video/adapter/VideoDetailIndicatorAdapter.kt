/*
 * Supplies a MagicIndicator CommonNavigator with one title per entry in mDataList, each an equal
 * share of the window width, holding a label and an image that appears on selection and scales as
 * pages scroll. Styling changes come from the title's change callbacks. A click first updates
 * fragmentContainerHelper and then notifies indicatorSelectListener. All three lateinit fields
 * must be set before the navigator queries the adapter or a title is tapped.
 */
package com.example.open_teach.video.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.example.common.util.UIUtils
import com.example.open_teach.R
import com.example.open_teach.video.bean.VideoListIndicatorBean

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class VideoDetailIndicatorAdapter : CommonNavigatorAdapter() {
    /**
     * getCount returns the size of this list and getTitleView reads it by index, so it must be
     * assigned before the navigator asks for titles.
     */
    lateinit var mDataList: List<VideoListIndicatorBean>

    interface IndicatorSelectListener {
        fun onIndicatorSelect(index: Int)
    }

    lateinit var indicatorSelectListener: IndicatorSelectListener
    fun setOnIndicatorSelectListener(indicatorSelectListener: IndicatorSelectListener) {
        this.indicatorSelectListener = indicatorSelectListener
    }

    lateinit var fragmentContainerHelper: FragmentContainerHelper

    override fun getCount(): Int {
        return mDataList.size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        //创建标题View，宽度按标题数平分屏幕
        val simplePagerTitleView =
            CommonPagerTitleView(context)
        // Integer split of the window width: 1080px over 4 titles gives 270px each, while 7 titles
        // give 154px each and leave 2px over.
        val width=  UIUtils.getWindowWidth()/mDataList.size
         val params =
                FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
        simplePagerTitleView.setContentView(LayoutInflater.from(context).inflate(R.layout.item_video_detail_indicator, null), params)
        val textview = simplePagerTitleView.findViewById<View>(R.id.title_name) as TextView
        val img = simplePagerTitleView.findViewById<View>(R.id.title_img)
        textview.text = mDataList[index].indicatorname
        simplePagerTitleView.setOnPagerTitleChangeListener(object :
            CommonPagerTitleView.OnPagerTitleChangeListener {
            override fun onSelected(index: Int, totalCount: Int) {
                // Selected and deselected states both use 13sp, so only the color, the bold weight
                // and the image's visibility differ.
                textview.setTextColor(0xFF76C4FF.toInt())
                textview.getPaint().isFakeBoldText = true;
                textview.textSize = 13f;
                img.visibility = View.VISIBLE;
            }

            override fun onDeselected(index: Int, totalCount: Int) {
                textview.setTextColor(0xFF999999.toInt())
                textview.getPaint().isFakeBoldText = false;
                textview.textSize = 13f;
                img.visibility = View.GONE;
            }

            override fun onLeave(
                index: Int,
                totalCount: Int,
                leavePercent: Float,
                leftToRight: Boolean
            ) {
                // Shrinks the image linearly from 1.3 at leavePercent 0 to 0.8 at 1; halfway gives
                // 1.3 - 0.5 * 0.5 = 1.05.
                val scale = 1.3f + (0.8f - 1.3f) * leavePercent
                img.scaleX = scale;
                img.scaleY = scale;
            }

            override fun onEnter(
                index: Int,
                totalCount: Int,
                enterPercent: Float,
                leftToRight: Boolean
            ) {
                // Mirrors onLeave: enterPercent 0 gives 0.8, 1 gives 1.3, and 0.5 gives 1.05.
                val scale = 0.8f + (1.3f - 0.8f) * enterPercent
                img.scaleX = scale;
                img.scaleY = scale;
            }
        })
        simplePagerTitleView.setOnClickListener {
            // The helper moves the attached indicator's selection before the listener gets the
            // index; either lateinit field throws if it is still unset when a title is tapped.
            fragmentContainerHelper.handlePageSelected(index)
            indicatorSelectListener.onIndicatorSelect(index)
        }
        // 返回标题View
        return simplePagerTitleView


    }

    /**
     * Returning null means no underline or other indicator is drawn, so the titles alone show
     * which page is selected.
     */
    override fun getIndicator(context: Context): IPagerIndicator? {
        return null
    }

}
