// Stand-in for Kongzue DialogV3 (com.kongzue.dialog, not served by any registry here):
// only the members this app calls.
package com.kongzue.dialog.util;

import android.app.Dialog;

/** Common base: holds the shown android Dialog. */
public abstract class BaseDialog {
    protected Dialog dialog;

    public Dialog getDialog() {
        return dialog;
    }

    /** Dismisses the shown dialog; android's Dialog.dismiss may be called from any thread. */
    public void doDismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
