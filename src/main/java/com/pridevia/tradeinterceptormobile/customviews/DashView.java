/*
 * Draws one horizontal line across the vertical middle of the view as a preview of a line style,
 * using a colour and a dash style that callers set. The two setters change the shared Paint and
 * ask for a redraw. onSizeChanged caches the drawing bounds, and onDraw strokes the line through
 * them, so a size pass must happen before the first draw.
 */
package com.pridevia.tradeinterceptormobile.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;

public class DashView extends View {

    /**
     * Stays null until the first onSizeChanged, and onDraw reads it without a check.
     */
    private RectF rect;
    private Paint paint = new Paint();
    private int color = Color.BLACK;
    /**
     * 0 gives a solid line; any other value asks AbstractTool for a dash pattern.
     */
    private int dashIndex;

    public DashView(Context context) {
        this(context, null);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public DashView(Context context, AttributeSet attr) {
        super(context, attr);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(8);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        // postInvalidate rather than invalidate, so the colour can be changed from a non-UI
        // thread.
        postInvalidate();
    }

    public int getDashIndex() {
        return dashIndex;
    }

    public void setDashIndex(int dashIndex) {
        this.dashIndex = dashIndex;
        if (dashIndex == 0) {
            paint.setPathEffect(null);
        } else {
            // The phase of 1 shifts where the dash pattern starts along the line.
            paint.setPathEffect(new DashPathEffect(AbstractTool.getLineDashPattern(dashIndex), 1));
        }
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Rect r = new Rect();
        getDrawingRect(r);
        rect = new RectF(r);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both ends use centerY, so the line runs through the middle of the view whatever its
        // height.
        canvas.drawLine(rect.left, rect.centerY(), rect.right, rect.centerY(), paint);
    }
}
