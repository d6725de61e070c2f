// Stand-in for XPopup (com.lxj.xpopup, not served by any registry here):
// only the members this app calls or overrides.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.ViewGroup;

import com.lxj.xpopup.core.BasePopupView;

/** A drop-down popup as wide as the window, over a dim layer covering the rest below the anchor. */
public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getPopupWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
