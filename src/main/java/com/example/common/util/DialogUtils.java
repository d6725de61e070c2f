/*
 * Builds and shows Android dialogs from a layout resource through one shared instance. The
 * initDialog overloads store the context, layout, size and gravity in fields, then call
 * showDialog, which creates a Dialog with the static style, applies those fields to its window and
 * keeps the result in the dialog field. Because the instance and the style are shared, a value set
 * by one call stays for later calls unless it is overwritten; only width is reset after each
 * build. The show helpers switch the style to nor_dialog, build a centered dialog from a layout,
 * fill its TextViews, wire buttons that run the caller's listener and then dismiss, and show it.
 */
package com.example.common.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.common.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述：自定义Dialog
 * 配合 R.style.nor_dialog样式
 */

public class DialogUtils {

    /**
     * These fields carry values from an initDialog overload into showDialog, which reads them when
     * it builds the window.
     */
    private Context mContext;
    /**
     * Holds the dialog most recently built by showDialog and is replaced on every build, so
     * setCancelable only ever reaches the latest one.
     */
    private Dialog dialog;
    private int layout_2;
    private Window window;
    private WindowManager.LayoutParams lp;
    /**
     * Width defaults to full width; showDialog puts it back to MATCH_PARENT after every build.
     */
    private int width = WindowManager.LayoutParams.MATCH_PARENT;
    /**
     * Height is never reset, so a height passed in one call also applies to later calls that do
     * not pass one.
     */
    private int heigh = WindowManager.LayoutParams.WRAP_CONTENT;

    /**
     * Every new Dialog uses this static style; setStyle changes it for all later builds, and each
     * show helper sets nor_dialog, so after any of them the default here no longer applies.
     */
    private static int mStyle = R.style.date_picker_dialog;

    /**
     * 设置对话框使用的样式
     *
     * @param mStyle
     */
    public static void setStyle(int mStyle) {
        DialogUtils.mStyle = mStyle;
    }

    /**
     * Like height, the gravity is never reset, so the last location passed stays in effect.
     */
    private int location = Gravity.BOTTOM;         //对话框显示的位置

    /**
     * Only the holder class calls this, so getinstence always returns the same object.
     */
    private DialogUtils() {
        width = WindowManager.LayoutParams.MATCH_PARENT;
        heigh = WindowManager.LayoutParams.WRAP_CONTENT;
        location = Gravity.BOTTOM;
    }

    //静态内部类的单例模式，加载时机跟随DialogUtils对象的创建而加载，可以看getinstence()方法
    public static DialogUtils getinstence() {
        return DialogUtilsHolder.dialogUtils;
    }

    /**
     * The JVM initialises this holder on the first getinstence call, so the instance is created
     * lazily and exactly once under class-initialisation locking.
     */
    private static class DialogUtilsHolder {
        private static final DialogUtils dialogUtils = new DialogUtils();
    }

    /**
     * 设置dialog显示的主要属性方法
     *
     * @param context
     * @param layout_2       需要显示对话框的布局
     * @param width_2        显示对话框的宽
     * @param heigh_2        显示对话框的高
     * @param location_2     显示对话框所在的位置
     * @return 返回dialog，调用对话框消失的方法：mDialog.dismiss();
     */
    public Dialog initDialog(Context context, int layout_2, int width_2, int heigh_2, int location_2) {
        this.mContext = context;
        this.layout_2 = layout_2;
        this.width = width_2;
        this.heigh = heigh_2;
        this.location = location_2;
        showDialog();                      //调用显示属性的方法，在后面有写

        return dialog;
    }
    /**
     * Width and height are left as they are: width is MATCH_PARENT after any earlier build, and
     * height is whatever was last set.
     */
    public Dialog initDialog(Context context, int layout_2, int location_2) {
        this.mContext = context;
        this.layout_2 = layout_2;
        this.location = location_2;
        showDialog();                      //调用显示属性的方法，在后面有写
        return dialog;
    }

    /**
     * @param context
     * @param layout_2       需要显示对话框的布局
     * @param width_2        显示对话框的宽
     * @param heigh_2        显示对话框的高
     * @return 返回dialog，调用对话框消失的方法：mDialog.dismiss();
     */
    public Dialog initDialog(Context context, int layout_2, int width_2, int heigh_2) {
        // The gravity is not set here, so the last location passed to another overload is used.
        this.mContext = context;
        this.layout_2 = layout_2;
        this.width = width_2;
        this.heigh = heigh_2;
        showDialog();                      //调用显示属性的方法，在后面有写

        return dialog;
    }

    /**
     * @param context
     * @param layout_2       需要显示对话框的布局
     * @return 返回dialog，调用对话框消失的方法：mDialog.dismiss();
     */
    public Dialog initDialog(Context context, int layout_2) {
        // Size and gravity both come from the stored fields.
        this.mContext = context;
        this.layout_2 = layout_2;
        showDialog();                      //调用显示属性的方法，在后面有写

        return dialog;
    }

    /**
     * Public, so it can be called again to build a fresh dialog from the stored fields; each call
     * replaces the dialog and window fields.
     */
    public void showDialog() {

        /** *************初始化对话框属性******************\ **/
        dialog = new Dialog(mContext, mStyle);/* 加载当前设置的样式 */

        // The title feature has to be requested before setContentView, because Android throws if a
        // window feature is requested after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 把对话框的标题条隐藏掉

        dialog.setContentView(layout_2);

        window = dialog.getWindow(); // 得到对话框的窗口．

        // A transparent window background lets the layout's own background show at the dialog's
        // edges.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        lp = window.getAttributes(); // 设置属性

        if (null != window) {//宽高和位置使用之前设置的值
            // Gravity is applied only when a layout id is set; width and height are always
            // applied.
            if (layout_2 != 0) {
                lp.gravity = this.location;      //添加显示 对话框的位置
            }
            lp.width = this.width;               //添加显示 对话框的宽
            lp.height = this.heigh;
            window.setAttributes(lp); // / 设置窗口高宽
        }
        // Example: initDialog(ctx, L, 600, 400) followed by initDialog(ctx, L2, Gravity.CENTER)
        // gives the second dialog full width but a height of 400.
        this.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    //释放对dialog的引用
    public void clear() {
        // Only drops this object's reference; a dialog that is already showing stays on screen.
        if (dialog != null) {
            dialog = null;
        }
    }


    /**
     * Needs a dialog built since the last clear, because it calls dialog directly.
     */
    public void setCancelable(boolean flag) {
        dialog.setCancelable(flag);
    }


    /**
     * 成功的样式
     *
     * @param message
     */
    public void showSuccesstext(Context context, String... message) {
        // Changes the shared style for every later build, not just this one.
        setStyle(R.style.nor_dialog);
        Dialog dia = getinstence().initDialog(context
                , R.layout.dia_pop_success, Gravity.CENTER);
        // Only the first message is used; with no arguments the layout's own text stays.
        if (message.length > 0) {
            TextView txt = (TextView) dia.findViewById(R.id.message);
            txt.setText(message[0]);
        }
        dia.show();
        // Each call gets its own Timer that fires once after 2000 ms; the task dismisses the
        // dialog and cancels the Timer so its thread ends.
        Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                dia.dismiss();
                t.cancel();
            }
        }, 2000);
    }


    /**
     * @param context  上下文
     * @param title    提示标题
     * @param content  提示的内容
     * @param cancel   取消
     * @param ok       确定
     * @param cencode  取消事件
     * @param okevent  确定事件
     * @return Dialog
     */
    public Dialog showConfirmdia(Context context, String title, String content, String cancel, String ok, View.OnClickListener cencode, View.OnClickListener okevent) {
        // The buttons capture the local dia, so they dismiss this dialog even if the shared
        // instance builds another one later.
        setStyle(R.style.nor_dialog);
        Dialog dia = getinstence().initDialog(context
                , R.layout.dia_confirm, Gravity.CENTER);
        TextView txt_title = (TextView) dia.findViewById(R.id.title);
        TextView txt_content = (TextView) dia.findViewById(R.id.content);
        TextView txt_cancel = (TextView) dia.findViewById(R.id.cancel_btn);
        txt_cancel.setText(cancel);
        // The caller's listener runs before the dismiss; both listeners must be non-null, or the
        // click throws before the dialog closes.
        txt_cancel.setOnClickListener(v -> {
            cencode.onClick(v);
            dia.dismiss();
        });
        TextView txt_ok = (TextView) dia.findViewById(R.id.ok_btn);
        txt_ok.setText(ok);
        txt_ok.setOnClickListener(v -> {
            okevent.onClick(v);
            dia.dismiss();
        });
        txt_title.setText(title);
        txt_content.setText(content);
        dia.show();

        return dia;
    }


    /**
     * @param context  上下文
     * @param title    提示标题
     * @param content  提示的内容
     * @param cencode  取消事件
     * @param okevent  确定事件
     * @return Dialog
     */
    public Dialog showConfirmdia(Context context, String title, String content, View.OnClickListener cencode, View.OnClickListener okevent) {
        // Unlike the overload above, the button texts are left as the dia_confirm layout defines
        // them.
        setStyle(R.style.nor_dialog);
        Dialog dia = getinstence().initDialog(context
                , R.layout.dia_confirm, Gravity.CENTER);
        TextView txt_title = (TextView) dia.findViewById(R.id.title);
        TextView txt_content = (TextView) dia.findViewById(R.id.content);
        TextView txt_cancel = (TextView) dia.findViewById(R.id.cancel_btn);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cencode.onClick(v);
                dia.dismiss();
            }
        });
        TextView txt_ok = (TextView) dia.findViewById(R.id.ok_btn);
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okevent.onClick(v);
                dia.dismiss();
            }
        });
        txt_title.setText(title);
        txt_content.setText(content);
        dia.show();

        return dia;
    }






    /**
     * The layout must contain TextViews with the ids title, content, cancel_btn and ok_btn. Here
     * cencode is the cancel button's text and event is its click listener.
     */
    public Dialog showConfirmDiaCustom(Context context, int layout, String title, String content, String ok, String cencode, View.OnClickListener event, View.OnClickListener okevent) {
        setStyle(R.style.nor_dialog);
        // This local variable shadows the dialog field, so the lambdas below dismiss this dialog.
        Dialog dialog = getinstence().initDialog(context
                , layout, Gravity.CENTER);
        TextView txt_title = (TextView) dialog.findViewById(R.id.title);
        TextView txt_content = (TextView) dialog.findViewById(R.id.content);
        TextView txt_cancel = (TextView) dialog.findViewById(R.id.cancel_btn);
        txt_cancel.setText(cencode);
        txt_cancel.setOnClickListener(v -> {
            event.onClick(v);
            dialog.dismiss();
        });
        TextView txt_ok = (TextView) dialog.findViewById(R.id.ok_btn);
        txt_ok.setText(ok);
        txt_ok.setOnClickListener(v -> {
            okevent.onClick(v);

            dialog.dismiss();
        });
        txt_title.setText(title);
        txt_content.setText(content);
        dialog.show();

        return dialog;
    }


}
