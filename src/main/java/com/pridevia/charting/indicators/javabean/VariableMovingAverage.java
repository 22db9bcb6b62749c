/*
 * Computes a variable moving average over one price per bar, which calcSource picks from each bar,
 * using a VariableMovingAverageCell. The constructor sets a default period of 14 and adds a
 * Parameters group (period and apply-to) and a style group to properties. doCalcOnInit creates the
 * result lists and a fresh cell for the current period, then runs doCalcOnUpdate. doCalcOnUpdate
 * appends a value for each bar not yet processed, then recomputes the last bar. isStandAlone
 * returns false, and the style group is built with that flag.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.VariableMovingAverageCell;

/**
 * Variable Moving Average
 */

public class VariableMovingAverage extends AbstractIndicator {

	private static final long serialVersionUID = -4490185182448903355L;

	// cell that implements calcultation algorithm
	private transient VariableMovingAverageCell indiCell;
	
	public VariableMovingAverage(String name, Integer suffix) {
		super(name, suffix);
		// period has to be set before setDefaultProperties, because the Period property is created
		// from its current value.
		period = 14;
		
		setDefaultProperties();
		setDefaultDrawingStyle();
	}
	
	private void setDefaultProperties() {
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
		IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", (Integer) period, IndicatorPropertyType.IntField);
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

		// The cell is transient and is rebuilt here with the current period, so a new period
		// affects results only after doCalcOnInit runs again.
		indiCell = new VariableMovingAverageCell(period);

		doCalcOnUpdate();
		
	}
	
	@Override
	protected void doCalcOnUpdate() {

		int last = getSourceDescriptor().source.getItemCount() - 1;
		
		// The pre-increment moves the marker before each read; for example, with the marker at 9
		// and 12 bars (last 11), bars 10 and 11 are fed to initToday and appended.
		while(lastItemAddedOrUpdated < last) {
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			double dval = calcSource.get(value);				
			double indiValue = indiCell.initToday(dval);	
			resultArray[0].add(indiValue);
		} 

		// Once caught up, the last bar is recomputed with updateToday and overwritten in place, so
		// a bar that is still forming reflects its latest price.
		if(lastItemAddedOrUpdated == last){					
			
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			
			double dval = calcSource.get(value);
			
			double indiValue = indiCell.updateToday(dval);
			
			resultArray[0].set(lastItemAddedOrUpdated, indiValue);	
		}

	}

	@Override
	public boolean isStandAlone() {
		return false;
	}
	
}
