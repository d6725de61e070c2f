// Stand-in for Kongzue DialogV3 (com.kongzue.dialog, not served by any registry here):
// only the members this app calls.
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

public interface OnDialogButtonClickListener {
    /** Return true to let the dialog close after the click. */
    boolean onClick(BaseDialog baseDialog, View v);
}
