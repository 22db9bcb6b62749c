/*
 * Computes a range expansion index from whole bars and draws it in its own pane on a scale pinned
 * from -100 to 100, with guide levels at 60 and -60. The constructor sets period 8, then builds
 * properties, levels and style in that order. doCalcOnInit builds a new RangeExpansionIndexCell
 * with the current period and catches up through doCalcOnUpdate. The cell receives the full
 * OHLCDataItem instead of a single price, so there is no Apply to property.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.RangeExpansionIndexCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class RangeExpansionIndex extends AbstractIndicator {

    private RangeExpansionIndexCell indiCell;

    public RangeExpansionIndex(final String fullname, final Integer code) {
        super(fullname, code);
        period=8;
        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();
        decimalPrecision = 2;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void setDefaultLevels() {
        // The scale bounds are fixed before the base defaults are applied. The 60 and -60 lines
        // are added after them.
        setFixMax(100.0);
        setFixMin(-100.0);
        super.setDefaultLevels();
        addLevel(60.0);
        addLevel(-60.0);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void setDefaultProperties() {
        // Parameters
        IndicatorPropertyX propertyParameters = new IndicatorPropertyX(this,
                "Parameters", "", "",
                IndicatorPropertyType.Croup, null);

        // Period
        IndicatorPropertyX propertyPeriod = new IndicatorPropertyX(this,
                "Period", "period",
                period, IndicatorPropertyType.IntField,
                new IndicatorPropertyX.ValueHolder(1,Integer.MAX_VALUE,1) );

        // Displacement
        IndicatorPropertyX propertyDisplacement = new IndicatorPropertyX(this,
                "Displacement", "displacement",
                this.displacement, IndicatorPropertyType.IntField,
                new IndicatorPropertyX.ValueHolder(0,Integer.MAX_VALUE,1) );

        propertyParameters.addPropety(propertyPeriod);
        // Only Period and Displacement are offered, because calcSource is never used here.
        propertyParameters.addPropety(propertyDisplacement);

        this.properties.add(propertyParameters);
    }

    @Override
    protected void setDefaultDrawingStyle() {
        this.properties.add(PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone()));

    }

    @Override
    protected void doCalcOnInit() {
        createResultLists();

        // A fresh cell drops all earlier running state. A changed period takes effect only when
        // this line runs.
        indiCell = new RangeExpansionIndexCell(period);

        doCalcOnUpdate();

    }

    @Override
    protected void doCalcOnUpdate() {

        int size_ohlc = this.getSourceDescriptor().source.getItemCount();

        // An empty source leaves both the results and the counter untouched.
        if (size_ohlc == 0)
            return;

        int stopIndex = size_ohlc-1;
        // Appends one result for each bar not yet seen, passing the whole bar to initToday. For
        // example, with 5 bars and the counter at 2, bars 3 and 4 are appended and the counter
        // ends at 4.
        while(lastItemAddedOrUpdated<stopIndex){
            OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
            Double result = indiCell.initToday(item);
            resultArray[0].add(result);
        }

        // Recomputes the newest bar in place with updateToday, so a bar that changes after it was
        // first counted gets a fresh value.
        if(lastItemAddedOrUpdated==stopIndex){
            OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
            Double result = indiCell.updateToday(item);
            resultArray[0].set(lastItemAddedOrUpdated, result);
        }

    }

    @Override
    public boolean isStandAlone() {
        return true;
    }


    @Override
    public String getCellName() {
        return compactCellName(RangeExpansionIndexCell.class.getSimpleName());
    }

    @Override
    protected void doInitTransient() {
    }

}
