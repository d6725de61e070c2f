// Stand-in for citypickerview (com.lljjcoder.citypickerview, not served by any registry here):
// the app only uses this type through WheelView.get/setViewAdapter; the members are what the
// stand-in WheelView draws from.
package com.lljjcoder.citypickerview.widget.wheel.adapters;

/**
 * The library's adapter supplies row views through getItem; this stub's adapter gives only text.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    CharSequence getItemText(int index);
}
