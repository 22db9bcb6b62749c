/*
 * Draws a two-point line with a filled arrowhead at the second point. draw reads the style group,
 * draws the segment clipped to the pane and adds it to the hit path, then builds the head with
 * createPolygon. The head's direction comes from an atan2 angle that xCor and yCor turn back into
 * x and y offsets. No touch methods are overridden here.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.lines;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.MultiPointsTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyHelper;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyIndex;

public class TrendArrow extends MultiPointsTool {

    private static final long serialVersionUID = 1L;

    public TrendArrow(String symbol, int graphID) {
        super(symbol, graphID);
        this.type = ToolType.TrendArrow;
        this.name = "Trend Arrow";
        this.requiredPoints = 2;

        setDefaultParameters();
        setDefaultStyles();
    }

    @Override
    public void setDefaultStyles() {
        ToolProperty props = ToolPropertyHelper.getDefaultPropertyStyleGroup(this, this.name,
                ToolPropertyHelper.asList(ToolPropertyIndex.Color,
                        ToolPropertyIndex.Size,
                        ToolPropertyIndex.DashStyle,
                        ToolPropertyIndex.Visible,
                        ToolPropertyIndex.Locked));
        properties.add(props);
    }

    @Override
    public void draw(Canvas canvas, Pane pane) {
        super.draw(canvas, pane);
        PointF[] points = getToolPoints();
        if (points.length == 0) {
            return;
        }
        // get style data
        int color = Color.GRAY;
        int size = 1;
        float[] dashPattern = null;
        // Each style value keeps the default set above when the style group or that property is
        // missing.
        ToolProperty commonStyle = this.findCommonStyleGroup();
        if (commonStyle != null) {
            // visibility
            ToolProperty property = commonStyle.findStyleProperty(ToolPropertyIndex.Visible.getCode());
            if (property != null) {
                boolean isVisible = (Boolean) property.getValue();
                if (!isVisible) {
                    return;
                }
            }

            // color
            property = commonStyle.findStyleProperty(ToolPropertyIndex.Color.getCode());
            if (property != null) {
                color = (Integer) property.getValue();
            }

            // size & style
            property = commonStyle.findStyleProperty(ToolPropertyIndex.Size.getCode());
            if (property != null) {
                size = (Integer) property.getValue();
            }

            property = commonStyle.findStyleProperty(ToolPropertyIndex.DashStyle.getCode());
            if (property != null) {
                int dashStyle = (Integer) property.getValue();
                dashPattern = AbstractTool.getLineDashPattern(dashStyle);
            }
        }

        RectF rect = pane.getRect();
        PointF p1 = points[0];
        // While only one point exists, the segment collapses onto the start point.
        PointF p2 = (points.length == requiredPoints) ? points[1] : p1;
        try {
            canvas.save();
            // Clips drawing to the pane rectangle; the restore in finally removes the clip even if
            // drawing throws.
            canvas.clipRect(rect);
            GraphicUtils.drawLine(canvas, rect, p1, p2, size, color, dashPattern);
            addLineInHitPath(p1, p2);
            // draw "arrow"
            double angle = Math.atan2(p1.x - p2.x, p1.y - p2.y);
            Path arrowPath = createPolygon(size, angle, p2.x, p2.y);
            // The head is filled and outlined in the line color, with the line width.
            GraphicUtils.drawPath(canvas, arrowPath, color, color, size);

            // draw handles
            if (shouldDrawHandles()) {
                drawHandle(canvas, p1);
                drawHandle(canvas, p2);
            }
        }finally {
            canvas.restore();
        }
    }

    /**
     * Paired with xCor to match the (x, y) argument order used for the angle in draw.
     */
    private float yCor(float d, double a) {
        return (float) (d * Math.cos(a));
    }

    private float xCor(float d, double a) {
        return (float) (d * Math.sin(a));
    }

    /**
     * Builds the head: the tip at (x2,y2), one wing hypLength out at angle plus 0.5 radians, a
     * notch cathetLength straight back along the line, the other wing at angle minus 0.5, then
     * back to the tip.
     */
    private Path createPolygon(float size, double angle, float x2, float y2) {
        Path path = new Path();
        // Both lengths grow with the line width; width 1 gives 14 and 7 pixels, width 3 gives 18
        // and 9.
        int hypLength = 12 + (int) (2 * size);
        int cathetLength = 6 + (int) size;

        // On the new empty path this puts the starting point at the tip.
        path.setLastPoint(x2, y2);
        path.lineTo(x2 + xCor(hypLength, angle + 0.5), y2 + yCor(hypLength, angle + 0.5));
        path.lineTo(x2 + xCor(cathetLength, angle), y2 + yCor(cathetLength, angle));
        path.lineTo(x2 + xCor(hypLength, angle - 0.5), y2 + yCor(hypLength, angle - 0.5));
        path.lineTo(x2, y2);
        return path;
    }
}
