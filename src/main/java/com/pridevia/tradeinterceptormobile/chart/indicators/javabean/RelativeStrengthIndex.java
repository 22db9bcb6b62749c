/*
 * Computes a relative strength index over one chosen price per bar and draws it in its own pane,
 * with reference levels at 70 and 30. The constructor sets period 14 before the properties are
 * built, and adds the two levels once the base levels and style exist. doCalcOnInit creates the
 * result list and a new RelativeStrengthIndexCell. doCalcOnUpdate then walks the source from the
 * bar after lastItemAddedOrUpdated to the end, appending one value per bar, and finally recomputes
 * the last bar.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.RelativeStrengthIndexCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class RelativeStrengthIndex extends AbstractIndicator {

    /**
     * Running RSI state, rebuilt on every doCalcOnInit using the period at that moment.
     */
    private RelativeStrengthIndexCell indiCell;

    public RelativeStrengthIndex(final String fullname, final Integer code) {
        super(fullname, code);
        period=14;
        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();
        // These are added after setDefaultLevels, so they sit alongside whatever levels the base
        // class sets.
        addLevel(70.0);
        addLevel(30.0);
        decimalPrecision = 2;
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

        // Apply to
        IndicatorPropertyX propertyApplyTo = PropertyHelper.getApplyToProperty(this);

        propertyParameters.addPropety(propertyPeriod);
        propertyParameters.addPropety(propertyDisplacement);
        // calcSource follows this Apply to entry when it picks the price passed to the cell.
        propertyParameters.addPropety(propertyApplyTo);

        this.properties.add(propertyParameters);
    }

    @Override
    protected void setDefaultDrawingStyle() {
        this.properties.add(PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone()));

    }

    @Override
    protected void doCalcOnInit() {
        createResultLists();

        indiCell = new RelativeStrengthIndexCell(period);

        doCalcOnUpdate();

    }

    @Override
    protected void doCalcOnUpdate() {

        int size_ohlc = this.getSourceDescriptor().source.getItemCount();

        // With no data the method returns before any result or counter change.
        if (size_ohlc == 0)
            return;

        int stopIndex = size_ohlc-1;
        // Each pass advances the counter first and then reads that bar, so resultArray[0] stays
        // index-aligned with the source.
        while(lastItemAddedOrUpdated<stopIndex){
            OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
            double value = calcSource.get(item);
            Double result = indiCell.initToday(value);
            resultArray[0].add(result);
        }

        // Repeated calls with no new bars only rewrite the last value through updateToday.
        if(lastItemAddedOrUpdated==stopIndex){
            OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
            double value = calcSource.get(item);
            Double result = indiCell.updateToday(value);
            resultArray[0].set(lastItemAddedOrUpdated, result);
        }

    }

    @Override
    public boolean isStandAlone() {
        return true;
    }


    @Override
    public String getCellName() {
        // The name comes from the cell class's simple name, passed through compactCellName.
        return compactCellName(RelativeStrengthIndexCell.class.getSimpleName());
    }

    @Override
    protected void doInitTransient() {
    }

}
