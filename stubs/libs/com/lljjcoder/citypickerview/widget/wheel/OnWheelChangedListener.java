// Stand-in for citypickerview (com.lljjcoder.citypickerview, not served by any registry here):
// only the members this app calls.
package com.lljjcoder.citypickerview.widget.wheel;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
