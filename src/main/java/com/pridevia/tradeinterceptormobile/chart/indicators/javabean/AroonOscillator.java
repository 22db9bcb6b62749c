/*
 * Computes the Aroon Oscillator as one series with a default period of 14. Each whole OHLC bar
 * goes to an oscillator cell, not a single chosen price, so no apply-to property is offered. Bars
 * not yet processed are appended through initToday. The last bar is then recalculated with
 * updateToday and overwritten, so the newest bar follows live changes.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.AroonCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class AroonOscillator extends AbstractIndicator {

	private AroonCell.AroonOscillator indiCell;

	public AroonOscillator(String id, Integer order) {
		super(id, order.intValue());
		// initial settings
		period = 14;
		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
		decimalPrecision = 3;
	}

	@Override
	protected void doInitTransient() {
	}

	@Override
	protected void setDefaultProperties() {
		IndicatorPropertyX groupProp = new IndicatorPropertyX(this,
				"Parameters", "", "", IndicatorPropertyType.Croup,
				null);

		IndicatorPropertyX periodProp = new IndicatorPropertyX(this,
				"Period", "period", period,
				IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1,
						Integer.MAX_VALUE, 1));

		IndicatorPropertyX displacementProp = new IndicatorPropertyX(
				this,
				"Displacement",
				"displacement",
				displacement,
				IndicatorPropertyType.IntField,
				new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));

		groupProp.addPropety(periodProp);
		groupProp.addPropety(displacementProp);

		properties.add(groupProp);

	}

	@Override
	protected void setDefaultDrawingStyle() {
		IndicatorPropertyX groupStyle = PropertyHelper
				.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0,
						isStandAlone());
		properties.add(groupStyle);
	}

	@Override
	protected void doCalcOnInit() {
		createResultLists();
		// The cell is rebuilt on each init, so a new period takes effect and state from earlier
		// bars is dropped.
		indiCell = new AroonCell.AroonOscillator(period);
		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
		int itemCount = getSourceDescriptor().source.getItemCount();
		if (itemCount != 0) {
			int idx = itemCount - 1;
			// lastItemAddedOrUpdated advances before each read, so every bar is appended exactly
			// once and the list index equals the bar index.
			while (lastItemAddedOrUpdated < idx) {
				OHLCDataItem dataItem = getSourceDescriptor().source
						.getOHLCDataItem(++lastItemAddedOrUpdated);

				double val = indiCell.initToday(dataItem);
				resultArray[0].add(val);

			}

			// This is also true right after the loop, so a bar that was just appended is computed
			// again by updateToday with the same data.
			if (lastItemAddedOrUpdated == idx) {
				OHLCDataItem dataItem = getSourceDescriptor().source
						.getOHLCDataItem(lastItemAddedOrUpdated);
				double val = indiCell.updateToday(dataItem);
				resultArray[0].set(lastItemAddedOrUpdated, val);
			}
		}
	}

	@Override
	public String getCellName() {
		return compactCellName(AroonCell.AroonOscillator.class.getSimpleName());
	}

	@Override
	public boolean isStandAlone() {
		return true;
	}

}
