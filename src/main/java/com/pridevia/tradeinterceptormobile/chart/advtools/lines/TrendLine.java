/*
 * Draws a straight two-point line that can be extended past either end, and adds both the segment
 * and the drawn extensions to the hit path. draw reads the style group, draws the optional
 * extensions with their own dash pattern, and then draws the main segment. hitTest overrides the
 * inherited test and checks the touch against lastToolPath inside the master pane rectangle. No
 * touch methods are overridden here, so creation and dragging come from MultiPointsTool.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.lines;

import android.graphics.Canvas;
import android.graphics.Color;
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

public class TrendLine extends MultiPointsTool {

    private static final long serialVersionUID = 1L;

    public TrendLine(String symbol, int graphID) {
        super(symbol, graphID);
        this.type = ToolType.TrendLine;
        this.name = "Trend Line";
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
                        ToolPropertyIndex.ExtendLineLeft,
                        ToolPropertyIndex.ExtendLineRight,
                        ToolPropertyIndex.ExtensionsDashStyle,
                        ToolPropertyIndex.Visible,
                        ToolPropertyIndex.Locked));
        properties.add(props);
    }
    
    @Override
    public boolean hitTest(PointF touchPoint)
    {
        // The test uses the graph view's master pane rectangle rather than this tool's pane
        // rectangle.
        return GraphicUtils.isPathSelected(lastToolPath, touchPoint.x, touchPoint.y, pane.getGraphView().getMasterPaneRectangle());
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
        boolean extendLeft = false;
        boolean extendRight = false;
        float[] dashPattern = null;
        // Set from its own ExtensionsDashStyle property, separate from the main line's DashStyle;
        // it stays null when that property is missing.
        float[] dashPatternExt = null;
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
            if (this.isSelectedForAlarms) {
                color = Color.YELLOW;
            }
            else {
                property = commonStyle.findStyleProperty(ToolPropertyIndex.Color.getCode());
                if (property != null) {
                    color = (Integer) property.getValue();
                }
            }

            // size & style
            property = commonStyle.findStyleProperty(ToolPropertyIndex.Size.getCode());
            if (property != null) {
                size = (Integer) property.getValue();
            }

            if (this.isSelectedForAlarms) {
                size += 2;
            }

            property = commonStyle.findStyleProperty(ToolPropertyIndex.DashStyle.getCode());
            if (property != null) {
                int dashStyle = (Integer) property.getValue();
                dashPattern = AbstractTool.getLineDashPattern(dashStyle);
            }

            // extend line left
            property = commonStyle.findStyleProperty(ToolPropertyIndex.ExtendLineLeft.getCode());
            if (property != null) {
                extendLeft = (Boolean) property.getValue();
            }

            // extend line right
            property = commonStyle.findStyleProperty(ToolPropertyIndex.ExtendLineRight.getCode());
            if (property != null) {
                extendRight = (Boolean) property.getValue();
            }

            // extensions dash style
            property = commonStyle.findStyleProperty(ToolPropertyIndex.ExtensionsDashStyle.getCode());
            if (property != null) {
                int dashStyle = (Integer) property.getValue();
                dashPatternExt = AbstractTool.getLineDashPattern(dashStyle);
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

            if (extendRight) {
                // The points returned by drawExtensions go into the hit path, so a touch on an
                // extension can also hit the line.
                addPointsInHitPath(drawExtensions(canvas, p1, p2, rect, size, color, dashPatternExt));
            }

            if (extendLeft) {
                // The left extension gets the same two points in reverse order.
                addPointsInHitPath(drawExtensions(canvas, p2, p1, rect, size, color, dashPatternExt));
            }

            // draw main body
            GraphicUtils.drawLine(canvas, rect, p1, p2, size, color, dashPattern);
            addLineInHitPath(p1, p2);

            // draw handles
            if (shouldDrawHandles()) {
                drawHandle(canvas, p1);
                drawHandle(canvas, p2);
            }
        }finally {
            canvas.restore();
        }
    }

}
