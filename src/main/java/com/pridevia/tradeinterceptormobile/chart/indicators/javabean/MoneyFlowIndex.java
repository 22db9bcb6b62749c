/*
 * Wraps a MoneyFlowIndexCell as a chart indicator with one series, a default period of 14 and
 * three displayed decimals. Unlike the indicators that use calcSource, it feeds each whole
 * OHLCDataItem to the cell. doCalcOnUpdate appends a result for each new bar through initToday,
 * then recomputes the newest bar through updateToday and overwrites its entry.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.MoneyFlowIndexCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class MoneyFlowIndex extends AbstractIndicator {
	private MoneyFlowIndexCell indiCell;
	
	


	public MoneyFlowIndex(String tag, Integer id) {
		super(tag, id.intValue());
		period = 14;
		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
		// This is set after the property groups are built, so it does not depend on their
		// creation.
		decimalPrecision = 3;
	}

	@Override
	protected void setDefaultProperties() {
		IndicatorPropertyX group = new IndicatorPropertyX(this,
				"Parameters", "", "", IndicatorPropertyType.Croup, null);
		IndicatorPropertyX period_prop = new com.pridevia.charting.indicators.impl.IndicatorPropertyX(this,
				"Period", "period", period, IndicatorPropertyType.IntField, 
				new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1));
		IndicatorPropertyX displ_prop = new IndicatorPropertyX(this,
				"Displacement", "displacement", displacement, IndicatorPropertyType.IntField, 
				new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
		// No apply-to property is added, since the cell takes the full bar rather than one
		// selected value.
		group.addPropety(period_prop);
		group.addPropety(displ_prop);
		properties.add(group); 
		
	}

	
	@Override
	protected void setDefaultDrawingStyle() {
		IndicatorPropertyX majorGroup =  PropertyHelper.getDefaultPropertyStyleGroup(
				this, getSeriesNames(0), 0, isStandAlone());
		properties.add(majorGroup);
	}
	
	@Override
	protected void doCalcOnInit() {
		createResultLists();
		// The cell is recreated on every init and then fed all bars again through doCalcOnUpdate.
		indiCell = new MoneyFlowIndexCell(period);
		doCalcOnUpdate();

	}

	@Override
	protected void doCalcOnUpdate() {
		int size = getSourceDescriptor().source.getItemCount();
		if (size != 0){
		// size becomes the last valid index, for example 9 for 10 items.
		size--;
			while (lastItemAddedOrUpdated < size) {
				OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
				// The bar itself, not a derived source value, goes into the cell.
				double result = indiCell.initToday(item);				
				resultArray[0].add(result);
			}
			// This is reached after the loop whenever the source has not shrunk, so the newest bar
			// is always refreshed.
			if (lastItemAddedOrUpdated == size) {
				OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
				double result = indiCell.updateToday(item);
				resultArray[0].set(lastItemAddedOrUpdated, result);
			}
		}
	}

	@Override
	protected void doInitTransient() {
	}
	
	@Override
	public boolean isStandAlone() {
		return true;
	}

	@Override
	public String getCellName() {
		return compactCellName(MoneyFlowIndexCell.class.getSimpleName());
	}
}
