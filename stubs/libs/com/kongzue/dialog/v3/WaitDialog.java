// Stand-in for Kongzue DialogV3 (com.kongzue.dialog, not served by any registry here):
// only the members this app calls.
package com.kongzue.dialog.v3;

import androidx.appcompat.app.AppCompatActivity;

/** A TipDialog without a type: it shows a spinning ProgressBar above the message. */
public class WaitDialog extends TipDialog {
    private WaitDialog(AppCompatActivity activity) {
        super(activity);
    }

    public static WaitDialog build(AppCompatActivity activity) {
        return new WaitDialog(activity);
    }
}
