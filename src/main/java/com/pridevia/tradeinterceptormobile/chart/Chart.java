/*
 * Holds the basic frame state of a chart: its rectangle, a fill colour and a Border that starts
 * visible, black and one pixel wide. fillColor starts at 0, which Android treats as transparent,
 * until setFillColor is called.
 */
package com.pridevia.tradeinterceptormobile.chart;

import android.graphics.Color;
import android.graphics.RectF;

public class Chart {
    private static class Default
    {
        public static final boolean isBorderVisible = true;
        public static final float borderWidth = 1.0f;
        public static final int borderColor = Color.BLACK;
        public static final int fillColor = Color.WHITE;
    }

    protected RectF rect;
    public RectF getRect() {
        return rect;
    }
    public void setRect(RectF rect) {
        // Stores a copy, so later changes to the caller's RectF do not move the chart, while
        // getRect returns the stored object itself.
        this.rect = new RectF(rect);
    }

    private int fillColor;

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    protected Border border;

    public Border getBorder() {
        return border;
    }

    /**
     * The border is kept by reference, so later changes to the passed object show up in this
     * chart.
     */
    public void setBorder(Border border) {
        this.border = border;
    }

    public Chart()
    {
        this.border = new Border(
                Default.borderColor, Default.borderWidth,
                Default.isBorderVisible);
    }

}
