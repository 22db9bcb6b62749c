/*
 * Computes a smoothed moving average in series 0 by running each bar's applyTo value through a
 * SmoothedMovingAverageCell of length period, and reports isStandAlone as false. The constructor
 * sets period to 14 and adds a Parameters group (Period, applyTo) followed by a style group.
 * doCalcOnInit replaces the result lists and the cell. doCalcOnUpdate then appends a value for
 * each bar not yet processed and rewrites the newest bar using updateToday.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.SmoothedMovingAverageCell;

public class SmoothedMovingAverage extends  AbstractIndicator {
	private static final long serialVersionUID = 3921104016718540522L;
	private transient SmoothedMovingAverageCell indiCell;

	public SmoothedMovingAverage(String name, Integer suffix ){
		super(name, suffix);
		// Default period; it matches the 14 given to the Period property below.
		this.period = 14;
		setDefaultProperties();
		setDefaultDrawingStyle();
	}
	
	private void setDefaultProperties()
	{
		IndicatorPropertyX parametersGroup 	= new IndicatorPropertyX(this, "Parameters", "", "",IndicatorPropertyType.Croup); 
		IndicatorPropertyX periodProp 		= new IndicatorPropertyX(this, "Period", "period", 14, IndicatorPropertyType.IntField);
		IndicatorPropertyX applyToProp 		= PropertyHelper.getApplyToProperty(this);
		parametersGroup.addPropety(periodProp);
		parametersGroup.addPropety(applyToProp);
		properties.add(parametersGroup);
	}
	
	private void setDefaultDrawingStyle(){
		IndicatorPropertyX styleGroup 	= PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(0), 0, isStandAlone());
		properties.add(styleGroup);
	}

	//==================************* Necessary implementations *********================
	@Override
	protected void doCalcOnInit() {
		
		this.createResultLists();
		// Replacing the cell discards any smoothing state built from earlier bars; doCalcOnUpdate
		// then feeds the bars that come after lastItemAddedOrUpdated.
		this.indiCell = new SmoothedMovingAverageCell(period);
		this.doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
		
		// For a source of 20 bars, last is 19. If lastItemAddedOrUpdated is already 19, the loop
		// is skipped and only bar 19 is recomputed by updateToday.
		int last = this.getSourceDescriptor().source.size()-1;
		
		//------------****** First calculation ********---------------
		while(lastItemAddedOrUpdated<last){
			OHLCDataItem value = this.getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			double calcvalue = this.calcSource.get(value);
			double indiValue = this.indiCell.initToday(calcvalue);
			resultArray[0].add(indiValue);
		}
		
		//------------****** Update calculation ********---------------
		if(lastItemAddedOrUpdated==last){
			OHLCDataItem value 		= this.getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			double calcvalue 		= this.calcSource.get(value);
			double indiValue 		= this.indiCell.updateToday(calcvalue);
			// Overwrites rather than appends, so repeated calls for the same newest bar leave the
			// series length unchanged.
			resultArray[0].set(last,indiValue);
		}
	}

	@Override
	public boolean isStandAlone() {
		return false;
	}

	@Override
	protected void doInitTransient() {
		
	}

}
