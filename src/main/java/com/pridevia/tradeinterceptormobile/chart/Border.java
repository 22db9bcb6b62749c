/*
 * Outline drawn around a chart rectangle, shown or hidden. It extends LineBase for colour, width
 * and visibility, and mirrors colour and width into its own stroke Paint so draw can outline a
 * rectangle directly.
 */
package com.pridevia.tradeinterceptormobile.chart;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

public class Border extends LineBase {
    private static final long serialVersionUID = -7672023121845432423L;

    private static class Default
    {
        public static final float inflateFactor = 0;
    }

    /**
     * Defaults to 0 and is carried over by the copy constructor.
     */
    private float inflateFactor = Default.inflateFactor;
    private Paint paint;

    public Border(int borderColor, float borderWidth, boolean isVisible) {
        super(borderColor);
        this.width = borderWidth;
        this.isVisible = isVisible;
        this.paint = new Paint();
        this.paint.setColor(borderColor);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(borderWidth);
    }

    public Border(Border border) {
        super(border);
        this.inflateFactor = border.inflateFactor;
        // The Paint is copied, so the two borders can change colour or dash pattern independently.
        this.paint = new Paint(border.paint);
    }
    @Override
    public void setColor(int color) {
        // Both overrides keep the Paint in step with LineBase; writing the inherited fields
        // directly would leave the stroke colour or width unchanged.
        super.setColor(color);
        this.paint.setColor(color);
    }
    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        this.paint.setStrokeWidth(width);
    }

    public void setPattern(float[] pattern)
    {
        // The pattern alternates on and off lengths, and phase 1 shifts the dash start by one
        // unit. Null removes dashing and gives a solid stroke.
        if( pattern != null )
        {
            this.paint.setPathEffect(new DashPathEffect(pattern, 1));
        } else
            this.paint.setPathEffect(null);

    }

    @Override
    public Object clone()
    {
        return super.clone();
    }

    public float getInflateFactor() {
        return inflateFactor;
    }

    public void setInflateFactor(float inflateFactor) {
        this.inflateFactor = inflateFactor;
    }

    public void draw(Canvas graphics, RectF rect) {
        // A hidden border draws nothing, and a visible one strokes the rectangle without filling
        // it.
        if(this.isVisible()) {
            graphics.drawRect(rect, this.paint);
        }
    }

}
