/*
 * A RelativeLayout that fills itself on construction by inflating view_layout as its own children.
 */
package com.example.open_teach.massage.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.example.open_teach.R

class MyTitleView(context: Context) : RelativeLayout(context) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_layout,this)
    }
}
