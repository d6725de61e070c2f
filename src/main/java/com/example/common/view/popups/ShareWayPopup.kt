/*
 * A full-screen, focusable popup offering four share targets. Each target forwards its tap to the
 * optional IShareClicks callback, while the cancel text and the background view close the popup.
 * The callback is a public var, so it can be set or replaced after construction. If it is null,
 * taps on a target do nothing and the popup stays open.
 */
package com.example.common.view.popups

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.example.common.R

class ShareWayPopup(context: Context, var shareCallback: IShareClicks? = null)
    : PopupWindow(context), View.OnClickListener {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.popup_share_way, null)
        contentView = view
        // A semi-transparent black fill dims the screen behind the match-parent window.
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#33000000")))
        width = (LinearLayout.LayoutParams.MATCH_PARENT)
        height = (LinearLayout.LayoutParams.MATCH_PARENT)
        // Being focusable lets the popup receive key events such as back.
        isFocusable = true

        view.findViewById<LinearLayout>(R.id.ll_wechat).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_friends).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_qq).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_qq_zone).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        view.findViewById<View>(R.id.background).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Throws if called with a null view, and ids not listed here are ignored.
        when (v!!.id) {
            R.id.ll_wechat -> {
                shareCallback?.wechatShare()
            }
            R.id.ll_friends -> {
                shareCallback?.friendsShare()
            }
            R.id.ll_qq -> {
                shareCallback?.QQShare()
            }
            R.id.ll_qq_zone -> {
                shareCallback?.QQzoneShare()
            }
            R.id.tv_cancel -> {
                dismiss()
            }
            R.id.background -> {
                dismiss()
            }
        }
    }

    interface IShareClicks {
        fun wechatShare()
        fun friendsShare()
        fun QQShare()
        fun QQzoneShare()
    }
}
