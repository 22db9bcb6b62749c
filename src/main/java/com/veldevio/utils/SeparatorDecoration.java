/*
 * Draws a horizontal line under rows of a RecyclerView and reserves space for it. The constructor
 * turns the requested thickness from dp into pixels once and stores it as the paint's stroke
 * width; getItemOffsets uses that width as the gap below each row, and onDraw paints the line
 * inside that gap.
 */
package com.veldevio.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.recyclerview.widget.RecyclerView;

public class SeparatorDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();

    /**
     * The dp height is converted with the device's display metrics, e.g. 1dp on a density-2.0
     * screen becomes a 2px stroke.
     */
    public SeparatorDecoration(Context context, @ColorInt int color, @Dimension(unit = Dimension.DP) float heightDp) {
        mPaint.setColor(color);
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,heightDp, context.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Rows whose adapter position is below the state's item count get a bottom gap equal to
        // the stroke width cast to int, e.g. 2px; other rows get no gap.
        if (((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition() < state.getItemCount()) {
            outRect.set(0, 0, 0, (int) mPaint.getStrokeWidth());
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Half the stroke moves the line's centre into the gap: with a 2px stroke, offset is 1, so
        // the line centred at bottom+1 covers exactly bottom to bottom+2, the space reserved in
        // getItemOffsets.
        int offset = (int) (mPaint.getStrokeWidth()/2);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (((RecyclerView.LayoutParams) child.getLayoutParams()).getViewAdapterPosition() < state.getItemCount()) {
                float x = child.getLeft();
                float y = child.getBottom() + offset;
                float x1 = child.getRight();
                float y1 = child.getBottom() + offset;
                c.drawLine(x, y, x1, y1, mPaint);
            }
        }
    }
}
