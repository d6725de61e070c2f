/*
 * Sets the defaults shared by the app's popups: full width, wrap-content height, focusable, and
 * dismissed by an outside touch. The transparent background lets the outside touch work while
 * leaving the look to the content view. Subclasses override the width as needed.
 */
package com.example.common.view.audiodialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * Base of the app's drop-down pops (ExerSelPop, CitySelPop): a focusable PopupWindow that keeps
 * the context it was built with, wraps its content's height and closes on an outside touch.
 */
open class BasePopupWindow(val context: Context) : PopupWindow(context) {

    init {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
