/*
 * Plots only the forecast value of a rolling linear regression, one entry per bar, over a value
 * taken from each bar. The period defaults to 14, and the Apply To property sits beside it in the
 * Parameters group. doCalcOnInit rebuilds the lists and the cell and then runs doCalcOnUpdate.
 * That method appends new bars with initToday and replaces the newest bar's value with
 * updateToday.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.LinearRegressionCell;

public class LinearRegressionForecast extends AbstractIndicator{

	private static final long serialVersionUID = 6303079906616150652L;
	
	/////////////////////////////////////////////////////////////////////////////
	
	private transient LinearRegressionCell indiCell;
	
	/////////////////////////////////////////////////////////////////////////////
	
	public LinearRegressionForecast(String name, Integer colorIndex) {
		// No series-name array is passed here, and the calculation fills only result index 0.
		super(name, colorIndex);
		// Kept equal to the Period property's default of 14.
		period = 14;
		
		setDefaultProperties();
		setDefaultDrawingStyle();
	}
	
	private void setDefaultProperties() {
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
		IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", Integer.valueOf(14), IndicatorPropertyType.IntField);
		IndicatorPropertyX applyToProp = PropertyHelper.getApplyToProperty(this);
		
		parametersGroup.addPropety(periodProp);
		parametersGroup.addPropety(applyToProp);
		
		properties.add(parametersGroup);
	}

	private void setDefaultDrawingStyle() {
		IndicatorPropertyX styleADLGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		properties.add(styleADLGroup);
	}

	/////////////////////////////////////////////////////////////////////////////
	
	@Override
	protected void doInitTransient() {
	}

	@Override
	public boolean isStandAlone() {
		return false;
	}

	/////////////////////////////////////////////////////////////////////////////

	@Override
	protected void doCalcOnInit() {
		createResultLists();
		// The cell is transient and keeps state from bar to bar, so each full recalculation starts
		// from a new one.
		indiCell = new LinearRegressionCell(period);
		doCalcOnUpdate();
	}
	
	/////////////////////////////////////////////////////////////////////////////
	
	protected void doCalcOnUpdate() {
		// Example: with 5 bars and 3 already processed, the loop adds bars 3 and 4, then bar 4 is
		// recomputed below.
		int last = getSourceDescriptor().source.getItemCount()-1;
		
		while(lastItemAddedOrUpdated < last){
			OHLCDataItem value = 
				getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			
			double dval = calcSource.get(value);
			
			// The forecast is initToday's return value, so no extra channel read is needed.
			double forecast = indiCell.initToday(dval);
			
			resultArray[0].add(forecast);
		}
		
		// The newest bar is computed a second time with updateToday, and set overwrites the entry
		// the loop or an earlier call added.
		if(lastItemAddedOrUpdated == last){
			OHLCDataItem value = 
				getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			
			double dval = calcSource.get(value);
			
			double forecast = indiCell.updateToday(dval);
			
			resultArray[0].set(lastItemAddedOrUpdated, forecast);
		}
	}
	
}
