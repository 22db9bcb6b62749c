/*
 * Produces a separately drawn series from whole bars through a TradeVolumeIndexCell configured
 * with the source series and a minimum tick size. There is no period setting. The parameters are
 * the minimum tick, displacement and apply-to source, and the results use zero decimal precision.
 * doCalcOnInit builds the cell from the converted source series and minTickValue, then calls
 * doCalcOnUpdate. That method appends one value per new bar and recomputes the last bar in place.
 * Unlike price-value indicators, the cell receives the full OHLCDataItem rather than a value taken
 * through calcSource.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.SeriesToCalculationSourceConverter;
import com.pridevia.indicators.cells.TradeVolumeIndexCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class TradeVolumeIndex extends AbstractIndicator {
    private TradeVolumeIndexCell indiCell;
    // Range: [0.0001, 1]
    private Double minTickValue = 0.0001;
    
    
    public TradeVolumeIndex(String indicatorName, Integer indicatorId) {
        super(indicatorName, indicatorId.intValue());
        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();
        // Assigned after the property and style builders have run, so those builders see the
        // inherited precision and not zero.
        decimalPrecision = 0; 
    }

    protected void setDefaultProperties() {
        IndicatorPropertyX propParameters = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup , null);
                
        // The entry's initial value is minTickValue as it stands at construction, 0.0001.
        IndicatorPropertyX minTickValueProp = new IndicatorPropertyX(this, "Min Tick", "minTickValue", this.minTickValue, IndicatorPropertyType.DoubleField, 
            new IndicatorPropertyX.ValueHolder(0.0001, 1.0, 0.0001));
        
        IndicatorPropertyX displacement = new IndicatorPropertyX(this, "Displacement", "displacement", this.displacement, IndicatorPropertyType.IntField, 
                new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1)); 
        // source -> Apply From
        IndicatorPropertyX sdSeries = PropertyHelper.getApplyToProperty(this);
        
        propParameters.addPropety(minTickValueProp);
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
        // The series is converted to a CalculationSource and handed to the cell along with the
        // tick size. Changing either one takes effect only when this runs again.
        indiCell = new TradeVolumeIndexCell(SeriesToCalculationSourceConverter.convert(sourceDescriptor.series), minTickValue);

        doCalcOnUpdate();
    }

    protected void doCalcOnUpdate() {
        int cnt = getSourceDescriptor().source.getItemCount();
        
        if (cnt == 0){
            return;
        }
        double newVal;
        if(lastItemAddedOrUpdated < cnt - 1) {
            for (int i = lastItemAddedOrUpdated+1; i < cnt; i++) {
                OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(i);
                // The whole bar goes to the cell, so the apply-to choice reaches it only through
                // the converted series given at construction.
                newVal = indiCell.initToday(item);
                resultArray[0].add(newVal);
                lastItemAddedOrUpdated = i;
            }
        }
        
        // Always true after the loop, so a newly added last bar is also passed to updateToday and
        // its appended value replaced.
        if(lastItemAddedOrUpdated == cnt - 1) {
            OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(cnt-1);
            newVal = indiCell.updateToday(item);
            resultArray[0].set(cnt - 1, newVal);
        }
    }

    public Double getMinTickValue() {
        if (this.minTickValue == null) {
            // Fails with a message naming the indicator and field instead of returning null.
            throw new NullPointerException("Trade Volume Index (MinTickValue is null)");
        }
        return minTickValue;
    }

    public void setMinTickValue(Double value) {
        // Accepts null without a check, so a null value surfaces only on the next getMinTickValue
        // call.
        this.minTickValue = value;
    }

    @Override
    public String getCellName() {
        return compactCellName(TradeVolumeIndexCell.class.getSimpleName());
    }
    
    @Override
    public boolean checkAlarmSupport() {
        return false;
    }

    @Override
    protected void doInitTransient() {
    }

    @Override 
    public boolean isStandAlone() {
        return true;
    }
}
