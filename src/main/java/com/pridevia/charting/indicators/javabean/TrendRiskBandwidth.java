/*
 * Produces one series from chart bars through a TrendRiskBandwidthCell configured by a period (14
 * by default) and a normalize flag (off by default). The constructor registers both as Parameters
 * properties plus a default style group. doCalcOnInit builds the cell and result lists from the
 * current settings. doCalcOnUpdate adds a result per new bar and recomputes the newest one on each
 * call.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.TrendRiskBandwidthCell;

public class TrendRiskBandwidth extends AbstractIndicator{

	private static final long serialVersionUID = 6475525258361686142L;
	
	private transient TrendRiskBandwidthCell indiCell;	
	/**
	 * Exposed as a toggle property. Like period, it is read only when doCalcOnInit creates the
	 * cell, so changing it needs a fresh initialisation to affect results.
	 */
	private boolean normalize;
	
	public TrendRiskBandwidth(String name, Integer suffix) {
		super(name, suffix);
		
		period = 14;
		normalize = false;
		
		setDefaultProperties();
		setDefaultDrawingStyle();
	}
	
	private void setDefaultProperties(){

		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "","", IndicatorPropertyType.Croup);
		IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", 14, IndicatorPropertyType.IntField);
		// The property key matches the field name and its isNormalize/setNormalize pair.
		IndicatorPropertyX normalizeProp = new IndicatorPropertyX(this, "Normalize", "normalize", false, IndicatorPropertyType.ToggleSwitch);
		
		parametersGroup.addPropety(periodProp);
		parametersGroup.addPropety(normalizeProp);
		
		properties.add(parametersGroup);
	}

	// Default Drawing Styles
	private void setDefaultDrawingStyle(){
		IndicatorPropertyX styleGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(0), 0, isStandAlone());
		properties.add(styleGroup);
	}
	
	/**
	 * @return the normalize
	 */
	public boolean isNormalize() {
		return normalize;
	}

	/**
	 * @param normalize the normalize to set
	 */
	public void setNormalize(boolean normalize) {
		this.normalize = normalize;
	}
	
	@Override
	protected void doInitTransient() {
	}

	@Override
	protected void doCalcOnInit() {
		
		createResultLists();
		
		indiCell = new TrendRiskBandwidthCell(period, normalize);
		
		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {

		int last = getSourceDescriptor().source.getItemCount()-1;
		
		while(lastItemAddedOrUpdated < last){
			
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			
			double indiValue = indiCell.initToday(value);
			
			resultArray[0].add(indiValue);
		}
		
		if(lastItemAddedOrUpdated == last){
			//Update the same value
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			
			double indiValue = indiCell.updateToday(value);
			
			// Overwrites in place rather than appending, so repeated updates of a forming bar
			// leave the series length unchanged.
			resultArray[0].set(lastItemAddedOrUpdated, indiValue);
		}

	}

	public boolean isStandAlone() {
		return true;
	}
}
