/*
 * Computes a disparity index for each bar from the source value picked by calcSource, using a
 * DisparityIndexCell with a configurable period and averaging type, and draws the single result
 * series in a pane. doCalcOnInit builds the result list and a fresh cell, then reuses
 * doCalcOnUpdate to fill it. doCalcOnUpdate appends new bars and then recomputes the last one in
 * place. draw reads that series over the scroller's visible range, shifted by displacement, and
 * renders it as points, histogram bars, a line or a dashed line, colored by whether each value
 * rose or fell. It also rebuilds the legend text kept in parameters.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.AverageFactory;
import com.pridevia.indicators.cells.DisparityIndexCell;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class DisparityIndex extends AbstractIndicator {

    /**
     * Holds the running calculation state. It is replaced only in doCalcOnInit, so a new period or
     * averageType takes effect only after a re-init.
     */
    private DisparityIndexCell indiCell;
    /**
     * Default averaging mode. It seeds the average property and is passed to the cell in
     * doCalcOnInit.
     */
    private AverageFactory averageType = AverageFactory.SIMPLE;

    public DisparityIndex(String name, Integer colorStyle) {

        super(name, colorStyle);

        // The period is set before setDefaultProperties because the Period property is built from
        // the current field value.
        this.period = 14;
        this.setDefaultProperties();
        this.setDefaultLevels();
        this.setDefaultDrawingStyle();
        // Used in draw to format the latest value shown in the legend.
        this.decimalPrecision = 4;
    }

    @Override
    protected void setDefaultProperties() {

        IndicatorPropertyX defaultProp = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);

        IndicatorPropertyX prop;


        prop = new IndicatorPropertyX(this, "Period", "period", this.period, IndicatorPropertyType.IntField,
                new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1));
        defaultProp.addPropety(prop);

        prop = new IndicatorPropertyX(this, "Displacement", "displacement", this.displacement, IndicatorPropertyType.IntField,
                new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
        defaultProp.addPropety(prop);


        prop = PropertyHelper.getAverageToProperty(this, averageType);
        defaultProp.addPropety(prop);

        prop = PropertyHelper.getApplyToProperty(this);
        defaultProp.addPropety(prop);


        properties.add(defaultProp);
    }

    @Override
    protected void doInitTransient() {
        //nothing needed
    }

    @Override
    protected void setDefaultDrawingStyle() {

        // One style group is built for series 0. Its defaults are then overridden: green for
        // rising values, red for falling values, and Histogram as the drawing type.
        IndicatorPropertyX groupStyleX = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, this.isStandAlone());

        groupStyleX.findStyleProperty(
                IndicatorPropertyIndex.ColorUpTrend.getCode()).setValue(Color.GREEN);
        groupStyleX.findStyleProperty(
                IndicatorPropertyIndex.ColorDownTrend.getCode()).setValue(Color.RED);

        groupStyleX.findStyleProperty(
                IndicatorPropertyIndex.Type.getCode()).setValue(TypeUtility.Histogram);

        properties.add(groupStyleX);
    }

    @Override
    protected void doCalcOnInit() {
        // The result lists must exist before doCalcOnUpdate adds values to resultArray[0].
        this.createResultLists();

        // A new cell discards the state of any earlier run, so the whole history is recalculated
        // from the first bar.
        indiCell = new DisparityIndexCell(period, averageType);

        this.doCalcOnUpdate();
    }

    @Override
    protected void doCalcOnUpdate() {

        OHLCDataItem di;
        double val;

        int itemCount = this.getSourceDescriptor().source.getItemCount();
        // With no bars there is nothing to compute, and lastIndex would otherwise be -1.
        if (itemCount == 0) {
            return;
        }

        int lastIndex = itemCount - 1;

        // Each bar past the counter is new. For example, with the counter at 4 and 8 bars, bars 5,
        // 6 and 7 go through initToday and are appended, and the counter ends at 7.
        while (this.lastItemAddedOrUpdated < lastIndex) {

            di = this.getSourceDescriptor().source.getOHLCDataItem(++this.lastItemAddedOrUpdated);

            double sourceVal = calcSource.get(di);
            val = indiCell.initToday(sourceVal);

            resultArray[0].add(val);
        }

        // The last bar may still be forming, so it is recomputed with updateToday and overwritten
        // at its own index rather than appended. If the counter is above lastIndex, neither step
        // runs.
        if (this.lastItemAddedOrUpdated == lastIndex) {
            di = this.getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
            double sourceVal = calcSource.get(di);
            val = indiCell.updateToday(sourceVal);

            resultArray[0].set(lastItemAddedOrUpdated, val);
        }

    }

    @Override
    public void draw(Canvas canvas, Pane pane) {

        int startIndex = pane.getGraphView().getScroller().getStart();
        int endIndex = pane.getGraphView().getScroller().getEnd();
        // The legend text is cleared first and only set again at the end, so it stays empty when
        // there is no result.
        parameters = "";
        StringBuilder sb = new StringBuilder();
        sb.append(this.getParamString());

        DoubleList[] result = this.getResult();


        if (result == null) {
            return;
        }


        // Shifting the window moves each screen slot back by displacement bars. With start 100 and
        // displacement 3, the first slot shows index 97; indices below 0 are skipped in the loops
        // below.
        startIndex = startIndex - this.displacement;
        endIndex = endIndex - this.displacement;

        for (int i = 0; i < result.length; i++) {
            IndicatorPropertyX indPropX = PropertyHelper.findStyleGroup(getSeriesName(i), properties);

            IndicatorPropertyX colorUpProp = indPropX.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
            IndicatorPropertyX colorDnProp = indPropX.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
            IndicatorPropertyX visibleProp = indPropX.findStyleProperty(IndicatorPropertyIndex.Visible.getCode());
            IndicatorPropertyX sizeProp = indPropX.findStyleProperty(IndicatorPropertyIndex.Size.getCode());
            IndicatorPropertyX typeProp = indPropX.findStyleProperty(IndicatorPropertyIndex.Type.getCode()); //for histogram

            // A hidden series is skipped entirely, so its value is not added to the legend either.
            if (visibleProp != null && !(Boolean) visibleProp.getValue()) {
                continue;
            }

            int width = sizeProp != null ? (Integer) sizeProp.getValue() : 1;

            DoubleList series = result[i];
            
            // The end is clamped so series.get never reads past the stored values.
            if (endIndex > series.size()) {
                endIndex = series.size();
            }

            // The legend shows the series' latest value whatever range is on screen, rounded to
            // decimalPrecision digits.
            String val = Localizer.getDecimalFormat(this.decimalPrecision).format(series.last());

            sb.append(" (").append(val).append(")");


            TypeUtility type = (TypeUtility) typeProp.getValue();

            // Compact mode ignores the up and down colors and uses one color, yellow when
            // selected. It draws either a histogram from the zero baseline or a path.
            if (pane.graphView.isCompactData()) {


                int color = this.selectedSeriesIndex == i ? Color.YELLOW : this.defaultColor;
                switch (type) {

                    case Histogram:
                        float y0 = pane.getYPositionAtPrice(0);
                        drawCompactHistogramWithContext(canvas, pane, new PointF(pane.getRect().left, y0), series, startIndex, endIndex, color);
                        break;
                    default:
                        drawCompactPathWithContext(canvas, pane, series, startIndex, endIndex, color, width, true);
                        break;
                }


            } else {

                // The paints are created once and reused, but their color and width are reset on
                // every draw. The selected series is drawn yellow at width 4.
                if (pntUp == null) {
                    pntUp = new Paint();
                    pntUp.setAntiAlias(true);
                }

                pntUp.setColor(this.selectedSeriesIndex == i ? Color.YELLOW : (Integer) colorUpProp.getValue());
                pntUp.setStrokeWidth(this.selectedSeriesIndex == i ? 4 : width);

                if (pntDown == null) {
                    pntDown = new Paint();
                    pntDown.setAntiAlias(true);
                }

                pntDown.setColor(this.selectedSeriesIndex == i ? Color.YELLOW : (Integer) colorDnProp.getValue());
                pntDown.setStrokeWidth(this.selectedSeriesIndex == i ? 4 : width);


                // prevVal starts as NaN, so the first comparison is false and the first value
                // drawn uses the down paint. offset accumulates the pixel distance from the pane's
                // left edge.
                double prevVal = Double.NaN;
                double offset = 0;
                switch (type) {

                    case Points:
                        for (int cellIdx = startIndex; cellIdx < endIndex; cellIdx++) {

                            // Slots with no data still advance offset, so later bars stay in their
                            // own slots. Bar widths are looked up by screen slot, cellIdx -
                            // startIndex.
                            if (cellIdx < 0) {
                                offset += pane.getGraphView().getBarWidthAtIndex(cellIdx - startIndex);
                                continue;
                            }

                            double val2 = series.get(cellIdx);
                            if (Double.isNaN(val2)) {
                                offset += pane.getGraphView().getBarWidthAtIndex(cellIdx - startIndex);
                                continue;
                            }


                            Paint paint = val2 > prevVal ? pntUp : pntDown;
                            float barWidth = pane.getGraphView().getBarWidthAtIndex(cellIdx - startIndex);

                            offset += barWidth;

                            // Centers the dot in its slot. With left 10, a prior offset of 20 and
                            // barWidth 8, offset becomes 28 and x is 34.
                            float x = (float) (pane.getRect().left + offset - barWidth / 2);

                            drawIndicatorDotsLine(canvas, paint, x, pane.getYPositionAtPrice(val2), barWidth / 2);

                            prevVal = val2;
                        }
                        break;

                    case Histogram:
                        RectF histogRect = new RectF();

                        // The screen y of price 0 is the baseline that every histogram bar grows
                        // from.
                        float y = pane.getYPositionAtPrice(0);

                        for (int cellIdx = startIndex; cellIdx < endIndex; cellIdx++) {

                            if (cellIdx < 0) {
                                offset += pane.getGraphView().getBarWidthAtIndex(cellIdx - startIndex);
                                continue;
                            }

                            double val2 = series.get(cellIdx);
                            if (Double.isNaN(val2)) {
                                offset += pane.getGraphView().getBarWidthAtIndex(cellIdx - startIndex);
                                continue;
                            }


                            Paint paint = val2 > prevVal ? pntUp : pntDown;
                            float barWidth = pane.getGraphView().getBarWidthAtIndex(cellIdx - startIndex);


                            // Unlike Points, the left edge uses offset before this bar's width is
                            // added.
                            histogRect.left = (float) (pane.getRect().left + offset);
                            histogRect.right = histogRect.left + barWidth;

                            float diff = pane.getYPositionAtPrice(val2) - y;

                            // The rectangle is ordered so that top is never below bottom on either
                            // side of the baseline. With a baseline of 200 and a value at 150,
                            // diff is -50, giving bottom 200 and top 150.
                            if (diff > 0) {
                                histogRect.top = y;
                                histogRect.bottom = histogRect.top + diff;
                            } else {
                                histogRect.bottom = y;
                                histogRect.top = histogRect.bottom + diff;
                            }


                            drawIndicatorHistogram(canvas, paint, histogRect);

                            offset += barWidth;

                            prevVal = val2;
                        }
                        break;


                    case Line: {
                        boolean startDraw1 = false;
                        float x1 = 0, y1 = 0;
                        // Each segment joins cellIdx - 1 to cellIdx, so the loop starts one past
                        // startIndex. Skipped slots advance offset by the width of the previous
                        // slot, cellIdx - startIndex - 1.
                        for (int cellIdx = startIndex + 1; cellIdx < endIndex; cellIdx++) {

                            if (cellIdx <= 0) {
                                offset += pane.getGraphView().getBarWidthAtIndex(cellIdx - startIndex - 1);
                                continue;
                            }

                            double prev = series.get(cellIdx - 1);
                            double val2 = series.get(cellIdx);
                            if (Double.isNaN(prev) || Double.isNaN(val2)) {
                                offset += pane.getGraphView().getBarWidthAtIndex(cellIdx - startIndex - 1);
                                continue;
                            }

                            // Before the first segment, the previous slot's width is added so that
                            // x1 lands at the center of the previous bar. After that, each segment
                            // starts from the last x2 and y2, which also joins segments across a
                            // NaN gap.
                            if (!startDraw1) {
                                float barWidthPrev = pane.getGraphView().getBarWidthAtIndex(cellIdx - startIndex - 1);
                                offset += barWidthPrev; //post-fixing
                                x1 = (float) (pane.getRect().left + offset - (barWidthPrev / 2));
                                y1 = pane.getYPositionAtPrice(prev);
                                startDraw1 = true;
                            }

                            float barWidth = pane.getGraphView().getBarWidthAtIndex(cellIdx - startIndex);
                            offset += barWidth;
                            // Equal or rising values use the up paint.
                            Paint paint = prev <= val2 ? pntUp : pntDown;

                            float x2 = (float) (pane.getRect().left + offset - (barWidth / 2));

                            float y2 = pane.getYPositionAtPrice(val2);

                            drawIndicatorLine(canvas, paint, x1, y1, x2, y2);
                            x1 = x2;
                            y1 = y2;
                        }
                        break;
                    }

                    // Uses the same geometry as Line but draws dashed segments.
                    case DashLine: {
                        boolean startDraw = false;
                        float x1 = 0, y1 = 0;

                        for (int cellIdx = startIndex + 1; cellIdx < endIndex; cellIdx++) {

                            if (cellIdx <= 0) {
                                offset += pane.getGraphView().getBarWidthAtIndex(cellIdx - startIndex - 1);
                                continue;
                            }

                            double prev = series.get(cellIdx - 1);
                            double val2 = series.get(cellIdx);
                            if (Double.isNaN(prev) || Double.isNaN(val2)) {
                                offset += pane.getGraphView().getBarWidthAtIndex(cellIdx - startIndex - 1);
                                continue;
                            }

                            if (!startDraw) {
                                float barWidthPrev = pane.getGraphView().getBarWidthAtIndex(cellIdx - startIndex - 1);
                                offset += barWidthPrev;
                                x1 = (float) (pane.getRect().left + offset - (barWidthPrev / 2));
                                y1 = pane.getYPositionAtPrice(prev);
                                startDraw = true;
                            }

                            float barWidth = pane.getGraphView().getBarWidthAtIndex(cellIdx - startIndex);
                            offset += barWidth;
                            Paint paint = prev <= val2 ? pntUp : pntDown;

                            float x2 = (float) (pane.getRect().left + offset - (barWidth / 2));

                            float y2 = pane.getYPositionAtPrice(val2);

                            drawIndicatorDashLine(canvas, paint, x1, y1, x2, y2);
                            x1 = x2;
                            y1 = y2;
                        }
                        break;
                    }

                    default:
                        break;
                    
                }
            }
        }

        // The legend is the parameter string followed by the latest value of each visible series
        // in parentheses.
        parameters = sb.toString();
    }

    @Override
    public boolean isStandAlone() {
        // The returned value is also passed to getDefaultPropertyStyleGroup when the style group
        // is built.
        return true;
    }

    @Override
    public String getCellName() {
        // The cell name is derived from the simple class name of DisparityIndexCell through
        // compactCellName.
        return compactCellName(DisparityIndexCell.class.getSimpleName());
    }


}
