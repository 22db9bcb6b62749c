/*
 * Computes a SuperTrend value for every source OHLC bar and uses it both as a drawn series and as
 * a bar colouring rule. Each bar is fed through a SuperTrendCell built from period and multiplier,
 * and the result lands in resultArray[0] at the same index as the bar. doCalcOnInit resets the
 * results, paints and cell, then runs doCalcOnUpdate, which appends values for new bars and
 * recomputes the newest one. A value above the bar's close selects pntDown, otherwise pntUp;
 * getColorAtIndex, draw and getLastSeriesDescriptors all apply this rule, and they share the same
 * two Paint objects.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.SerieDescriptor;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

/**
 * Implementation of SuperTrend indicator
 */
public class SuperTrend extends com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator {

    /**
     * Running SuperTrend state; it is created only in doCalcOnInit from the period and multiplier
     * current at that moment.
     */
    private com.pridevia.indicators.cells.SuperTrendCell indiCell;
    /**
     * Default 3.0, edited through the "multiplier" property. setMultiplier only stores the field,
     * so the cell keeps its old multiplier until doCalcOnInit builds a new one.
     */
    private double multiplier;
    /**
     * Returned by isBarColorRedefinerActive and edited through the "Color Bars" toggle;
     * isBarColorRedefiner returns true whatever this holds.
     */
    private boolean colorBars;

    /**
     * Instantiates a new super trend.
     *
     * @param name the name
     * @param order the order
     */
    public SuperTrend(String name, Integer order) {
        super(name, null, order);
        // The defaults must be set before setDefaultProperties runs, because it passes period,
        // multiplier, displacement and colorBars as each property's starting value.
        this.period = 10;
        this.multiplier = 3.0;
        this.colorBars = true;
        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();
    }

    @Override
    protected void setDefaultProperties() {
        IndicatorPropertyX indicatorPropertyGroup = new IndicatorPropertyX(this, "Parameters", "", "", com.pridevia.charting.indicators.impl.IndicatorPropertyType.Croup, null);
        // The property keys "period", "multiplier", "displacement" and "colorBars" match the field
        // names, and all four go into the single "Parameters" group added to properties.
        IndicatorPropertyX block_ = new IndicatorPropertyX(this, "Period", "period", period, com.pridevia.charting.indicators.impl.IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1));
        IndicatorPropertyX multiplierProperty = new IndicatorPropertyX(this, "Multiplier", "multiplier", multiplier, com.pridevia.charting.indicators.impl.IndicatorPropertyType.DoubleField, new IndicatorPropertyX.ValueHolder(0.0, 1000.0, 0.1));
        IndicatorPropertyX displacementProperty = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, com.pridevia.charting.indicators.impl.IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
        IndicatorPropertyX colorBarsProperty = new IndicatorPropertyX(this, "Color Bars", "colorBars", colorBars, com.pridevia.charting.indicators.impl.IndicatorPropertyType.ToggleSwitch, null);
        indicatorPropertyGroup.addPropety(block_);
        indicatorPropertyGroup.addPropety(multiplierProperty);
        indicatorPropertyGroup.addPropety(displacementProperty);
        indicatorPropertyGroup.addPropety(colorBarsProperty);
        properties.add(indicatorPropertyGroup);
    }

    @Override
    protected void setDefaultDrawingStyle() {
        // Takes the helper's default style group for series 0 and then replaces its up and down
        // trend colours with green and red. Those two colours are the ones the paints later read.
        IndicatorPropertyX indicatorPropertyGroup = com.pridevia.charting.indicators.impl.PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
        IndicatorPropertyX colorUp = indicatorPropertyGroup.findStyleProperty(com.pridevia.charting.indicators.impl.IndicatorPropertyIndex.ColorUpTrend.getCode());
        colorUp.setValue(Color.GREEN);
        IndicatorPropertyX colorDown = indicatorPropertyGroup.findStyleProperty(com.pridevia.charting.indicators.impl.IndicatorPropertyIndex.ColorDownTrend.getCode());
        colorDown.setValue(Color.RED);
        this.properties.add(indicatorPropertyGroup);
    }

    /**
     * @return true, if is bar color redefiner active
     */
    @Override
    public boolean isBarColorRedefinerActive() {
        // Toggling colorBars switches bar colouring on or off at run time, while
        // isBarColorRedefiner still returns true.
        return isColorBars();
    }

    @Override
    protected void doCalcOnInit() {
        leadingNaNCount[0] = 1;
        createResultLists();
        // Clearing both paints makes doCalcOnUpdate rebuild them from the current style colours
        // and size on the next pass.
        this.pntUp = null;
        this.pntDown = null;
        this.indiCell = new com.pridevia.indicators.cells.SuperTrendCell(period, multiplier);
        // Runs an update straight away, so the new cell processes the whole source history from
        // the first bar not yet added.
        doCalcOnUpdate();
    }

    @Override
    protected void doCalcOnUpdate() {
        int count = getSourceDescriptor().source.getItemCount();
        // With no bars nothing is computed, and the paints stay null until an update sees data.
        if (count == 0) {
            return;
        }
        int maxCalcedIndex = count - 1;
        // The paints are built once, from the style group of series 0: FILL style, anti-aliased,
        // with the up or down colour and the Size value as stroke width. Each property value is
        // cast to Integer.
        if (pntUp == null || pntDown == null) {//init paint
            IndicatorPropertyX colorUpProperty = null;
            IndicatorPropertyX colorDownProperty = null;
            IndicatorPropertyX sizeProperty = null;
            {
                IndicatorPropertyX indicatorPropertyGroup = com.pridevia.charting.indicators.impl.PropertyHelper.findStyleGroup(this.getSeriesName(0), this.properties);
                colorUpProperty = indicatorPropertyGroup.findStyleProperty(com.pridevia.charting.indicators.impl.IndicatorPropertyIndex.ColorUpTrend.getCode());
                colorDownProperty = indicatorPropertyGroup.findStyleProperty(com.pridevia.charting.indicators.impl.IndicatorPropertyIndex.ColorDownTrend.getCode());
                sizeProperty = indicatorPropertyGroup.findStyleProperty(com.pridevia.charting.indicators.impl.IndicatorPropertyIndex.Size.getCode());
            }
            this.pntUp = new Paint();
            pntUp.setStyle(Style.FILL);
            pntUp.setAntiAlias(true);
            int upTrendColor = (Integer) colorUpProperty.getValue();
            pntUp.setColor(upTrendColor);
            int size = (Integer) sizeProperty.getValue();
            pntUp.setStrokeWidth(size);
            this.pntDown = new Paint();
            pntDown.setStyle(Style.FILL);
            pntDown.setAntiAlias(true);
            int downTrendColor = (Integer) colorDownProperty.getValue();
            pntDown.setColor(downTrendColor);
            pntDown.setStrokeWidth(size);
        }
        // Every bar after lastItemAddedOrUpdated goes through initToday and is appended, which
        // keeps the result index equal to the source index. Example: if lastItemAddedOrUpdated is
        // 4 and count is 8, bars 5, 6 and 7 are appended; the check below then also reruns bar 7.
        while (this.lastItemAddedOrUpdated < maxCalcedIndex) {
            OHLCDataItem ohlcDataItem = getSourceDescriptor().source.getOHLCDataItem(++this.lastItemAddedOrUpdated);
            double todaysST = this.indiCell.initToday(ohlcDataItem);
            this.resultArray[0].add(todaysST);
        }
        // After the loop this always holds when bars exist. The newest bar is recomputed with
        // updateToday and overwritten in place, so changes to the forming bar replace its value
        // instead of adding a new one.
        if (this.lastItemAddedOrUpdated == maxCalcedIndex) {
            OHLCDataItem ohlcDataItem = getSourceDescriptor().source.getOHLCDataItem(this.lastItemAddedOrUpdated);
            double todaysST = this.indiCell.updateToday(ohlcDataItem);
            this.resultArray[0].set(this.lastItemAddedOrUpdated, todaysST);
        }
    }

    @Override
    public Paint getColorAtIndex(int index) {
        // Returns null before any results exist or for an index past the computed values.
        // Otherwise a value strictly above the close gives pntDown, while an equal value or NaN
        // gives pntUp, because any comparison with NaN is false.
        if (this.resultArray == null || this.resultArray[0].size() <= index) {
            return null;
        }
        OHLCDataItem ohlcDataItem = getSourceDescriptor().source.getOHLCDataItem(index);
        if (resultArray[0].get(index) > ohlcDataItem.getClose()) {
            return this.pntDown;
        } else {
            return this.pntUp;
        }
    }

    /**
     * Gets the multiplier.
     *
     * @return the multiplier
     */
    public double getMultiplier() {
        return this.multiplier;
    }

    /**
     * Sets the multiplier.
     *
     * @param multiplier the new multiplier
     */
    public void setMultiplier(double multiplier) {
        this.multiplier = multiplier;
    }

    /**
     * Checks if is color bars.
     *
     * @return true, if is color bars
     */
    public boolean isColorBars() {
        return this.colorBars;
    }

    /**
     * Sets the color bars.
     *
     * @param colorBars the new color bars
     */
    public void setColorBars(boolean colorBars) {
        this.colorBars = colorBars;
    }

    /**
     * Gets the indicator name (for internal use).
     *
     * @return the indicator name
     */
    @Override
    public String getCellName() {
        // The internal name is derived from SuperTrendCell's simple class name through
        // compactCellName.
        return super.compactCellName(com.pridevia.indicators.cells.SuperTrendCell.class.getSimpleName());
    }

    @Override
    protected void doInitTransient() {
    }

    @Override
    public boolean isBarColorRedefiner() {
        // Always true; whether recolouring is in effect is decided by isBarColorRedefinerActive.
        return true;
    }

    /**
     * @return true, if is stand alone
     */
    @Override
    public boolean isStandAlone() {
        // False here; setDefaultDrawingStyle passes this value to the style-group helper.
        return false;
    }

    @Override
    public void draw(Canvas canvas, com.pridevia.tradeinterceptormobile.chart.Pane pane) {
        int startTemp = pane.getGraphView().getScroller().getStart();
        int end = pane.getGraphView().getScroller().getEnd();
        // parameters is cleared first and only reassigned at the end, so when there are no results
        // it stays empty.
        this.parameters = "";
        StringBuilder parametersFormatter = new StringBuilder();
        parametersFormatter.append(getParamString());
        DoubleList[] results = getResult();
        if (results == null) {
            return;
        }
        // Both bounds of the scroller window shift back by displacement. Example: start 100, end
        // 150 and displacement 5 read values 95 to 144, since each loop stops before end.
        int start = startTemp - this.displacement;
        end = end - this.displacement;
        // One pass per result series. end is clamped inside the loop and keeps the clamped value
        // for later series.
        for (int i = 0; i < results.length; i++) {
            IndicatorPropertyX indicatorPropertyGroup = com.pridevia.charting.indicators.impl.PropertyHelper.findStyleGroup(this.getSeriesName(i), this.properties);
            IndicatorPropertyX colorUpProperty = indicatorPropertyGroup.findStyleProperty(com.pridevia.charting.indicators.impl.IndicatorPropertyIndex.ColorUpTrend.getCode());
            IndicatorPropertyX colorDownProperty = indicatorPropertyGroup.findStyleProperty(com.pridevia.charting.indicators.impl.IndicatorPropertyIndex.ColorDownTrend.getCode());
            IndicatorPropertyX visibleProperty = indicatorPropertyGroup.findStyleProperty(com.pridevia.charting.indicators.impl.IndicatorPropertyIndex.Visible.getCode());
            IndicatorPropertyX sizeProperty = indicatorPropertyGroup.findStyleProperty(com.pridevia.charting.indicators.impl.IndicatorPropertyIndex.Size.getCode());
            IndicatorPropertyX typeProperty = indicatorPropertyGroup.findStyleProperty(com.pridevia.charting.indicators.impl.IndicatorPropertyIndex.Type.getCode());
            // A hidden series is skipped entirely, including its last value in the parameter text.
            if (visibleProperty != null && !(Boolean) visibleProperty.getValue()) {
                continue;
            }
            int width = 1;
            if (sizeProperty != null) {
                width = (Integer) sizeProperty.getValue();
            }
            DoubleList array = results[i];
            // Clamping end to the series length stops the loops from reading past the computed
            // values.
            if (end > array.size()) {
                end = array.size();
            }
            // Appends the series' last value, formatted with decimalPrecision, in parentheses
            // after the parameter string.
            String format = com.pridevia.localization.Localizer.getDecimalFormat(this.decimalPrecision).format(array.last());
            parametersFormatter.append(" (").append(format).append(")");
            com.pridevia.charting.indicators.impl.TypeUtility utilityType = (com.pridevia.charting.indicators.impl.TypeUtility) typeProperty.getValue();
            // In compact mode the series is drawn in one colour, yellow when selected and
            // defaultColor otherwise, with no up and down split. Histogram is drawn from price
            // zero, and every other type is drawn as a path.
            if (pane.graphView.isCompactData()) {
                int color = this.selectedSeriesIndex == i ? Color.YELLOW : (defaultColor);
                switch(utilityType) {
                    case Histogram:
                        {
                            this.drawCompactHistogramWithContext(canvas, pane, new PointF(pane.getRect().left, pane.getYPositionAtPrice(0.0)), array, start, end, color);
                            break;
                        }
                    default:
                        this.drawCompactPathWithContext(canvas, pane, array, start, end, color, width, true);
                        break;
                }
            } else {
                // draw can run before doCalcOnUpdate has built the paints, so they are created
                // here if missing. These are the same objects getColorAtIndex returns, so the
                // colour and width set below also apply wherever those paints are used next:
                // yellow and width 4 while the series is selected.
                if (this.pntUp == null) {
                    this.pntUp = new Paint();
                    this.pntUp.setAntiAlias(true);
                }
                this.pntUp.setColor(this.selectedSeriesIndex == i ? Color.YELLOW : ((Integer) colorUpProperty.getValue()).intValue());
                this.pntUp.setStrokeWidth(this.selectedSeriesIndex == i ? 4 : width);
                if (this.pntDown == null) {
                    this.pntDown = new Paint();
                    this.pntDown.setAntiAlias(true);
                }
                this.pntDown.setColor(this.selectedSeriesIndex == i ? Color.YELLOW : ((Integer) colorDownProperty.getValue()).intValue());
                this.pntDown.setStrokeWidth(this.selectedSeriesIndex == i ? 4 : width);
                // xOffset adds up bar widths from the pane's left edge. After a bar's width is
                // added, that bar's centre is left + xOffset - width / 2.
                double xOffset = 0;
                switch(utilityType) {
                    case Line:
                        {
                            boolean hasStart = false;
                            float oldXCoord = 0;
                            float oldYCoord = 0;
                            // Each step draws a segment from bar j-1 to bar j, coloured by
                            // comparing bar j's value with its close. Indices at or below zero
                            // only advance the offset. Example: with start -2, steps j = -1 and 0
                            // add the widths at positions 0 and 1. Step j = 1 then adds position 2
                            // (bar 0) to place the first point and position 3 (bar 1) to place the
                            // second.
                            for (int j = start + 1; j < end; j++) {
                                if (j <= 0) {
                                    xOffset += pane.getGraphView().getBarWidthAtIndex(j - start - 1);
                                    continue;
                                }
                                OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(j);
                                double ohlcValue = item.getClose();
                                double result0 = array.get(j - 1);
                                double result1 = array.get(j);
                                // A pair containing NaN draws nothing. Before the first segment,
                                // each such step adds the width of bar j-1, so the first segment
                                // still starts at the centre of bar j-1.
                                if (Double.isNaN(result0) || Double.isNaN(result1)) {
                                    xOffset += pane.getGraphView().getBarWidthAtIndex(j - start - 1);
                                    continue;
                                }
                                // The first drawable step also places the starting point at the
                                // centre of bar j-1, since no earlier segment has set it.
                                if (!hasStart) {
                                    float barWidth = pane.getGraphView().getBarWidthAtIndex(j - start - 1);
                                    xOffset += barWidth;
                                    oldXCoord = (float) (pane.getRect().left + xOffset - barWidth / 2.0f);
                                    oldYCoord = pane.getYPositionAtPrice(result0);
                                    hasStart = true;
                                }
                                float barWidth = pane.getGraphView().getBarWidthAtIndex(j - start);
                                xOffset += barWidth;
                                // A value above the close draws the segment down-coloured,
                                // otherwise up-coloured, matching getColorAtIndex.
                                Paint usedPaint = result1 > ohlcValue ? this.pntDown : this.pntUp;
                                float yCoord = pane.getYPositionAtPrice(result1);
                                float xCoord = (float) (pane.getRect().left + xOffset - barWidth / 2.0f);
                                drawIndicatorLine(canvas, usedPaint, oldXCoord, oldYCoord, xCoord, yCoord);
                                oldXCoord = xCoord;
                                oldYCoord = yCoord;
                            }
                            break;
                        }
                    case DashLine:
                        {
                            boolean hasStart = false;
                            float oldXCoord = 0;
                            float oldYCoord = 0;
                            // Uses the same geometry and colour rule as the Line case, but draws
                            // each segment dashed.
                            for (int j = start + 1; j < end; j++) {
                                if (j <= 0) {
                                    xOffset += pane.getGraphView().getBarWidthAtIndex(j - start - 1);
                                    continue;
                                }
                                OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(j);
                                double ohlcValue = item.getClose();
                                double result0 = array.get(j - 1);
                                double result1 = array.get(j);
                                if (Double.isNaN(result0) || Double.isNaN(result1)) {
                                    xOffset += pane.getGraphView().getBarWidthAtIndex(j - start - 1);
                                    continue;
                                }
                                if (!hasStart) {
                                    float barWidth = pane.getGraphView().getBarWidthAtIndex(j - start - 1);
                                    xOffset += barWidth;
                                    double xCoord = pane.getRect().left + xOffset;
                                    oldYCoord = pane.getYPositionAtPrice(result0);
                                    hasStart = true;
                                    oldXCoord = (float) (xCoord - barWidth / 2.0f);
                                }
                                float barWidth = pane.getGraphView().getBarWidthAtIndex(j - start);
                                xOffset += barWidth;
                                Paint usedPaint = result1 > ohlcValue ? this.pntDown : this.pntUp;
                                float xCoord = (float) (pane.getRect().left + xOffset - barWidth / 2.0f);
                                float yCoord = pane.getYPositionAtPrice(result1);
                                drawIndicatorDashLine(canvas, usedPaint, oldXCoord, oldYCoord, xCoord, yCoord);
                                oldXCoord = xCoord;
                                oldYCoord = yCoord;
                            }
                            break;
                        }
                    case Histogram:
                        {
                            // Each bar becomes a rectangle from the price-zero line to its value.
                            // The sign of height decides which edge is top, so top is never below
                            // bottom. Example: yZeroPos 300 and yCoord 120 give height -180, so
                            // bottom is 300 and top is 120.
                            RectF rect = new RectF();
                            float yZeroPos = pane.getYPositionAtPrice(0.0);
                            for (int j = start; j < end; j++) {
                                if (j >= 0) {
                                    OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(j);
                                    double ohlcValue = item.getClose();
                                    double result = array.get(j);
                                    if (Double.isNaN(result)) {
                                        xOffset += pane.getGraphView().getBarWidthAtIndex(j - start);
                                        continue;
                                    }
                                    Paint usedPaint;
                                    if (result > ohlcValue) {
                                        usedPaint = this.pntDown;
                                    } else {
                                        usedPaint = this.pntUp;
                                    }
                                    float barWidth = pane.getGraphView().getBarWidthAtIndex(j - start);
                                    // Here the rectangle's left edge is set before this bar's
                                    // width is added, so the rectangle spans exactly this bar's
                                    // slot.
                                    rect.left = (float) (pane.getRect().left + xOffset);
                                    rect.right = rect.left + barWidth;
                                    float yCoord = pane.getYPositionAtPrice(result);
                                    float height = yCoord - yZeroPos;
                                    if (height > 0) {
                                        rect.top = yZeroPos;
                                        rect.bottom = rect.top + height;
                                    } else {
                                        rect.bottom = yZeroPos;
                                        rect.top = rect.bottom + height;
                                    }
                                    drawIndicatorHistogram(canvas, usedPaint, rect);
                                    xOffset += barWidth;
                                } else {
                                    xOffset += pane.getGraphView().getBarWidthAtIndex(j - start);
                                }
                            }
                            break;
                        }
                    case Points:
                        {
                            // Each valid bar gets one dot, centred in its slot at the value's
                            // height, with half the bar width passed as the size argument. NaN
                            // values and negative indices still advance the offset.
                            for (int j = start; j < end; j++) {
                                if (j >= 0) {
                                    OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(j);
                                    double ohlcValue = item.getClose();
                                    double result = array.get(j);
                                    if (Double.isNaN(result)) {
                                        xOffset += pane.getGraphView().getBarWidthAtIndex(j - start);
                                        continue;
                                    }
                                    Paint usedPaint;
                                    if (result > ohlcValue) {
                                        usedPaint = this.pntDown;
                                    } else {
                                        usedPaint = this.pntUp;
                                    }
                                    float barWidth = pane.getGraphView().getBarWidthAtIndex(j - start);
                                    xOffset += barWidth;
                                    double xCoord = pane.getRect().left + xOffset;
                                    double scaledWidth = barWidth / 2.0f;
                                    float xCenter = (float) (xCoord - scaledWidth);
                                    float yCGenter = pane.getYPositionAtPrice(result);
                                    drawIndicatorDotsLine(canvas, usedPaint, xCenter, yCGenter, scaledWidth);
                                } else {
                                    xOffset += pane.getGraphView().getBarWidthAtIndex(j - start);
                                }
                            }
                            break;
                        }
                }
            }
        }
        this.parameters = parametersFormatter.toString();
    }

    @Override
    public java.util.List<com.pridevia.charting.indicators.impl.SerieDescriptor> getLastSeriesDescriptors() {
        // Returns an empty list before any calculation. A series with two or fewer values, or with
        // no style group, adds no descriptor.
        java.util.List<com.pridevia.charting.indicators.impl.SerieDescriptor> descriptors = new java.util.ArrayList<com.pridevia.charting.indicators.impl.SerieDescriptor>();
        if (this.resultArray == null) {
            return descriptors;
        }
        // Both colours default to gray and are declared outside the loop, so a series with no
        // colour property reuses the previous series' colour.
        int color = Color.GRAY;
        int colorUp = Color.GRAY;
        for (int i = 0; i < resultArray.length; i++) {
            DoubleList array = resultArray[i];
            if (array.size() <= 2) {
                continue;
            }
            IndicatorPropertyX indicatorPropertyGroup = findPropertyByKey(i);
            if (indicatorPropertyGroup == null) {
                continue;
            }
            IndicatorPropertyX visibleProperty = indicatorPropertyGroup.findStyleProperty(com.pridevia.charting.indicators.impl.IndicatorPropertyIndex.Visible.getCode());
            IndicatorPropertyX colorUpProperty = indicatorPropertyGroup.findStyleProperty(com.pridevia.charting.indicators.impl.IndicatorPropertyIndex.ColorUpTrend.getCode());
            IndicatorPropertyX colorDownProperty = indicatorPropertyGroup.findStyleProperty(com.pridevia.charting.indicators.impl.IndicatorPropertyIndex.ColorDownTrend.getCode());
            IndicatorPropertyX yaxisPriceProperty = indicatorPropertyGroup.findStyleProperty(com.pridevia.charting.indicators.impl.IndicatorPropertyIndex.YAxisPrice.getCode());
            boolean visible = false;
            if (visibleProperty != null) {
                visible = (Boolean) visibleProperty.getValue();
            }
            if (colorUpProperty != null) {
                colorUp = (Integer) colorUpProperty.getValue();
            }
            if (colorDownProperty != null) {
                color = (Integer) colorDownProperty.getValue();
            }
            double lastValue = array.last();
            double firstValue = array.get(array.size() - 2);
            double result0 = lastValue;
            // Reads the close of the newest source bar. With no bars it uses NaN, and since the
            // comparison below is then false, the up colour is chosen.
            int oldValueIndex = sourceDescriptor.source.getItemCount() - 1;
            double ohlcValue = 0;
            if (oldValueIndex >= 0) {
                ohlcValue = sourceDescriptor.source.get(oldValueIndex).getClose();
            } else {
                ohlcValue = Double.NaN;
            }
            // a value above the close is a down trend, as in getColorAtIndex
            int chosenColor = lastValue > ohlcValue ? color : colorUp;
            // The descriptor carries the last value, its trend colour, visibility and
            // decimalPrecision. The y-axis price flag is set only when a YAxisPrice property
            // exists.
            SerieDescriptor descriptor = new SerieDescriptor(result0, chosenColor, visible, decimalPrecision);
            if (yaxisPriceProperty != null) {
                descriptor.setShowYAxisPrice((Boolean) yaxisPriceProperty.getValue());
            }
            descriptors.add(descriptor);
        }
        return descriptors;
    }
}
