/*
 * Smooths one value per bar, taken from the OHLC source through calcSource, with a
 * TriangularMovingAverageCell built from the period. The constructor sets the period to 14 and
 * registers the period, apply-to and style properties. doCalcOnInit creates result lists and a new
 * cell, then runs doCalcOnUpdate. That method appends results for unseen bars and rewrites the
 * newest one.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.TriangularMovingAverageCell;

public class TriangularMovingAverage extends AbstractIndicator {

	private static final long serialVersionUID = -8460255389231845383L;

	/**
	 * Transient and rebuilt in doCalcOnInit, so it holds no state across serialization.
	 */
	private transient TriangularMovingAverageCell cell;
	
	public TriangularMovingAverage(String name, Integer suffix) {
		super(name, suffix);
		
		// Matches the default of 14 given to the "period" property below.
		period = 14;
		setDefaultProperties();
		setDefaultDrawingStyle();
	}
	
	private void setDefaultProperties() {
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);		
		IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", 14, IndicatorPropertyType.IntField);
		IndicatorPropertyX applyToProp = PropertyHelper.getApplyToProperty(this);
		
		parametersGroup.addPropety(periodProp);
		parametersGroup.addPropety(applyToProp);

		properties.add(parametersGroup);				
	}
	
	private void setDefaultDrawingStyle() {
		IndicatorPropertyX styleGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
							
		properties.add(styleGroup);		
	}
		
	@Override
	protected void doInitTransient() {
	}

	@Override
	protected void doCalcOnInit() {
		createResultLists();
		
		// The period is read once here; changing it takes effect on the next doCalcOnInit.
		cell = new TriangularMovingAverageCell(period);
		
		doCalcOnUpdate();
	}//end of the doCalcOnInit method
   
	@Override
	protected void doCalcOnUpdate() {
		int last = getSourceDescriptor().source.getItemCount() - 1; 
		// Appends one value per bar after lastItemAddedOrUpdated; the counter is increased before
		// the read, so each index is fed to initToday once.
		while(lastItemAddedOrUpdated < last) {
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);

			// calcSource turns the whole bar into the single double the cell takes.
			double dval = calcSource.get(value); 
			
			double indiValue = cell.initToday(dval);
			
			resultArray[0].add(indiValue);
		}
		
		// The newest bar goes through updateToday and replaces its stored value with set instead
		// of add.
		if (lastItemAddedOrUpdated == last) {
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);

			double dval = calcSource.get(value); 
			
			double indiValue = cell.updateToday(dval);
			
			resultArray[0].set(lastItemAddedOrUpdated, indiValue);
		}
	}
	
	@Override
	public boolean isStandAlone() {
		return false;
	}
			
}
