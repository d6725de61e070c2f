/*
 * Draws a round progress indicator: a filled disc, an optional drawable, a full track ring and a
 * progress arc whose sweep is the progress as a percentage of 360 degrees. The constructor turns
 * styled attributes into paints. onMeasure then fits a centred square for the ring and builds the
 * gradient shader, and onDraw paints the layers in order. setProgress with a duration animates
 * from the current value through a shared ValueAnimator, which isRuning and stopAni also read. The
 * animation calls the listener when the animated value reaches 100.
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
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.example.common.R;

/**
 * 描述:自定义圆形进度条
 */

public class CircularProgressView2 extends View {

    /**
     * Fill paint for the disc behind the ring; mBackPaint strokes the full track and mProgPaint
     * strokes the progress arc.
     */
    private Paint mBackGrandPaint;
    private Paint mBackPaint;
    private Paint mProgPaint;
    private Paint mCirclePaint;
    private Paint mTextPaint;
    private RectF mRectF;
    private float mProgress;//进度值
    private Drawable mDrawable = null;
    private int[] mColorArray;//渐变颜色
    private String unitname = "分";
    public ProgressLister getProgressLister() {
        return progressLister;
    }

    public void setProgressLister(ProgressLister progressLister) {
        this.progressLister = progressLister;
    }

    private ProgressLister progressLister;
    /**
     * Called from the animation update listener when an animated frame sets the progress to
     * exactly 100.
     */
    public interface ProgressLister{
          void onCommplate();
    }
    public CircularProgressView2(Context context) {
        this(context, null);
    }

    public CircularProgressView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //获取自定义属性值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView);
        mDrawable = typedArray.getDrawable(R.styleable.CircularProgressView_src);
        // TypedArray.getString returns null when the attribute is absent, which replaces the
        // default unit text.
        unitname=typedArray.getString(R.styleable.CircularProgressView_unit_name);
        mBackGrandPaint = new Paint();
        mBackGrandPaint.setStyle(Paint.Style.FILL);
        mBackGrandPaint.setAntiAlias(true);
        mBackGrandPaint.setDither(true);
        mBackGrandPaint.setColor(typedArray.getColor(R.styleable.CircularProgressView_backgroundColor, Color.LTGRAY));



        //初始化backPaint
        mBackPaint = new Paint();
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setAntiAlias(true);
        mBackPaint.setDither(true);//防抖动
        mBackPaint.setStrokeWidth(typedArray.getDimension(R.styleable.CircularProgressView_backWidth, 5.0f));
        mBackPaint.setColor(typedArray.getColor(R.styleable.CircularProgressView_backColor, Color.LTGRAY));

        mTextPaint = new Paint();
        mTextPaint.setColor(0xFF333333);
        mTextPaint.setTextSize(13);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);


        //初始化progPaint
        mProgPaint = new Paint();
        mProgPaint.setStyle(Paint.Style.STROKE);
        mProgPaint.setAntiAlias(true);
        mProgPaint.setDither(true);//防抖动
        mProgPaint.setStrokeWidth(typedArray.getDimension(R.styleable.CircularProgressView_progWidth, 10.0f));
        mProgPaint.setColor(typedArray.getColor(R.styleable.CircularProgressView_progColor, Color.BLUE));
        mCirclePaint = new Paint();
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setDither(true);
        // The circle stroke is 3 px thinner than the progress stroke, so the default width of 10
        // gives 7.
        mCirclePaint.setStrokeWidth(typedArray.getDimension(R.styleable.CircularProgressView_progWidth, 10.0f)-3);
        mCirclePaint.setColor(typedArray.getColor(R.styleable.CircularProgressView_progCircleColor, Color.WHITE));

        //初始化progColorArray
        int startColor = typedArray.getColor(R.styleable.CircularProgressView_progStartColor, Color.WHITE);
        int firstColor = typedArray.getColor(R.styleable.CircularProgressView_progFirstColor, Color.WHITE);
        // White is also the fallback value, so a gradient is set up only when both colours are
        // given and neither is white; otherwise the solid progColor is used.
        if (startColor != Color.WHITE && firstColor != Color.WHITE) {
            mColorArray = new int[2];
            mColorArray[0] = startColor;
            mColorArray[1] = firstColor;
        } else {
            mColorArray = null;
        }

        //初始化progress
        mProgress = typedArray.getInteger(R.styleable.CircularProgressView_progress, 0);

        //重要:销毁TypedArray重用对象
        typedArray.recycle();
    }
    /**
     * Shared by setProgress, isRuning and stopAni; the update listener checks it for null to
     * decide whether a frame may still change the progress.
     */
    private ValueAnimator animator = null;
    private ValueAnimator.AnimatorUpdateListener listener = null;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Takes the smaller content side and subtracts the thicker stroke. Strokes are centred on
        // the path, so half the stroke stays inside on each side. Example: content 200x150 with
        // strokes 5 and 10 gives r = 140, l = paddingLeft + 30 and t = paddingTop + 5.
        int r = width > height ? height : width;

        r -= mBackPaint.getStrokeWidth() > mProgPaint.getStrokeWidth() ?
                mBackPaint.getStrokeWidth() : mProgPaint.getStrokeWidth();
        int l = getPaddingLeft() + (width - r) / 2;
        int t = getPaddingTop() + (height - r) / 2;

        mRectF = new RectF(l, t, l + r, t + r);
        // Text size is a quarter of the content height.
        mTextPaint.setTextSize(height/4);
        if (mColorArray != null && mColorArray.length > 1) {
            // The gradient runs vertically from y 0 to the measured width and mirrors beyond that.
            // It is rebuilt here because the width is only known after measuring.
            mProgPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), mColorArray, null, Shader.TileMode.MIRROR));
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background disc fills the ring: its radius is half the side.
        canvas.drawCircle(mRectF.centerX(),mRectF.centerY(),(mRectF.right-mRectF.left)/2,mBackGrandPaint);
        /*画图标*/
        if (mDrawable != null) {
            // The drawable is stretched to the ring's square bounds on every draw.
            Rect rect = new Rect((int) mRectF.left, (int) mRectF.top, (int) mRectF.right, (int) mRectF.bottom);
            mDrawable.setBounds(rect);
            mDrawable.draw(canvas);
        }
        // The full track is drawn after the drawable, so it lies on top of it.
        canvas.drawArc(mRectF, 0, 360, false, mBackPaint);
        // Angles run clockwise from 3 o'clock, so 275 starts just past 12 o'clock. Progress 25
        // gives a 90-degree sweep that ends at 365, which is 5 degrees. At zero the arc is
        // skipped.
        if (mProgress != 0)
            canvas.drawArc(mRectF, 275, 360 * mProgress / 100, false, mProgPaint);



    }

    //设置图标
    public void setImageResource(int resId) {

        mDrawable = getResources().getDrawable(resId);
        // Asks for a new layout pass, which reruns onMeasure, before redrawing.
        requestLayout();
        invalidate();
    }

    //获得当前的进度值
    public float getProgress() {
        return mProgress;
    }

    //设置当前的进度值
    public void setProgress(int progress) {
        // Draws the new value immediately; a running animator is not stopped, and its next frame
        // overwrites this value.
        mProgress = progress;
        invalidate();
    }

    //设置当前的进度值和更新时间
    public void setProgress(int progress, long duration) {
        // With no duration the value is set directly, and any animator is cancelled and cleared so
        // its listener stops updating.
        if (duration <= 0) {
            setProgress(progress);
            if(animator!=null)
            {
                animator.cancel();
                animator=null;
            }
        } else {

            // Starts from the current mProgress, so a new call made during an animation continues
            // from the value already reached.
            animator = ValueAnimator.ofFloat((float) mProgress, (float) progress);
            listener = animation -> {
                if (animator != null) {
                    mProgress = (float)animation.getAnimatedValue();
                    Log.d("sssaaaa", "setProgress: "+mProgress);
                    // Exact float comparison; this matches when a frame lands on 100, for example
                    // the final frame of an animation whose target is 100.
                    if (mProgress==100 )
                    {
                       if (progressLister!=null)
                        { progressLister.onCommplate();}
                    }
                    invalidate();
                }else
                {
                    listener=null;
                }

            };
            animator.end();
            animator.addUpdateListener(listener);
            animator.setDuration(duration);
            animator.start();
        }
    }

    public boolean isRuning()
    {
        // Reports false when no animation has been started or it was cleared.
        if (animator==null)
        {
            return false;
        }else
        {
            return animator.isRunning();
        }
    }
    public void stopAni()
    {
        // Does nothing if no animation was ever started or the animator was already
        // cleared. end() pushes the final value to the listener before the field is nulled, so the
        // last frame still draws.
        if (animator != null) {
            animator.end();
            animator=null;
        }
    }
    //设置背景宽度
    public void setBackWidth(int width) {
        mBackPaint.setStrokeWidth(width);
        invalidate();
    }

    //设置背景颜色
    public void setBackColor(int color) {
        // The argument is a colour resource id, resolved here into a colour value.
        mBackPaint.setColor(ContextCompat.getColor(getContext(), color));
        invalidate();
    }

    //设置前景宽度
    public void setProgWidth(int width) {
        mProgPaint.setStrokeWidth(width);
        invalidate();
    }

    //设置前景颜色
    public void setProgColor(int color) {
        mProgPaint.setColor(ContextCompat.getColor(getContext(), color));
        // Removing the shader lets the solid colour show. mColorArray is kept, so the next
        // onMeasure reapplies a gradient if one was configured.
        mProgPaint.setShader(null);
        invalidate();
    }

    //设置前景颜色渐变
    public void setProgColor(int startColor, int firstColor) {
        mColorArray = new int[2];
        mColorArray[0] = ContextCompat.getColor(getContext(), startColor);
        mColorArray[1] = ContextCompat.getColor(getContext(), firstColor);
        // Uses the current measured width; onMeasure rebuilds the shader from mColorArray whenever
        // the view is measured again.
        mProgPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), mColorArray, null, Shader.TileMode.MIRROR));
        invalidate();
    }

    //设置前景颜色渐变
    public void setProgColor(int[] colors) {
        // Fewer than two colours is ignored because a linear gradient needs at least two stops.
        if (colors == null || colors.length < 2) {
            return;
        }
        mColorArray = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            // Each entry is a colour resource id, resolved in the same order to keep the gradient
            // stop order.
            mColorArray[i] = ContextCompat.getColor(getContext(), colors[i]);
        }
        mProgPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), mColorArray, null, Shader.TileMode.MIRROR));
        invalidate();
    }

}
