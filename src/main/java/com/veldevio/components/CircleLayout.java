/*
 * Draws a fixed dial: a filled disc, one pie wedge whose sweep is a full turn divided by an item
 * count, a small centre dot in the wedge colour and an outline ring on the disc edge. The
 * constructor sets the radii and a default count of 15. The two setters change the count or the
 * disc colour and ask for a redraw. onDraw paints the layers back to front, so the outline stays
 * on top.
 */
package com.veldevio.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pridevia.core.ui.style.ColorMapKt;
import com.pridevia.tradeinterceptormobile.R;

public class CircleLayout extends View {

    private int mInnerRadius;
    private int mOuterRadius;
    private int mSweepAngle;
    private int mItemCount;
    private Paint mPaint;
    private RectF mOvalRect = null;

    /**
     * Canvas angles start at three o'clock and grow clockwise, so -90 is straight up; with the
     * default 24-degree sweep the wedge runs from -102 to -78, centred on the top.
     */
    private static final int START_DEGREE = -102;
    private static final int TOTAL_DEGREE = 360;

    Rect bounds = new Rect();

    private int circleColor;

    public CircleLayout(Context context) {
        this(context, null);
    }

    public CircleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CircleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mItemCount = 15;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(1f);
        mSweepAngle = TOTAL_DEGREE / mItemCount;
        mInnerRadius = 30;
        // The cast binds before the division, so the pixel dimension is truncated first and then
        // halved.
        mOuterRadius = (int) context.getResources().getDimension(R.dimen.chart_outer_wheel) / 2;

        circleColor = ContextCompat.getColor(getContext(), R.color.gray800);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cx = getWidth();
        int cy = getHeight();
        // Built only on the first draw, from the view size at that moment; the outer circles use
        // the current drawing rect instead.
        if (mOvalRect == null){
            mOvalRect = new RectF(cx / 2 - mOuterRadius, cy / 2 - mOuterRadius, cx / 2 + mOuterRadius, cy / 2 + mOuterRadius);
        }
        mPaint.setColor(circleColor);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.getDrawingRect(bounds);
        canvas.drawCircle(bounds.width() / 2,bounds.height() / 2, mOuterRadius, mPaint);

        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.topaz700));
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        canvas.drawArc(mOvalRect, START_DEGREE, mSweepAngle, true, mPaint);
        canvas.drawCircle(cx / 2, cy / 2, mInnerRadius, mPaint);
        mPaint.setColor(ContextCompat.getColor(getContext(), ColorMapKt.getComponent_color()));
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(bounds.width() / 2,bounds.height() / 2, mOuterRadius, mPaint);
        super.onDraw(canvas);
    }

    public void setmItemCount(int mItemCount) {
        this.mItemCount = mItemCount;
        // The count must be non-zero; integer division gives 7 items a 51-degree sweep.
        mSweepAngle = TOTAL_DEGREE / this.mItemCount;
        postInvalidate();
    }

    public void setCircleColorResource(int resourceId){
        circleColor = ContextCompat.getColor(getContext(), resourceId);
        postInvalidate();
    }

}
