/*
 * Computes Williams %R for each OHLC bar through a WilliamsPctRCell, which takes the whole bar
 * rather than one extracted value, and stores one output per bar in resultArray[0]. The
 * constructor sets period 14, reference levels and a fixed value range, then registers the period
 * property and a drawing-style group. doCalcOnInit creates the result lists and the cell before
 * the first doCalcOnUpdate.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.WilliamsPctRCell;

public class WilliamsPctR extends AbstractIndicator
{
	private static final long serialVersionUID = -6614114600883710863L;
	private transient WilliamsPctRCell indiCell;

	public WilliamsPctR(final String quoteCode, final Integer timescaleUnits)
	{
		super(quoteCode, timescaleUnits);
		this.period = 14;
		// Reference levels -80 and -20 sit inside the fixed bounds set below, 0 as maximum and
		// -100 as minimum.
		this.levels.add(-80.);
		this.levels.add(-20.);
		this.fixMax = 0.;
		this.fixMin = -100.;
		setDefaultProperties();
		setDefaultDrawingStyle();
	}

	private void setDefaultProperties()
	{
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
		IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", 14, IndicatorPropertyType.IntField);
		parametersGroup.addPropety(periodProp);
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
		indiCell = new WilliamsPctRCell(period);
		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate()
	{
		int last = getSourceDescriptor().source.getItemCount() - 1;
		// Each new bar is appended via initToday; the last bar is then recomputed via updateToday
		// and overwritten in place, so a newly added last bar goes through both calls.
		while (lastItemAddedOrUpdated < last)
		{
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			double indiValue = indiCell.initToday(value);
			resultArray[0].add(indiValue);
		}

		if (lastItemAddedOrUpdated == last)
		{
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			double indiValue = indiCell.updateToday(value);
			resultArray[0].set(lastItemAddedOrUpdated, indiValue);
		}
	}

	@Override
	public boolean isStandAlone()
	{
		return true;
	}
}
