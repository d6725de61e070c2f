// Stand-in for CalendarView (com.haibin.calendarview, not served by any registry here):
// only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A month grid (weeks start on Sunday, six rows). It shows one month at a time and keeps a
 * selected date, which starts at today and changes when a day of the shown month is tapped or
 * scrollToCalendar is called. Showing another month calls the month-change listener.
 */
public class CalendarView extends View {
    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    private int shownYear;
    private int shownMonth;
    private Calendar selected;
    private OnMonthChangeListener onMonthChangeListener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar today = java.util.Calendar.getInstance();
        shownYear = today.get(java.util.Calendar.YEAR);
        shownMonth = today.get(java.util.Calendar.MONTH) + 1;
        selected = new Calendar(shownYear, shownMonth, today.get(java.util.Calendar.DAY_OF_MONTH));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        selectedPaint.setColor(0xFF44A6FF);
    }

    public void scrollToCalendar(int year, int month, int day) {
        selected = new Calendar(year, month, day);
        showMonth(year, month);
        invalidate();
    }

    /**
     * In this stub, scrollToPre and scrollToNext have no year bounds and go on indefinitely; the
     * library stops at its configured minimum and maximum year.
     */
    public void scrollToPre() {
        if (shownMonth == 1) {
            showMonth(shownYear - 1, 12);
        } else {
            showMonth(shownYear, shownMonth - 1);
        }
    }

    public void scrollToNext() {
        if (shownMonth == 12) {
            showMonth(shownYear + 1, 1);
        } else {
            showMonth(shownYear, shownMonth + 1);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.onMonthChangeListener = listener;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    private void showMonth(int year, int month) {
        if (year == shownYear && month == shownMonth) {
            return;
        }
        shownYear = year;
        shownMonth = month;
        invalidate();
        if (onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(year, month);
        }
    }

    /** Column of the 1st of the shown month, 0 = Sunday. */
    private int firstColumn() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize((int) (textPaint.getTextSize() * 3 * ROWS), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / (float) COLUMNS;
        float cellH = getHeight() / (float) ROWS;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baselineOffset = -(fm.ascent + fm.descent) / 2;
        int first = firstColumn();
        int days = daysInMonth();
        // Only the days of the shown month are drawn, so the cells before the 1st and after the
        // last day stay empty, and a tap on them selects nothing; by default the library also
        // fills those cells with days of the previous and next month.
        for (int day = 1; day <= days; day++) {
            int cell = first + day - 1;
            float cx = (cell % COLUMNS) * cellW + cellW / 2;
            float cy = (cell / COLUMNS) * cellH + cellH / 2;
            boolean isSelected = selected.getYear() == shownYear && selected.getMonth() == shownMonth
                    && selected.getDay() == day;
            if (isSelected) {
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) / 2 * 0.8f, selectedPaint);
            }
            textPaint.setColor(isSelected ? Color.WHITE : Color.DKGRAY);
            canvas.drawText(String.valueOf(day), cx, cy + baselineOffset, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int column = (int) (event.getX() / (getWidth() / (float) COLUMNS));
            int row = (int) (event.getY() / (getHeight() / (float) ROWS));
            int day = row * COLUMNS + column - firstColumn() + 1;
            if (column >= 0 && column < COLUMNS && day >= 1 && day <= daysInMonth()) {
                // A tap only changes the selection here and calls no listener; the library reports
                // taps through its calendar-select listener.
                selected = new Calendar(shownYear, shownMonth, day);
                invalidate();
            }
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }
}
