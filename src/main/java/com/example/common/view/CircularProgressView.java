/*
 * Draws a circular progress ring: a full background circle, a progress arc starting at 275
 * degrees, a short marker arc at the arc's end, and the progress number with a unit centered
 * inside. The constructor reads stroke widths, colors, optional gradient colors, unit text and
 * initial progress from XML attributes. onMeasure fits a square drawing rectangle and sizes the
 * text and gradient to the view, and onDraw renders from those. The setters change a paint or the
 * progress and call invalidate. setProgress with a duration animates mProgress through a
 * ValueAnimator.
 */
package com.example.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.example.common.R;

public class CircularProgressView extends View {

    private Paint mTextPaint;
    private Paint mProgPaint;
    private Paint mBackPaint;
    private Paint mCirclePaint;
    /**
     * Percentage shown by both the ring and the label; the setters store it as given, without
     * clamping to 0-100.
     */
    private int mProgress;
    private ValueAnimator mAnimator;

    /**
     * Square bounds for all arcs; it is null until onMeasure runs, which the view lifecycle does
     * before onDraw.
     */
    private RectF mRectF;
    private String unitname="分";
    /**
     * Gradient colors for the progress arc. When this is non-null with at least two colors,
     * onMeasure rebuilds the shader from it on each measure pass.
     */
    private int[] mColorArray;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The TypedArray is recycled at the end of the constructor, so every attribute must be
        // read before that.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView);

        String unitAttr = attributes.getString(R.styleable.CircularProgressView_unit_name);
        if (unitAttr != null) {
            unitname = unitAttr;
        }

        mBackPaint = new Paint();
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeCap(Paint.Cap.ROUND);
        mBackPaint.setAntiAlias(true);
        mBackPaint.setDither(true);
        mBackPaint.setStrokeWidth(attributes.getDimension(R.styleable.CircularProgressView_backWidth, 5));
        mBackPaint.setColor(attributes.getColor(R.styleable.CircularProgressView_backColor, Color.LTGRAY));

        mTextPaint = new Paint();
        mTextPaint.setColor(0xff333333);
        mTextPaint.setTextSize(13);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mProgPaint = new Paint();
        mProgPaint.setStyle(Paint.Style.STROKE);
        mProgPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgPaint.setAntiAlias(true);
        mProgPaint.setDither(true);
        mProgPaint.setStrokeWidth(attributes.getDimension(R.styleable.CircularProgressView_progWidth, 10));
        mProgPaint.setColor(attributes.getColor(R.styleable.CircularProgressView_progColor, Color.BLUE));

        mCirclePaint = new Paint();
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setDither(true);
        // The marker paint is 3 pixels thinner than the progress stroke, so the marker drawn over
        // the arc's end is narrower than the arc itself.
        mCirclePaint.setStrokeWidth(attributes.getDimension(R.styleable.CircularProgressView_progWidth, 10)-3);
        mCirclePaint.setColor(attributes.getColor(R.styleable.CircularProgressView_progCircleColor, Color.WHITE));


        // -1 marks an attribute that is not set. The gradient is built only when both colors come
        // back as something other than -1; otherwise the solid progColor is used.
        int startColor = attributes.getColor(R.styleable.CircularProgressView_progStartColor, -1);
        int firstcolor = attributes.getColor(R.styleable.CircularProgressView_progFirstColor, -1);
        if (startColor != -1 && firstcolor != -1) {
            mColorArray = new int[]{startColor, firstcolor};
        } else {
            mColorArray = null;
        }

        mProgress = attributes.getInteger(R.styleable.CircularProgressView_progress, 0);

        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int actualWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int actualHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        // The square's side is the smaller inner dimension minus the thicker of the two strokes,
        // because strokes are centered on the rectangle's edge. For an inner area of 200x150 with
        // strokes 5 and 10, the side is 140, the left offset is padding+30 and the top offset is
        // padding+5.
        int minWidth = actualWidth > actualHeight ? actualHeight : actualWidth;
        Paint paint = mBackPaint.getStrokeWidth() > mProgPaint.getStrokeWidth() ? mBackPaint : mProgPaint;

        int circleW = (int) (minWidth - paint.getStrokeWidth());
        int left = getPaddingLeft() + (actualWidth - circleW) / 2;
        int top = getPaddingTop() + (actualHeight - circleW) / 2;

        mRectF = new RectF(left, top, left + circleW, top + circleW);

        // Text height is a quarter of the inner height, truncated by integer division, so 150
        // gives 37.
        mTextPaint.setTextSize(actualHeight / 4);

        if (mColorArray != null && mColorArray.length > 1) {
            // The gradient runs along y from 0 to the measured width and is mirrored beyond that.
            // It is rebuilt here because setters called before layout see a measured width of 0.
            mProgPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), mColorArray, null, Shader.TileMode.MIRROR));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawArc(mRectF, 0, 360, false, mBackPaint);
        // The sweep uses integer math: progress 50 gives 180 degrees and progress 33 gives 118.
        canvas.drawArc(mRectF, 275, mProgress * 360 / 100, false, mProgPaint);
        // The marker is a 1-degree arc placed 2 degrees before the end of the progress arc; at
        // progress 0 it sits at 273 degrees.
        canvas.drawArc(mRectF, (275 + (mProgress * 360 / 100))-2, 1, false, mCirclePaint);

        Rect rect = new Rect();
        // The fixed sample string is measured only to find a vertical offset. Subtracting the
        // midpoint of its bounds from the view's center puts the label's visual middle at the
        // center.
        String str = "abcdefg";
        mTextPaint.getTextBounds(str, 0, str.length(), rect);
        float y = (rect.top + rect.bottom) / 2;
        canvas.drawText(mProgress + unitname, getMeasuredWidth() / 2, getMeasuredHeight() / 2 - y, mTextPaint);

    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
        invalidate();
    }

    /**
     * Any running animation is cancelled first, so two animators never write mProgress at once. A
     * duration of 0 or less sets the value immediately; otherwise it animates from the current
     * mProgress, which may be a mid-animation value.
     */
    public void setProgress(final int progress, long duration) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (duration <= 0) {
            setProgress(progress);
        } else {
            ValueAnimator animator = ValueAnimator.ofInt(this.mProgress, progress);
            mAnimator = animator;
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    mProgress = (int) valueAnimator.getAnimatedValue();
                    invalidate();
                }
            });
            animator.setDuration(duration);
            animator.start();
        }
    }


    public void setBackWidth(int backWidth) {
        mBackPaint.setStrokeWidth(backWidth);
        invalidate();
    }

    /**
     * Takes a color resource id, not a color int, and resolves it through ContextCompat.
     */
    public void setBackColor(@ColorRes int backColor) {
        mBackPaint.setColor(ContextCompat.getColor(getContext(), backColor));
        invalidate();
    }

    public void setProgWidth(int progWidth) {
        mProgPaint.setStrokeWidth(progWidth);
        invalidate();
    }

    public void setProgColor(@ColorRes int progColor) {
        mProgPaint.setColor(ContextCompat.getColor(getContext(), progColor));
        // A shader overrides the paint color, so the gradient has to be cleared for the solid
        // color to show.
        mProgPaint.setShader(null);
        invalidate();
    }


    public void setProgColor(@ColorRes int startcolor, @ColorRes int endColor) {
        mColorArray = new int[]{ContextCompat.getColor(getContext(), startcolor), ContextCompat.getColor(getContext(), endColor)};
        // If this runs before layout, getMeasuredWidth is 0; the next onMeasure rebuilds the
        // shader from mColorArray with the real width.
        mProgPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), mColorArray, null, Shader.TileMode.MIRROR));
        invalidate();
    }
    public void setProgColor(@ColorRes  int[] colorResIds) {
        // Null or fewer than two ids is ignored, since LinearGradient needs at least two colors.
        // With null positions, the colors are spread evenly.
        if (colorResIds == null || colorResIds.length < 2) {
            return;
        }

        mColorArray = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            mColorArray[i] = ContextCompat.getColor(getContext(), colorResIds[i]);
        }
        mProgPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), mColorArray, null, Shader.TileMode.MIRROR));
        invalidate();
    }
}
