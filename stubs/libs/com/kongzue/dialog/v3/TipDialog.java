// Stand-in for Kongzue DialogV3 (com.kongzue.dialog, not served by any registry here):
// only the members this app calls.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * A small dialog with a message and a type icon. show() closes it by itself after the tip time
 * (1500 ms unless setTipTime changes it); showNoAutoDismiss() keeps it until doDismiss().
 */
public class TipDialog extends BaseDialog {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final AppCompatActivity activity;
    protected TYPE type;
    private String message;
    private int tipTime = 1500;
    private boolean cancelable;
    private boolean autoDismiss;
    private OnDismissListener onDismissListener;
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            doDismiss();
        }
    };

    protected TipDialog(AppCompatActivity activity) {
        this.activity = activity;
    }

    public static TipDialog show(AppCompatActivity activity, String message, TYPE type) {
        TipDialog tipDialog = new TipDialog(activity);
        tipDialog.message = message;
        tipDialog.type = type;
        tipDialog.show();
        return tipDialog;
    }

    public TipDialog setTipTime(int time) {
        this.tipTime = time;
        if (autoDismiss && dialog != null && dialog.isShowing()) {
            MAIN.removeCallbacks(dismissRunnable);
            MAIN.postDelayed(dismissRunnable, tipTime);
        }
        return this;
    }

    public TipDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public TipDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public TipDialog setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public TipDialog show() {
        autoDismiss = true;
        open();
        MAIN.postDelayed(dismissRunnable, tipTime);
        return this;
    }

    public TipDialog showNoAutoDismiss() {
        autoDismiss = false;
        open();
        return this;
    }

    @Override
    public void doDismiss() {
        MAIN.removeCallbacks(dismissRunnable);
        super.doDismiss();
    }

    private void open() {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int pad = (int) (24 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        if (type == null) {
            content.addView(new ProgressBar(activity));
        }
        TextView text = new TextView(activity);
        text.setGravity(Gravity.CENTER);
        text.setText(message);
        if (type == TYPE.SUCCESS) {
            // The icons are plain Android system drawables in this stub; the library draws its own
            // success and error marks.
            text.setCompoundDrawablesWithIntrinsicBounds(0, android.R.drawable.checkbox_on_background, 0, 0);
        } else if (type == TYPE.ERROR) {
            text.setCompoundDrawablesWithIntrinsicBounds(0, android.R.drawable.ic_delete, 0, 0);
        }
        content.addView(text);

        Dialog d = new Dialog(activity);
        d.setContentView(content);
        d.setCancelable(cancelable);
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                MAIN.removeCallbacks(dismissRunnable);
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        dialog = d;
        d.show();
    }

    public enum TYPE {
        SUCCESS, ERROR
    }
}
