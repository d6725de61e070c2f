/*
 * Draws a barcode-scanning overlay on top of the library viewfinder: it dims everything outside a
 * square scan frame, draws short corner brackets, animates a gradient line bouncing inside the
 * frame, and plots candidate result points. The frame is computed once in init from the screen
 * size and used for all drawing instead of the base class's framing rectangle. Each onDraw
 * schedules another redraw of only the frame area after 16 ms, which advances the line. drawButton
 * stores the button's bounds during drawing, and onTouchEvent reads them on ACTION_DOWN to call
 * the listener set through setInputView, so touches before the first draw do nothing.
 */
package com.example.common.view.qrscanner

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.MotionEvent
import com.example.common.R
import com.example.common.core.AppUtil
import com.journeyapps.barcodescanner.ViewfinderView
import java.util.ArrayList

/**自定义扫描界面*/

class MyViewFinderView(context: Context, attributes: AttributeSet) :
    ViewfinderView(context, attributes) {

    /**
     * Assigned once in init and never recomputed, so the frame keeps its position even if the view
     * is resized.
     */
    lateinit var nowScanRect: Rect

    /**
     * Used by drawText to centre the tip text horizontally on the screen.
     */
    var screenWidth = 0     //手机屏幕宽度
    var screenHeight = 0     //手机屏幕高度

    companion object {
        //定义动画刷新时间
        val CUSTOME_ANIMATION_DELAY = 16L
    }

    /**
     * Label that drawText draws centred 22dp above the frame; text_btn is drawn centred inside the
     * button area.
     */
    var tip = "tip"
    var text_btn = "将二维码放入框内"

    //线的颜色
    var mLineColor: Int
    //角线长度占边长的比例
    var mLineRate = 0.05f
    /**
     * Thickness of the corner brackets, 2dp in pixels; the brackets are drawn outside the frame
     * edges by this amount.
     */
    var mLineDepth: Float
    //扫描线颜色渐变位置
    var mPositions: FloatArray
    //方框内左右颜色
    var laserColor_center: Int
    /**
     * With only three colour stops, the gradient runs light, centre, light across the frame width
     * at positions 0, 0.5 and 1.
     */
    var laserColor_light: Int
    /**
     * Height of the scan line in pixels (2dp).
     */
    var mScanLineDepth: Float
    /**
     * Distance the scan line moves per frame (3dp); onDraw truncates it to an Int, so at 2.75
     * density 8.25 px becomes 8.
     */
    var mScanLineDy: Float
    var mScanLineColor: IntArray

    /**
     * The context must be an Activity or the cast throws. For a 1080x1920 screen, scanWidth is
     * 1080*3/5 = 648 and left is 216, top is 480, giving Rect(216, 480, 864, 1128); the bottom
     * adds the width, so the frame is always square.
     */
    init {
        val manager = (context as Activity).windowManager
        val dm = DisplayMetrics()
        manager.defaultDisplay.getMetrics(dm)
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        var scanWidth = (screenWidth * 3 / 5)
        val scanLeft = (screenWidth / 5)
        val scanTop = (screenHeight / 4)
        val scanRight = scanLeft + scanWidth
        val scanBottom = scanTop + scanWidth
        nowScanRect = Rect(scanLeft, scanTop, scanRight, scanBottom)

        mLineDepth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
        mLineColor = context.resources.getColor(R.color.color_76c4ff)

        mScanLineDepth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
        mScanLineDy = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, resources.displayMetrics)

        mPositions = floatArrayOf(0.0f, 0.5f, 1.0f)
        laserColor_center = context.resources.getColor(R.color.color_76c4ff)
        laserColor_light = context.resources.getColor(R.color.color_76c4ff)
        mScanLineColor = intArrayOf(laserColor_light, laserColor_center, laserColor_light)
    }


    //添加提示文字
    fun drawText(canvas: Canvas, mScanRect:Rect) {
        // A new Paint is allocated on every call; the text size is 14dp.
        val textPaint = Paint()
        textPaint.color = context.resources.getColor(R.color.white)
        textPaint.textSize = AppUtil.INSTANCE.dp2px(context, 14f).toFloat()
        textPaint.style = Paint.Style.FILL
        textPaint.textAlign = Paint.Align.CENTER
        // The x position is the screen centre, and the baseline sits 22dp above the frame top.
        canvas.drawText(tip, (screenWidth/2).toFloat(), (mScanRect.top - AppUtil.INSTANCE.dp2px(context, 22f)).toFloat(), textPaint)
    }


    /**
     * Stays null until the first drawButton call; onTouchEvent ignores touches while it is null.
     */
    var buttonRect: RectF? = null

    //添加扫描文字和按钮
    fun drawButton(canvas: Canvas, mScanRect:Rect) {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.color = context.resources.getColor(R.color.white)
        paint.strokeWidth = 1f
        paint.style = Paint.Style.STROKE

        // Used as the button's height (40dp). For a 648px frame, the button is inset 108px on each
        // side, so it spans 324 to 756 and starts 48dp below the frame.
        val btnwidth = AppUtil.INSTANCE.dp2px(context, 40f)
        val left = mScanRect.left + (mScanRect.right - mScanRect.left)/6
        val top = mScanRect.bottom + AppUtil.INSTANCE.dp2px(context, 48f)
        val right = mScanRect.right - (mScanRect.right - mScanRect.left)/6
        val bottom = mScanRect.bottom + AppUtil.INSTANCE.dp2px(context, 48f) + btnwidth
        buttonRect = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())

        paint.color = context.resources.getColor(R.color.white)
        paint.textSize = AppUtil.INSTANCE.dp2px(context, 14f).toFloat()
        paint.style = Paint.Style.FILL
        paint.textAlign = Paint.Align.CENTER
        val fontMetrics = paint.fontMetricsInt
        // fontMetrics.top is negative and bottom is positive, so this baseline puts the middle of
        // the text's extent at the vertical centre of buttonRect. Only the label is drawn; the
        // rect also serves as the touch area.
        val baseLine = (buttonRect!!.top + buttonRect!!.bottom - fontMetrics.top - fontMetrics.bottom) / 2
        canvas.drawText(text_btn, buttonRect!!.centerX(), baseLine.toFloat(), paint)
    }


    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // Lets the base class update framingRect and previewSize. previewSize is needed for the
        // point scaling below, so drawing stops until both exist.
        refreshSizes(); //重新设置扫描框和预览框的大小
        if (framingRect == null || previewSize == null)
            return


        // All drawing uses the fixed frame from init rather than framingRect.
        val mRect = nowScanRect

        //绘制扫描框外的暗灰色的表面
        val mPaint = paint
        val width = canvas.width
        val height = canvas.height
        // The four dim rectangles cover the top strip across the full width, the left and right
        // strips beside the frame down to bottom+1, and everything from bottom+1 downwards.
        mPaint.color = if (resultBitmap != null) resultColor else maskColor

        //上电色块
        canvas.drawRect(0f, 0f, width.toFloat(), mRect.top.toFloat(), mPaint)
        //左边色块
        canvas.drawRect(0f, mRect.top.toFloat(), mRect.left.toFloat(), (mRect.bottom + 1).toFloat(), mPaint)
        //右边色快。
        canvas.drawRect((mRect.right + 1).toFloat(), mRect.top.toFloat(), width.toFloat(), (mRect.bottom + 1).toFloat(), mPaint)
        //下边色块
        canvas.drawRect(0f, (mRect.bottom + 1).toFloat(), width.toFloat(), height.toFloat(), mPaint)


        //添加按钮
        drawButton(canvas,mRect)

        //扫描框龙骨
        mPaint.color = mLineColor
        //左上横
        canvas.drawRect((mRect.left - mLineDepth), (mRect.top - mLineDepth), (mRect.left.toFloat()+mRect.width()*mLineRate), mRect.top.toFloat(), mPaint)
        //左上竖
        canvas.drawRect(mRect.left - mLineDepth, mRect.top.toFloat(), mRect.left.toFloat(), (mRect.top.toFloat()+mRect.height()*mLineRate), mPaint)
        //右上横
        canvas.drawRect((mRect.right - mRect.width()*mLineRate), (mRect.top - mLineDepth), (mRect.right.toFloat()+mLineDepth), mRect.top.toFloat(), mPaint)
        //右上竖
        canvas.drawRect(mRect.right.toFloat(), (mRect.top - mLineDepth), (mRect.right.toFloat()+mLineDepth), (mRect.top.toFloat()+mRect.height()*mLineRate), mPaint)
        //左下横
        canvas.drawRect((mRect.left - mLineDepth), mRect.bottom.toFloat(), (mRect.left.toFloat()+mRect.width()*mLineRate), (mRect.bottom.toFloat()+mLineDepth), mPaint)
        //左下竖
        canvas.drawRect((mRect.left - mLineDepth), (mRect.bottom-mRect.height()*mLineRate), mRect.left.toFloat(), (mRect.bottom.toFloat()), mPaint)
        //右下横
        canvas.drawRect((mRect.right - mRect.width()*mLineRate), mRect.bottom.toFloat(), (mRect.right.toFloat()+mLineDepth), (mRect.bottom.toFloat()+mLineDepth), mPaint)
        //右下竖
        canvas.drawRect(mRect.right.toFloat(), (mRect.bottom-mRect.height()*mLineRate), (mRect.right.toFloat()+mLineDepth), (mRect.bottom.toFloat()+mLineDepth), mPaint)

        // The corner brackets above use the same mPaint as the mask, with only the colour changed.
        if (resultBitmap != null) {
            // Draw the result bitmap over the scanning rectangle
            mPaint.alpha = CURRENT_POINT_OPACITY
            // Stretches the result bitmap into the frame at the base class's point opacity.
            canvas.drawBitmap(resultBitmap, null, mRect, mPaint)
        } else {
            //扫描线
            if(isback){
                // The line bounces between 0 and the frame height. For a 648px frame and a 9px
                // step, it reaches 648 after 72 frames and then reverses. If the height is not a
                // multiple of the step, the position can pass the edge by up to one step before
                // turning.
                mScanLinePosition -= mScanLineDy.toInt()
                if (mScanLinePosition <= 0) {
                    isback = false
                }
            }else{
                mScanLinePosition += mScanLineDy.toInt()
                if (mScanLinePosition >= mRect.height()) {
                    isback = true
                }
            }


            // Rebuilt every frame because its y coordinate follows the line; the gradient itself
            // runs horizontally.
            mLinearGradient = LinearGradient(mRect.left.toFloat(), (mRect.top+mScanLinePosition).toFloat(),
                mRect.right.toFloat(), (mRect.top+mScanLinePosition).toFloat(),
                mScanLineColor, mPositions, Shader.TileMode.CLAMP)
            mPaint.shader = mLinearGradient
            canvas.drawRect(mRect.left.toFloat(), (mRect.top+mScanLinePosition).toFloat(),
                mRect.right.toFloat(), (mRect.top+mScanLinePosition+mScanLineDepth), mPaint)
            // Clears the shader so the result points and the next frame's mask are drawn in plain
            // colour.
            mPaint.shader = null


            // Float division: the scale maps preview coordinates into the frame on each axis.
            // For example, 648 / 1080 gives 0.6.
            val scaleX = mRect.width().toFloat() / previewSize.width
            // The frame is square but the preview usually is not, so the two axes scale
            // differently; a 1080x1920 preview in a 648px frame gives 0.6 and 0.3375.
            val scaleY = mRect.height().toFloat() / previewSize.height


            //绘制可能的结果点。
            val currentPossible = possibleResultPoints
            val currentLast = lastPossibleResultPoints
            val frameLeft = mRect.left
            val frameTop = mRect.top
            // Each frame swaps the lists: new points are drawn now and kept as the "last" list,
            // and the previous frame's list is drawn faded. A frame with no new points clears the
            // last list, so each point fades out after one extra frame.
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null
            } else {
                // Replaced with a fresh list so points the base class adds from now on are drawn
                // on the next frame.
                possibleResultPoints = ArrayList(5)
                lastPossibleResultPoints = currentPossible
                //设置图案的透明度。
                mPaint.alpha = CURRENT_POINT_OPACITY
                mPaint.color = resultPointColor
                for (point in currentPossible) {
                    // Maps a preview point into the frame by scaling, truncating to an Int and
                    // offsetting by the frame's top-left corner.
                    canvas.drawCircle(frameLeft + (point.x * scaleX).toInt().toFloat(),
                        frameTop + (point.y * scaleY).toInt().toFloat(),
                        POINT_SIZE.toFloat(),
                        mPaint
                    )
                }
            }
            if (currentLast != null) {
                // Older points are drawn at half opacity and half radius.
                mPaint.alpha = CURRENT_POINT_OPACITY / 2
                mPaint.color = resultPointColor

                for (point in currentLast) {
                    canvas.drawCircle(frameLeft + (point.x * scaleX).toInt().toFloat(),
                        frameTop + (point.y * scaleY).toInt().toFloat(),
                        (POINT_SIZE / 2).toFloat(),
                        mPaint
                    )
                }
            }
        }

        //只刷新扫描框的内容，其他地方不刷新
        postInvalidateDelayed(CUSTOME_ANIMATION_DELAY, mRect.left, mRect.top, mRect.right, mRect.bottom)
    }

    //动画控制
    var mScanLinePosition = 0
    /**
     * Assigned in onDraw just before it is used.
     */
    lateinit var mLinearGradient: LinearGradient
    /**
     * True while the scan line is moving upward.
     */
    private var isback = false

    /**
     * 输入点击接口回调
     */
    var inputView: InputView? = null

    /**
     * 输入点击接口
     */
    interface InputView {
        /**
         * Called when a press lands inside the button area.
         */
        fun inputClick()
    }

    /**
     * 设置输入点击接口回调
     */
    fun setInputView(doInput: () -> Unit) {
        // Wraps the lambda in an InputView, replacing any earlier listener.
        this.inputView = object : MyViewFinderView.InputView {
            override fun inputClick() {
                doInput.invoke()
            }
        }
    }

    //触屏事件
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only ACTION_DOWN is handled; the coordinates are view-local, the same space as
        // buttonRect.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                val x = event.x
                val y = event.y
                if (buttonRect != null) {
                    if (buttonRect!!.contains(x, y)) {
                        inputView?.inputClick()
                    }
                }

            }
        }
        // The event is always passed to the base class, whose result is returned whether or not
        // the button was hit.
        return super.onTouchEvent(event)
    }
}
