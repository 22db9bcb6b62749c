/*
 * Publishes only the forecast output of a rolling LinearRegressionCell, as a single series in
 * resultArray[0]. The values come from calcSource, one per bar. doCalcOnInit builds the cell for
 * the current period and then runs doCalcOnUpdate, which appends forecasts for unseen bars and
 * recomputes the newest one. The cell's other outputs are never read here.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX.ValueHolder;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.LinearRegressionCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class LinearRegressionForecast extends AbstractIndicator {

	private LinearRegressionCell indiCell;

	public LinearRegressionForecast(String indicatorName, Integer indiCode) {
		// Unlike LinearRegression, no series-name array is passed to the superclass.
		super(indicatorName, indiCode);
		period = 14;
		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
	}

	@Override
	protected void registerChannels() {
		channels.add(LinearRegressionCell.Channels.FORECAST.name());
	}

	@Override
	protected void setDefaultProperties() {
		IndicatorPropertyX group = new IndicatorPropertyX(this, "Parameters", "","", IndicatorPropertyType.Croup, null);
		ValueHolder vh = new ValueHolder(Integer.valueOf(1), Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(1));
		IndicatorPropertyX periodProperty = new IndicatorPropertyX(this, "Period", "period", period, IndicatorPropertyType.IntField, vh);
		
		IndicatorPropertyX displacementProperty = new IndicatorPropertyX(this, "Displacement", "displacement", displacement,
				IndicatorPropertyType.IntField,
				new ValueHolder(Integer.valueOf(0), Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(1)));

		IndicatorPropertyX applyToProperty = PropertyHelper.getApplyToProperty(this);

		group.addPropety(periodProperty);
		group.addPropety(displacementProperty);
		group.addPropety(applyToProperty);

		properties.add(group);
	}

	@Override
	protected void setDefaultDrawingStyle() {
		IndicatorPropertyX forecastProperty = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		properties.add(forecastProperty);
	}

	/**
	 * No short series names are set, unlike the other indicators of this kind.
	 */
	@Override
	protected void doInitTransient() {
		
	}
	
	@Override
	protected void doCalcOnInit() {
		createResultLists();

		// period is read once here, and the cell must exist before doCalcOnUpdate uses it.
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
		// Each bar past lastItemAddedOrUpdated is appended via initToday. With 3 items and
		// lastItemAddedOrUpdated 0, indices 1 and 2 are added.
		while (lastItemAddedOrUpdated < last) {
			item = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			double val = calcSource.get(item);
			double forecast = indiCell.initToday(val);
			resultArray[0].add(forecast);
		}
		// The newest bar is fed to updateToday and its entry is overwritten, so a still-changing
		// last bar gets a fresh forecast. set needs the index to have been appended by the loop
		// earlier.
		if (lastItemAddedOrUpdated == last) {
			item = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			double val = calcSource.get(item);
			double forecast = indiCell.updateToday(val);
			resultArray[0].set(lastItemAddedOrUpdated, forecast);
		}
	}

	@Override
	public String getCellName() {
		// Both this class and LinearRegression pass LinearRegressionCell's simple name to
		// compactCellName, so they report the same cell name.
		return compactCellName(LinearRegressionCell.class.getSimpleName());
	}

	@Override
	public boolean isStandAlone() {
		return false;
	}
}
