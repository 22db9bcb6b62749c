package com.pridevia.tradeinterceptormobile.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewTheme;

/**
 * Paints a line in the chart at the level where user is interacting with the chart. The line
 * is drawn across whole chart area as well as highlighting the associated price in the price axis.
 */
public class PriceSelector {

    /** Gap constant; not used by the current drawing. */
    private static final int GAP = 2;

    /** Paint used to draw the selector line. */
    private static transient Paint paint;

    /**
     * Draw selector.
     * 
     * @param grfx
     *            android graphics canvas
     * @param pane
     *            bound pane with chart data
     * @param point
     *            mouse touch point in client coordinates
     * @param frame
     *            axis bounds
     * @param label
     *            text to display on axis
     */
    public static void draw(Canvas grfx, Pane pane, PointF point, RectF frame, String label) {

        // Created once and shared by every call. Only the color is reset per call, so the style
        // set here applies to all draws.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(false);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(1.0f);
            paint.setStyle(Paint.Style.STROKE);
        }

        // Draw line

        GraphViewTheme theme = pane.getGraphView().getTheme();

        int lineColor = theme.getCommonProps().getForegroundColor();
        paint.setColor(lineColor);

        // Only the y of the touch point is used. The line spans the full frame width.
        PointF p1 = new PointF(frame.left, point.y);
        PointF p2 = new PointF(frame.right, point.y);

        // The clip is restored in finally, so it cannot leak into later drawing even if drawLine
        // throws.
        grfx.save();
        grfx.clipRect(frame);

        try {
            grfx.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
        } finally {
            grfx.restore();
        }

        // draw price label

        float fontSize = theme.getCommonProps().getTextFontSizeDIP();
        // The label text color is derived from the line color passed alongside it.
        int textColor = GraphicUtils.getComplimentColor(lineColor);

        GraphicUtils.drawPriceLabel(grfx, pane, point.y, label, fontSize, textColor, lineColor, 0, 0);

    }
}
