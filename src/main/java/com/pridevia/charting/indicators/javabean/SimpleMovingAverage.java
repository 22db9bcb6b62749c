/*
 * Computes a simple moving average in series 0 by passing each bar's applyTo value through a
 * SimpleMovingAverageCell of length period. Unlike most sibling indicators, it reports
 * isStandAlone as false, and that value also goes into the style group it builds. The constructor
 * sets period to 14 and builds the Parameters group (Period, applyTo) and the style group.
 * doCalcOnInit recreates the results and the cell, then doCalcOnUpdate appends new bars and
 * recomputes the newest one.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.SimpleMovingAverageCell;

public class SimpleMovingAverage extends  AbstractIndicator {
	private static final long serialVersionUID = -8740784172268706545L;
	private transient SimpleMovingAverageCell indiCell;

	public SimpleMovingAverage(String name, Integer suffix ){
		super(name, suffix);
		// Must be assigned before the property groups are built, since it is the period the cell
		// will use unless changed later.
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
		// isStandAlone is called from the constructor here, so its result must not depend on state
		// set after construction.
		IndicatorPropertyX styleGroup 	= PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(0), 0, isStandAlone());
		properties.add(styleGroup);
	}

	//==================************* Necessary implementations *********================
	@Override
	protected void doCalcOnInit() {
		
		this.createResultLists();
		this.indiCell = new SimpleMovingAverageCell(period);
		this.doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
		
		int last = this.getSourceDescriptor().source.size()-1;
		
		//------------****** First calculation ********---------------
		while(lastItemAddedOrUpdated<last){
			OHLCDataItem value = this.getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			// calcSource selects which value of the bar feeds the average, as chosen by the
			// applyTo property.
			double calcvalue = this.calcSource.get(value);
			double indiValue = this.indiCell.initToday(calcvalue);
			resultArray[0].add(indiValue);
		}
		
		//------------****** Update calculation ********---------------
		if(lastItemAddedOrUpdated==last){
			OHLCDataItem value 		= this.getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			double calcvalue 		= this.calcSource.get(value);
			double indiValue 		= this.indiCell.updateToday(calcvalue);
			// set uses last, which equals lastItemAddedOrUpdated because this branch only runs
			// when they are equal.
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
