/*
 * A chart tool that fits a least-squares line through the bars between its two anchor dates and
 * draws parallel bands above and below it. The band offset is the largest high/low distance from
 * the line, or the population deviation of the source values or of the residuals, times a factor.
 * draw rebuilds the bar series from the pane history, runs calc, copies the fitted line's end
 * prices into priceArray, then reads style properties and paints fills, lines and handles. hitTest
 * reads the band lists left by the last calc, so band hits only register after a draw has run.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.regression;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pridevia.androidlog.Logger;
import com.pridevia.charting.api.CalculationSource;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.tradeinterceptormobile.chart.GraphUtil;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyHelper;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyIndex;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyType;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolsUtils;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataseries;
import com.pridevia.tradeinterceptormobile.chart.indicators.SourceDescriptor;

import java.util.ArrayList;
import java.util.List;

public class RegressionChannel extends RegressionLine {
    private static final long serialVersionUID = 1L;

    /**
     * Upper band values, one per bar: fitted value plus the offset. Transient, so they stay null
     * until calc runs with at least two bars.
     */
    protected transient List<Double> arrSubLine;
    /**
     * Lower band values, one per bar: fitted value minus the offset. Always created and filled
     * together with arrSubLine.
     */
    protected transient List<Double> arrResLine;
    /**
     * Picks how calc measures the band offset; the "Method" property edits it through the field
     * name "toolMethod".
     */
    protected ToolMethod toolMethod = ToolMethod.MaxDistance;
    /**
     * Multiplier on the offset; the property editor limits it to 0..3000 in steps of 0.1, and 0
     * collapses both bands onto the base line.
     */
    protected double distanceFactor = 1;

    /**
     * Each constant's toString gives the text shown for that choice.
     */
    public enum ToolMethod {
        MaxDistance {
            public String toString() {
                return "Max Distance";
            }
        },
        StandardDeviation {
            public String toString() {
                return "Standard Deviation";
            }
        },
        StandardError {
            public String toString() {
                return "Standard Error";
            }
        }
    }

    /**
     * Keys that tie each line's style group in setDefaultStyles to the lookups in draw; changing
     * one breaks that line's styling.
     */
    protected static final int kLineUpStyleIndex = 10000;
    protected static final int kLineBaseStyleIndex = 10001;
    protected static final int kLineDownStyleIndex = 10002;

    /**
     * Properties built by the superclass are cleared so only this tool's parameter and style
     * groups remain, in that order.
     */
    public RegressionChannel(String symbol, int graphId) {
        super(symbol, graphId);
        type = ToolType.RegressionChannel;
        name = "Regression Channel";
        calcSource = CalculationSource.CLOSE;

        properties.clear();
        setDefaultParameters();
        setDefaultStyles();
    }

    @Override
    protected void setDefaultParameters() {
        // The group's children bind to fields by the name strings given, so renaming calcSource,
        // toolMethod or distanceFactor needs the strings updated too.
        ToolProperty group = new ToolProperty(this, "Parameters", "", "", ToolPropertyType.Group);
        group.addPropety(ToolPropertyHelper.getApplyToProperty(this, "Apply to", "calcSource", calcSource));

        ToolProperty method = new ToolProperty(this, "Method", "toolMethod", toolMethod, ToolPropertyType.MultiValue);
        method.addPropety(new ToolProperty(this, "Max Distance", "", ToolMethod.MaxDistance, ToolPropertyType.TitleValue));
        method.addPropety(new ToolProperty(this, "Standard Deviation", "", ToolMethod.StandardDeviation, ToolPropertyType.TitleValue));
        method.addPropety(new ToolProperty(this, "Standard Error", "", ToolMethod.StandardError, ToolPropertyType.TitleValue));
        group.addPropety(method);

        // The local variable shadows the field, so the initial value must be read through
        // this.distanceFactor.
        ToolProperty distanceFactor = new ToolProperty(this, "Distance factor", "distanceFactor", Double.valueOf(this.distanceFactor), ToolPropertyType.DoubleField, new ToolProperty.ValueHolder(new Double(0), new Double(3000), new Double(0.1)));
        distanceFactor.setDecimalPrecision(1);
        group.addPropety(distanceFactor);

        properties.add(group);
    }

    @Override
    public void setDefaultStyles() {
        // The three line groups are inserted at positions 0, 1 and 2, so they appear ahead of the
        // default visible, locked and extend-right entries.
        ToolProperty group = ToolPropertyHelper.getDefaultPropertyStyleGroup(this, name, ToolPropertyHelper.asList(ToolPropertyIndex.Visible, ToolPropertyIndex.Locked, ToolPropertyIndex.ExtendRight));
        group.addPropety(ToolPropertyHelper.getLineStylePropertyGroup(this, "Line Up", kLineUpStyleIndex), 0);
        group.addPropety(ToolPropertyHelper.getLineStylePropertyGroup(this, "Line Base", kLineBaseStyleIndex), 1);
        group.addPropety(ToolPropertyHelper.getLineStylePropertyGroup(this, "Line Down", kLineDownStyleIndex), 2);
        properties.add(group);
    }

    /**
     * Tests the base polygon through the tool points first, then the upper and lower bands as
     * straight segments between the anchors' x positions. Any exception is logged and counts as a
     * miss.
     */
    @Override
    public boolean hitTest(PointF point) {
        try {
            final PointF start = getPointByIndex(0, pane);
            final PointF finish = getPointByIndex(1, pane);

            Path path = new Path();
            GraphicUtils.addLinesToPath(path, getToolPoints());
            path.close();
            if (GraphicUtils.isPathSelected(path, point.x, point.y, pane.getGraphView().getMasterPaneRectangle()))
                return true;

            if (arrSubLine != null) {
                Path subPath = new Path();
                // start and finish are reused: only their y values change to each band's end
                // prices, keeping the anchors' x positions.
                start.y = pane.getYPositionAtPrice(arrSubLine.get(0));
                finish.y = pane.getYPositionAtPrice(arrSubLine.get(arrSubLine.size() - 1));
                GraphicUtils.addLinesToPath(subPath, new PointF[]{start, finish});
                if (GraphicUtils.isPathSelected(subPath, point.x, point.y, pane.getGraphView().getMasterPaneRectangle()))
                    return true;

                Path reisPath = new Path();
                start.y = pane.getYPositionAtPrice(arrResLine.get(0));
                finish.y = pane.getYPositionAtPrice(arrResLine.get(arrResLine.size() - 1));
                GraphicUtils.addLinesToPath(reisPath, new PointF[]{start, finish});
                return GraphicUtils.isPathSelected(reisPath, point.x, point.y, pane.getGraphView().getMasterPaneRectangle());
            }
        } catch (Exception e) {
            Logger.write(e);
        }

        return false;
    }

    /**
     * Only the tool's own anchor points count as handles; the band end handles drawn in draw are
     * not grabbable here.
     */
    @Override
    public boolean hitTestOnHandle(PointF point) {
        PointF[] arrPoints = getToolPoints();
        for (int i = 0; i < arrPoints.length; i++) {
            if (isPointInCircle(arrPoints[i], point)) return true;
        }
        return false;
    }

    /**
     * Ordinary least squares with x as the bar index 0..count-1. For closes 1, 2, 3: sumX=3,
     * sumXSqr=5, sumY=6, sumXY=8, den=15-9=6, slope=(24-18)/6=1, y0=(6-3)/3=1, giving 1, 2, 3.
     */
    @Override
    protected void calc() {
        double sumX = 0.0;
        double sumY = 0.0;
        double sumXY = 0.0;
        double sumXSqr = 0.0;
        int count = sourceDescriptor.source.getItemCount();
        for (int i = 0; i < count; i++) {
            OHLCDataItem di = sourceDescriptor.source.getOHLCDataItem(i);
            final double y = calcSource.get(di);
            sumY += y;
            sumXY += (i) * y;
            sumX += i;
            sumXSqr += i * i;
        }
        // den is zero for zero or one bar; then no lists are rebuilt and the previous lines stay
        // as they were.
        double den = (count) * sumXSqr - sumX * sumX;
        if (den != 0) {
            double slope = ((count) * sumXY - sumX * sumY) / den;
            double y0 = (sumY - sumX * slope) / count;
            arrLinearLine = new ArrayList<Double>(count);
            arrSubLine = new ArrayList<Double>(count);
            arrResLine = new ArrayList<Double>(count);
            for (int i = 0; i < count; i++) {
                arrLinearLine.add(y0 + slope * i);
            }

            switch (toolMethod) {
                case MaxDistance: {
                    // yMax ends as the largest distance of any bar's high or low from its fitted
                    // value, read from the bars themselves whatever calcSource is. For fitted 10,
                    // high 12, low 9 it is 2.
                    double yMax = Double.MIN_VALUE;
                    for (int i = 0; i < count; i++) {
                        HistoryTickItem qi = sourceDescriptor.source.get(i);
                        double uy = qi.getHigh();
                        double ly = qi.getLow();
                        double ty = arrLinearLine.get(i);
                        yMax = Math.max(yMax, Math.max(Math.abs(uy - ty), Math.abs(ly - ty)));
                    }
                    for (int i = 0; i < count; i++) {
                        double y = arrLinearLine.get(i);
                        arrSubLine.add(y + distanceFactor * yMax);
                        arrResLine.add(y - distanceFactor * yMax);
                    }
                    break;
                }

                // StandardDeviation measures the spread of the raw source values around their
                // mean; StandardError measures the spread of residuals from the line. Both divide
                // by count, not count-1.
                case StandardDeviation:
                case StandardError: {
                    if (count <= 0) {
                        break;
                    }

                    double[] deviations = new double[count];
                    for (int i = 0; i < count; i++) {
                        HistoryTickItem qi = sourceDescriptor.source.get(i);
                        double Y = calcSource.get(qi);
                        if (toolMethod == ToolMethod.StandardDeviation) {
                            deviations[i] = Y;
                        } else {
                            double ty = arrLinearLine.get(i);
                            deviations[i] = Y - ty;
                        }
                    }

                    double sum = 0;
                    for (int i = 0; i < count; i++) {
                        sum += deviations[i];
                    }
                    // For residuals 1 and -1: avg 0, squared sum 2, stDev sqrt(2/2) = 1, so the
                    // bands sit distanceFactor away from the line.
                    double avg = sum / count;
                    sum = 0;
                    for (int i = 0; i < count; i++) {
                        double temp = deviations[i] - avg;
                        sum += temp * temp;
                    }
                    double stDev = Math.sqrt(sum / count);

                    for (int i = 0; i < count; i++) {
                        double y = arrLinearLine.get(i);
                        arrSubLine.add(y + distanceFactor * stDev);
                        arrResLine.add(y - distanceFactor * stDev);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Pane pane) {
        // The superclass draws first; the band work below then recomputes from the current
        // history.
        super.draw(canvas, pane);

        //refresh calculation series to actual stored in tool
        final long dateStart = dates.get(0);
        // With only one stored date the range collapses to that single bar.
        final long dateEnd = dates.size() > 1 ? dates.get(1) : dateStart;
        final ArrayList<HistoryTickItem> historyData = pane.getGraphView().getHistoryData();
        int dateStartIdx = GraphView.search(historyData, dateStart);
        int dateEndIdx = GraphView.search(historyData, dateEnd);
        // A search result of -1 stops drawing; other negative results are decoded as -(idx+1), so
        // -4 becomes index 3.
        if (dateStartIdx == -1 || dateEndIdx == -1) return;
        if (dateStartIdx < 0) dateStartIdx = -(dateStartIdx + 1);
        if (dateEndIdx < 0) dateEndIdx = -(dateEndIdx + 1);
        // Only the start index is clamped to the last bar; the end index may equal the history
        // size.
        dateStartIdx = Math.min(dateStartIdx, historyData.size() - 1);

        final ArrayList<HistoryTickItem> selectedData = new ArrayList<HistoryTickItem>(Math.abs(dateEndIdx - dateStartIdx) + 1);
        // The range is half-open: start 2, end 5 selects bars 2, 3, 4. Reversed anchors walk
        // downward from start and exclude the end bar.
        if (dateStartIdx < dateEndIdx) {
            for (int i = dateStartIdx; i < dateEndIdx; i++) selectedData.add(historyData.get(i));
        } else if (dateStartIdx == dateEndIdx) {
            selectedData.add(historyData.get(dateStartIdx));
        } else {
            for (int i = dateStartIdx; i > dateEndIdx; i--) {
                selectedData.add(historyData.get(i));
            }
        }
        {
            // calc and the source descriptor both need a non-null calcSource, so OPEN is used when
            // none is set.
            if (calcSource == null) calcSource = CalculationSource.OPEN;
            if (currentSeries == null) currentSeries = new OHLCDataseries("n/a");
            // The series object is reused across draws and only refilled with the selected bars.
            currentSeries.updateArrays(selectedData);

            if (sourceDescriptor == null)
                sourceDescriptor = new SourceDescriptor(currentSeries, calcSource.name());
            else {
                sourceDescriptor.source = currentSeries;
                sourceDescriptor.series = calcSource.name();
            }

            calc();

            // The two stored anchor prices are replaced with the fitted line's end values, so the
            // base line endpoints follow the regression.
            if (arrLinearLine != null && arrLinearLine.size() > 0) {
                priceArray.set(0, arrLinearLine.get(0));
                priceArray.set(1, arrLinearLine.get(arrLinearLine.size() - 1));
            }
        }

        // Defaults used when a style property is missing: gray, width 1, solid, no extension.
        int upLineSize = 1;
        int baseLineSize = 1;
        int downLineSize = 1;
        int upLineColor = Color.GRAY;
        int baseLineColor = Color.GRAY;
        int downLineColor = Color.GRAY;
        boolean extendRight = false;
        float[] upLineDash = null;
        float[] baseLineDash = null;
        float[] downLineDash = null;

        final ToolProperty tool = findCommonStyleGroup();
        if (tool != null) {
            final ToolProperty visible = tool.findStyleProperty(ToolPropertyIndex.Visible.getCode());
            if (visible != null) {
                // A hidden tool returns here after calc has already refreshed the bands and anchor
                // prices.
                if (!(Boolean) visible.getValue()) return;
            }

            final ToolProperty lineUpProp = tool.findPropertyAtKey(kLineUpStyleIndex);
            if (lineUpProp != null) {
                final ToolProperty lineUpColorProp = lineUpProp.findStyleProperty(ToolPropertyIndex.Color.getCode());
                if (lineUpColorProp != null) upLineColor = (Integer) lineUpColorProp.getValue();

                final ToolProperty lineUpSizeProp = lineUpProp.findStyleProperty(ToolPropertyIndex.Size.getCode());
                if (lineUpSizeProp != null) upLineSize = (Integer) lineUpSizeProp.getValue();

                final ToolProperty lineUpStyleProp = lineUpProp.findStyleProperty(ToolPropertyIndex.DashStyle.getCode());
                if (lineUpStyleProp != null)
                    upLineDash = AbstractTool.getLineDashPattern((Integer) lineUpStyleProp.getValue());
            }

            final ToolProperty lineBaseProp = tool.findPropertyAtKey(kLineBaseStyleIndex);
            if (lineBaseProp != null) {
                final ToolProperty lineBaseStyleProp = lineBaseProp.findStyleProperty(ToolPropertyIndex.Color.getCode());
                if (lineBaseStyleProp != null) baseLineColor = (Integer) lineBaseStyleProp.getValue();

                final ToolProperty lineBaseSizeProp = lineBaseProp.findStyleProperty(ToolPropertyIndex.Size.getCode());
                if (lineBaseSizeProp != null) baseLineSize = (Integer) lineBaseSizeProp.getValue();

                final ToolProperty lineBaseStyleProp2 = lineBaseProp.findStyleProperty(ToolPropertyIndex.DashStyle.getCode());
                if (lineBaseStyleProp2 != null)
                    baseLineDash = AbstractTool.getLineDashPattern((Integer) lineBaseStyleProp2.getValue());
            }

            final ToolProperty lineDownProp = tool.findPropertyAtKey(kLineDownStyleIndex);
            if (lineDownProp != null) {
                final ToolProperty lineDownStyleProp = lineDownProp.findStyleProperty(ToolPropertyIndex.Color.getCode());
                if (lineDownStyleProp != null) downLineColor = (Integer) lineDownStyleProp.getValue();

                final ToolProperty lineDownSizeProp = lineDownProp.findStyleProperty(ToolPropertyIndex.Size.getCode());
                if (lineDownSizeProp != null) downLineSize = (Integer) lineDownSizeProp.getValue();

                final ToolProperty lineDownStyleProp2 = lineDownProp.findStyleProperty(ToolPropertyIndex.DashStyle.getCode());
                if (lineDownStyleProp2 != null)
                    downLineDash = AbstractTool.getLineDashPattern((Integer) lineDownStyleProp2.getValue());
            }

            final ToolProperty extendProp = tool.findStyleProperty(ToolPropertyIndex.ExtendRight.getCode());
            if (extendProp != null) extendRight = (Boolean) extendProp.getValue();
        }

        final PointF[] arrPoints = getToolPoints();
        if (arrPoints.length == 0) return;

        final RectF rect = pane.getRect();
        PointF start = arrPoints[0];
        PointF finish = start;
        // finish stays equal to start until the tool has all its required points, giving a
        // zero-length line.
        if (arrPoints.length == requiredPoints) {
            finish = arrPoints[1];
        }

        // Before the first calc with at least two bars there are no bands, so only the base line
        // and its handles are drawn.
        if (arrSubLine == null && arrResLine == null) {
            try {
                canvas.save();

                canvas.clipRect(rect);

                GraphicUtils.drawLine(canvas, rect, start, finish, baseLineSize, baseLineColor, null);
                if (shouldDrawHandles()) {
                    drawHandle(canvas, start);
                    drawHandle(canvas, finish);
                }
            } finally {
                canvas.restore();
            }
            return;
        }

        try {
            canvas.save();
            canvas.clipRect(rect);
            // p0/p1 are the upper band ends and p2/p3 the lower band ends, placed at the anchors'
            // x positions with y taken from the band prices.
            PointF p0 = new PointF(start.x, GraphUtil.findPoint(pane, arrSubLine.get(0)).y);
            PointF p1 = new PointF(finish.x, GraphUtil.findPoint(pane, arrSubLine.get(arrSubLine.size() - 1)).y);
            PointF p2 = new PointF(start.x, GraphUtil.findPoint(pane, arrResLine.get(0)).y);
            PointF p3 = new PointF(finish.x, GraphUtil.findPoint(pane, arrResLine.get(arrResLine.size() - 1)).y);

            // Extending right, the first call fills and draws the upper band and base line; the
            // second passes 0 as its first line color so the base line is not drawn twice.
            if (extendRight) {
                int transparentUp = GraphicUtils.getTransparentColor(50, Color.BLUE);
                int transparentDown = GraphicUtils.getTransparentColor(50, Color.RED);
                drawParallelLinesExtensions(canvas, rect, p0, p1, start, finish, upLineSize, baseLineSize, upLineColor, baseLineColor, upLineDash, baseLineDash, transparentUp);
                drawParallelLinesExtensions(canvas, rect, start, finish, p2, p3, baseLineSize, downLineSize, 0/*no line*/, downLineColor, baseLineDash, downLineDash, transparentDown);
            } else {
                // Without extension, the area between the upper band and the base line is filled
                // translucent blue, and the area below it translucent red, before the three lines
                // are drawn over the fills.
                GraphicUtils.drawPathWithPoints(canvas, new PointF[]{p0, p1, finish, start}, 0/*no line color*/, GraphicUtils.getTransparentColor(50, Color.BLUE), 1);
                GraphicUtils.drawPathWithPoints(canvas, new PointF[]{start, finish, p3, p2}, 0/*no line color*/, GraphicUtils.getTransparentColor(50, Color.RED), 1);

                GraphicUtils.drawLine(canvas, rect, p0, p1, upLineSize, upLineColor, upLineDash);
                GraphicUtils.drawLine(canvas, rect, start, finish, baseLineSize, baseLineColor, baseLineDash);
                GraphicUtils.drawLine(canvas, rect, p2, p3, downLineSize, downLineColor, downLineDash);
            }

            // Band ends get sub-handles and the anchors full handles, but hitTestOnHandle only
            // checks the anchors.
            if (shouldDrawHandles()) {
                drawSubHandle(canvas, p0);
                drawSubHandle(canvas, p1);
                drawHandle(canvas, start);
                drawHandle(canvas, finish);
                drawSubHandle(canvas, p2);
                drawSubHandle(canvas, p3);
            }
        } catch (Exception e) {
            Logger.write(e);
        } finally {
            canvas.restore();
        }
    }

    /**
     * Builds a fill polygon: start, the point where start-end meets the frame (or end if there is
     * none), the matching point for base-base1 (or base1), then base. When the two lines leave
     * through different frame sides, a frame corner is inserted before the second exit point so
     * the fill follows the frame edge. Finally draws the first segment as the upper line and the
     * last segment as the lower line; a color of 0 skips that line.
     */
    private void drawParallelLinesExtensions(Canvas canvas, RectF frame, PointF start, PointF end, PointF base, PointF base1, float lineUpWidth, float lineDonwWidth, int lineUpColor, int lineDownColor, float[] lineUpPattern, float[] lineDownPattern, int fillColor) {
        List<PointF> arrLinePoints = new ArrayList<PointF>();
        arrLinePoints.add(start);

        final ToolsUtils.IntersectPointWrapper startEx = ToolsUtils.findIntersect(start, end, frame);
        if (GraphicUtils.isEmptyPoint(startEx.point)) {
            arrLinePoints.add(end);
        } else {
            arrLinePoints.add(startEx.point);
        }

        ToolsUtils.IntersectPointWrapper baseEx = ToolsUtils.findIntersect(base, base1, frame);
        if (GraphicUtils.isEmptyPoint(baseEx.point)) {
            arrLinePoints.add(base1);
        } else {
            arrLinePoints.add(baseEx.point);
        }


        if (startEx != null && baseEx != null && startEx.side != baseEx.side) {
            // Corner choice: left with top gives top-left, left otherwise bottom-left, top without
            // left gives top-right, and any other pair gives bottom-right.
            if (startEx.side == ToolsUtils.FrameSide.Left || baseEx.side == ToolsUtils.FrameSide.Left) {
                if (startEx.side == ToolsUtils.FrameSide.Top || baseEx.side == ToolsUtils.FrameSide.Top) {
                    final PointF pointTopLeft = new PointF(frame.left, frame.top);
                    arrLinePoints.add(arrLinePoints.size() - 1, pointTopLeft);
                } else {
                    final PointF pointBottomLeft = new PointF(frame.left, frame.bottom);
                    arrLinePoints.add(arrLinePoints.size() - 1, pointBottomLeft);
                }
            } else if (startEx.side == ToolsUtils.FrameSide.Top || baseEx.side == ToolsUtils.FrameSide.Top) {
                final PointF pointTopRight = new PointF(frame.right, frame.top);
                arrLinePoints.add(arrLinePoints.size() - 1, pointTopRight);
            } else {
                final PointF pointBottomRight = new PointF(frame.right, frame.bottom);
                arrLinePoints.add(arrLinePoints.size() - 1, pointBottomRight);
            }
        }

        arrLinePoints.add(base);

        //print channel highlight
        GraphicUtils.drawPathWithPoints(canvas, arrLinePoints.toArray(new PointF[arrLinePoints.size()]), 0, fillColor, 1);

        //lines
        if (lineUpColor != 0) {
            GraphicUtils.drawLine(canvas, frame, arrLinePoints.get(0), arrLinePoints.get(1), lineUpWidth, lineUpColor, lineUpPattern);
        }
        if (lineDownColor != 0) {
            // With no corner the points are start, start exit, base exit, base; with a corner they
            // are start, start exit, corner, base exit, base, so the last two are always base exit
            // and base.
            final int lastIdx = arrLinePoints.size();
            GraphicUtils.drawLine(canvas, frame, arrLinePoints.get(lastIdx - 1), arrLinePoints.get(lastIdx - 2), lineDonwWidth, lineDownColor, lineDownPattern);
        }
    }
}
