// Stand-in for XPopup (com.lxj.xpopup, not served by any registry here):
// only the members this app calls or overrides.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * A popup whose content is inflated from getImplLayoutId() into this view on first show, after
 * which onCreate() runs. It is shown in a PopupWindow dropped down from the anchor view; with a
 * shadow background the window fills the space below the anchor with a dim layer, and a tap on
 * that layer dismisses it.
 */
public abstract class BasePopupView extends FrameLayout {
    /** Options set by XPopup.Builder. */
    public View atView;
    public boolean hasShadowBg = true;
    public XPopupCallback xPopupCallback;

    private PopupWindow window;
    private boolean created;
    private boolean dismissing;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    /** Height of the popup content; 0 means wrap its content. */
    protected int getPopupHeight() {
        return 0;
    }

    /** Width of the popup content inside the window. */
    protected int getPopupWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public BasePopupView show() {
        if (window != null && window.isShowing()) {
            return this;
        }
        if (!created) {
            created = true;
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                inflate(getContext(), layoutId, this);
            }
            onCreate();
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        FrameLayout shade = new FrameLayout(getContext());
        int height = getPopupHeight() > 0 ? getPopupHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
        shade.addView(this, new FrameLayout.LayoutParams(getPopupWidth(), height));
        int windowWidth = getPopupWidth();
        int windowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (hasShadowBg) {
            shade.setBackgroundColor(0x66000000);
            shade.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            int[] location = new int[2];
            atView.getLocationOnScreen(location);
            windowWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            windowHeight = getResources().getDisplayMetrics().heightPixels - location[1] - atView.getHeight();
        }
        window = new PopupWindow(shade, windowWidth, windowHeight, true);
        window.setOutsideTouchable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!dismissing && xPopupCallback != null) {
                    xPopupCallback.beforeDismiss(BasePopupView.this);
                }
                dismissing = false;
            }
        });
        if (xPopupCallback != null) {
            xPopupCallback.beforeShow(this);
        }
        window.showAsDropDown(atView);
        return this;
    }

    public void dismiss() {
        if (window == null || !window.isShowing()) {
            return;
        }
        dismissing = true;
        if (xPopupCallback != null) {
            xPopupCallback.beforeDismiss(this);
        }
        window.dismiss();
    }

    public void toggle() {
        if (window != null && window.isShowing()) {
            dismiss();
        } else {
            show();
        }
    }
}
