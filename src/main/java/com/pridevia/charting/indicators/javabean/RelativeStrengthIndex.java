/*
 * Computes a stand-alone relative strength series in series 0 by feeding each bar's applyTo value
 * into a RelativeStrengthIndexCell of length period. The constructor sets the defaults: period 14,
 * levels 70 and 30, fixMax 100 and fixMin 0. It then builds the Parameters group (Period, applyTo)
 * and the style group. doCalcOnInit recreates the results and the cell and runs doCalcOnUpdate,
 * which extends the series for new bars and recalculates the last bar with updateToday.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.RelativeStrengthIndexCell;

public class RelativeStrengthIndex extends  AbstractIndicator {
	private static final long serialVersionUID = -3360498535520401602L;
	private transient RelativeStrengthIndexCell indiCell;

	public RelativeStrengthIndex(String name, Integer suffix ){
		super(name, suffix);
		this.period=14;
		// Two levels are added, 70 first and then 30; fixMax and fixMin are set to the 100 and 0
		// ends of the range.
		levels.add(70.0);levels.add(30.0);
		fixMax = 100.0;fixMin=0.0;
		setDefaultProperties();
		setDefaultDrawingStyle();
	}
	
	private void setDefaultProperties()
	{
		IndicatorPropertyX parametersGroup 	= new IndicatorPropertyX(this, "Parameters", "", "",IndicatorPropertyType.Croup); 
		// The default of 14 repeats the value assigned to period in the constructor, so the two
		// must be changed together.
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
		this.indiCell = new RelativeStrengthIndexCell(period);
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
			// Each new bar adds exactly one entry. The update step below writes to the index of
			// the bar, so series entries must stay in step with bar positions.
			resultArray[0].add(indiValue);
		}
		
		//------------****** Update calculation ********---------------
		if(lastItemAddedOrUpdated==last){
			OHLCDataItem value = this.getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			double dval = calcSource.get(value);
			double indiValue = this.indiCell.updateToday(dval);
			// Replaces the newest entry with the updateToday result, so a bar that is still
			// changing is refreshed without adding a duplicate value.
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
