/*
 * Draws a two-point chart line that also shows its angle to the horizontal, as a dashed arc and a
 * degree label at the first point plus a short dashed horizontal reference line. touchDown adds
 * points until two exist and then switches to selection, and touchMove drags one handle or the
 * whole body. Each handle edit caches the on-screen length and angle of the segment in
 * lineDistance and angle. While nothing is selected, draw calls calcPoints, which rebuilds the
 * second point's date and price from the first point and that cached screen geometry.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.lines;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.chart.GraphUtil;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.MultiPointsTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyHelper;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyIndex;

public class TrendAngle extends MultiPointsTool {

    private static final long serialVersionUID = 1L;

    /**
     * Dash pattern of 4 on and 4 off, used for the arc and for the horizontal reference line.
     */
    private static final float[] kDefaultPattern = { 4.0f, 4.0f };
    /**
     * Dash pattern for both extension lines; they always use it, whatever the DashStyle property
     * says.
     */
    private static final float[] kDefaultPatternExt = { 4.0f, 6.0f };
    /**
     * Arc radius, converted from 35 density-independent pixels once when the class loads; it is
     * also the length of the reference line and the label's x offset.
     */
    private static final float kDefaultRadius = MainHost.getDIPSize(35);

    /**
     * Pixel length between the two handles as last measured in touchDown or touchMove; calcPoints
     * reads it to place the second point.
     */
    private double lineDistance;
    /**
     * Screen angle of the segment in radians, atan2 of the pixel deltas from the first point to
     * the second, from -pi to pi; it is negative when the second point is higher on screen,
     * because y grows downward.
     */
    private double angle;

    public TrendAngle(String symbol, int graphID) {
        super(symbol, graphID);
        this.type = ToolType.TrendAngle;
        this.name = "Trend Angle";
        this.requiredPoints = 2;

        setDefaultParameters();
        setDefaultStyles();
    }

    @Override
    public void setDefaultStyles() {
        ToolProperty props = ToolPropertyHelper.getDefaultPropertyStyleGroup(this, this.name,
                ToolPropertyHelper.asList(ToolPropertyIndex.Color,
                        ToolPropertyIndex.ColorText,
                        ToolPropertyIndex.Size,
                        ToolPropertyIndex.DashStyle,
                        ToolPropertyIndex.ExtendLineLeft,
                        ToolPropertyIndex.ExtendLineRight,
                        ToolPropertyIndex.Visible,
                        ToolPropertyIndex.Locked));
        properties.add(props);
    }

    @Override
    public void touchDown(PointF touchPoint) {

        // The tool counts as finished once it holds as many prices as required points (two); until
        // then each touch adds a point.
        isFinished = getRequiredPoints() <= priceArray.size();

        if (!isFinished) {
            // creation process by pointer
            try {
                // The new date and price are appended at the same index of dates and priceArray,
                // which must stay aligned because both are later read and written by index.
                long date = getDateByPoint(touchPoint, pane);
                double price = pane.getPriceAtYPosition(touchPoint.y);
                priceArray.add(price);
                dates.add(date);
                // The new point becomes the active handle with Handles selection, so the following
                // touchMove drags it.
                handleHitIndex = priceArray.size() - 1;
                toolSelection = ToolSelection.Handles;

                // calc other line properties
                PointF p1 = getPointByIndex(0, pane);
                PointF p2 = getPointByIndex(1, pane);

                // Example: p1=(0,100) and p2=(100,0) give a distance of about 141.4 and an angle
                // of atan2(-100,100) = -pi/4.
                lineDistance = GraphicUtils.getDistance(p1, p2);
                angle = Math.atan2(p2.y - p1.y, p2.x - p1.x);

            } catch (Exception ex) {
                Logger.write(ex);
            }
        }
        else {
            // selection process 
            defineToolSelectionAtPoint(touchPoint);
        }
    }

    @Override
    public void touchMove(PointF touchPoint) {
        try {
            switch (toolSelection) {
                case Handles: {

                    // With snapping on, the touch point is moved onto a nearby graph object before
                    // it is turned into a date and price.
                    if (pane.getGraphView().isSnapActive()) {
                        touchPoint = pane.snapToGraphObject(touchPoint);
                    }
                    long dateNew = GraphUtil.findDate(pane, touchPoint);
                    double priceNew = pane.getPriceAtYPosition(touchPoint.y);
                    // Only the handle at handleHitIndex changes; its price and date are written at
                    // that same index.
                    priceArray.set(handleHitIndex, priceNew);
                    dates.set(handleHitIndex, dateNew);

                    // calc other line properties
                    PointF p1 = getPointByIndex(0, pane);
                    PointF p2 = getPointByIndex(1, pane);

                    // Re-measured after every drag step, so calcPoints later rebuilds the second
                    // point from the shape the user left.
                    lineDistance = GraphicUtils.getDistance(p1, p2);
                    angle = Math.atan2(p2.y - p1.y, p2.x - p1.x);

                    break;
                }

                case Body:
                    // Dragging the body moves the tool through translate and leaves lineDistance
                    // and angle as they are.
                    PointF delta = findDelta();
                    translate(delta);
                    break;

                default:
                    break;
            }
            // Runs for every selection case, copying the graph view's new location point into its
            // old one after each move.
            pane.getGraphView().setOldLocationPoint(pane.getGraphView().getNewLocationPoint());
        }
        catch (Exception ex) {
            Logger.write(ex);
        }
    }

    @Override
    public void draw(Canvas canvas, Pane pane) {
        super.draw(canvas, pane);

        PointF[] points = getToolPoints();
        // Nothing is drawn before the first point exists.
        if (points.length == 0) {
            return;
        }

        // get style data
        int color = Color.GRAY;
        int size = 1;
        int textColor = Color.GRAY;
        boolean extendLeft = false;
        boolean extendRight = false;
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
            if (this.isSelectedForAlarms) {
                color = Color.YELLOW;
            }
            else {
                property = commonStyle.findStyleProperty(ToolPropertyIndex.Color.getCode());
                if (property != null) {
                    color = (Integer) property.getValue();
                }
            }

            // text color
            property = commonStyle.findStyleProperty(ToolPropertyIndex.ColorText.getCode());
            if (property != null) {
                textColor = (Integer) property.getValue();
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
        }

        // Acts only with two points and no active selection, so a handle or body drag in progress
        // is never overwritten.
        this.calcPoints(pane);

        RectF rect = pane.getRect();

        PointF p1 = points[0];   // start point
        // While only one point exists, the segment collapses onto the start point.
        PointF p2 = (points.length == requiredPoints) ? points[1] : p1;     // end point

        try {
            // Clips all drawing to the pane rectangle; the restore in finally removes the clip
            // even if a drawing call throws.
            canvas.save();
            canvas.clipRect(rect);

            // draw extension lines
            if (extendRight) {
                drawExtensions(canvas, p1, p2, rect, size, color, kDefaultPatternExt);
            }
            if (extendLeft) {
                // The left extension gets the same two points in reverse order.
                drawExtensions(canvas, p2, p1, rect, size, color, kDefaultPatternExt);
            }

            // draw main body
            GraphicUtils.drawLine(canvas, rect, p1, p2, size, color, dashPattern);
            // Only the main segment is added to the hit path; the extensions are not.
            addLineInHitPath(p1, p2);

            // draw "arc" part of the Angle Trend
            double angleDegInitial = (180.0 * angle) / Math.PI;
            String labelText = Localizer.format("%.1f", -1.0f * (float) angleDegInitial);
            float fontSize = pane.getGraphView().getTheme().getCommonProps().getTextFontSizeDIP();
            // True when the second point is lower on screen; the arc receives this flag together
            // with the absolute angle.
            boolean sign = p2.y > p1.y;
            float radius = kDefaultRadius;

            GraphicUtils.drawArc(canvas, p1, radius, 1.0f, kDefaultPattern, (float) Math.abs(angleDegInitial), color, sign);
            // The label sits one arc radius to the right of the start point, bottom-aligned.
            PointF textPoint = new PointF(p1.x + radius, p1.y);
            GraphicUtils.drawTextLabel(canvas, textPoint, labelText, fontSize, textColor, GraphicUtils.AlignmentY.BOTTOM);

            // draw auxiliary horizontal line
            PointF p0 = new PointF(p1.x + radius, p1.y);
            // Reference line from the start point rightward for one radius, width 1, in the 4-on
            // 4-off dash.
            GraphicUtils.drawLine(canvas, rect, p1, p0, 1, color, kDefaultPattern);

            // draw handles
            if (shouldDrawHandles()) {
                drawHandle(canvas, p1);
                drawHandle(canvas, p2);
            }
        }
        finally {
            canvas.restore();
        }
    }

    private void calcPoints(Pane pane) {
        try {
            //----------
            // calculate second point according to the given distance and angle
            //----------

            if ((priceArray.size() > 1) && (toolSelection == ToolSelection.None)) {
                PointF start = getPointByIndex(0, pane);
                PointF end = new PointF();
                // Example: start (50,200), distance 141.4 and angle -pi/4 give an end of about
                // (150,100).
                end.x = start.x + (float) (lineDistance * Math.cos(angle));
                end.y = start.y + (float) (lineDistance * Math.sin(angle));

                // The computed pixel point is turned back into a date and price and stored at
                // index 1.
                long dateNew = GraphUtil.findDate(pane, end);
                double priceNew = pane.getPriceAtYPosition(end.y);

                priceArray.set(1, priceNew);
                dates.set(1, dateNew);
            }
        }
        catch (Exception ex) {
            Logger.write(ex);
        }
    }

}
