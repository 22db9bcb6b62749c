/*
 * Turns OHLC source data into a single-value series and draws it as a line in one of three styles.
 * doCalcOnUpdate keeps resultArray[0] in step with the source by adding a value for each new item
 * and recomputing the last one, using the theme's line source to pull one value from each item.
 * draw reads that series over the scroller's visible range. It then either takes the compact path
 * or hands off to the simple, marker or step renderer, each of which collects points and strokes
 * them in one GraphicUtils.drawLines call.
 */
package com.pridevia.tradeinterceptormobile.chart.graphtypes;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.chart.ChartType;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewTheme;

import java.util.ArrayList;
import java.util.List;

public class Line extends MainIndicator {

    public Line(String description, Integer id) {
        super(description, new String[]{"Line"}, id);
        indicatorType = ChartType.LINE;
    }

    @Override
    protected void doCalcOnUpdate() {

        int cnt = getSourceDescriptor().source.getItemCount();

        // The theme's line source is compared by reference with calcSource and adopted before any
        // value is read, so every value added below comes from the current source; the result
        // lists are rebuilt on a change.
        if (getPane().getGraphView().getTheme().getLinesProps().getLineSource() != calcSource) {
            calcSource = getPane().getGraphView().getTheme().getLinesProps().getLineSource();
            createResultLists();
        }

        // cnt becomes the last valid index, e.g. 10 items gives 9; for an empty source it is -1.
        cnt--;

        // Pre-increment reads the next unprocessed item; e.g. lastItemAddedOrUpdated 7 and cnt 9
        // appends items 8 and 9 and leaves the counter at 9.
        while (lastItemAddedOrUpdated < cnt) {
            OHLCDataItem dataItem = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
            double val = calcSource.get(dataItem);
            resultArray[0].add(val);
        }

        // The newest bar can still change between updates, so its value is recomputed and
        // overwritten with set instead of appended.
        if (lastItemAddedOrUpdated == cnt) {
            OHLCDataItem dataItem = getSourceDescriptor().source.getOHLCDataItem(cnt);
            double val = calcSource.get(dataItem);
            resultArray[0].set(cnt, val);
        }

    }

    @Override
    public void draw(Canvas canvas, Pane pane) {
        if (!isVisible()) {
            return;
        }
        DoubleList[] result = getResult();
        int start = pane.getGraphView().getScroller().getStart();
        int end = pane.getGraphView().getScroller().getEnd();
        int color;
        float lineWidth;

        if (result != null) {
            DoubleList lowSeries = result[0];
            GraphViewTheme theme = pane.getGraphView().getTheme();
            color = theme.getLinesProps().getLineColor();

            // end is clamped to the series size so get(i) stays in range; start is not clamped,
            // and negative indices are handled by the renderers.
            end = end > lowSeries.size() ? lowSeries.size() : end;

            determineCompact(start, end);

            // Compact mode uses a fixed width of 1.0 and ignores the theme's line type and width.
            if (pane.graphView.isCompactData()) {
                drawCompactPathWithContext(canvas, pane, lowSeries, start, end, color, 1.0f, false);
                return;
            }

            lineWidth = (float) theme.getLinesProps().getLineWidth();

            switch (theme.getLinesProps().getLineType()) {
                case Simple:
                    drawSimple(canvas, pane, start, end, lowSeries, color, lineWidth);
                    break;
                case WithMarkets:
                    drawWithMarkets(canvas, pane, start, end, lowSeries, color, lineWidth);
                    break;
                case Step:
                    drawSteps(canvas, pane, start, end, lowSeries, color, lineWidth);
                    break;
            }
        }
    }

    private void drawSimple(Canvas canvas, Pane pane, int start, int end, DoubleList lowSeries, int color, float lineWidth) {
        List<PointF> points = new ArrayList<PointF>();
        float x;
        float y;
        double newX = 0;
        // newX accumulates bar widths from start and each point sits at its bar's centre; with
        // widths of 10 and rect left 0, the points fall at x 5, 15, 25. Negative indices and NaN
        // prices still advance newX but add no point, so later points keep their positions and the
        // line joins straight across NaN gaps.
        for (int i = start; i < end; i++) {
            if (i >= 0) {
                float barWidth = pane.getGraphView().getBarWidthAtIndex(i - start);
                newX += barWidth;
                double price = lowSeries.get(i);

                if (!Double.isNaN(price)) {
                    x = (float) (pane.getRect().left + newX - barWidth / 2);
                    y = pane.getYPositionAtPrice(price);

                    points.add(new PointF(x, y));
                }
            } else {
                newX += pane.getGraphView().getBarWidthAtIndex(i - start);
            }
        }

        if (points.size() > 0) {
            GraphicUtils.drawLines(canvas, points, lineWidth, color, null);
        }
    }

    private void drawWithMarkets(Canvas canvas, Pane pane, int start, int end, DoubleList lowSeries, int color, float lineWidth) {
        List<PointF> points = new ArrayList<PointF>();
        float x;
        float y;
        double newX = 0;
        for (int i = start; i < end; i++) {
            if (i >= 0) {
                float barWidth = pane.getGraphView().getBarWidthAtIndex(i - start);
                newX += barWidth;
                double price = lowSeries.get(i);

                if (!Double.isNaN(price)) {
                    x = (float) (pane.getRect().left + newX - barWidth / 2);
                    y = pane.getYPositionAtPrice(price);

                    PointF point = new PointF(x, y);
                    points.add(point);

                    // A 4 dp circle is drawn at every valid point before the connecting line is
                    // stroked.
                    GraphicUtils.drawCircle(canvas, null, point, MainHost.getDIPSize(4f), lineWidth, 0, color);
                }
            } else {
                newX += pane.getGraphView().getBarWidthAtIndex(i - start);
            }
        }

        if (points.size() > 0) {
            GraphicUtils.drawLines(canvas, points, lineWidth, color, null);
        }
    }

    private void drawSteps(Canvas canvas, Pane pane, int start, int end, DoubleList lowSeries, int color, float lineWidth) {
        List<PointF> points = new ArrayList<PointF>();
        float x;
        float y;
        double newX = 0;
        PointF lastPoint = null;
        for (int i = start; i < end; i++) {
            if (i >= 0) {
                float barWidth = pane.getGraphView().getBarWidthAtIndex(i - start);
                newX += barWidth;
                double price = lowSeries.get(i);

                if (!Double.isNaN(price)) {
                    x = (float) (pane.getRect().left + newX - barWidth / 2);
                    y = pane.getYPositionAtPrice(price);

                    // Each new point is preceded by a corner at the previous x and the new y,
                    // giving a vertical then a horizontal segment; previous (5,100) and new
                    // (15,80) add (5,80) then (15,80).
                    if (lastPoint != null) {
                        points.add(new PointF(lastPoint.x, y));
                    }
                    lastPoint = new PointF(x, y);
                    points.add(lastPoint);
                }
            } else {
                newX += pane.getGraphView().getBarWidthAtIndex(i - start);
            }
        }

        if (points.size() > 0) {
            GraphicUtils.drawLines(canvas, points, lineWidth, color, null);
        }
    }

}
