/*
 * Top-level helpers that the class and region screen tests share for reading what Robolectric lays
 * out. rows lays out a RecyclerView so its adapter binds rows, texts flattens the text of a view
 * tree, and windows reads every attached window root. pick answers a media picker, and
 * pickInDropDown opens a drop-down. pickInDropDown builds on windows and rows: it counts the
 * windows before its click, so it searches only the windows opened after it.
 */
package com.example.open_teach.myclass

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.open_teach.Backend
import org.junit.Assert.assertTrue

/** The rows a RecyclerView shows, laid out at a phone's size so the adapter binds them. */
internal fun rows(list: RecyclerView): List<View> {
    // A width of exactly 1080 and a height of at most 4000 give a list that has no laid-out parent
    // enough room to bind many rows.
    list.measure(
        View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST)
    )
    list.layout(0, 0, list.measuredWidth, list.measuredHeight)
    // Returns only the children that were laid out, so rows that do not fit into the 4000 pixels
    // are left out.
    return (0 until list.childCount).map { list.getChildAt(it) }
}

/** Every text a view and its children show, in order. */
internal fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Gives a request that should not have been sent time to come back, then runs the main looper. */
internal fun settle() {
    // The sleep lets a background response arrive, and idle() then runs whatever that response
    // posted to the main looper, so an unwanted effect would show up.
    Thread.sleep(300)
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
}

/** How many items a list's adapter holds (its item count also counts an empty view). */
internal fun items(list: RecyclerView): Int =
    (list.adapter as? com.chad.library.adapter.base.BaseQuickAdapter<*, *>)?.data?.size ?: 0

/** Answers the picker the screen started with this file, as the gallery would. */
internal fun pick(screen: Activity, mimeType: String, file: java.io.File) {
    // Takes the latest startActivityForResult call, which must be the picker's, and answers its
    // request.
    val request = org.robolectric.Shadows.shadowOf(screen).nextStartedActivityForResult
    val media = com.luck.picture.lib.entity.LocalMedia().apply {
        // path, realPath and cutPath all point at the same file, so the screen finds it whichever
        // path it reads.
        path = file.path; realPath = file.path; cutPath = file.path
        this.mimeType = mimeType; size = file.length(); fileName = file.name
    }
    // PictureSelector.putIntentResult wraps the media list the way the gallery returns its result,
    // delivered with RESULT_OK.
    org.robolectric.Shadows.shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK,
        com.luck.picture.lib.PictureSelector.putIntentResult(arrayListOf(media)))
}

/** The windows on screen (dialogs, popups), oldest first. */
internal fun windows(): List<View> {
    // WindowManagerGlobal is a hidden class, so its singleton and its mViews list are reached
    // through ReflectionHelpers.
    val global = org.robolectric.util.ReflectionHelpers.callStaticMethod<Any>(
        Class.forName("android.view.WindowManagerGlobal"), "getInstance")
    // Copied into a new list, so windows added or removed later do not change the list a caller is
    // iterating.
    return ArrayList(org.robolectric.util.ReflectionHelpers.getField<List<View>>(global, "mViews"))
}

/** Opens the drop-down behind [drop] and picks the row of its list [listId] whose [nameId] reads [name], once it shows. */
internal fun pickInDropDown(screen: Activity, drop: Int, listId: Int, nameId: Int, name: String) {
    // Counting the windows first lets the search skip every window that was already open before
    // the click.
    val before = windows().size
    screen.findViewById<View>(drop).performClick()
    var row: View? = null
    assertTrue(Backend.waitUntil {
        // Only the newest window after the click is searched, and its list goes through rows so
        // that its rows are bound before they are matched.
        row = windows().drop(before).lastOrNull()?.findViewById<RecyclerView>(listId)?.let { rows(it) }
            ?.firstOrNull { it.findViewById<TextView>(nameId)?.text?.toString() == name }
        row != null
    })
    // row cannot be null here, because the assertion passed only after the wait had set it.
    row!!.performClick()
}
