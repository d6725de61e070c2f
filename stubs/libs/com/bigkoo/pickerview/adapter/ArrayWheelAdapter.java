// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry here):
// the app only names this type for a field; OptionsPickerView uses it to hold its items.
package com.bigkoo.pickerview.adapter;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class ArrayWheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * An index out of range throws here; the library's adapter returns an empty string.
     */
    public T getItem(int index) {
        return items.get(index);
    }

    /** The text shown for an item: its picker text if it has one, else toString(). */
    public String getItemText(int index) {
        T item = items.get(index);
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }
}
