// Stand-in for citypickerview (com.lljjcoder.citypickerview, not served by any registry here):
// only the members this app calls.
package com.lljjcoder.citypickerview.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.lljjcoder.citypickerview.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel showing five rows with the current item in the middle. Dragging by one row
 * height moves the current item by one; every change of the current item, by drag or by
 * setCurrentItem, is reported to the changing listeners. The shadow colours shade the rows above
 * and below the middle one, from the edge (start) to the middle row (end).
 */
public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private int[] shadowColors;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint();
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics()));
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indexes are clamped to the first or last item here, and an index is taken even
     * with no adapter or no items; the library's non-cyclic wheel ignores an index outside its
     * items.
     */
    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count > 0) {
            index = Math.max(0, Math.min(index, count - 1));
        }
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setShadowColor(int start, int middle, int end) {
        shadowColors = new int[]{start, middle, end};
        invalidate();
    }

    private float rowHeight() {
        return getHeight() / (float) VISIBLE_ROWS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int row = (int) ((fm.descent - fm.ascent) * 2);
        int height = resolveSize(row * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        int middle = VISIBLE_ROWS / 2;
        if (viewAdapter != null) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baselineOffset = -(fm.ascent + fm.descent) / 2;
            int count = viewAdapter.getItemsCount();
            for (int r = 0; r < VISIBLE_ROWS; r++) {
                int index = currentItem + r - middle;
                if (index < 0 || index >= count) {
                    continue;
                }
                textPaint.setColor(r == middle ? Color.BLACK : Color.GRAY);
                canvas.drawText(String.valueOf(viewAdapter.getItemText(index)), getWidth() / 2f,
                        row * r + row / 2 + baselineOffset, textPaint);
            }
        }
        if (shadowColors == null) {
            return;
        }
        float edge = row * middle;
        shadowPaint.setShader(new LinearGradient(0, 0, 0, edge, shadowColors, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), edge, shadowPaint);
        shadowPaint.setShader(new LinearGradient(0, getHeight(), 0, getHeight() - edge, shadowColors, null,
                Shader.TileMode.CLAMP));
        canvas.drawRect(0, getHeight() - edge, getWidth(), getHeight(), shadowPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float row = rowHeight();
                // Steps by whole rows, with no fling or settling scroll, unlike the library's
                // wheel, which scrolls smoothly and snaps to an item.
                while (row > 0 && Math.abs(event.getY() - lastY) >= row) {
                    boolean down = event.getY() > lastY;
                    setCurrentItem(currentItem + (down ? -1 : 1));
                    lastY += down ? row : -row;
                }
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
