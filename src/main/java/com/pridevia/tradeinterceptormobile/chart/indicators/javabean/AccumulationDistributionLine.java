/*
 * Computes one Accumulation/Distribution line from the source bars through a stateful
 * AccumulationDistributionLineCell, with displacement as the only parameter and values shown
 * without decimals. New bars are appended with initToday, then the last bar is recalculated with
 * updateToday and overwrites its own slot.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.AccumulationDistributionLineCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class AccumulationDistributionLine extends AbstractIndicator {

    private AccumulationDistributionLineCell indiCell;

    public AccumulationDistributionLine(String name, Integer suffix) {
        // Uses the constructor without series names, and no period is set.
        super(name, suffix);
        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();
        decimalPrecision = 0;
    }

    @Override
    protected void setDefaultProperties() {
        IndicatorPropertyX paramsP = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);
        IndicatorPropertyX p;
        p = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
        paramsP.addPropety(p);
        properties.add(paramsP);
    }

    @Override
    protected void setDefaultDrawingStyle() {
        IndicatorPropertyX styleP = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
        properties.add(styleP);
    }

    @Override
    protected void doInitTransient() {}

    @Override
    protected void doCalcOnInit() {
        // Unlike ADX, no leading NaN counts are set here.
        createResultLists();
        this.indiCell = new AccumulationDistributionLineCell();
        doCalcOnUpdate();
    }

    @Override
    protected void doCalcOnUpdate() {
        final int n = getSourceDescriptor().source.getItemCount();

        if (n == 0) {
            return;
        }

        int lastInd = n-1;

        // Each pass advances lastItemAddedOrUpdated by one and appends one value, so index k of
        // the result matches source bar k. With the counter at 9 and n = 10, the loop does nothing
        // and only bar 9 is recomputed below.
        while (lastItemAddedOrUpdated < lastInd) {
            final OHLCDataItem ohlcDataItem = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
            final double v =  indiCell.initToday(ohlcDataItem);
            resultArray[0].add(v);
        }
        if (lastItemAddedOrUpdated == lastInd) {
            final OHLCDataItem ohlcDataItem = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
            final double v =  indiCell.updateToday(ohlcDataItem);
            resultArray[0].set(lastItemAddedOrUpdated, v);
        }
    }

    @Override
    public String getCellName() {
        return compactCellName(AccumulationDistributionLineCell.class.getSimpleName());
    }

    @Override
    public boolean isStandAlone() {
        return true;
    }
}
