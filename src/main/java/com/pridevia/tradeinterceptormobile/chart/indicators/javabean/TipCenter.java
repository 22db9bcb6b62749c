/*
 * Draws a dashed line computed from one chosen price series, one value per bar, by a TipCenterCell
 * whose period defaults to 14. The constructor fixes the period, builds the parameter group of
 * period, displacement and apply-to source, and builds a style group whose line type is switched
 * to dashed. doCalcOnInit recreates the result lists and the cell and hands off to doCalcOnUpdate.
 * That method appends a value for each new bar through initToday, then recomputes the last bar
 * through updateToday. The class also returns false from checkPremium.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.TipCenterCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class TipCenter extends AbstractIndicator {
    private TipCenterCell indiCell;
    
    public TipCenter(String indicatorName, Integer indicatorId) {
        super(indicatorName, indicatorId.intValue());
        // Must precede setDefaultProperties, which reads this.period as the Period entry's
        // starting value.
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
        // Locates the line-type entry inside the default style group, using the code of
        // IndicatorPropertyIndex.Type.
        IndicatorPropertyX item = drawingStyle.findStyleProperty(IndicatorPropertyIndex.Type.getCode());

        // The dashed type is applied before the group is added to properties, so the first
        // registered style is already dashed.
        item.setValue(TypeUtility.DashLine);
        properties.add(drawingStyle);
    }

    protected void doCalcOnInit() {
        this.createResultLists();
        // The new cell starts with no history, so the following doCalcOnUpdate replays every bar
        // after lastItemAddedOrUpdated into it.
        indiCell = new TipCenterCell(this.period);

        // just call update method to perform calculations
        doCalcOnUpdate();
    }

    protected void doCalcOnUpdate() {
        int cnt = getSourceDescriptor().source.getItemCount();
        
        if (cnt == 0){
            return;
        }
        double newVal;
        double d;
        
        if(lastItemAddedOrUpdated < cnt - 1) {
            // Each new bar gets one initToday call and one appended result. With
            // lastItemAddedOrUpdated at 2 and cnt at 5, indices 3 and 4 are added.
            for (int i = lastItemAddedOrUpdated+1; i < cnt; i++) {
                OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(i);

                d = calcSource.get(item);
                
                newVal = indiCell.initToday(d);
                
                resultArray[0].add(newVal);

                lastItemAddedOrUpdated = i;
            }
        }
        
        // True after any catch-up and on a plain refresh alike. It re-reads the last bar, lets the
        // cell revise its value through updateToday, and overwrites index cnt - 1.
        if(lastItemAddedOrUpdated == cnt - 1) {
            OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(cnt-1);
            
            d = calcSource.get(item);
            
            newVal = indiCell.updateToday(d);

            resultArray[0].set(cnt - 1, newVal);
        }
    }
    
    


    public String getCellName() {
        return compactCellName(TipCenterCell.class.getSimpleName());
    }


    /**
     * Returns false unconditionally for the premium check.
     */
    @Override
    public boolean checkPremium() {
        return false;
    }

    @Override
    protected void doInitTransient() {

    }

    @Override
    public boolean isStandAlone() {
        return false;
    }
}
