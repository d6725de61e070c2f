// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry here):
// only the members this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/** One wheel of options; "确定" reports the chosen index (the 2nd and 3rd are always 0). */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker options1;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
        options1 = new NumberPicker(context);
        options1.setWrapSelectorWheel(false);
        wheels.addView(options1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setPicker(List<T> optionsItems) {
        ArrayWheelAdapter<T> adapter = new ArrayWheelAdapter<T>(optionsItems);
        int count = adapter.getItemsCount();
        String[] texts = new String[count];
        for (int i = 0; i < count; i++) {
            texts[i] = adapter.getItemText(i);
        }
        options1.setDisplayedValues(null);
        options1.setMinValue(0);
        options1.setMaxValue(Math.max(count - 1, 0));
        if (count > 0) {
            options1.setDisplayedValues(texts);
        }
        // In this stub setPicker always puts the wheel back on index 0, so a setSelectOptions made
        // before it is lost; the library reapplies the stored selection when the items are set.
        options1.setValue(0);
    }

    public void setSelectOptions(int option1) {
        options1.setValue(option1);
    }

    @Override
    protected void onConfirm(View confirmButton) {
        if (listener != null) {
            listener.onOptionsSelect(options1.getValue(), 0, 0, confirmButton);
        }
    }
}
