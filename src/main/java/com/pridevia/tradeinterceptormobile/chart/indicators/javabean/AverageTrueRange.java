/*
 * Computes an average true range series from the source's OHLC bars and exposes its period and
 * displacement as editable properties. Initialization builds a fresh AverageTrueRangeCell with the
 * current period and then runs the same incremental update used on later ticks: bars the result
 * does not have yet are appended one by one, and the final bar is then recomputed in place.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.AverageTrueRangeCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class AverageTrueRange extends AbstractIndicator {
    private AverageTrueRangeCell indiCell;

    public AverageTrueRange(String aID, Integer aParentID) {
        super(aID, null, aParentID);
        // The period is assigned before setDefaultProperties because that method copies its
        // current value, 14, into the Period property.
        period = 14;
        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();
        decimalPrecision = 4;
    }

    @Override
    protected void setDefaultProperties() {
        IndicatorPropertyX mainGrp;
        //Indicator parameters
        IndicatorPropertyX grp1 = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);
        IndicatorPropertyX mi;

        Integer min = 1;
        Integer max = Integer.MAX_VALUE;
        Integer defaultVal = min;
        // Period accepts values from 1 up to Integer.MAX_VALUE.
        mi = new IndicatorPropertyX(this, "Period", "period", period, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder( min, max, defaultVal ));
        grp1.addPropety(mi);

        defaultVal = 0;
        mi = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder( defaultVal, max, min ));
        grp1.addPropety(mi);
        mainGrp = grp1;

        properties.add(mainGrp);
    }

    @Override
    protected void setDefaultDrawingStyle() {
        IndicatorPropertyX mainGrp = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
        properties.add(mainGrp);
    }

    @Override
    protected void doInitTransient() {}

    @Override
    public String getCellName(){
        return compactCellName(AverageTrueRangeCell.class.getSimpleName());
    }

    @Override
    protected void doCalcOnInit() {
        leadingNaNCount[0] = 1;
        createResultLists();
        // Creating the result lists and a new cell here restarts the calculation from the first
        // bar with the current period; the cell must exist before doCalcOnUpdate runs, because
        // that method feeds every bar to it.
        indiCell = new AverageTrueRangeCell(period);

        doCalcOnUpdate();
    }

    @Override
    protected void doCalcOnUpdate() {
        int inItemCount = getSourceDescriptor().source.getItemCount();
        // An empty source leaves the result series unchanged.
        if (inItemCount == 0) return;

        int lastStoredIdx = inItemCount - 1;
        // Calculate for all bar that doesn't exist in series yet
        while (lastItemAddedOrUpdated < lastStoredIdx) {
            int idx = ++lastItemAddedOrUpdated;
            OHLCDataItem di = getSourceDescriptor().source.getOHLCDataItem(idx);
            double atr = indiCell.initToday(di);
            // Add ATR value to result series
            resultArray[0].add(atr);
        }
        // Calculate last bar value
        if (lastItemAddedOrUpdated == lastStoredIdx) {
            // The last bar is always recomputed, even when it was just appended, so a bar whose
            // prices are still changing keeps an up-to-date value.
            int idx = lastItemAddedOrUpdated;
            OHLCDataItem di = getSourceDescriptor().source.getOHLCDataItem(idx);
            double atr = indiCell.updateToday(di);
            resultArray[0].set(idx, atr);
        }
    }

    @Override
    public boolean isStandAlone() {
        return true;
    }
}
