// Stand-in for citypickerview (com.lljjcoder.citypickerview, not served by any registry here):
// only the members this app calls.
package com.lljjcoder.citypickerview.widget.wheel.adapters;

import android.content.Context;

/** Wheel rows from an array; each row shows the item's toString(). */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        T item = items[index];
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }
}
