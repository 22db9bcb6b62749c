/*
 * Runs each bar's price, read through calcSource, through a parameterless PerformanceIndexCell and
 * keeps one result per bar in series 0. doCalcOnInit marks one leading undefined value, creates
 * the result lists and the cell, then calls doCalcOnUpdate. That method appends values for new
 * bars and recomputes the newest bar. Only the displacement and the Apply To choice are editable.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.PerformanceIndexCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class PerformanceIndex extends AbstractIndicator {

	
	// runtime
	private PerformanceIndexCell indiCell;
	
	public PerformanceIndex(String name, Integer id) {
		super(name, id);
		
		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
		decimalPrecision = 4;
	}
	
	@Override
	protected void setDefaultProperties() {
		
		IndicatorPropertyX param_gr = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);
		
		// There are no calculation parameters, so the Parameters group holds only displacement and
		// Apply To.
		IndicatorPropertyX p_dis = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
		IndicatorPropertyX p_apply = PropertyHelper.getApplyToProperty(this);
		
		param_gr.addPropety(p_dis);
		param_gr.addPropety(p_apply);
		
		properties.add(param_gr);
	}
	
	@Override
	protected void setDefaultDrawingStyle() {
		IndicatorPropertyX series_properties = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		properties.add(series_properties);
	}
	
	@Override
	protected void doCalcOnInit() {
		
		// Series 0 is declared to start with one leading NaN. The count is assigned before
		// createResultLists runs.
		this.leadingNaNCount[0] = 1;
		this.createResultLists();
		
		
		// The cell is rebuilt on each init, so any state from a previous run is discarded.
		this.indiCell = new PerformanceIndexCell();

		doCalcOnUpdate();
	}
	
	@Override
	protected void doCalcOnUpdate() {
		int itemCount = getSourceDescriptor().source.getItemCount();
		
		if (itemCount == 0) return;

		// Catch-up loop: each bar after lastItemAddedOrUpdated gets one initToday result appended,
		// and the counter advances per bar. Example: counter at 2 and 5 bars gives results for
		// indices 3 and 4.
		for (; lastItemAddedOrUpdated < itemCount-1;) {
			
			OHLCDataItem dataItem = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			double priceToCalcOn = calcSource.get(dataItem);	

			double result = indiCell.initToday(priceToCalcOn);
			
			resultArray[0].add(result);
			

		}
		
		// The loop leaves the counter at itemCount-1, so the newest bar is always recomputed by
		// updateToday and overwritten. When no bar was added, only this step runs.
		if (lastItemAddedOrUpdated == itemCount-1) {
		    int lastIndex = itemCount-1; 
		    
			OHLCDataItem dataItem = getSourceDescriptor().source.getOHLCDataItem(lastIndex);
			double priceToCalcOn = calcSource.get(dataItem);
			double result = indiCell.updateToday(priceToCalcOn);
			
			resultArray[0].set(lastIndex, result);

		}

		
	}


	@Override
	public String getCellName() {
		return compactCellName(PerformanceIndexCell.class.getSimpleName());
	}

	@Override
	protected void doInitTransient() {
		
	}
	@Override
	public boolean isStandAlone() {
		
		return true;
	}
}
