// Stand-in for XPopup (com.lxj.xpopup, not served by any registry here):
// only the members this app calls.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    void beforeShow(BasePopupView popupView);

    void beforeDismiss(BasePopupView popupView);
}
