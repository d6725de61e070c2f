// Stand-in for XPopup (com.lxj.xpopup, not served by any registry here):
// only the members this app calls.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
