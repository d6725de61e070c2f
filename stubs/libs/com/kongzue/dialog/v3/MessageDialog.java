// Stand-in for Kongzue DialogV3 (com.kongzue.dialog, not served by any registry here):
// only the members this app calls.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * A message with OK and cancel buttons, shown as an android AlertDialog. A button's listener
 * runs on click; the dialog closes when the listener returns true (or when there is none).
 */
public class MessageDialog extends BaseDialog {
    private final AppCompatActivity activity;
    private CharSequence message;
    private String okText;
    private OnDialogButtonClickListener okListener;
    private String cancelText;
    private OnDialogButtonClickListener cancelListener;
    private boolean cancelable = true;

    private MessageDialog(AppCompatActivity activity) {
        this.activity = activity;
    }

    public static MessageDialog build(AppCompatActivity activity) {
        return new MessageDialog(activity);
    }

    public MessageDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public MessageDialog setOkButton(String text, OnDialogButtonClickListener listener) {
        this.okText = text;
        this.okListener = listener;
        return this;
    }

    public MessageDialog setCancelButton(String text, OnDialogButtonClickListener listener) {
        this.cancelText = text;
        this.cancelListener = listener;
        return this;
    }

    public boolean getCancelable() {
        return cancelable;
    }

    public MessageDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable);
        if (okText != null) {
            builder.setPositiveButton(okText, null);
        }
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, null);
        }
        final AlertDialog alertDialog = builder.create();
        dialog = alertDialog;
        alertDialog.show();
        wire(alertDialog, DialogInterface.BUTTON_POSITIVE, okListener);
        wire(alertDialog, DialogInterface.BUTTON_NEGATIVE, cancelListener);
        return this;
    }

    private void wire(AlertDialog alertDialog, int which, final OnDialogButtonClickListener listener) {
        View button = alertDialog.getButton(which);
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This stub closes the dialog when the listener returns true; Kongzue DialogV3
                // does the opposite, closing on false and keeping the dialog open when the
                // listener returns true.
                if (listener == null || listener.onClick(MessageDialog.this, v)) {
                    doDismiss();
                }
            }
        });
    }
}
