/*
 * Computes the Awesome oscillator and its signal line from a chosen price of each source bar and
 * draws both in a standalone pane. An AwesomeCell built from the long, short and signal periods
 * yields two channels per bar, stored in result series 0 and 1 in the same order that the channels
 * are registered and the series are named. Calculation appends the bars the results lack and then
 * recomputes the last bar in place. Drawing walks the scrolled bar range shifted by displacement
 * and adds up bar widths in x so each value lands in its bar's slot, and it builds the legend text
 * from the parameters and each visible series' last value.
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
import com.pridevia.indicators.cells.AwesomeCell;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class Awesome extends AbstractIndicator {
    private Integer longPeriod;
    private Integer shortPeriod;
    private Integer signal;
    private AwesomeCell indiCell;

    public Awesome(String aID, Integer aParentID) {
        // Series 0 is the oscillator and series 1 is the signal, and every index into resultArray
        // and the style groups follows this order.
        super(aID, new String[] { "Awesome", "Awesome Signal"} , aParentID);
        // These defaults are set before setDefaultProperties so the property editors start from
        // 34, 5 and 5.
        longPeriod = 34;
        shortPeriod = 5;
        signal = 5;
        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();
        decimalPrecision = 4;
    }

    @Override
    protected void registerChannels() {
        // The registration order matches the series order, so the AWESOME channel goes to series 0
        // and SIGNAL to series 1.
        channels.add(AwesomeCell.Channels.AWESOME.name());
        channels.add(AwesomeCell.Channels.SIGNAL.name());
    }

    @Override
    protected void setDefaultProperties() {
        IndicatorPropertyX mainGrp;
        //Oscillator parameters
        IndicatorPropertyX grp1 = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);
        IndicatorPropertyX mi;

        Integer max = 200;
        Integer min = 1;

        // Every parameter gets 1 as its ValueHolder default, while min and max are reassigned
        // between properties: Short Cycle allows 1 to 200, Long Cycle allows 2 to 250, Signal
        // allows 2 to 200, and Displacement allows 0 up to Integer.MAX_VALUE.
        Integer defaultVal = 1;
        mi = new IndicatorPropertyX(this, "Short Cycle", "shortPeriod", shortPeriod, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(min, max, defaultVal));
        grp1.addPropety(mi);

        max = 250;
        min = 2;

        mi = new IndicatorPropertyX(this, "Long Cycle", "longPeriod", longPeriod, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(min, max, defaultVal));
        grp1.addPropety(mi);

        max = 200;
        mi = new IndicatorPropertyX(this, "Signal", "signal", signal, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(min, max, defaultVal));
        grp1.addPropety(mi);

        min = 0;
        max = Integer.MAX_VALUE;
        mi = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(min, max, defaultVal));
        grp1.addPropety(mi);

        // The apply-to property lets the user choose which price feeds calcSource in
        // doCalcOnUpdate.
        mi = PropertyHelper.getApplyToProperty(this);
        grp1.addPropety(mi);

        mainGrp = grp1;

        properties.add(mainGrp);
    }


    @Override
    protected void setDefaultDrawingStyle() {
        IndicatorPropertyX grp1, grp2;

        grp1 = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
        grp2 = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());
        IndicatorPropertyX mi;
        // The oscillator defaults to a histogram, cyan for rising bars and red for falling ones.
        mi = grp1.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
        mi.setValue(Color.CYAN);
        mi = grp1.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
        mi.setValue(Color.RED);
        mi = grp1.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
        mi.setValue(TypeUtility.Histogram);

        // The signal defaults to a dashed line, and it is green in both directions because the up
        // and down colors are the same.
        mi = grp2.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
        mi.setValue(Color.GREEN);
        mi = grp2.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
        mi.setValue(Color.GREEN);
        mi = grp2.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
        mi.setValue(TypeUtility.DashLine);

        properties.add(grp1);
        properties.add(grp2);
    }


    @Override
    protected void doInitTransient() {
        // These short names must match the constructor's series names in count and order.
        seriesInfo.initShortSeriesNames(new String[] { "Awesome", "Awesome Signal"});
    }

    // Properties
    public void setLongPeriod(Integer newVal) {
        longPeriod = newVal;
    }

    public Integer getLongPeriod() {
        // Each getter throws a NullPointerException that names the missing parameter instead of
        // returning null.
        if (longPeriod == null) throw new NullPointerException("Awesome (LongPeriod is null)");
        return longPeriod;
    }

    public void setShortPeriod(Integer newVal) {
        shortPeriod = newVal;
    }

    public Integer getShortPeriod() {
        if (shortPeriod == null) throw new NullPointerException("Awesome (ShortPeriod is null)");
        return shortPeriod;
    }

    public void setSignal(Integer newVal) {
        signal = newVal;
    }

    public Integer getSignal() {
        if (signal == null) throw new NullPointerException("Awesome (signal is null)");
        return signal;
    }


    @Override
    protected void doCalcOnInit() {
        createResultLists();
        // The argument order is long, short, then signal. Recreating the cell and result lists
        // restarts the calculation from the first bar, and the cell must exist before
        // doCalcOnUpdate uses it.
        indiCell = new AwesomeCell(longPeriod, shortPeriod, signal);

        doCalcOnUpdate();
    }

    @Override
    protected void  doCalcOnUpdate() {
        int inItemCount = getSourceDescriptor().source.getItemCount();
        // An empty source leaves both result series unchanged.
        if (inItemCount == 0) return;

        int lastStoredIdx = inItemCount - 1;
        // Calculate for all bar that doesn't exist in series yet
        while (lastItemAddedOrUpdated < lastStoredIdx) {
            int idx = ++lastItemAddedOrUpdated;
            OHLCDataItem di = getSourceDescriptor().source.getOHLCDataItem(idx);
            // Get input price
            double price = calcSource.get(di);
            // Each call to initToday advances the cell by one bar, and both channels are then read
            // from the cell's state after that bar, so the two series always grow together.
            indiCell.initToday(price);
            resultArray[0].add(indiCell.get(AwesomeCell.Channels.AWESOME));
            resultArray[1].add(indiCell.get(AwesomeCell.Channels.SIGNAL));
        }

        // Calculate last bar value
        if (lastItemAddedOrUpdated == lastStoredIdx) {
            int idx = lastItemAddedOrUpdated;
            OHLCDataItem di = getSourceDescriptor().source.getOHLCDataItem(idx);
            // Get input price
            double price = calcSource.get(di);
            // The last bar is fed again through updateToday so that a changing price replaces the
            // value appended for that bar instead of adding a new one.
            indiCell.updateToday(price);
            // Replace value with accurate one
            resultArray[0].set(idx, indiCell.get(AwesomeCell.Channels.AWESOME));
            resultArray[1].set(idx, indiCell.get(AwesomeCell.Channels.SIGNAL));
        }
    }

    @Override
    public String getParamString() {
        if (shortPeriod != null && longPeriod != null && signal != null) {
            // With the defaults this yields "(5 34 5)"; if any parameter is null, the method
            // returns an empty string.
            return "(" + shortPeriod.toString() + " " + longPeriod.toString() + " " + signal.toString() + ")";
        }
        return "";
    }

    @Override
    public void draw(Canvas g, Pane pane) {
        // Visible bar range of the scroller
        int start = pane.getGraphView().getScroller().getStart();
        int end = pane.getGraphView().getScroller().getEnd();
        // The legend text is cleared first and published only after both series have been walked,
        // so if getResult returns null the legend stays empty.
        parameters = "";
        StringBuilder b = new StringBuilder();
        b.append(getParamString());

        DoubleList[] res = getResult();
        if (res != null) {
            // Shift the visible range by the displacement
            int s = start - displacement;
            // Example: with a visible range of 100 to 150 and a displacement of 10, result indexes
            // 90 to 140 are drawn; with a large displacement, s can become negative, and the loops
            // skip those slots.
            int en = end - displacement;

            for (int i = 0; i < res.length; i++) {
                // The style group is found by series name, so the names from the constructor must
                // match those used in setDefaultDrawingStyle.
                IndicatorPropertyX grp = PropertyHelper.findStyleGroup(getSeriesName(i), properties);
                IndicatorPropertyX clrUp = grp.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
                IndicatorPropertyX clrDown = grp.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
                IndicatorPropertyX visible = grp.findStyleProperty(IndicatorPropertyIndex.Visible.getCode());
                IndicatorPropertyX size = grp.findStyleProperty(IndicatorPropertyIndex.Size.getCode());
                IndicatorPropertyX tp = grp.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
                // A missing Visible property counts as visible, and a missing Size property gives
                // a width of 1.
                if (visible == null || (Boolean)visible.getValue()) {
                    int itemSize =  1;
                    if (size!= null)
                        itemSize = (Integer) size.getValue();

                    DoubleList r = res[i];
                    // Paint no further than the series length
                    if (en > r.size()) en = r.size();

                    // Legend
                    // Show legend for last painted value
                    String s4 = Localizer.getDecimalFormat(decimalPrecision).format(r.last());
                    b.append(" (").append(s4).append(")");

                    // Draw in case of ordinary mode
                    double x = 0;

                    TypeUtility tu = (TypeUtility) tp.getValue();
                    // In compact mode the configured up and down colors are not used: a series is
                    // drawn in one color, yellow when selected and defaultColor otherwise, and
                    // only the histogram type is drawn from the zero line.
                    if (pane.graphView.isCompactData()) {
                        int tmpColor = 0;
                        if (selectedSeriesIndex == i) {
                            tmpColor = Color.YELLOW;
                        } else {
                            tmpColor = defaultColor;
                        }
                        switch (tu) {
                            case Histogram: {
                                float zeroPointY = pane.getYPositionAtPrice( 0 );
                                PointF zeroPoint = new PointF(pane.getRect().left, zeroPointY);

                                drawCompactHistogramWithContext(g, pane, zeroPoint, r, s, en, tmpColor);
                                break;
                            }
                            default: {
                                drawCompactPathWithContext(g, pane, r, s, en, tmpColor, itemSize, true);
                                break;
                            }
                        }
                    } else {
                        // The paints are created once and then reused on every call, and only
                        // their color and stroke width are reset for each series.
                        if (pntUp == null){
                            pntUp = new Paint();
                            pntUp.setAntiAlias(true);
                        }

                        // A selected series is drawn yellow with a stroke width of 4 and ignores
                        // its configured colors and size.
                        pntUp.setColor(selectedSeriesIndex == i ? Color.YELLOW : (Integer) clrUp.getValue());
                        pntUp.setStrokeWidth(selectedSeriesIndex == i ? 4 : itemSize);

                        if (pntDown == null){
                            pntDown = new Paint();
                            pntDown.setAntiAlias(true);
                        }

                        pntDown.setColor(selectedSeriesIndex == i ? Color.YELLOW : (Integer) clrDown.getValue());
                        pntDown.setStrokeWidth(selectedSeriesIndex == i ? 4 : itemSize);

                        // Point previous value
                        double pv = Double.NaN;

                        switch (tu) {
                            case Histogram: {
                                // Draw histogram
                                Paint pen;
                                float zeroY = pane.getYPositionAtPrice(0);
                                RectF rect = new RectF();
                                for (int z = s; z < en; z++) {
                                    // Skip negative values (if In index is negative, which can happen after deleting left hand portion of data array)
                                    if (z < 0) {
                                        // Skipped slots still advance x by their bar width so that
                                        // later bars stay aligned with the price bars; bar widths
                                        // are looked up by offset from s, not by result index.
                                        x += pane.getGraphView().getBarWidthAtIndex(z - s);
                                        continue;
                                    }

                                    double v = r.get(z);
                                    if (Double.isNaN(v)) {
                                        x += pane.getGraphView().getBarWidthAtIndex(z - s);
                                        continue;
                                    }

                                    // A bar is drawn in the up color only when its value is
                                    // strictly greater than the previous drawn value; equal values
                                    // count as down.
                                    pen = v > pv ? pntUp : pntDown;

                                    float pw = pane.getGraphView().getBarWidthAtIndex(z - s);
                                    rect.left = (float) (pane.getRect().left + x);
                                    rect.right = rect.left + pw;
                                    // h is the signed distance from the zero line to the value's y
                                    // position, and the two branches keep top at or above bottom
                                    // in either direction, so the bar always spans from the zero
                                    // line to the value.
                                    float h = pane.getYPositionAtPrice(v) - zeroY;
                                    if (h > 0) {
                                        rect.top = zeroY;
                                        rect.bottom = rect.top + h;
                                    } else {
                                        rect.bottom = zeroY;
                                        rect.top = rect.bottom + h;
                                    }

                                    drawIndicatorHistogram(g, pen, rect);

                                    x += pw;
                                    pv = v;
                                }
                                break;
                            }

                            case DashLine: {
                                // Draw dash line
                                float prevX = 0;
                                float prevY = 0;
                                float _x = 0;
                                float _y = 0;
                                boolean started = false;
                                // Line segments join each point z-1 to point z, so the loop starts
                                // at s+1; when z is 0 or less, no segment is drawn and only x
                                // moves on.
                                for (int z = s + 1; z < en; z++) {
                                     // Skip negative values (if In index is negative, which can happen after deleting left hand portion of data array)
                                    if (z > 0) {
                                        double prev = r.get(z - 1);
                                        double cur = r.get(z);
                                        if (Double.isNaN(prev) || Double.isNaN(cur)) {
                                            // If we have NaN, just advance to the next point
                                            x += pane.getGraphView().getBarWidthAtIndex(z - s - 1);
                                            continue;
                                        }

                                        // Check if previous point hasn't been added yet
                                        if (!started) {
                                            // Take position of the previous bar
                                            float _prev = pane.getGraphView().getBarWidthAtIndex(z - s - 1);
                                            x += _prev;
                                            prevX = (float) (pane.getRect().left + x - _prev / 2);
                                            prevY = pane.getYPositionAtPrice(prev);
                                            started = true;
                                        }
                                        float wd = pane.getGraphView().getBarWidthAtIndex(z - s);
                                        x += wd;
                                        // Points sit at the horizontal center of their bar: x is
                                        // now that bar's right edge, so half the width is
                                        // subtracted.
                                        _x = (float) (pane.getRect().left + x - wd / 2);
                                        _y = pane.getYPositionAtPrice(cur);
                                        Paint pen;
                                        // Unlike the histogram, an unchanged value here counts as
                                        // rising and uses the up paint.
                                        if (prev <= cur) {
                                            pen = pntUp;
                                        } else {
                                            pen = pntDown;
                                        }
                                        // Add line connecting points
                                        drawIndicatorDashLine(g, pen, prevX, prevY, _x, _y);
                                        // New previous positions
                                        prevX = _x;
                                        prevY = _y;
                                    } else {
                                        float pw = pane.getGraphView().getBarWidthAtIndex(z - s - 1);
                                        x += pw;
                                    }
                                }
                                break;
                            }

                            // This case has the same geometry and color rules as DashLine and
                            // differs only in calling drawIndicatorLine.
                            case Line: {
                                float prevX = 0;
                                float prevY = 0;
                                boolean started = false;
                                for (int z = s + 1; z < en; z++) {
                                     // Skip negative values (if In index is negative, which can happen after deleting left hand portion of data array)
                                    if (z > 0) {
                                        double prev = r.get(z - 1);
                                        double cur = r.get(z);
                                        if (Double.isNaN(prev) || Double.isNaN(cur)) {
                                            // If we have NaN, just advance to the next point
                                            x += pane.getGraphView().getBarWidthAtIndex(z - s - 1);
                                            continue;
                                        }

                                        // Check if previous point hasn't been added yet
                                        if (!started) {
                                            // Take position of the previous bar
                                            float _prev = pane.getGraphView().getBarWidthAtIndex(z - s - 1);
                                            x += _prev;
                                            prevX = (float) (pane.getRect().left + x - _prev / 2);
                                            prevY = pane.getYPositionAtPrice(prev);
                                            started = true;
                                        }
                                        float wd = pane.getGraphView().getBarWidthAtIndex(z - s);
                                        x += wd;
                                        float _x = (float) (pane.getRect().left + x - wd / 2);
                                        float _y = pane.getYPositionAtPrice(cur);
                                        Paint pen;
                                        if (prev <= cur) {
                                            pen = pntUp;
                                        } else {
                                            pen = pntDown;
                                        }
                                        // Add line connecting points
                                        drawIndicatorLine(g, pen, prevX, prevY, _x, _y);
                                        // New positions accumulated
                                        prevX = _x;
                                        prevY = _y;
                                    } else {
                                        float pw = pane.getGraphView().getBarWidthAtIndex(z - s - 1);
                                        x += pw;
                                    }
                                }
                                break;
                            }

                            case Points: {
                                for (int z = s; z < en; z++) {
                                    // Skip negative values (if In index is negative, which can happen after deleting left hand portion of data array)
                                    if (z < 0) {
                                        x += pane.getGraphView().getBarWidthAtIndex(z - s);
                                        continue;
                                    }

                                    double v = r.get(z);
                                    if (Double.isNaN(v)) {
                                        x += pane.getGraphView().getBarWidthAtIndex(z - s);
                                        continue;
                                    }

                                    Paint pen;
                                    if (v > pv) {
                                        pen = pntUp;
                                    } else {
                                        pen = pntDown;
                                    }
                                    float ww = pane.getGraphView().getBarWidthAtIndex(z - s);
                                    x += ww;
                                    // xx is the right edge of the bar, so xx - hw is its center,
                                    // and hw, half the bar width, is passed along with the point.
                                    double xx = pane.getRect().left + x;
                                    float hw = ww / 2;
                                    drawIndicatorDotsLine(g, pen, (float) (xx - hw), pane.getYPositionAtPrice(v), hw);
                                    pv = v;
                                }
                                break;
                            }

                            // In normal mode, any other type draws nothing for that series, though
                            // its last value still appears in the legend.
                            default:
                                break;
                        }
                    }
                }
            }
            parameters = b.toString();
        }
    }

    @Override
    public String getCellName() {
        // The name is taken from the AwesomeCell class, so renaming that class changes the name
        // this method returns.
        return compactCellName(AwesomeCell.class.getSimpleName());
    }

    @Override
    public boolean isStandAlone() { return true; }
}
