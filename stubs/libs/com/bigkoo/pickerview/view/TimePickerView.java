// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry here):
// only the members this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Date/time picker: one NumberPicker per field the type array switches on (year, month, day,
 * hour, minute, second), starting at the current time. Every change is reported to the change
 * listener; "确定" reports the chosen Date to the select listener, "取消" calls the cancel listener.
 */
public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener selectListener;
    private final OnTimeSelectChangeListener changeListener;
    private final View.OnClickListener cancelListener;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final NumberPicker hour;
    private final NumberPicker minute;
    private final NumberPicker second;

    public TimePickerView(Context context, OnTimeSelectListener selectListener,
                          OnTimeSelectChangeListener changeListener, View.OnClickListener cancelListener,
                          boolean[] type) {
        super(context);
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        this.cancelListener = cancelListener;
        Calendar now = Calendar.getInstance();
        year = wheel(type[0], 1900, 2100, now.get(Calendar.YEAR));
        month = wheel(type[1], 1, 12, now.get(Calendar.MONTH) + 1);
        day = wheel(type[2], 1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH));
        hour = wheel(type[3], 0, 23, now.get(Calendar.HOUR_OF_DAY));
        minute = wheel(type[4], 0, 59, now.get(Calendar.MINUTE));
        second = wheel(type[5], 0, 59, now.get(Calendar.SECOND));
    }

    private NumberPicker wheel(boolean visible, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        // These wheels keep NumberPicker's default wrapping, so minute 59 scrolls on to 0 and
        // month 12 to 1 without changing the hour or year; the library's wheels do not cycle
        // unless cyclic is switched on.
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                onWheelChanged(p);
            }
        });
        if (visible) {
            wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        return picker;
    }

    private void onWheelChanged(NumberPicker changed) {
        if (changed == year || changed == month) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year.getValue(), month.getValue() - 1, 1);
            day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        if (changeListener != null) {
            changeListener.onTimeSelectChanged(selectedDate());
        }
    }

    private Date selectedDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, day.getValue(),
                hour.getValue(), minute.getValue(), second.getValue());
        return c.getTime();
    }

    @Override
    protected void onConfirm(View confirmButton) {
        if (selectListener != null) {
            selectListener.onTimeSelect(selectedDate(), confirmButton);
        }
    }

    @Override
    protected void onCancel(View cancelButton) {
        if (cancelListener != null) {
            cancelListener.onClick(cancelButton);
        }
    }
}
