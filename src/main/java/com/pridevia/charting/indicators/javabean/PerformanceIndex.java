/*
 * Computes a stand-alone indicator in result series 0 by passing each bar's applyTo value through
 * a PerformanceIndexCell. The constructor builds the editable properties: first a Parameters group
 * that holds only the applyTo property, then a style group. doCalcOnInit sets leadingNaNCount for
 * series 0 to one, recreates the result lists and makes a fresh cell. It then calls
 * doCalcOnUpdate, which appends a value for each bar not yet processed and recomputes the newest
 * bar in place.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.PerformanceIndexCell;

public class PerformanceIndex extends  AbstractIndicator {
	private static final long serialVersionUID = -6684612630532351285L;
	/**
	 * Transient, so it is not serialized with the indicator; doCalcOnInit rebuilds it, which is
	 * why doInitTransient has nothing to restore.
	 */
	private transient PerformanceIndexCell indiCell;

	public PerformanceIndex(String name, Integer suffix ){
		super(name, suffix);
		setDefaultProperties();
		setDefaultDrawingStyle();
	}
	
	private void setDefaultProperties()
	{
		IndicatorPropertyX parametersGroup 	= new IndicatorPropertyX(this, "Parameters", "", "",IndicatorPropertyType.Croup); 
		IndicatorPropertyX applyToProp 		= PropertyHelper.getApplyToProperty(this);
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
		leadingNaNCount[0]=1;
		this.createResultLists();
		this.indiCell = new PerformanceIndexCell();
		this.doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
		
		int last = getSourceDescriptor().source.getItemCount()-1;
		
		//------------****** First calculation ********---------------
		while(lastItemAddedOrUpdated<last){
			// Appends one value per bar after lastItemAddedOrUpdated. For example, with
			// lastItemAddedOrUpdated at 4 and seven source items (last = 6), bars 5 and 6 go
			// through initToday and are added.
			OHLCDataItem value = this.getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			double dval = calcSource.get(value);
			double indiValue = this.indiCell.initToday(dval);
			resultArray[0].add(indiValue);
		}
		
		//------------****** Update calculation ********---------------
		if(lastItemAddedOrUpdated==last){
			OHLCDataItem value = this.getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			double dval = calcSource.get(value);
			double indiValue = this.indiCell.updateToday(dval);
			// Overwrites the stored value at the newest bar's index with the updateToday result
			// instead of adding, so the series does not grow here.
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
