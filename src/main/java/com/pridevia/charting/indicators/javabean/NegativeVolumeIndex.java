/*
 * Produces a single negative volume index series by passing each whole OHLC bar to a
 * VolumeIndexCell, which is built with a fixed argument that is not exposed as a property. Only
 * the apply-to property sits in the parameters group. doCalcOnInit recreates the result list and
 * the cell, and doCalcOnUpdate appends unprocessed bars and then recomputes the newest one.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.VolumeIndexCell;

public class NegativeVolumeIndex extends AbstractIndicator {
	private static final long serialVersionUID = 1561116199598575695L;
	
	private transient VolumeIndexCell indiCell;
	
	public NegativeVolumeIndex(String name, Integer suffix) {
		super(name, suffix);

		setDefaultProperties();
		
		setDefaultDrawingStyle();
	}

	private void setDefaultProperties() {
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
		IndicatorPropertyX applyToProp = PropertyHelper.getApplyToProperty(this);
		
		parametersGroup.addPropety(applyToProp);
		
		properties.add(parametersGroup);
		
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
		
		// A new cell is made on each init, before doCalcOnUpdate uses it.
		indiCell = new VolumeIndexCell(-1);
		doCalcOnUpdate();
	}
	
	@Override
	protected void doCalcOnUpdate() {
		int last = getSourceDescriptor().source.getItemCount() - 1;
		// Bars after lastItemAddedOrUpdated go through initToday and are appended in order, one
		// list entry per bar.
		while (lastItemAddedOrUpdated < last) {
			OHLCDataItem triple = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			double indiValue = indiCell.initToday(triple);
			resultArray[0].add(indiValue);
		}
		// The newest bar goes through updateToday and replaces its own entry, so repeated calls on
		// an unchanged source only refresh that bar.
		if (lastItemAddedOrUpdated == last) {
			OHLCDataItem triple = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			double indiValue = indiCell.updateToday(triple);
			resultArray[0].set(lastItemAddedOrUpdated, indiValue);			
		}
	}
	
	@Override
	public boolean isStandAlone() {
		return true;
	}

}
