/*
 * Builds a single money flow index series over a configurable period by feeding each whole OHLC
 * bar to a MoneyFlowIndexCell instead of one price field, so no apply-to property is offered.
 * doCalcOnInit recreates the result list and the cell, and doCalcOnUpdate appends bars not yet
 * processed and refreshes the newest bar.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.MoneyFlowIndexCell;

public class MoneyFlowIndex extends AbstractIndicator {
	private static final long serialVersionUID = 3936741232026238236L;
	private transient MoneyFlowIndexCell indiCell;

	public MoneyFlowIndex(String name, Integer suffix) {
		super(name, suffix);
		// Same value as the period property default of 14.
		period = 14;

		setDefaultProperties();
		
		setDefaultDrawingStyle();
	}
		
	private void setDefaultProperties() {
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
		IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", Integer.valueOf(14), IndicatorPropertyType.IntField);

		parametersGroup.addPropety(periodProp);
		
		properties.add(parametersGroup);
	}
	
	private void setDefaultDrawingStyle() {
		// One style group for series index 0, the only result list this indicator fills.
		IndicatorPropertyX styleADLGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		properties.add(styleADLGroup);
	}

	@Override
	protected void doInitTransient() {
	}
	
	@Override
	protected void doCalcOnInit() {
		createResultLists();
		// Created before doCalcOnUpdate, which calls it. The cell takes the period in effect at
		// init time, so period edits apply only after the next init.
		indiCell = new MoneyFlowIndexCell(period);
		doCalcOnUpdate();
	}
	
	@Override
	protected void doCalcOnUpdate() {
		int last = getSourceDescriptor().source.getItemCount() - 1;
		while (lastItemAddedOrUpdated < last) {
			OHLCDataItem barpoint = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			double indiValue = indiCell.initToday(barpoint);
			resultArray[0].add(indiValue);
		}
		// updateToday replaces the newest bar's value at its index instead of appending, so the
		// list length stays equal to the number of processed bars.
		if (lastItemAddedOrUpdated == last) {
			OHLCDataItem barpoint = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			double indiValue = indiCell.updateToday(barpoint);
			resultArray[0].set(lastItemAddedOrUpdated, indiValue);
		}
	}
		
	@Override
	public boolean isStandAlone() {
		return true;
	}

}
