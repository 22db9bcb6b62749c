/*
 * Feeds each whole bar into an AroonCell.AroonOscillator sized by a period (default 14) and keeps
 * its single output as one result series. Only the period can be edited; there is no apply-to
 * property, because the cell takes the bar itself rather than a number chosen by calcSource.
 * doCalcOnInit builds fresh lists and a fresh cell and then calls doCalcOnUpdate, which appends
 * unseen bars and then recomputes the newest one in place.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.AroonCell;

public class AroonOscillator extends AbstractIndicator
{

	private static final long serialVersionUID = -3901317246743430055L;

	/**
	 * The cell type is written out in full because, inside this class, the simple name
	 * AroonOscillator refers to the indicator itself.
	 */
	private transient com.pridevia.indicators.cells.AroonCell.AroonOscillator indiCell;

	public AroonOscillator(final String name, final Integer indicatorDsIndex)
	{
		super(name, indicatorDsIndex);
		period = 14;
		setDefaultProperties();
		setDefaultDrawingStyle();
	}

	private void setDefaultProperties()
	{
		// parameters
		final IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
		final IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", 14, IndicatorPropertyType.IntField);
		
		parametersGroup.addPropety(periodProp);
		
		properties.add(parametersGroup);
	}

	private void setDefaultDrawingStyle()
	{
		IndicatorPropertyX styleADLGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		properties.add(styleADLGroup);
	}

	@Override
	protected void doInitTransient()
	{
	}

	@Override
	protected void doCalcOnInit()
	{
		createResultLists();

		// The cell is sized by the period current at this moment; changing the period later has no
		// effect until this method runs again.
		indiCell = new AroonCell.AroonOscillator(period);

		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate()
	{
		final int last = getSourceDescriptor().source.getItemCount() - 1;

		// Bars after lastItemAddedOrUpdated are appended one at a time, keeping each list index
		// equal to its source index; with 10 items and the counter at 7, bars 8 and 9 are added.
		while (lastItemAddedOrUpdated < last)
		{
			final OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			
			double cci = indiCell.initToday(value);

			resultArray[0].add(cci);
		}

		// now update the last value
		if (lastItemAddedOrUpdated == last)
		{
			final OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);

			// updateToday recomputes the newest bar, which may still be changing, and set replaces
			// its value instead of adding a duplicate entry.
			double cci = indiCell.updateToday(value);

			resultArray[0].set(lastItemAddedOrUpdated, cci);
		}
	}

	@Override
	public boolean isStandAlone()
	{
		return true;
	}

}
