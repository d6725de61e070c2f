/*
 * Shows a video course's units for purchase, lets the user pick unpaid units and pays for them.
 * initView reads tutorialId and asks the presenter for the intro and the catalog, and the
 * presenter answers through the view callbacks. Selection lives in each adapter item's isChecked
 * flag. The bottom bar mirrors it through ll_radio.tag, where "0" means all selected and "1" means
 * not all. A selection change re-derives the checked unpaid ids and asks the presenter for their
 * price, or shows ¥0 locally when nothing is checked. Paying submits the checked unpaid units, and
 * the resulting order opens a dialog that shares its pay link to WeChat.
 */
package com.example.open_teach.modules.video.videolesson

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import cn.sharesdk.wechat.friends.Wechat

import com.bumptech.glide.Glide
import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.common.util.ShareUtil
import com.example.open_teach.R
import com.example.open_teach.modules.bean.VideoUnitItemInfoWrapper
import com.example.open_teach.video.bean.OrderBean
import com.example.open_teach.video.bean.UnitPriceBean
import com.example.open_teach.video.bean.VideoDetailBean
import kotlinx.android.synthetic.main.activity_video_lesson_buy.*

class VideoLessonBuyActivity:BaseActivity(),IVideoLessonBuyView {

    // Empty until initView reads it; the key "tutorialId" must match the one written by open.
    private var tutorialId:String = ""
    private val presenter by lazy { VideoLessonBuyPresenter() }

    // The adapter calls onItemClick with no arguments, so the handler recomputes everything from
    // adapter.data rather than from the clicked item.
    private val adapter by lazy { VideoLessonBuyAdapter{ onItemClick() } }


    override fun getLayoutId(): Int {
        return R.layout.activity_video_lesson_buy
    }

    override fun initView() {
        setDefaultStatusBar()
        presenter.attachView(this)

        // Falls back to an empty id when the intent or the extra is missing, and the presenter is
        // still called with that id.
        tutorialId = intent?.extras?.getString("tutorialId","") ?: ""

        titile.text = "购买课程"

        // Assigning flags replaces every paint flag with strike-through, which is why
        // anti-aliasing is switched back on by the next line.
        tv_origin_price.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tv_origin_price.paint?.isAntiAlias = true

        initRecyclerView()

        presenter.loadVideoIntroInfo(tutorialId)
        presenter.loadVideoCatalogListInfo(tutorialId)

    }

    override fun initListener() {
        back_img.setOnClickListener {
            finish()
        }
        ll_radio.setOnClickListener { onBottomRadioClick() }

        tv_pay_now.setOnClickListener { payNow() }
    }

    override fun videoIntroLoadSuccess(info: VideoDetailBean.Data?) {
        Glide.with(this).load(info?.coverImg).into(iv_book)

        tv_book_name.text = info?.tutorialName ?: ""
        // A null info shows an empty name and a count of 0, while the price line becomes ¥null
        // because price has no fallback.
        tv_learn_number.text = "${info?.times ?: 0}人最近学习"
        tv_book_price.text = "¥${info?.price}"
    }

    override fun catalogListLoadSuccess(list: List<VideoUnitItemInfoWrapper>) {
        adapter.setEmptyView(R.layout.no_data_layout)
        adapter.setNewInstance(list as MutableList<VideoUnitItemInfoWrapper>)

        //默认全选中
        initCheckedAllUi()
        // Only the bottom bar is switched to the all-selected style; item flags stay as received,
        // so the price covers just the units that arrive already checked and unpaid.
        val idStr = getCheckedIdStr()
        // No checked unpaid unit means nothing to buy, so the whole bottom bar is hidden instead
        // of pricing an empty id list.
        if (idStr.isBlank()){
            ll_bottom_container.visibility = View.GONE
        }else{
            ll_bottom_container.visibility = View.VISIBLE
            presenter.getPrice(idStr)
        }

    }

    override fun priceLoadSuccess(info: UnitPriceBean.Data?) {
        // The discount is shown as the amount to pay and the price as the struck-through original;
        // a null info prints ¥null in both.
        tv_dis_price.text = "¥${info?.discount}"
        tv_origin_price.text = "¥${info?.price}"
    }

    private fun initRecyclerView(){
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter
    }

    /** 底部初始化为全选样式 **/
    private fun initCheckedAllUi(){
        // Tag "0" marks the all-selected state that onBottomRadioClick reads back, and the button
        // then offers to cancel.
        ll_radio.tag = "0"
        iv_icon_checked.setImageResource(R.mipmap.ic_icon_video_checked)
        tv_tips_value.text = "取消"
    }

    /** 底部不为全选样式 **/
    private fun initCheckNotAllUi(){
        ll_radio.tag = "1"
        iv_icon_checked.setImageResource(R.mipmap.ic_icon_video_un_checked)
        tv_tips_value.text = "全选"

    }

    // Joins the ids of units that are checked and not yet paid, e.g. checked unpaid ids 3 and 7
    // give "3,7"; no match gives an empty string, which callers treat as nothing selected.
    private fun getCheckedIdStr(): String {
        val list = adapter.data ?: ArrayList()
        val listChecked = list.filter { it.isChecked && it.info.isNotPaid }
        return listChecked.joinToString (","){it.info.id.toString()}
    }

    private fun onBottomRadioClick(){
        // Before either UI initializer has run, the tag is null, toString gives "null", and the
        // click falls into the select-all branch.
        val tag = ll_radio.tag.toString()
        if (tag=="0"){
            //取消
            initCheckNotAllUi()
            tv_origin_price.visibility = View.GONE
            // Clearing the selection zeroes the price locally without asking the presenter.
            tv_dis_price.text = "¥0"
            updateRecyclerItem(false)
        }else{
            //全选
            initCheckedAllUi()

            updateRecyclerItem(true)

            val idStr = getCheckedIdStr()
            if (idStr.isBlank()){
                ll_bottom_container.visibility = View.GONE
            }else{
                tv_origin_price.visibility = View.VISIBLE
                ll_bottom_container.visibility = View.VISIBLE
                presenter.getPrice(idStr)
            }
        }
    }

    private fun updateRecyclerItem(checked:Boolean){
        val listTemp = adapter.data ?: ArrayList()
        val list = ArrayList<VideoUnitItemInfoWrapper>()
        for (vui in listTemp){
            // Builds a new wrapper through copy(checked) for every item, paid ones included, and
            // hands the new list to adapter.refresh instead of changing items in place.
            val v = vui.copy(checked)
            list.add(v)
        }
        adapter.refresh(list)
    }

    fun onItemClick(){
        // Classifies the selection after the adapter has updated the clicked item: with 3 unpaid
        // units, 2 checked is partial, 3 is all and 0 is none; a catalog with no unpaid units also
        // lands in the none branch.
        val list = adapter.data ?: ArrayList()
        val listChecked:List<VideoUnitItemInfoWrapper> = list.filter { it.isChecked && it.info.isNotPaid }
        val listNotPaid:List<VideoUnitItemInfoWrapper>  = list.filter { it.info.isNotPaid }

        if (listChecked.isEmpty()){
            //全部没选
            initCheckNotAllUi()
            tv_origin_price.visibility = View.GONE
            tv_dis_price.text = "¥0"
            updateRecyclerItem(false)
        }else if (listChecked.size == listNotPaid.size){
            //全部选中
            initCheckedAllUi()
            updateRecyclerItem(true)
            val idStr = getCheckedIdStr()
            if (idStr.isBlank()){
                ll_bottom_container.visibility = View.GONE
            }else{
                tv_origin_price.visibility = View.VISIBLE
                ll_bottom_container.visibility = View.VISIBLE
                presenter.getPrice(idStr)
            }

        }else{
            //部分选中
            tv_origin_price.visibility = View.VISIBLE
            initCheckNotAllUi()

            val idStr = getCheckedIdStr()
            // The partial branch only runs when at least one unit is checked and unpaid, so the id
            // string is non-empty here and needs no blank check.
            presenter.getPrice(idStr)
        }
    }

    private fun payNow(){
        val list = adapter.data ?: ArrayList()
        val listChecked = list.filter { it.isChecked && it.info.isNotPaid }
        // When nothing is selected, shows a short toast and returns before the presenter is
        // called.
        if (listChecked.isEmpty()){
            Toast.makeText(this,"请选择单元",Toast.LENGTH_SHORT).show()
            return
        }

        presenter.submitOrder(listChecked)
    }

    override fun showShareDia(data: OrderBean.Data) {
        val dialog = DialogUtils.getinstence().initDialog(this, R.layout.dia_pay, Gravity.BOTTOM)

        val pricetext = dialog.findViewById<TextView>(R.id.price_text)
        val menutext = dialog.findViewById<TextView>(R.id.menu_text)
        menutext.text = "视频微课"
        // Copies the discount text currently on screen, so the dialog shows the last loaded price
        // rather than a value from the order data.
        pricetext.text = tv_dis_price.text.toString()
        dialog.findViewById<View>(R.id.close_btn).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<View>(R.id.sendtowx).setOnClickListener {
            val SharePlatformName = Wechat.NAME

            // Shares the order's title, content, image and payUrl to WeChat friends, then closes
            // the dialog and finishes this screen; the close button only dismisses the dialog.
            ShareUtil.showShare(
                SharePlatformName,
                data.title,
                "www.baidu.com",

                data.content,

                data.image,
                data.payUrl
            )
            dialog.dismiss()
            finish()
        }
        dialog.show()
    }

    override fun destoryData() {

    }


    companion object{
        /**
         * Starts the screen with tutorialId in the extras bundle, under the same key that initView
         * reads.
         */
        fun open(mContext: Context, tutorialId:String){
            val intent = Intent(mContext,VideoLessonBuyActivity::class.java)
            val bundle = Bundle()
            bundle.putString("tutorialId",tutorialId)
            intent.putExtras(bundle)

            mContext.startActivity(intent)
        }
    }
}
