/*
 * Runs a rolling linear regression over one value per bar, taken by calcSource, and publishes four
 * series: slope, intercept, forecast and Rsquared. LinearRegressionCell does the fitting. This
 * class feeds it values and stores its outputs in resultArray indices 0 to 3, keeping that order
 * in channels, names, short names and style groups. doCalcOnInit builds a cell for the current
 * period and then runs doCalcOnUpdate, which appends results for unseen bars and recomputes the
 * newest one.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX.ValueHolder;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.LinearRegressionCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class LinearRegression extends AbstractIndicator {
	
	private LinearRegressionCell indiCell;

	public LinearRegression(String indicatorName, Integer indiCode) {
		super(indicatorName, new String[] { "Linear Regression Slope", "Linear Regression Intercept", "Linear Regression Forecast", "Linear Regression Rsquared" }, indiCode);
	
		period = 14;

		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
	}

	@Override
	protected void registerChannels() {
		// This order matches the result indices: SLOPE 0, INTERCEPT 1, FORECAST 2, RSQUARED 3.
		channels.add(LinearRegressionCell.Channels.SLOPE.name());
		channels.add(LinearRegressionCell.Channels.INTERCEPT.name());
		channels.add(LinearRegressionCell.Channels.FORECAST.name());
		channels.add(LinearRegressionCell.Channels.RSQUARED.name());
	}

	@Override
	protected void setDefaultProperties() {
		IndicatorPropertyX group = new IndicatorPropertyX(this, "Parameters", "","", IndicatorPropertyType.Croup, null);

		ValueHolder vh = new ValueHolder(Integer.valueOf(1), Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(1));
		IndicatorPropertyX periodProperty = new IndicatorPropertyX(this, "Period", "period", period, IndicatorPropertyType.IntField, vh);
		
		IndicatorPropertyX displacementProperty = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField,new ValueHolder(Integer.valueOf(0), Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(1)));

		IndicatorPropertyX applyToProperty = PropertyHelper.getApplyToProperty(this);

		group.addPropety(periodProperty);
		group.addPropety(displacementProperty);
		group.addPropety(applyToProperty);

		properties.add(group);

	}

	@Override
	protected void setDefaultDrawingStyle() {
		IndicatorPropertyX slopeProperty = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		IndicatorPropertyX interceptProperty = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());
		IndicatorPropertyX forecastProperty = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(2), 2, isStandAlone());
		IndicatorPropertyX rsquatedProperty = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(3), 3, isStandAlone());
		properties.add(slopeProperty);
		properties.add(interceptProperty);
		properties.add(forecastProperty);
		properties.add(rsquatedProperty);
	}

	@Override
	protected void doInitTransient() {
		// The short names follow the same four-slot order as the full names given to the
		// constructor.
		seriesInfo.initShortSeriesNames(new String[] { "Slope", "Intercept", "Forecast", "Rsquared" });
	}

	@Override
	protected void doCalcOnInit() {
		createResultLists();

		// The cell holds period from this moment, so changing period needs doCalcOnInit to rebuild
		// it.
		indiCell = new LinearRegressionCell(period);
		doCalcOnUpdate();

	}

	@Override
	protected void doCalcOnUpdate() {
		int itemCount = getSourceDescriptor().source.getItemCount();
		if (itemCount == 0)
			return;

		int last = itemCount - 1;
		OHLCDataItem item;
		while (lastItemAddedOrUpdated < last) {
			item = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);

			// Only the scalar from calcSource reaches the cell, not the whole bar as in the
			// Keltner indicators.
			double val = calcSource.get(item);
			// initToday returns the forecast; slope, intercept and Rsquared are read after it, so
			// all four describe the same bar.
			double forecast = indiCell.initToday(val);
			double slope = indiCell.get(LinearRegressionCell.Channels.SLOPE);
			double intercept = indiCell.get(LinearRegressionCell.Channels.INTERCEPT);
			double rsquared = indiCell.get(LinearRegressionCell.Channels.RSQUARED);

			// The store order differs from the read order: the forecast goes to index 2, after
			// slope and intercept.
			resultArray[0].add(slope);
			resultArray[1].add(intercept);
			resultArray[2].add(forecast);
			resultArray[3].add(rsquared);
		}
		// The newest bar is recomputed with updateToday and its four entries are overwritten; the
		// index exists because the loop appended it in this or an earlier call. With 20 items and
		// lastItemAddedOrUpdated 19, the loop is skipped and only index 19 is refreshed.
		if (lastItemAddedOrUpdated == last) {
			item = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);

			double val = calcSource.get(item);
			double forecast = indiCell.updateToday(val);
			double slope = indiCell.get(LinearRegressionCell.Channels.SLOPE);
			double intercept = indiCell.get(LinearRegressionCell.Channels.INTERCEPT);
			double rsquared = indiCell.get(LinearRegressionCell.Channels.RSQUARED);

			resultArray[0].set(lastItemAddedOrUpdated, slope);
			resultArray[1].set(lastItemAddedOrUpdated, intercept);
			resultArray[2].set(lastItemAddedOrUpdated, forecast);
			resultArray[3].set(lastItemAddedOrUpdated, rsquared);
		}

	}

	@Override
	public String getCellName() {
		return compactCellName(LinearRegressionCell.class.getSimpleName());
	}

	@Override
	public boolean isStandAlone() {
		return false;
	}
}
