/*
 * Computes a Schaff Trend Cycle over one chosen price per bar and draws it in its own pane, with
 * levels at 30 and 70. It is configured by a period, a short period, a long period and a smoothing
 * factor. The constructor sets all four defaults before setDefaultProperties, so each property
 * starts from them. doCalcOnInit marks one leading NaN for the series, creates the result list and
 * builds a new SchaffTrendCycleCell from the current four values. doCalcOnUpdate then feeds bars
 * not yet seen to initToday and refreshes the newest with updateToday.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.SchaffTrendCycleCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class SchaffTrendCycle extends AbstractIndicator {

    /**
     * Built only in doCalcOnInit, so it keeps the parameter values it was created with until the
     * next init.
     */
    private SchaffTrendCycleCell indiCell;

    /**
     * These three fields are read only when the cell is built. Changes made through the setters or
     * the properties reach the calculation only on the next doCalcOnInit.
     */
    private int shortPeriod;
    private int longPeriod;
    private double smoothingFactor;

    public SchaffTrendCycle(final String fullname, final Integer code) {
        super(fullname, null, code);
        period=10;
        shortPeriod=23;
        longPeriod=50;
        smoothingFactor = 0.5;
        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();
        addLevel(30.0);
        addLevel(70.0);
        decimalPrecision = 3;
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

        // Short Period
        IndicatorPropertyX propertyShortPeriod = new IndicatorPropertyX(this,
                "Short Period", "shortPeriod",
                shortPeriod, IndicatorPropertyType.IntField,
                new IndicatorPropertyX.ValueHolder(1, 200,1) );

        // Long Period
        IndicatorPropertyX propertyLongPeriod = new IndicatorPropertyX(this,
                "Long Period", "longPeriod",
                longPeriod, IndicatorPropertyType.IntField,
                new IndicatorPropertyX.ValueHolder(1, 200,1) );

        // Smoothing Factor
        IndicatorPropertyX propertySmoothingFactor = new IndicatorPropertyX(this,
                "Smoothing Factor", "smoothingFactor",
                smoothingFactor, IndicatorPropertyType.DoubleField,
                new IndicatorPropertyX.ValueHolder(0.01, 1.0 , 0.01) );

        // Displacement
        IndicatorPropertyX propertyDisplacement = new IndicatorPropertyX(this,
                "Displacement", "displacement",
                this.displacement, IndicatorPropertyType.IntField,
                new IndicatorPropertyX.ValueHolder(0,Integer.MAX_VALUE,1) );

        // Apply to
        IndicatorPropertyX propertyApplyTo = PropertyHelper.getApplyToProperty(this);

        propertyParameters.addPropety(propertyPeriod);
        // The short and long period holders are given 1 and 200, while the period holder is given
        // 1 and Integer.MAX_VALUE.
        propertyParameters.addPropety(propertyShortPeriod);
        propertyParameters.addPropety(propertyLongPeriod);
        // The smoothing factor holder is given 0.01, 1.0 and 0.01 as a double field.
        propertyParameters.addPropety(propertySmoothingFactor);
        propertyParameters.addPropety(propertyDisplacement);
        propertyParameters.addPropety(propertyApplyTo);

        this.properties.add(propertyParameters);
    }

    @Override
    protected void setDefaultDrawingStyle() {
        this.properties.add(PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone()));

    }

    @Override
    protected void doCalcOnInit() {
        // Assigned before the result lists are created and before any value is calculated.
        leadingNaNCount[0] = 1;
        createResultLists();

        // The arguments go in the order period, shortPeriod, longPeriod, smoothingFactor. A new
        // cell drops all earlier running state.
        indiCell = new SchaffTrendCycleCell(period,shortPeriod,longPeriod,smoothingFactor);

        doCalcOnUpdate();

    }

    @Override
    protected void doCalcOnUpdate() {

        int size_ohlc = this.getSourceDescriptor().source.getItemCount();

        // An empty source leaves the results and the counter as they were.
        if (size_ohlc == 0)
            return;

        int stopIndex = size_ohlc-1;
        // Appends one value per bar not yet seen, advancing the counter before each read so the
        // list stays aligned with the source.
        while(lastItemAddedOrUpdated<stopIndex){
            OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
            double value = calcSource.get(item);
            Double result = indiCell.initToday(value);
            resultArray[0].add(result);
        }

        // Recomputes the newest bar in place, so a bar appended in this call gets initToday and
        // then updateToday.
        if(lastItemAddedOrUpdated==stopIndex){
            OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
            double value = calcSource.get(item);
            Double result = indiCell.updateToday(value);
            resultArray[0].set(lastItemAddedOrUpdated,result);
        }

    }

    public int getShortPeriod() {
        return shortPeriod;
    }

    /**
     * Only stores the value; the existing cell keeps the old short period until doCalcOnInit
     * builds a new one.
     */
    public void setShortPeriod(int shortPeriod) {
        this.shortPeriod = shortPeriod;
    }

    public int getLongPeriod() {
        return longPeriod;
    }

    /**
     * Like the short period, this reaches the calculation only when the cell is rebuilt.
     */
    public void setLongPeriod(int longPeriod) {
        this.longPeriod = longPeriod;
    }

    public double getSmoothingFactor() {
        return smoothingFactor;
    }

    /**
     * The new factor is used only by a cell built after this call.
     */
    public void setSmoothingFactor(double smoothingFactor) {
        this.smoothingFactor = smoothingFactor;
    }

    @Override
    public boolean isStandAlone() {
        return true;
    }

    @Override
    public String getCellName() {
        // The name comes from the cell class's simple name, passed through compactCellName.
        return compactCellName(SchaffTrendCycleCell.class.getSimpleName());
    }

    @Override
    protected void doInitTransient() {
    }

}
