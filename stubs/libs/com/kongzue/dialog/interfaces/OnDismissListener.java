// Stand-in for Kongzue DialogV3 (com.kongzue.dialog, not served by any registry here):
// only the members this app calls.
package com.kongzue.dialog.interfaces;

public interface OnDismissListener {
    void onDismiss();
}
