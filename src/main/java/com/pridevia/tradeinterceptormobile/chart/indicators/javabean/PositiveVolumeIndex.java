/*
 * Builds a positive volume index by handing each whole OHLC bar to a PositiveVolumeIndexCell and
 * storing one result per bar in series 0. doCalcOnInit creates the result lists and a fresh cell,
 * then calls doCalcOnUpdate. That method appends results for new bars with initToday and
 * recomputes the newest bar with updateToday. Displacement and Apply To are the only editable
 * parameters.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.PositiveVolumeIndexCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class PositiveVolumeIndex extends AbstractIndicator {

	
	// runtime
	private PositiveVolumeIndexCell indiCell;
	
	public PositiveVolumeIndex(String name, Integer id) {
		super(name, id);
		
		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
		decimalPrecision = 4;
	}
	
	@Override
	protected void setDefaultProperties() {
		
		IndicatorPropertyX param_gr = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);
		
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
		
		this.createResultLists();
		
		
		// A new cell is created on every init, so earlier state is discarded.
		this.indiCell = new PositiveVolumeIndexCell();
		
		doCalcOnUpdate();
	}
	
	@Override
	protected void doCalcOnUpdate() {
		// The bar count here comes from size() rather than getItemCount(), which the other
		// indicators use.
		int itemCount = getSourceDescriptor().source.size();
		
		// Zero bars leaves the results untouched.
		if (itemCount == 0) return;

		// Each bar after lastItemAddedOrUpdated gets one appended result. Example: counter at 3
		// and 6 bars gives results for indices 4 and 5.
		for (; lastItemAddedOrUpdated < itemCount-1;) {
			
			OHLCDataItem dataItem = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);

			// The cell receives the whole bar, not a single price picked through calcSource.
			double result = indiCell.initToday(dataItem);
			
			resultArray[0].add(result);
			

		}
		
		// The newest bar is then always recomputed and replaced in place, which also refreshes a
		// changing bar when no new bar arrived.
		if (lastItemAddedOrUpdated == itemCount-1) {
		    int lastIndex = itemCount-1; 
		    
			OHLCDataItem dataItem = getSourceDescriptor().source.getOHLCDataItem(lastIndex);
			double result = indiCell.updateToday(dataItem);
			
			resultArray[0].set(lastIndex, result);

		}

		
	}


	@Override
	public String getCellName() {
		return compactCellName(PositiveVolumeIndexCell.class.getSimpleName());
	}

	@Override
	protected void doInitTransient() {
		
	}
	@Override
	public boolean isStandAlone() {
		
		return true;
	}
}
