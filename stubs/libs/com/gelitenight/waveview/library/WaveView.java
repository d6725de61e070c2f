// Stand-in for WaveView (com.gelitenight.waveview.library, not served by any registry here):
// only the members this app calls.
package com.gelitenight.waveview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water in a circle: the water surface is a sine wave whose height is the water level ratio
 * (0 = empty, 1 = full); a second, paler wave is drawn half a wavelength behind it, and an
 * optional border ring goes round the circle.
 */
public class WaveView extends View {
    private float waterLevelRatio = 0.5f;
    private float waveShiftRatio = 0f;
    private ShapeType shapeType = ShapeType.CIRCLE;
    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final Path wave = new Path();

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        behindPaint.setColor(0x4044A6FF);
        frontPaint.setColor(0x8044A6FF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(0);
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    /** Horizontal shift of the waves, as a fraction of one wavelength (0..1). */
    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public ShapeType getShapeType() {
        return shapeType;
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        behindPaint.setColor(behindWaveColor);
        frontPaint.setColor(frontWaveColor);
        invalidate();
    }

    public void setBorder(int width, int color) {
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float border = borderPaint.getStrokeWidth();
        float radius = Math.min(w, h) / 2f - border / 2f;
        canvas.save();
        clip.reset();
        clip.addCircle(w / 2f, h / 2f, Math.max(radius - border / 2f, 0), Path.Direction.CW);
        canvas.clipPath(clip);
        drawWave(canvas, w, h, (float) Math.PI, behindPaint);
        drawWave(canvas, w, h, 0f, frontPaint);
        canvas.restore();
        if (border > 0) {
            canvas.drawCircle(w / 2f, h / 2f, radius, borderPaint);
        }
    }

    private void drawWave(Canvas canvas, float w, float h, float shift, Paint paint) {
        float level = h * (1f - waterLevelRatio);
        float amplitude = h * 0.05f;
        wave.reset();
        wave.moveTo(0, h);
        for (int x = 0; x <= (int) w; x++) {
            wave.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * (x / w + waveShiftRatio) + shift));
        }
        wave.lineTo(w, h);
        wave.close();
        canvas.drawPath(wave, paint);
    }

    public enum ShapeType {
        CIRCLE
    }
}
