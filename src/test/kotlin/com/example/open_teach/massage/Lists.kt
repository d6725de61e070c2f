/*
 * Gives message tests a fixed phone-sized layout and a short way to read a row's text. row() lays
 * the list out each time before looking up the view holder, so rows appear even when no real
 * window has measured the list.
 */
package com.example.open_teach.massage

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Lays the list out on a phone-sized screen so its rows exist, and reads a row's text. */
fun RecyclerView.layOut(): RecyclerView {
    // With EXACTLY specs of 1080 by 4000, the list binds every row that fits within 4000 pixels of
    // height.
    measure(
        View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)
    )
    layout(0, 0, 1080, 4000)
    return this
}

/**
 * findViewHolderForAdapterPosition returns null for a position that is not laid out, and the !!
 * then throws.
 */
fun RecyclerView.row(position: Int): View = layOut().findViewHolderForAdapterPosition(position)!!.itemView

fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()
