/*
 * Computes a stand-alone standard deviation in series 0. Each bar's applyTo value is fed into a
 * StandardDeviationCell that is built together with its own SimpleMovingAverageCell, both of
 * length period. The constructor sets period to 14 and builds the Parameters group (Period,
 * applyTo) and the style group. doCalcOnInit recreates the results and the cell and runs
 * doCalcOnUpdate, which appends values for new bars and recomputes the newest one in place.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.SimpleMovingAverageCell;
import com.pridevia.indicators.cells.StandardDeviationCell;

public class StandardDeviation extends  AbstractIndicator {
	private static final long serialVersionUID = -6039537296162666987L;
	private transient StandardDeviationCell indiCell;

	public StandardDeviation(String name, Integer suffix ){
		super(name, suffix);
		// The default period, shared by the deviation cell and its moving-average cell when they
		// are built in doCalcOnInit.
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
		// period is unboxed with intValue, so a null period throws NullPointerException here. The
		// deviation cell gets a new SimpleMovingAverageCell of the same length, so the average is
		// not shared with any other indicator.
		this.indiCell = new StandardDeviationCell(period.intValue(), new SimpleMovingAverageCell(period.intValue()));
		this.doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
		
		int last = getSourceDescriptor().source.getItemCount()-1;
		
		//------------****** First calculation ********---------------
		while(lastItemAddedOrUpdated<last){
			OHLCDataItem value = this.getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			double dval = calcSource.get(value);
			double indiValue = this.indiCell.initToday(dval);
			// Appends in bar order, so the entry at index i belongs to source bar i, which the
			// update step relies on.
			resultArray[0].add(indiValue);
		}
		
		//------------****** Update calculation ********---------------
		if(lastItemAddedOrUpdated==last){
			OHLCDataItem value = this.getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			double dval = calcSource.get(value);
			double indiValue = this.indiCell.updateToday(dval);
			// Writes the recomputed deviation for the newest bar back at its own index.
			resultArray[0].set(lastItemAddedOrUpdated,indiValue);
		}
	}

	@Override
	public boolean isStandAlone() {
		return true;
	}

	@Override
	protected void doInitTransient() {
		
	}

}
