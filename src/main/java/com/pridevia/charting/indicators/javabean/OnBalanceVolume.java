/*
 * Computes an on-balance volume series from whole OHLC bars through an OBVCell. It takes no
 * parameters, so only a style group is registered. doCalcOnInit resets the result list and the
 * cell, and doCalcOnUpdate appends values for new bars and refreshes the newest.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.OBVCell;

public class OnBalanceVolume extends AbstractIndicator {
	private static final long serialVersionUID = 670199251280911157L;
	private transient OBVCell indiCell;

	public OnBalanceVolume(String name, Integer suffix) {
		super(name, suffix);
		
		setDefaultProperties();
		
		setDefaultDrawingStyle();
	}
	
	/**
	 * Left empty because the indicator takes no parameters, though the constructor still calls it.
	 */
	private void setDefaultProperties() {
	}
	
	private void setDefaultDrawingStyle() {
		IndicatorPropertyX styleGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		properties.add(styleGroup);
	}

	@Override
	protected void doInitTransient() {
	}

	@Override
	protected void doCalcOnInit() {
		createResultLists();
		
		// A fresh cell is made on each init and must exist before doCalcOnUpdate runs.
		indiCell = new OBVCell();
		doCalcOnUpdate();
	}
	
	@Override
	protected void doCalcOnUpdate() {
		int last = getSourceDescriptor().source.getItemCount() - 1;
		while (lastItemAddedOrUpdated < last) {
			OHLCDataItem triple = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			double obv = indiCell.initToday(triple);
			resultArray[0].add(obv);
		}
		// Re-evaluates the newest bar with updateToday and overwrites its entry at the same index
		// instead of appending.
		if (lastItemAddedOrUpdated == last) {
			OHLCDataItem triple = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			double obv = indiCell.updateToday(triple);
			resultArray[0].set(lastItemAddedOrUpdated, obv);
		}
	}
	
	@Override
	public boolean isStandAlone() {
		return true;
	}
}
