/*
 * Computes a single momentum series over a configurable period from the price field picked by the
 * apply-to property, with the per-bar math done by a MomentumCell. doCalcOnInit builds fresh
 * result lists and a new cell, then doCalcOnUpdate appends values for new bars and recomputes the
 * newest one.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.MomentumCell;

public class Momentum extends AbstractIndicator {
	private static final long serialVersionUID = -5860813697343618734L;
	/**
	 * Transient, so it is rebuilt in doCalcOnInit rather than restored with the object.
	 */
	private transient MomentumCell indiCell;

	public Momentum(String name, Integer suffix) {
		super(name, suffix);
		// Kept equal to the period property's default of 14 below, so the field and the editor
		// start from the same value.
		period = 14;
		
		setDefaultProperties();
		
		setDefaultDrawingStyle();
	}
		
	private void setDefaultProperties() {
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
		IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", Integer.valueOf(14), IndicatorPropertyType.IntField);
		IndicatorPropertyX applyToProp = PropertyHelper.getApplyToProperty(this);
		
		parametersGroup.addPropety(periodProp);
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
		// Must exist before doCalcOnUpdate runs because that method calls it, and a new cell also
		// picks up a changed period.
		indiCell = new MomentumCell(period);
		doCalcOnUpdate();
	}
	
	@Override
	protected void doCalcOnUpdate() {
		int last = getSourceDescriptor().source.getItemCount() - 1;
		// Example: with 5 source items and the counter at 2, this appends values for items 3 and 4
		// through initToday and leaves the counter at 4.
		while (lastItemAddedOrUpdated < last) {
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			double dval = calcSource.get(value);
			double indiValue = indiCell.initToday(dval);
			resultArray[0].add(indiValue);
		}	
		// The newest bar, which may still change, is recomputed with updateToday and overwritten
		// at its bar index, so item 4 above goes through both calls in one pass.
		if (lastItemAddedOrUpdated == last) {
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			double dval = calcSource.get(value);
			double indiValue = indiCell.updateToday(dval);
			resultArray[0].set(lastItemAddedOrUpdated, indiValue);
		}
	}

	@Override
	public boolean isStandAlone() {
		return true;
	}
}
