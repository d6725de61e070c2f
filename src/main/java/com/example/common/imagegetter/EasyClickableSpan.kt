/*
 * Opens a dialog that shows the image at a URL in a zoomable PhotoView when the span's text is
 * clicked.
 */
package com.example.common.imagegetter

import android.app.Dialog
import android.content.Context
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View

import com.bumptech.glide.Glide
import com.example.common.R
import com.github.chrisbanes.photoview.PhotoView

/**
 * 点击事件
 */
class EasyClickableSpan(private val mContext: Context, private val url: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Each click builds a new dialog, and Glide fills the view asynchronously, so it may show
        // empty at first.
        val dialog = Dialog(mContext)
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.common_easy_phone, null)
        dialog.setContentView(inflate)
        val findViewById: PhotoView = inflate.findViewById(R.id.phone_view)
        Glide.with(mContext).load(url).into(findViewById)
        dialog.show()
    }
}
