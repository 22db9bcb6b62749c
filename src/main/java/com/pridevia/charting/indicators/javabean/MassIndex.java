/*
 * Computes a mass index from whole OHLC bars and keeps one value per bar in result index 0. Unlike
 * the regression indicators, it has no Apply To property, because the cell receives the full bar.
 * The period defaults to 25. doCalcOnInit builds the lists and a fresh cell before the update
 * pass, which appends new bars and recomputes the newest.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.MassIndexCell;

public class MassIndex extends AbstractIndicator{

	private static final long serialVersionUID = 5164271680952168719L;
	
	/////////////////////////////////////////////////////////////////////////////
	
	private transient MassIndexCell indiCell;
	
	/////////////////////////////////////////////////////////////////////////////
	
	public MassIndex(String name, Integer colorIndex) {
		super(name, colorIndex);
		// Kept equal to the Period property's default of 25.
		period = 25;
		
		setDefaultProperties();
		setDefaultDrawingStyle();
	}
	
	private void setDefaultProperties() {
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
		IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", Integer.valueOf(25), IndicatorPropertyType.IntField);
		
		parametersGroup.addPropety(periodProp);
		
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
		return true;
	}

	/////////////////////////////////////////////////////////////////////////////

	@Override
	protected void doCalcOnInit() {
		createResultLists();
		// The cell is transient and stateful, so it is recreated with the current period for each
		// full recalculation.
		indiCell = new MassIndexCell(period);
		doCalcOnUpdate();
	}
	
	/////////////////////////////////////////////////////////////////////////////
	
	protected void doCalcOnUpdate() {
		
		// Example: with 30 bars and 28 processed, the loop adds bar 29, then bar 29 is recomputed
		// below.
		int last = getSourceDescriptor().source.getItemCount()-1;
		
		while(lastItemAddedOrUpdated < last){
			OHLCDataItem value = 
				getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			
			// The whole bar goes to the cell, with no calcSource step.
			double indiValue = indiCell.initToday(value);
			
			resultArray[0].add(indiValue);
		}
		
		// set replaces the newest bar's entry, which must already exist from an earlier add.
		if(lastItemAddedOrUpdated == last){
			OHLCDataItem value = 
				getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			
			double indiValue = indiCell.updateToday(value);
			
			resultArray[0].set(lastItemAddedOrUpdated, indiValue);
		}
	}

}
