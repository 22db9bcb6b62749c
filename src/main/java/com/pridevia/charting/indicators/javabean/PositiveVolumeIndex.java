/*
 * Builds a stand-alone volume index in series 0 by handing each whole OHLC bar to a
 * VolumeIndexCell, not a single price taken through calcSource. The properties are a Parameters
 * group with the applyTo property, followed by a style group. doCalcOnInit recreates the result
 * lists and the cell, then runs doCalcOnUpdate. That method appends a value for every unprocessed
 * bar and finally recomputes the last bar with updateToday, replacing the value just stored at
 * that index.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.VolumeIndexCell;

public class PositiveVolumeIndex extends  AbstractIndicator {
	private static final long serialVersionUID = 1735802102917439891L;
	private transient VolumeIndexCell indiCell;

	public PositiveVolumeIndex(String name, Integer suffix ){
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
		
		this.createResultLists();
		this.indiCell = new VolumeIndexCell(1);
		this.doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
		
		// The index of the newest bar, taken from source.size(); most sibling indicators read
		// getItemCount() instead.
		int last = getSourceDescriptor().source.size()-1;
		
		//------------****** First calculation ********---------------
		while(lastItemAddedOrUpdated<last){
			OHLCDataItem value = this.getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			// The full bar is passed, so the applyTo setting has no effect on the value this
			// method computes.
			double indiValue = this.indiCell.initToday(value);
			resultArray[0].add(indiValue);
		}
		
		//------------****** Update calculation ********---------------
		if(lastItemAddedOrUpdated==last){
			OHLCDataItem value = this.getSourceDescriptor().source.getOHLCDataItem(last);
			double indiValue = this.indiCell.updateToday(value);
			// Uses set at index last, which equals lastItemAddedOrUpdated inside this branch, so
			// the newest entry is replaced rather than a new one appended.
			resultArray[0].set(last,indiValue);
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
