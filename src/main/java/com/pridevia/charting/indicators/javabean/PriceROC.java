/*
 * Produces a stand-alone rate-of-change series: each bar's applyTo value goes into a ROCCell sized
 * by period, and the cell's output is stored in series 0. The constructor sets period to 14, then
 * builds the Parameters group (Period, then applyTo) and the style group. doCalcOnInit creates the
 * result lists and a new cell from the current period. doCalcOnUpdate then appends values for bars
 * past lastItemAddedOrUpdated and reworks the newest bar in place.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.ROCCell;

public class PriceROC extends  AbstractIndicator {
	private static final long serialVersionUID = -9080464387710038752L;
	private transient ROCCell indiCell;

	public PriceROC(String name, Integer suffix ){
		super(name, suffix);
		// The field default here and the Period property default of 14 are written separately, so
		// changing one leaves the other at 14.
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
		// The cell is built from period only at this point, so a changed period takes effect only
		// when doCalcOnInit runs again.
		this.indiCell = new ROCCell(period);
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
			resultArray[0].add(indiValue);
		}
		
		//------------****** Update calculation ********---------------
		if(lastItemAddedOrUpdated==last){
			// Reads the same bar the loop may have just added; its value is recomputed through
			// updateToday and written back at the same index.
			OHLCDataItem value = this.getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			double dval = calcSource.get(value);
			double indiValue = this.indiCell.updateToday(dval);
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
