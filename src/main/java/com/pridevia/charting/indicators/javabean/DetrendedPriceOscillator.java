/*
 * Computes one detrended price oscillator series from the chosen price source, using only a
 * period. The constructor sets the default period and builds the parameter and style groups.
 * doCalcOnInit resets the result list and creates a DetrendedPriceOscillatorCell with the current
 * period. doCalcOnUpdate then appends a value for each new source item and recomputes the last
 * one.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.DetrendedPriceOscillatorCell;

/**
 * 
 * Parameters:
 * period
 */
public class DetrendedPriceOscillator extends AbstractIndicator {

    private static final long serialVersionUID = -4209983921275060656L;
    
    /**
     * Transient; doCalcOnInit creates it, and it holds all running state.
     */
    private transient DetrendedPriceOscillatorCell indiCell;
    
    public DetrendedPriceOscillator(String name, Integer instanceN) {
        super(name, instanceN);
        // This must match the 14 passed to the Period property below.
        period = 14;
        setDefaultProperties();
        setDefaultDrawingStyle();
    }
    
    private void setDefaultProperties() {
        IndicatorPropertyX stylePropertyGroup_Parameters = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
        IndicatorPropertyX p1 = new IndicatorPropertyX(this, "Period", "period", 14, IndicatorPropertyType.IntField);
        // There is no k-Times property here; the group holds only the period and the apply-to
        // choice.
        IndicatorPropertyX p3 = PropertyHelper.getApplyToProperty(this);
        
        stylePropertyGroup_Parameters.addPropety(p1);
        stylePropertyGroup_Parameters.addPropety(p3);
        properties.add(stylePropertyGroup_Parameters);
    }
    
    private void setDefaultDrawingStyle() {
        IndicatorPropertyX stylePropertyGroup_ADL = PropertyHelper.getDefaultPropertyStyleGroup(
                this, getSeriesNames(0), 0, isStandAlone());
        
        properties.add(stylePropertyGroup_ADL);
    }

	/**
	 * Empty, because no transient field is needed before the calculation starts, and indiCell is
	 * created in doCalcOnInit.
	 */
	@Override
	protected void doInitTransient() {
	}

	@Override
	protected void doCalcOnInit() {
		createResultLists();
		// The period is captured here, so changing it takes effect only at the next doCalcOnInit.
		indiCell = new DetrendedPriceOscillatorCell(period);
        doCalcOnUpdate();
	}


	@Override
	protected void doCalcOnUpdate() {
		final int endIndex = getSourceDescriptor().source.getItemCount() - 1;
		for ( ; lastItemAddedOrUpdated < endIndex; ++lastItemAddedOrUpdated) {
			OHLCDataItem o = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated+1);
			// calcSource selects which value of the OHLC item is fed to the cell.
			double val = this.calcSource.get(o);
            double ADLResult = indiCell.initToday(val);
			resultArray[0].add(ADLResult);
		}
		// The final item goes through updateToday and its slot is replaced, so the series follows
		// the bar that is still forming without growing.
		if (lastItemAddedOrUpdated == endIndex) {
			OHLCDataItem o = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
            double val = this.calcSource.get(o);
			double ADLResult = indiCell.updateToday(val);
			resultArray[0].set(lastItemAddedOrUpdated, ADLResult);
		}
	}
	
	@Override
	public boolean isStandAlone() {
		return true;
	}
}
