/*
 * Computes a volume-weighted moving average over OHLC bars and exposes it as one result series
 * with period, displacement and apply-to settings. The constructor sets the default period and
 * builds the property groups. doCalcOnInit then builds a fresh calculation cell and replays every
 * bar through doCalcOnUpdate, which later calls extend step by step. lastItemAddedOrUpdated is the
 * shared cursor: bars past it are appended via initToday, and the bar it points at is recomputed
 * via updateToday.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.SeriesToCalculationSourceConverter;
import com.pridevia.indicators.cells.VolumeWeightedMovingAverageCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class VolumeWeightedMovingAverage extends AbstractIndicator{

    private VolumeWeightedMovingAverageCell indiCell;

    public VolumeWeightedMovingAverage(String indicatorType, Integer indicatorId) {
        super(indicatorType, indicatorId);

        // Set before the property groups are built, because the Period property is created with
        // the current period as its initial value.
        period = 14;

        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();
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
        ip = PropertyHelper.getApplyToProperty(this);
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
        // The cell gets both the period and the converted source series, and a new cell on each
        // init replaces any earlier cell along with its accumulated state.
        indiCell = new VolumeWeightedMovingAverageCell(period, SeriesToCalculationSourceConverter.convert(sourceDescriptor.series));
        doCalcOnUpdate();
    }

    @Override
    protected void doCalcOnUpdate() {
        int lastIndex = getSourceDescriptor().source.getItemCount();

        if (lastIndex == 0) {
            return;
        }

        lastIndex--;

        double append = Double.NaN;
        OHLCDataItem rec;

        // Example: with 5 bars (lastIndex 4) and the cursor at 2, bars 3 and 4 go through
        // initToday and are appended. The cursor ends at 4, so the check below also runs
        // updateToday on bar 4 and overwrites that point.
        while (lastItemAddedOrUpdated < lastIndex) {
            rec = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
            append = indiCell.initToday(rec);
            resultArray[0].add(append);
        }

        if (lastItemAddedOrUpdated == lastIndex) {
            rec = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
            double curr = indiCell.updateToday(rec);
            resultArray[0].set(lastItemAddedOrUpdated, curr);
        }
    }

    @Override
    public boolean isStandAlone() {
        return false;
    }

    @Override
    protected void doInitTransient() {

    }

    @Override
    public String getCellName() {
        return compactCellName(VolumeWeightedMovingAverageCell.class.getSimpleName());
    }
}
