/*
 * Draws a dashed line from each bar's low price by default, computed by a TipDownCell with a
 * default period of 14. The constructor sets both calcSource and the sdSeries name to LOW before
 * the property group is built, and the apply-to property is then set to LOW so the editor and the
 * calculation agree. doCalcOnInit recreates the result lists and the cell, then runs
 * doCalcOnUpdate. That method appends one value per new bar and recomputes the newest bar in
 * place.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.TipDownCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class TipDown extends AbstractIndicator {
    private TipDownCell indiCell;

    public TipDown(String indicatorName, Integer indicatorId) {
        super(indicatorName, indicatorId.intValue());
        this.period = 14;
        // calcSource and its name string are both set to LOW before setDefaultProperties, so the
        // low price is used from the first calculation.
        this.calcSource = CalculationSource.LOW;
        // Stores the enum constant name, not the mixed-case text that getDefaultSDSeries returns.
        this.sdSeries = CalculationSource.LOW.name();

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
        // Overrides whatever default PropertyHelper chose for the apply-to entry, keeping the
        // editor in step with calcSource.
        sdSeries.setValue(CalculationSource.LOW);

        propParameters.addPropety(period);
        propParameters.addPropety(displacement);
        propParameters.addPropety(sdSeries);
        properties.add(propParameters);  
        
    }

    protected void setDefaultDrawingStyle() {
        IndicatorPropertyX drawingStyle = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
        // Switches the style group's line-type entry to dashed before the group is registered.
        drawingStyle.findStyleProperty(IndicatorPropertyIndex.Type.getCode()).setValue(TypeUtility.DashLine);
        properties.add(drawingStyle);
    }

    @Override
    protected void doCalcOnInit() {
        this.createResultLists();
        // The cell is rebuilt with the current period, dropping any state from an earlier
        // initialisation.
        indiCell = new TipDownCell(this.period);

        doCalcOnUpdate();
    }

    @Override
    protected void doCalcOnUpdate() {
        int cnt = getSourceDescriptor().source.getItemCount();
        
        if (cnt == 0){
            return;
        }
        double newVal;
        double d;

        // Fills in bars the cell has not seen. For example, with the last index at 20 and cnt at
        // 22, bars 21 and 22 are not both new: only index 21 is appended, because the loop stops
        // at cnt - 1.
        if(lastItemAddedOrUpdated < cnt - 1) {
            for (int i = lastItemAddedOrUpdated+1; i < cnt; i++) {
                OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(i);

                d = calcSource.get(item);

                newVal = indiCell.initToday(d);

                resultArray[0].add(newVal);

                lastItemAddedOrUpdated = i;
            }
        }

        // Runs after every catch-up too, so the most recent bar always ends with an updateToday
        // result written over its slot.
        if(lastItemAddedOrUpdated == cnt - 1){
            OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(cnt - 1);

            d = calcSource.get(item);

            newVal = indiCell.updateToday(d);

            resultArray[0].set(cnt - 1, newVal);
        }
    }

    /**
     * Returns the mixed-case "Low", while the constructor stores CalculationSource.LOW.name().
     */
    protected String getDefaultSDSeries(){
        return "Low";
    }

    @Override
    public String getCellName() {
        return compactCellName(TipDownCell.class.getSimpleName());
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
