/*
 * Produces one line from a chosen price series by feeding each bar's value to a
 * LinearRegressionCell sized by the period, which defaults to 14. Construction registers the
 * period, displacement and apply-to properties along with the drawing style. doCalcOnInit
 * recreates the result lists and the cell, then calls doCalcOnUpdate to process every bar from the
 * start. Later updates extend the results for new bars and refresh the last value while that bar
 * is still changing.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.LinearRegressionCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class TimeSeriesMovingAverage extends AbstractIndicator {
    /**
     * Holds the regression's running state between updates. Each doCalcOnInit replaces it,
     * discarding the state built up before.
     */
    private LinearRegressionCell indiCell;

    public TimeSeriesMovingAverage(String indicatorName, Integer indicatorId) {
        super(indicatorName, indicatorId.intValue());
        // Set ahead of setDefaultProperties, whose Period entry takes this value as its initial
        // setting.
        this.period = 14;
        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();
    }

    protected void setDefaultProperties() {
        IndicatorPropertyX propParameters = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup , null);
                
        IndicatorPropertyX period = new IndicatorPropertyX(this, "Period", "period", this.period, IndicatorPropertyType.IntField, 
                new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1)); 

        IndicatorPropertyX displacement = new IndicatorPropertyX(this, "Displacement", "displacement", this.displacement, IndicatorPropertyType.IntField, 
                new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1)); 
       
        // source -> Apply From
        IndicatorPropertyX sdSeries = PropertyHelper.getApplyToProperty(this);

        propParameters.addPropety(period);
        propParameters.addPropety(displacement);
        propParameters.addPropety(sdSeries);
        properties.add(propParameters);  
        
    }

    protected void setDefaultDrawingStyle() {
        IndicatorPropertyX drawingStyle = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
        properties.add(drawingStyle);
    }

    protected void doCalcOnInit() {
        createResultLists();
        indiCell = new LinearRegressionCell(this.period);
        
        // just call update method to perform calculations
        doCalcOnUpdate();
    }

    protected void doCalcOnUpdate() {
        int cnt = getSourceDescriptor().source.getItemCount();
        
        // An empty source leaves the result lists untouched.
        if (cnt == 0){
            return;
        }
        double newVal;
        double d;
        
        // Catches up on unprocessed bars. For example, with the last index at 4 and cnt at 7, bars
        // 5 and 6 are fed to initToday and two results are appended, keeping resultArray[0] the
        // same length as the source.
        if(lastItemAddedOrUpdated < cnt - 1) {
            for (int i = lastItemAddedOrUpdated+1; i < cnt; i++) {
                OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(i);

                d = calcSource.get(item);
                
                newVal = indiCell.initToday(d);
                
                resultArray[0].add(newVal);

                lastItemAddedOrUpdated = i;
            }
        }
        
        // Reached after every catch-up as well, so the newest bar is always recomputed through
        // updateToday and its slot overwritten rather than appended.
        if(lastItemAddedOrUpdated == cnt - 1) {
            OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(cnt-1);

            d = calcSource.get(item);
            
            newVal = indiCell.updateToday(d);

            resultArray[0].set(cnt - 1, newVal);
        }
    }


    public String getCellName() {
        return compactCellName(LinearRegressionCell.class.getSimpleName());
    }


    @Override
    protected void doInitTransient() {

    }

    public boolean isStandAlone() {
        return false;
    }
}
