// Stand-in for VoiceWaveView (me.xfans.lib.voicewaveview, not served by any registry here):
// only the members this app calls.
package me.xfans.lib.voicewaveview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of vertical bars: header bars, body bars and footer bars, each height given in percent
 * of the view height. While started, the body heights rotate along the row once per duration
 * (LEFT_RIGHT mode); header and footer bars stay still. Bars are centred vertically with
 * Gravity.CENTER, otherwise they stand on the bottom.
 */
public class VoiceWaveView extends View {
    private final List<Integer> headerWaveList = new ArrayList<>();
    private final List<Integer> bodyWaveList = new ArrayList<>();
    private final List<Integer> footerWaveList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int showGravity = Gravity.BOTTOM;
    private WaveMode waveMode = WaveMode.LEFT_RIGHT;
    private float lineWidth = 10f;
    private float lineSpace = 10f;
    private long duration = 600;
    private float phase;
    private ValueAnimator animator;

    public VoiceWaveView(Context context) {
        super(context);
    }

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<Integer> getBodyWaveList() {
        return bodyWaveList;
    }

    public void setShowGravity(int gravity) {
        this.showGravity = gravity;
        invalidate();
    }

    public void setWaveMode(WaveMode waveMode) {
        this.waveMode = waveMode;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setLineSpace(float lineSpace) {
        this.lineSpace = lineSpace;
        invalidate();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLineColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void addHeader(int percent) {
        headerWaveList.add(percent);
        invalidate();
    }

    public void addBody(int percent) {
        bodyWaveList.add(percent);
        invalidate();
    }

    public void addFooter(int percent) {
        footerWaveList.add(percent);
        invalidate();
    }

    public void start() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                phase = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        phase = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(lineWidth);
        int total = headerWaveList.size() + bodyWaveList.size() + footerWaveList.size();
        float rowWidth = total * lineWidth + Math.max(total - 1, 0) * lineSpace;
        float x = (getWidth() - rowWidth) / 2f + lineWidth / 2f;
        for (int percent : headerWaveList) {
            drawBar(canvas, x, percent);
            x += lineWidth + lineSpace;
        }
        int n = bodyWaveList.size();
        for (int i = 0; i < n; i++) {
            float percent = bodyWaveList.get(i);
            if (waveMode == WaveMode.LEFT_RIGHT && n > 1) {
                float shifted = ((i - phase * n) % n + n) % n;
                int a = (int) shifted;
                float f = shifted - a;
                percent = bodyWaveList.get(a) * (1 - f) + bodyWaveList.get((a + 1) % n) * f;
            }
            drawBar(canvas, x, percent);
            x += lineWidth + lineSpace;
        }
        for (int percent : footerWaveList) {
            drawBar(canvas, x, percent);
            x += lineWidth + lineSpace;
        }
    }

    private void drawBar(Canvas canvas, float x, float percent) {
        float h = getHeight() * percent / 100f;
        float top;
        if ((showGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
            top = (getHeight() - h) / 2f;
        } else {
            top = getHeight() - h;
        }
        canvas.drawLine(x, top, x, top + h, paint);
    }
}
