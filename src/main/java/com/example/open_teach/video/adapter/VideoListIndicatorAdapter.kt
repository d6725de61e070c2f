/*
 * Supplies the tab titles for a MagicIndicator common navigator, one per VideoTypeBean.Data
 * category. Each title view restyles its name text on selection changes and scales its image while
 * being entered or left. A click first moves the selection through the shared
 * FragmentContainerHelper and then reports the index to the registered IndicatorSelectListener.
 */
package com.example.open_teach.video.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.example.open_teach.R
import com.example.open_teach.video.bean.VideoTypeBean

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class VideoListIndicatorAdapter : CommonNavigatorAdapter() {
    /**
     * All three lateinit fields must be assigned before the navigator asks for the count or a
     * title is clicked. Otherwise reading them throws UninitializedPropertyAccessException.
     */
    lateinit var mDataList: List<VideoTypeBean.Data>
    lateinit var indicatorSelectListener: IndicatorSelectListener
    lateinit var fragmentContainerHelper: FragmentContainerHelper
    interface IndicatorSelectListener {
        fun onIndicatorSelect(index: Int)
    }

    fun setOnIndicatorSelectListener(indicatorSelectListener: IndicatorSelectListener) {
        this.indicatorSelectListener = indicatorSelectListener
    }

    override fun getCount(): Int {
        return mDataList.size
    }

    /**
     * Each call inflates a fresh view from item_video_list_indicator and shows the category name
     * at index, which must be inside mDataList.
     */
    override fun getTitleView(context: Context?, index: Int): IPagerTitleView? {
        val titleView = CommonPagerTitleView(context)
        //自定义布局和逻辑必须添加
        titleView.setContentView(R.layout.item_video_list_indicator)
        val titleImg = titleView.findViewById<View>(R.id.title_img)
        val titleName = titleView.findViewById<TextView>(R.id.title_name)
        titleName.text = mDataList.get(index).categoryName

        titleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
            override fun onDeselected(index: Int, totalCount: Int) {
                //未被选中的状态
                titleName.setTextColor(-0x666667)
                titleName.setTextSize(14f)
                val paint = titleName.getPaint()
                paint.setFakeBoldText(false)
                titleImg.visibility = View.GONE
            }

            override fun onSelected(index: Int, totalCount: Int) {
                titleName.setTextColor(-0xcccccd)
                val paint = titleName.getPaint()
                paint.setFakeBoldText(true)
                titleName.setTextSize(16f)
                titleImg.visibility = View.GONE
            }

            override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                //离开的动画                  1.3f ~ 0.8f
                val v = 1.3f + (0.8f - 1.3f) * leavePercent
                titleImg.scaleX = v
                titleImg.scaleY = v
            }

            override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                //进入的动画                  0.8f ~ 1.3f
                val v = 0.8f + (1.3f - 0.8f) * enterPercent
                titleImg.scaleX = v
                titleImg.scaleY = v
            }
        }
        titleView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The helper's selected position is updated before the listener is told, so the
                // indicator state moves ahead of whatever the listener does with the index.
                fragmentContainerHelper.handlePageSelected(index)
                indicatorSelectListener.onIndicatorSelect(index)


            }

        })
        return titleView
    }

    override fun getIndicator(context: Context?): IPagerIndicator? {
        // No indicator is supplied. Selection shows only through the title colour, size and bold
        // changes.
        return null
    }
}
