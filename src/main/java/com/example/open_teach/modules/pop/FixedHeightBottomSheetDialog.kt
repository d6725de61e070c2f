/*
 * Forces the standard sheet container to the given pixel height each time the dialog starts.
 */
package com.example.open_teach.modules.pop

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Bottom sheet dialog whose sheet is always fixedHeight pixels tall and opens fully expanded.
 */
class FixedHeightBottomSheetDialog(context: Context, theme: Int, private val fixedHeight: Int) :
    BottomSheetDialog(context, theme) {

    override fun onStart() {
        super.onStart()
        // Looked up after super.onStart so the sheet exists; if the id is absent, the size change
        // is skipped.
        findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let {
            it.layoutParams.height = fixedHeight
            it.requestLayout()
        }
        // A peekHeight equal to the full height makes the collapsed and expanded states the same
        // size.
        behavior.peekHeight = fixedHeight
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
