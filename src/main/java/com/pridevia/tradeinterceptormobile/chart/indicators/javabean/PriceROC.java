/*
 * Computes a rate-of-change line from one chosen price of each bar and draws it in its own pane.
 * The constructor sets the default period before it builds the property group, so the Period
 * property starts at 14. doCalcOnInit creates the result list and a new ROCCell, then runs
 * doCalcOnUpdate. That method feeds each bar not yet seen to the cell and then recomputes the
 * newest bar. The base-class counter lastItemAddedOrUpdated records how far the results reach, and
 * every pass resumes from it.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.ROCCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class PriceROC extends AbstractIndicator {

    /**
     * Holds the running ROC state. It is rebuilt on every doCalcOnInit, so a changed period only
     * reaches the calculation there.
     */
    private ROCCell indiCell;

    public PriceROC(final String fullname, final Integer code) {
        super(fullname, code);
        // This must come before setDefaultProperties, which copies the current period value into
        // the Period property.
        period=14;
        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();
        decimalPrecision = 4;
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
        // The Apply to entry decides which price calcSource takes from each bar before it is
        // handed to the cell.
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

        indiCell = new ROCCell(period);

        doCalcOnUpdate();

    }

    @Override
    protected void doCalcOnUpdate() {

        int size_ohlc = this.getSourceDescriptor().source.getItemCount();

        // With no bars, nothing is read and the counter stays where it was.
        if (size_ohlc == 0)
            return;

        int stopIndex = size_ohlc-1;
        // The counter is advanced before each read, so no bar goes through initToday twice and the
        // list keeps one entry per source bar. After the loop the counter equals stopIndex.
        while(lastItemAddedOrUpdated<stopIndex){
            OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
            double value = calcSource.get(item);
            Double result = indiCell.initToday(value);
            resultArray[0].add(result);
        }

        // Re-reads the newest bar, which may still be changing, and replaces its result using
        // updateToday. A bar appended in this same call therefore gets initToday and then
        // updateToday.
        if(lastItemAddedOrUpdated==stopIndex){
            OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
            double value = calcSource.get(item);
            Double result = indiCell.updateToday(value);
            resultArray[0].set(lastItemAddedOrUpdated,result);
        }

    }

    @Override
    public boolean isStandAlone() {
        return true;
    }


    @Override
    public String getCellName() {
        return compactCellName(ROCCell.class.getSimpleName());
    }

    @Override
    protected void doInitTransient() {
    }

}
