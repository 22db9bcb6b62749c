/*
 * Produces one momentum oscillator series over a configurable period, reading the price field
 * chosen by the apply-to property and leaving the per-bar math to a MomentumOscillatorCell. The
 * constructor registers parameter and style groups. doCalcOnInit resets the result lists and the
 * cell, then doCalcOnUpdate fills in bars not yet processed and refreshes the last one.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.MomentumOscillatorCell;

public class MomentumOscillator extends AbstractIndicator {
	private static final long serialVersionUID = -5860813697343618734L;
	/**
	 * Not serialized; it is recreated on every doCalcOnInit.
	 */
	private transient MomentumOscillatorCell indiCell;

	public MomentumOscillator(String name, Integer suffix) {
		super(name, suffix);
		period = 14;
		
		setDefaultProperties();
		
		setDefaultDrawingStyle();
	}
		
	private void setDefaultProperties() {
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
		// The default of 14 matches the value the constructor assigns to period.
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
		// Built after createResultLists and before doCalcOnUpdate, which uses it, so each init
		// starts from a new cell built with the current period.
		indiCell = new MomentumOscillatorCell(period);
		doCalcOnUpdate();
	}
	
	@Override
	protected void doCalcOnUpdate() {
		int last = getSourceDescriptor().source.getItemCount() - 1;
		// Each unprocessed bar is passed through initToday and appended, and
		// lastItemAddedOrUpdated advances one step per bar.
		while (lastItemAddedOrUpdated < last) {
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			double dval = calcSource.get(value);
			double indiValue = indiCell.initToday(dval);
			resultArray[0].add(indiValue);
		}	
		// The last bar is re-evaluated with updateToday and written at its own index, so a bar
		// that is still forming gets refreshed even when no new bars arrived.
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
