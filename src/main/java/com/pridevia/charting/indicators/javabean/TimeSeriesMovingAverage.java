/*
 * Computes one series from a LinearRegressionCell over 14 bars by default, fed with the price
 * calcSource takes from each OHLC bar. The constructor builds a parameter group with the period
 * and an apply-to choice, plus a single style group. doCalcOnInit creates the result list and a
 * fresh cell, and doCalcOnUpdate appends a value per new bar and recomputes the newest bar in
 * place. isStandAlone returns false, and that value is also passed to the style helper.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.LinearRegressionCell;

public class TimeSeriesMovingAverage extends AbstractIndicator
{
	private static final long serialVersionUID = -4685107646386927722L;

	/**
	 * Transient, so default serialization leaves it null until doCalcOnInit builds it from the
	 * current period.
	 */
	private transient LinearRegressionCell indiCell;

	public TimeSeriesMovingAverage(String name, Integer suffix)
	{
		super(name, suffix);
		period = 14;
		setDefaultProperties();
		setDefaultDrawingStyle();
	}
	
	private void setDefaultProperties() {
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
		IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", 14, IndicatorPropertyType.IntField);
		IndicatorPropertyX applyToProp = PropertyHelper.getApplyToProperty(this);

		parametersGroup.addPropety(periodProp);
		parametersGroup.addPropety(applyToProp);
		
		properties.add(parametersGroup);
	}

	private void setDefaultDrawingStyle()
	{
		IndicatorPropertyX styleGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		properties.add(styleGroup);
	}
	
	/**
	 * Sets no short series names, unlike the two-series indicators.
	 */
	protected void doInitTransient()
	{
	}
	
	protected void doCalcOnInit()
	{
		createResultLists();
		
		indiCell = new LinearRegressionCell(period);
	
		doCalcOnUpdate();
	}

	protected void doCalcOnUpdate()
	{
		OHLCDataItem value;
		double forecast;
		final int last = getSourceDescriptor().source.getItemCount()-1;
		double dval;

		// Example: with 50 bars and lastItemAddedOrUpdated at 48, only bar 49 is added.
		while (lastItemAddedOrUpdated < last)
		{
			value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			
			dval = calcSource.get(value);
			
			// initToday returns the cell's forecast, which is stored as the series value for that
			// bar.
			forecast = indiCell.initToday(dval);

			resultArray[0].add(forecast);
		}
		// updateToday recomputes the newest bar and overwrites its entry, so a revised last bar
		// replaces its value rather than appending one.
		if(lastItemAddedOrUpdated == last)
		{
			value = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			
			dval = calcSource.get(value);
			
			forecast = indiCell.updateToday(dval);

			resultArray[0].set(lastItemAddedOrUpdated, forecast);
		}
	}
	public boolean isStandAlone() {
		return false;
	}
}
