/*
 * Draws a round progress ring: a full background circle, with an arc over it whose sweep follows a
 * percentage, where 100 fills the circle. The two-argument constructor reads colors, stroke width
 * and a gradient switch from XML attributes. init() then makes one stroked, round-capped,
 * anti-aliased paint that both drawing passes share. onMeasure forces a square, onSizeChanged
 * builds the gradient shader, and onDraw paints the background and then the arc on every frame.
 */
package com.zalrorix.muke.app.class_course_detail.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.zalrorix.muke.R;

/**
 * 环形进度
 */

public class CirclePercentView extends View {

    public final static int MAX = 100;
    public static final int WIDTH_RADIUS_RATIO = 4;

    //进度
    private float progressPercent = 10;

    private Paint mPaint;
    private int strokeWidth;        //画笔宽度
    private int bgColor;            //背景颜色
    private int progressColor;      //进度颜色
    private RectF rectF;

    private boolean isGradient;
    private int startColor;         //进度渐变的开始颜色
    private int endColor;           //进度渐变的结束颜色
    private LinearGradient gradient;

    public CirclePercentView(Context context) {
        super(context);
        init();
    }

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.CirclePercentView);
        // attribute indices within the CirclePercentView styleable
        this.bgColor = ta.getColor(0, getResources().getColor(R.color.white_cf));
        this.progressColor = ta.getColor(3, getResources().getColor(R.color.blue));
        // The default stroke is 4 sp converted to pixels, so it scales with the display metrics'
        // text scaling.
        this.strokeWidth = ta.getDimensionPixelSize(4, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 4, getResources().getDisplayMetrics()));
        this.isGradient = ta.getBoolean(2, false);
        this.startColor = ta.getColor(5, getResources().getColor(R.color.blue));
        this.endColor = ta.getColor(1, getResources().getColor(R.color.blue));
        ta.recycle();
        init();
    }

    public CirclePercentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is replaced by the measured width, so the view is always square. onDraw
        // depends on this because it takes its radius from the width alone.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient runs top to bottom along the right edge, with startColor at the top and
        // endColor at the bottom. It is built only here, so start or end colors set later take
        // effect at the next size change.
        gradient = new LinearGradient(getWidth(), 0, getWidth(), getHeight(), startColor, endColor, Shader.TileMode.MIRROR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int smallRadius = getWidth() / 2;
        int w = strokeWidth;
        // Clearing the shader first keeps the background in plain bgColor. Otherwise the gradient
        // left on the shared paint by the previous frame would tint it.
        mPaint.setShader(null);
        mPaint.setStrokeWidth(w);
        //绘制背景
        mPaint.setColor(bgColor);
        // The radius shrinks by half the stroke so the ring stays inside the bounds. A width of
        // 200 and a stroke of 10 give center (100,100) and radius 95, so the outer edge lands at
        // 100.
        canvas.drawCircle(smallRadius, smallRadius, smallRadius - w / 2, mPaint);


        //绘制进度
        if (rectF == null) {
            rectF = new RectF();
        }
        // Updated on every draw, inset by half the stroke so the arc sits on the
        // background ring.
        rectF.set(w / 2, w / 2, 2 * smallRadius - w / 2, 2 * smallRadius - w / 2);
        if (isGradient) {
            mPaint.setShader(gradient);
        } else {
            mPaint.setColor(progressColor);
        }
        // A start angle of -90 is twelve o'clock, and a positive sweep goes clockwise. A percent
        // of 25 gives 25 * 3.6 = 90 degrees, a quarter ring ending at three o'clock.
        canvas.drawArc(rectF, -90, progressPercent * 3.6f, false, mPaint);
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);

    }

    /**
     * 设置进度
     *
     * @param percent
     */
    public void setPercentage(float percent) {
        progressPercent = percent;
        // invalidate() schedules onDraw so the new arc appears. The color, width and gradient
        // setters below only store their values.
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * 背景色
     *
     * @param bgColor
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * 进度颜色
     *
     * @param progressColor
     */
    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    /**
     * 进度渐变色开始颜色
     *
     * @param startColor
     */
    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    /**
     * 进度渐变色结束颜色
     *
     * @param endColor
     */
    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    /**
     * 是否启用进度渐变
     *
     * @param gradient
     */
    public void setGradient(boolean gradient) {
        isGradient = gradient;
    }
}
