/*
 * Produces a weighted moving average of one value that calcSource takes from each OHLC bar,
 * handing the arithmetic to a WeightedMovingAverageCell and keeping one output per bar in
 * resultArray[0]. The constructor sets a default period of 14 and registers a Parameters group
 * (period and apply-to) plus a drawing-style group. doCalcOnInit must run first, because it
 * creates the result lists and the cell that doCalcOnUpdate uses.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.WeightedMovingAverageCell;

public class WeightedMovingAverage extends AbstractIndicator
{
	private static final long serialVersionUID = 4476696321146677352L;
	/**
	 * Transient, so it is not serialized; doCalcOnInit rebuilds it from period.
	 */
	private transient WeightedMovingAverageCell indiCell;

	public WeightedMovingAverage(final String quoteCode, final Integer timescaleUnits)
	{
		super(quoteCode, timescaleUnits);
		this.period = 14;
		setDefaultProperties();
		setDefaultDrawingStyle();
	}

	private void setDefaultProperties()
	{
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
		IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", 14, IndicatorPropertyType.IntField);
		IndicatorPropertyX applyToProp = PropertyHelper.getApplyToProperty(this);
		parametersGroup.addPropety(periodProp);
		parametersGroup.addPropety(applyToProp);
		properties.add(parametersGroup);
	}

	private void setDefaultDrawingStyle()
	{
		IndicatorPropertyX styleGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0,
				this.isStandAlone());
		properties.add(styleGroup);
	}

	@Override
	protected void doInitTransient()
	{
	}

	@Override
	protected void doCalcOnInit()
	{
		createResultLists();
		indiCell = new WeightedMovingAverageCell(period);
		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate()
	{
		// New bars go once through initToday and are appended; the last bar is then recomputed
		// with updateToday and overwritten, so a still-forming bar follows price changes. With 10
		// bars and lastItemAddedOrUpdated at 7, indices 8 and 9 are appended, then index 9 is
		// replaced.
		int last = getSourceDescriptor().source.getItemCount() - 1;
		while (lastItemAddedOrUpdated < last)
		{
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			double dval = calcSource.get(value);
			double indiValue = indiCell.initToday(dval);
			resultArray[0].add(indiValue);
		}

		if (lastItemAddedOrUpdated == last)
		{
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			double dval = calcSource.get(value);
			double indiValue = indiCell.updateToday(dval);
			resultArray[0].set(lastItemAddedOrUpdated, indiValue);
		}
	}

	@Override
	public boolean isStandAlone()
	{
		return false;
	}
}
