/*
 * A LinearLayout that fills itself with children by inflating view_apply_for into itself when it
 * is built.
 */
package com.example.open_teach.massage.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.example.open_teach.R

class ApplyForView(context: Context) : LinearLayout(context) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_apply_for,this)
    }
}
