/*
 * Computes one smoothed line from a chosen price series, one value per bar, by passing each value
 * to a TillmanT3Cell built from the period and alpha settings. The constructor sets default values
 * and then registers the editable parameter group and the drawing style. doCalcOnInit recreates
 * the result lists and the cell, then runs doCalcOnUpdate. doCalcOnUpdate appends one result for
 * each bar not yet processed and then recomputes the newest bar in place. Because the cell carries
 * running state between calls, bars reach it in index order through lastItemAddedOrUpdated.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.TillmanT3Cell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class TillmanT3 extends AbstractIndicator {
    /**
     * The editor limits alpha to 0.01 through 1 in steps of 0.01. The cell reads alpha only when
     * doCalcOnInit builds it, so a later setAlpha has no effect until the next initialisation.
     */
    private double alpha;             // Range: [0.01, 1]
    
    /**
     * Not serialised, and null until doCalcOnInit runs on this instance. doCalcOnUpdate
     * dereferences it, so it must not run on a non-empty source before initialisation.
     */
    private transient TillmanT3Cell cell;

    public TillmanT3(String indicatorName, Integer indicatorId) {
        super(indicatorName, indicatorId.intValue());
        // Period and alpha are set before setDefaultProperties because that method copies their
        // current values into the property entries as defaults.
        period = 5;
        alpha = 0.7;
        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();
    }

    protected void setDefaultProperties() {
        IndicatorPropertyX propParameters = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup , null);
                
        IndicatorPropertyX period = new IndicatorPropertyX(this, "Period", "period", this.period, IndicatorPropertyType.IntField, 
                new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1)); 

        IndicatorPropertyX alpha = new IndicatorPropertyX(this, "Alpha", "alpha", this.alpha, IndicatorPropertyType.DoubleField, 
            new IndicatorPropertyX.ValueHolder(0.01, 1.0, 0.01));
        
        IndicatorPropertyX displacement = new IndicatorPropertyX(this, "Displacement", "displacement", this.displacement, IndicatorPropertyType.IntField, 
                new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1)); 
       // source -> Apply From
        IndicatorPropertyX sdSeries = PropertyHelper.getApplyToProperty(this);
        
        propParameters.addPropety(period);
        propParameters.addPropety(alpha);
        propParameters.addPropety(displacement);
        propParameters.addPropety(sdSeries);
        properties.add(propParameters);  
        
    }

    protected void setDefaultDrawingStyle() {
        IndicatorPropertyX drawingStyle = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
        properties.add(drawingStyle);
    }

    protected void doCalcOnInit() {
        this.createResultLists();
        cell = new TillmanT3Cell(this.period, this.alpha);

        // just call update method to perform calculations
        doCalcOnUpdate();
    }

    protected void doCalcOnUpdate() {
        int cnt = getSourceDescriptor().source.getItemCount();

        if (cnt != 0) {

            double newVal;
            double d;

            // Handles bars past the last processed index. For example, with the last index at 9
            // and cnt at 12, bars 10 and 11 go through initToday and two values are appended.
            if (lastItemAddedOrUpdated < cnt - 1) {
                for (int i = lastItemAddedOrUpdated + 1; i < cnt; i++) {
                    OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(i);

                    d = calcSource.get(item);

                    newVal = cell.initToday(d);

                    resultArray[0].add(newVal);

                    lastItemAddedOrUpdated = i;
                }
            }

            // This is also true right after the loop, so the newest bar is first fed to initToday
            // and then recomputed with updateToday. With no new bar, only this branch runs and it
            // overwrites the last result. If the source shrank below the last index, neither
            // branch runs.
            if (lastItemAddedOrUpdated == cnt - 1) {
                OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(cnt - 1);

                d = calcSource.get(item);

                newVal = cell.updateToday(d);

                resultArray[0].set(cnt - 1, newVal);
            }
        }
    }


    public double getAlpha() {
        return alpha;
    }

    public void setAlpha(double alpha) {
        this.alpha = alpha;
    }



    public String getCellName() {
        return compactCellName(TillmanT3Cell.class.getSimpleName());
    }


    @Override
    protected void doInitTransient() {

    }

    public boolean isStandAlone() {
        return false;
    }
}
