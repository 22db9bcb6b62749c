/*
 * Draws a range measurement tool between two points: a filled rectangle whose horizontal edges
 * mark the two prices and whose vertical edges mark the two dates, with arrows across it and an
 * info label. draw reads the style properties built by setDefaultStyles, uses calcPercent for the
 * price change, getBarAndDateString for bar count and elapsed time, and drawArrow for arrowheads.
 * Each edge and arrow line is added through addLineInHitPath to lastToolPath, which hitTest
 * checks. The isDateRange and isPriceRange flags, both true here, choose which parts appear.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.others;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pridevia.localization.Localizer;
import com.pridevia.rfp.message.field.custom.RFPTimingInterval;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.chart.GraphUtil;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.LabelStyle;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.MultiPointsTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyHelper;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyIndex;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyType;

import java.text.DecimalFormat;
import java.util.Date;

public class DateAndPriceRange extends MultiPointsTool {
    private static final long serialVersionUID = 1L;

    /**
     * These flags choose which edges, arrows and text lines draw produces and adds to the hit
     * path; subclasses change them after this constructor has run.
     */
    protected boolean isDateRange;
    protected boolean isPriceRange;

    /**
     * Set by calcPercent during a full draw and read by the info text in the same draw.
     */
    private double priceDiff;
    private double priceDiffInPercent;

    /**
     * Transient caches are created lazily in draw and getBarAndDateString, so they are rebuilt
     * after deserialization.
     */
    private transient LabelStyle textLabel;

    private transient StringBuilder strBuilder;
    transient Rect textBoundsLine1;
    transient Rect textBoundsLine2;

    /**
     * Property code of the Show Info toggle, used both to add it and to look it up in draw.
     */
    private static final int kShowInfo = 600;

    public DateAndPriceRange(String symbol, int graphId) {
        super(symbol, graphId);
        this.type = ToolType.DateAndPriceRange;
        this.name = "Date And Price Range";
        this.isDateRange = true;
        this.isPriceRange = true;

        this.requiredPoints = 2;

        setDefaultParameters();
        setDefaultStyles();
    }

    @Override
    public void setDefaultStyles() {

        ToolProperty styleGroup = ToolPropertyHelper.getDefaultPropertyStyleGroup(this, name,
                ToolPropertyHelper.asList(ToolPropertyIndex.LineGroupProps, ToolPropertyIndex.ColorFill, ToolPropertyIndex.ColorText,
                        ToolPropertyIndex.FontSize, ToolPropertyIndex.Visible, ToolPropertyIndex.Locked));

        // The toggle defaults to on and is inserted at position 4 of the style group.
        ToolProperty toggleShowTextProp = new ToolProperty(this, "Show Info", "showInfo", true,
                ToolPropertyType.ToggleSwitch, kShowInfo);
        styleGroup.addPropety(toggleShowTextProp, 4);

        // The built defaults are then replaced: an opaque line colour, a fill with alpha 25 of 255
        // so the chart shows through, font size 25 and white text; each lookup is null-checked, so
        // a missing property is skipped.
        ToolProperty lineProp = styleGroup.findPropertyAtKey(ToolPropertyIndex.LineGroupProps.getCode());
        if (lineProp != null) {
            ToolProperty colorProp = lineProp.findPropertyAtKey(ToolPropertyIndex.Color.getCode());
            if (colorProp != null) {
                colorProp.setValue(Color.argb(255, 60, 120, 216));
            }
        }

        ToolProperty fillProp = styleGroup.findPropertyAtKey(ToolPropertyIndex.ColorFill.getCode());
        if (fillProp != null) {
            fillProp.setValue(Color.argb(25, 0, 0, 255));
        }

        ToolProperty fontProp = styleGroup.findPropertyAtKey(ToolPropertyIndex.FontSize.getCode());
        if (fontProp != null) {
            fontProp.setValue(25f);
        }

        ToolProperty textColorProp = styleGroup.findPropertyAtKey(ToolPropertyIndex.ColorText.getCode());
        if (textColorProp != null) {
            textColorProp.setValue(Color.WHITE);
        }

        properties.add(styleGroup);
    }

	@Override
	public boolean hitTest(PointF screenPoint) {
		RectF rect = pane.getGraphView().getMasterPaneRectangle();
		return GraphicUtils.isPathSelected(lastToolPath, screenPoint.x, screenPoint.y, rect);
	}

    /**
     * Uses the two stored prices in point order, so priceDiff is the signed second minus first.
     * Example: 1.2000 then 1.2300 gives priceDiff 0.03 and 0.03 / 1.2 * 100 = 2.5 percent. A NaN
     * or zero difference, or a zero first price, leaves the percentage at 0, which also avoids
     * dividing by zero.
     */
    private void calcPercent() {
        double p1, p2;

        this.priceDiffInPercent = 0.0;

        p1 = priceArray.get(0);
        p2 = priceArray.get(1);
        this.priceDiff = p2 - p1;

        if (Double.isNaN(priceDiff)) {
            return;
        }

        if ((priceDiff == 0.0) || (p1 == 0)) {
            return;
        }

        this.priceDiffInPercent = (priceDiff / p1) * 100;
    }

    /**
     * Builds the date text as a signed bar count plus elapsed days, hours and minutes between the
     * two points; the shared builder is cleared on each call, and any exception while resolving
     * points or dates yields N/A.
     */
    private String getBarAndDateString(Pane pane) {
        if (strBuilder == null) {
            strBuilder = new StringBuilder();
        } else {
            strBuilder.setLength(0);
        }

        PointF p1 = null;
        PointF p2 = null;

        try {
            p1 = getPointByIndex(0, pane);
            p2 = getPointByIndex(1, pane);

            // The bar count p2BarIndex - p1BarIndex is negative when the second point lies left of
            // the first.
            int p1BarIndex = GraphUtil.findIndex(p1, pane);
            int p2BarIndex = GraphUtil.findIndex(p2, pane);

            long dt1 = GraphUtil.findDate(pane, p1, DataRepository.itemTimeType);
            Date p1Date = new java.util.Date(dt1);

            long dt2 = GraphUtil.findDate(pane, p2, DataRepository.itemTimeType);
            Date p2Date = new java.util.Date(dt2);

            long restMillisecs;
            long days, hours, min;

            // The span is always taken as positive; a second point earlier than the first only
            // adds a leading "- " to the text.
            if (p2Date.before(p1Date)) {
                strBuilder.append("- ");
                restMillisecs = p1Date.getTime();
                restMillisecs -= p2Date.getTime();
            } else {
                restMillisecs = p2Date.getTime();
                restMillisecs -= p1Date.getTime();
            }

            // Example: 93,780,000 ms is 1 day with 7,380,000 left, then 2 hours with 180,000 left,
            // then 3 minutes, giving "1d 2h 3m ".
            days = restMillisecs / (1000 * 60 * 60 * 24);
            restMillisecs = restMillisecs % (1000 * 60 * 60 * 24);

            hours = restMillisecs / (1000 * 60 * 60);
            restMillisecs = restMillisecs % (1000 * 60 * 60);

            min = restMillisecs / (1000 * 60);

            // On intervals of a day or longer, hours and minutes are dropped so only whole days
            // are shown.
            long interval = RFPTimingInterval.getSecondsFromInterval(pane.getGraphView().getCurrentTimeInterval());
            if(interval >= 24 * 60 * 60){
                min = hours = 0;
            }
            
            if (days > 0) {
                strBuilder.append(Localizer.format("%dd ", days));
            }

            if (hours > 0) {
                strBuilder.append(Localizer.format("%dh ", hours));
            }

            if (min > 0) {
                strBuilder.append(Localizer.format("%dm ", min));
            }

            String restTime = strBuilder.toString();

            // With no sign and no nonzero unit, only the bar count is shown.
            if ((restTime == null) || (restTime.length() == 0)) {
                return Localizer.format("%d bars", p2BarIndex - p1BarIndex);
            } else {
                return Localizer.format("%d bars, %s", p2BarIndex - p1BarIndex, restTime);
            }

        } catch (Exception e) {
            // any failure falls back to the N/A text
        }

        return "N/A";
    }

    @Override
    public void draw(Canvas canvas, Pane pane) {
        super.draw(canvas, pane);

        PointF[] points = getToolPoints();

        if (points.length == 0) {
            return;
        }

        // Defaults apply for missing properties; FontSize is looked up with findPropertyAtKey on
        // the group, the other values with findStyleProperty, and a Visible value of false stops
        // drawing.
        ToolProperty commonGroup = findCommonStyleGroup();
        int lineColor = Color.GRAY;
        int fillColor = Color.GRAY;
        int textColor = Color.WHITE;
        int lineWidth = 1;
        float textSize = 25;
        boolean showInfo = true;

        if (commonGroup != null) {
            ToolProperty visibleProp = commonGroup.findStyleProperty(ToolPropertyIndex.Visible.getCode());
            if (visibleProp != null) {
                boolean isVisible = (Boolean) visibleProp.getValue();

                if (!isVisible) {
                    return;
                }
            }

            ToolProperty lineGroup = commonGroup.findPropertyAtKey(ToolPropertyIndex.LineGroupProps.getCode());

            if (lineGroup != null) {
                ToolProperty lineColorProp = lineGroup.findStyleProperty(ToolPropertyIndex.Color.getCode());
                if (lineColorProp != null) {
                    lineColor = (Integer) lineColorProp.getValue();
                }

                ToolProperty lineSizeProp = lineGroup.findStyleProperty(ToolPropertyIndex.Size.getCode());
                if (lineSizeProp != null) {
                    lineWidth = (Integer) lineSizeProp.getValue();
                }

                ToolProperty lineDashProp = lineGroup.findStyleProperty(ToolPropertyIndex.DashStyle.getCode());
                if (lineDashProp != null) {
                    AbstractTool.getLineDashPattern((Integer) lineDashProp.getValue());
                }
            }

            ToolProperty fillProp = commonGroup.findStyleProperty(ToolPropertyIndex.ColorFill.getCode());
            if (fillProp != null) {
                fillColor = (Integer) fillProp.getValue();
            }

            ToolProperty textProp = commonGroup.findStyleProperty(ToolPropertyIndex.ColorText.getCode());
            if (textProp != null) {
                textColor = (Integer) textProp.getValue();
            }

            ToolProperty fontProp = commonGroup.findPropertyAtKey(ToolPropertyIndex.FontSize.getCode());
            if (fontProp != null) {
                textSize = (Float) fontProp.getValue();
            }

            ToolProperty showInfoProp = commonGroup.findStyleProperty(kShowInfo);
            if (showInfoProp != null) {
                showInfo = (Boolean) showInfoProp.getValue();
            }
        }

        RectF rect = pane.getRect();

        PointF p1 = points[0];
        // While only one point is placed p2 repeats p1.
        PointF p2 = (points.length == this.requiredPoints) ? points[1] : points[0];

        if (textLabel == null) {
            textLabel = new LabelStyle();
        }

        try {
            canvas.save();
            canvas.clipRect(rect);

            // tool still being placed: only a plain line between the points
            if (points.length != this.requiredPoints) {
                GraphicUtils.drawLine(canvas, rect, p1, p2, 1.0f, lineColor, null);

                if (shouldDrawHandles()) {
                    drawHandle(canvas, p1);
                    drawHandle(canvas, p2);
                }
                // Before both points exist only the plain line and handles are drawn; this return
                // still passes through the finally restore.
                return;
            }

            // draw range rectangle
            PointF px = new PointF(p2.x, p1.y);
            // px takes p2's x and p1's y, py takes p1's x and p2's y, so p1-px and p2-py are the
            // horizontal price edges and p1-py and p2-px the vertical date edges.
            PointF py = new PointF(p1.x, p2.y);
            if (this.isPriceRange) {
                calcPercent();

                addLineInHitPath(p1, px);
                addLineInHitPath(p2, py);
            }

            if (this.isDateRange) {
                addLineInHitPath(p1, py);
                addLineInHitPath(p2, px);
            }

            PointF rectPoints[] = new PointF[] { p1, px, p2, py, p1 };
            // The fill covers the whole rectangle in every variant; only the outlined edges depend
            // on the flags.
            GraphicUtils.drawClipPath(canvas, rectPoints, rect, 0, fillColor, lineWidth);

            if (this.isPriceRange) {
                GraphicUtils.drawLine(canvas, rect, p1, px, lineWidth, lineColor, null);
                GraphicUtils.drawLine(canvas, rect, p2, py, lineWidth, lineColor, null);
            }

            if (this.isDateRange) {
                GraphicUtils.drawLine(canvas, rect, p1, py, lineWidth, lineColor, null);
                GraphicUtils.drawLine(canvas, rect, p2, px, lineWidth, lineColor, null);
            }

            // centerPricePoint1 is the middle of the edge at p2's price and centerPricePoint2 the
            // middle of the edge at p1's price; both are computed even without a price range
            // because the label placement below uses them.
            PointF centerPricePoint1 = GraphicUtils.getCenterPoint(p2, py);
            PointF centerPricePoint2 = GraphicUtils.getCenterPoint(p1, px);
            float lineDashPattern[] = AbstractTool.getLineDashPattern(5);

            if (this.isPriceRange) {
                // draw price arrow
                addLineInHitPath(centerPricePoint2, centerPricePoint1);

                // The price arrow runs vertically from p1's level to p2's level, its head at p2's
                // level, overlaid by a dashed width-1 line.
                drawArrow(canvas, pane, rect, centerPricePoint2, centerPricePoint1, lineColor, 1, null);
                GraphicUtils.drawLine(canvas, rect, centerPricePoint2, centerPricePoint1, 1, lineColor, lineDashPattern);
            }

            if (this.isDateRange) {
                // The date arrow runs horizontally from p1's side to p2's side, its head on p2's
                // side.
                PointF centerDatePoint1 = GraphicUtils.getCenterPoint(p1, py);
                PointF centerDatePoint2 = GraphicUtils.getCenterPoint(p2, px);

                addLineInHitPath(centerDatePoint1, centerDatePoint2);

                drawArrow(canvas, pane, rect, centerDatePoint1, centerDatePoint2, lineColor, 1, null);
                GraphicUtils.drawLine(canvas, rect, centerDatePoint1, centerDatePoint2, 1, lineColor, lineDashPattern);
            }

            // draw text
            if (showInfo) {
                String line1 = "";
                String line2 = "";

                if (this.isPriceRange && this.isDateRange) {
                    DecimalFormat df_pips = Localizer.getDecimalFormat(pane.getDecimalPrecision());
                    DecimalFormat df_percent = Localizer.getDecimalFormat(2);

                    line1 = Localizer.format("%s (%s%%)", df_pips.format(priceDiff), df_percent.format(priceDiffInPercent));
                    line2 = getBarAndDateString(pane);
                } else if (this.isPriceRange) {
                    DecimalFormat df_pips = Localizer.getDecimalFormat(pane.getDecimalPrecision());
                    DecimalFormat df_percent = Localizer.getDecimalFormat(2);

                    line1 = Localizer.format("%s (%s%%)", df_pips.format(priceDiff), df_percent.format(priceDiffInPercent));
                } else if (this.isDateRange) {
                    line1 = getBarAndDateString(pane);
                }

                if (textBoundsLine1 == null) {
                    textBoundsLine1 = new Rect();
                }

                textLabel.setTextSize(textSize);
                GraphicUtils.getTextBounds(line1, textSize, textBoundsLine1);

                float dy = MainHost.getDIPSize(5f);

                PointF textPoint = null;

                // Screen y grows downward, so this is true when p2 is above p1; the label then
                // sits above the edge at p2's price, otherwise just below it, keeping it outside
                // the rectangle on p2's side.
                boolean placeUpFirstLabel = centerPricePoint2.y > centerPricePoint1.y;

                if (placeUpFirstLabel) {
                    // textPoint is the same object as centerPricePoint1, so these shifts move that
                    // point; it is not read again afterward.
                    textPoint = centerPricePoint1;
                    textPoint.y -= (textBoundsLine1.height() + dy);
                } else {
                    textPoint = centerPricePoint1;
                    textPoint.y += dy;
                }
                textLabel.setBackgroundColor(lineColor);
                textLabel.setTextColor(textColor);

                if (line2.length() == 0) {
                    GraphicUtils.drawTextLabel(canvas, textPoint, line1, textLabel, Paint.Align.CENTER);
                } else {
                    if (textBoundsLine2 == null) {
                        textBoundsLine2 = new Rect();
                    }

                    GraphicUtils.getTextBounds(line2, textSize, textBoundsLine2);

                    if (placeUpFirstLabel) {
                        textPoint.y -= (textBoundsLine2.height() + dy);
                    }

                    float savePoint = textPoint.x;

                    GraphicUtils.drawTextLabel(canvas, textPoint, line1, textLabel, Paint.Align.CENTER);

                    textPoint.y += (textBoundsLine2.height() + dy);
                    GraphicUtils.drawTextLabel(canvas, textPoint, line2, textLabel, Paint.Align.CENTER);
                }

            }

            if (shouldDrawHandles()) {
                drawHandle(canvas, p1);
                drawHandle(canvas, p2);
            }

        } finally {
            canvas.restore();
        }
    }

    /**
     * Draws an arrowhead at p2 pointing away from p1: alpha is the angle from p2 toward p1, and
     * the two arms end 8 pixels back along it and 4 pixels to either side. Example: p1 (0,0) and
     * p2 (100,0) give alpha pi, xAlpha -8 and yBeta -4, so the arms come from (92,-4) and (92,4).
     * Offsets are truncated to whole pixels.
     */
    private void drawArrow(Canvas canvas, Pane pane, RectF rect, PointF p1, PointF p2, int lineColor, float lineWidth,
            float[] lineDashStyle) {
        double alpha = Math.atan2((double) (p1.y - p2.y), (double) (p1.x - p2.x));

        double xAlpha = 8 * Math.cos(alpha);
        double yAlpha = 8 * Math.sin(alpha);

        double xBeta = 4 * Math.sin(alpha);
        double yBeta = 4 * Math.cos(alpha);

        PointF p3 = null;
        PointF p4 = null;

        p3 = new PointF(p2.x + (int) (xAlpha - xBeta), p2.y + (int) (yAlpha + yBeta));
        p4 = new PointF(p2.x + (int) (xAlpha + xBeta), p2.y - (int) (yBeta - yAlpha));

        GraphicUtils.drawLine(canvas, rect, p3, p2, lineWidth, lineColor, lineDashStyle);
        GraphicUtils.drawLine(canvas, rect, p2, p4, lineWidth, lineColor, lineDashStyle);
    }
}
