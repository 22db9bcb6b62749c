/*
 * Computes Williams %R over OHLC bars as a standalone series, with fixMax and fixMin set to 0 and
 * -100 and reference levels at -80 and -20. The cell receives whole bars, so unlike the moving
 * averages this indicator has no apply-to setting, only period and displacement. doCalcOnInit
 * builds a fresh cell and lets doCalcOnUpdate append a point with initToday for each new bar. It
 * then recomputes the bar at lastItemAddedOrUpdated with updateToday.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.WilliamsPctRCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class WilliamsPctR extends AbstractIndicator {

    private WilliamsPctRCell indiCell;

    public WilliamsPctR(String indicatorType, Integer indicatorId) {
        super(indicatorType, indicatorId);

        // Period is set before setDefaultProperties so the Period property starts with 14.
        period = 14;
        fixMax = 0;
        fixMin = -100;

        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();

        addLevel(-80);
        addLevel(-20);

        decimalPrecision = 3;
    }

    @Override
    protected void setDefaultProperties() {
        IndicatorPropertyX grpIp = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);
        IndicatorPropertyX ip = new IndicatorPropertyX(this, "Period", "period", period, IndicatorPropertyType.IntField,
                new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1));
        grpIp.addPropety(ip);
        ip = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField,
                new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
        grpIp.addPropety(ip);

        properties.add(grpIp);
    }

    @Override
    protected void setDefaultDrawingStyle() {
        IndicatorPropertyX group = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
        properties.add(group);
    }

    @Override
    protected void doCalcOnInit() {
        createResultLists();
        indiCell = new WilliamsPctRCell(period);
        doCalcOnUpdate();
    }

    @Override
    protected void doCalcOnUpdate() {
        int lastIndex = getSourceDescriptor().source.getItemCount();
        if (lastIndex == 0) {
            return;
        }
        lastIndex--;

        double append;
        double curr;

        // Example: with 3 bars (lastIndex 2) and the cursor at 0, bars 1 and 2 are appended. Bar 2
        // is then recomputed by updateToday, and its point at index 2 is overwritten.
        while (lastItemAddedOrUpdated < lastIndex) {
            OHLCDataItem rec = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
            append = indiCell.initToday(rec);
            resultArray[0].add(append);
        }

        if (lastItemAddedOrUpdated == lastIndex) {
            OHLCDataItem rec = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
            curr = indiCell.updateToday(rec);
            resultArray[0].set(lastIndex, curr);
        }
    }

    @Override
    public boolean isStandAlone() {
        // Always true for this indicator, and passed into the drawing-style group built in the
        // constructor.
        return true;
    }

    @Override
    protected void doInitTransient() {

    }

    @Override
    public String getCellName() {
        return compactCellName(WilliamsPctRCell.class.getSimpleName());
    }
}
