/*
 * Draws a row of vertical strokes along the view's middle, one every 8 pixels. While running,
 * their lengths follow a sine wave whose phase advances each frame; when stopped, every stroke is
 * one pixel long, giving a flat line. The start flag alone drives the loop, because onDraw
 * schedules the next frame only while it is set.
 */
package com.example.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal wave line shown while recording; start() animates it, stop() halts it.
 */
public class AnimationLine extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean start = false;
    private float phase = 0f;

    public AnimationLine(Context context) {
        this(context, null);
    }

    public AnimationLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF44A6FF"));
        paint.setStrokeWidth(4f);
    }

    public boolean isStart() {
        return start;
    }

    public void start() {
        start = true;
        invalidate();
    }

    public void stop() {
        start = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float mid = getHeight() / 2f;
        float step = 8f;
        for (float x = 0; x < getWidth(); x += step) {
            // Amplitude reaches 60% of half the height, and x/40 gives a wavelength of about 251
            // pixels (2π·40).
            float amp = start ? (float) Math.sin((x / 40f) + phase) * mid * 0.6f : 0f;
            canvas.drawLine(x, mid - amp, x, mid + amp + 1f, paint);
        }
        if (start) {
            // Advances 0.3 radians per frame; once stop() clears the flag, the loop ends after one
            // more draw.
            phase += 0.3f;
            postInvalidateOnAnimation();
        }
    }
}
