// Stand-in for XPopup (com.lxj.xpopup, not served by any registry here):
// only the members this app calls.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * Holds popup options on a Builder in any order, and asCustom copies the anchor, shadow flag and
 * callback onto the given view and returns it unshown, so the caller still calls show(). In this
 * stub the attach list is a plain column of TextViews on white, unlike XPopup's own styled list.
 */
public class XPopup {
    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private View atView;
        private boolean hasShadowBg = true;
        private XPopupCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            this.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder atView(View atView) {
            this.atView = atView;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            this.callback = callback;
            return this;
        }

        /** A list of texts (with optional left icons); a tap dismisses and reports the row. */
        public BasePopupView asAttachList(String[] data, int[] iconIds, OnSelectListener listener) {
            return asCustom(new AttachListPopupView(context, data, iconIds, listener));
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.atView = atView;
            popupView.hasShadowBg = hasShadowBg;
            popupView.xPopupCallback = callback;
            return popupView;
        }
    }

    private static class AttachListPopupView extends BasePopupView {
        private final String[] data;
        private final int[] iconIds;
        private final OnSelectListener listener;

        AttachListPopupView(Context context, String[] data, int[] iconIds, OnSelectListener listener) {
            super(context);
            this.data = data;
            this.iconIds = iconIds;
            this.listener = listener;
        }

        @Override
        protected void onCreate() {
            LinearLayout list = new LinearLayout(getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(0xFFFFFFFF);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < data.length; i++) {
                final int position = i;
                TextView row = new TextView(getContext());
                row.setText(data[i]);
                row.setPadding(pad, pad, pad, pad);
                if (iconIds != null && i < iconIds.length) {
                    row.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                }
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (listener != null) {
                            listener.onSelect(position, data[position]);
                        }
                    }
                });
                list.addView(row);
            }
            addView(list);
        }
    }
}
