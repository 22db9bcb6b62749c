/*
 * Computes a rolling linear-regression R-squared from one input value per source bar, and exposes
 * period, displacement and source as editable properties. The constructor builds the property and
 * style groups. doCalcOnInit resets the results and creates a LinearRegressionCell for the current
 * period, then calls doCalcOnUpdate. That method appends results for unseen bars and recomputes
 * the newest bar in place, so a live bar is revised on each call.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.LinearRegressionCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class LinearRegressionRSquared extends AbstractIndicator {
	/**
	 * Created only in doCalcOnInit; it keeps the regression window between update calls.
	 */
	private LinearRegressionCell indiCell;

	public LinearRegressionRSquared(String name, Integer code) {
		super(name, code);
		// Set before setDefaultProperties so that the Period property starts at 14 rather than at
		// the inherited value.
		period = 14;
		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
		decimalPrecision = 4;
	}

	@Override
	protected void registerChannels() {
		channels.add(LinearRegressionCell.Channels.RSQUARED.name());
	}

	@Override
	protected void setDefaultProperties() {
		IndicatorPropertyX mainGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);
		Integer min = new Integer(1);
		// Period and displacement share this upper bound; period starts at 1 and displacement at
		// 0.
		Integer max = new Integer(Integer.MAX_VALUE);
		Integer defMaxChange = new Integer(1);
		IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", period,
				IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(min, max, defMaxChange));
		IndicatorPropertyX displacementProp = new IndicatorPropertyX(this, "Displacement", "displacement",
				displacement, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, max, defMaxChange));
		IndicatorPropertyX sourceProp = PropertyHelper.getApplyToProperty(this);

		mainGroup.addPropety(periodProp);
		mainGroup.addPropety(displacementProp);
		mainGroup.addPropety(sourceProp);

		properties.add(mainGroup);
	}

	@Override
	protected void setDefaultDrawingStyle() {
		IndicatorPropertyX groupProp = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		properties.add(groupProp);
	}

	@Override
	protected void doInitTransient() {
	}

	@Override
	protected void doCalcOnInit() {
		createResultLists();

		// A new cell is built on each init, so a changed period only takes effect here.
		indiCell = new LinearRegressionCell(period);

		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
		// Zero bars means nothing to compute; otherwise the count becomes the newest bar's index.
		int lastIndex = getSourceDescriptor().source.getItemCount();
		if (lastIndex == 0) return;
		lastIndex -= 1;

		while (lastItemAddedOrUpdated < lastIndex) {
			// init

			OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			double value = calcSource.get(item);

			indiCell.initToday(value);
			double result = indiCell.get(LinearRegressionCell.Channels.RSQUARED);
			resultArray[0].add(result);
		}
		// Always true after the loop when the counter started at or below lastIndex, so the newest
		// bar is re-evaluated through updateToday even if it was just appended.
		if (lastItemAddedOrUpdated == lastIndex) {
			// update

			OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			double value = calcSource.get(item);
			indiCell.updateToday(value);
			double result = indiCell.get(LinearRegressionCell.Channels.RSQUARED);
			resultArray[0].set(lastItemAddedOrUpdated, result);
		}
	}

	@Override
	public String getCellName() {
		return compactCellName(LinearRegressionCell.class.getSimpleName());
	}

	@Override
	public boolean isStandAlone() {
		// Passed into the style group built by setDefaultDrawingStyle during construction.
		return true;
	}
}
