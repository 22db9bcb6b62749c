/*
 * Feeds each bar of the source into an AccumulationDistributionLineCell and keeps the cell's
 * output as one result series; it has no user parameters and a single default style group.
 * doCalcOnInit builds fresh result lists and a fresh cell, then defers to doCalcOnUpdate, which
 * appends any bars not yet seen and then recomputes the newest bar in place.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.AccumulationDistributionLineCell;

public class AccumulationDistributionLine extends AbstractIndicator
{

	private static final long serialVersionUID = -3901317246743430055L;

	private transient AccumulationDistributionLineCell indiCell;

	public AccumulationDistributionLine(final String name, final Integer indicatorDsIndex)
	{
		super(name, indicatorDsIndex);
		setDefaultProperties();
		setDefaultDrawingStyle();
	}

	private void setDefaultProperties()
	{
		// parameters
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

		// A new cell on every full init means no running state from an earlier pass leaks into the
		// rebuilt series.
		indiCell = new AccumulationDistributionLineCell();

		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate()
	{
		final int last = getSourceDescriptor().source.getItemCount() - 1;

		// Each unseen bar is pushed through initToday and appended, so list position tracks source
		// index: with 5 source items and lastItemAddedOrUpdated at 2, bars 3 and 4 are appended.
		while (lastItemAddedOrUpdated < last)
		{
			final OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);

			double adl = indiCell.initToday(value);
			
			resultArray[0].add(adl);
		}

		// now update the last value
		if (lastItemAddedOrUpdated == last)
		{
			final OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);

			// The newest bar is recomputed with updateToday and its slot is overwritten, not
			// appended; after the loop above, this also runs for the bar that was just appended.
			double adl = indiCell.updateToday(value);

			resultArray[0].set(lastItemAddedOrUpdated, adl);
		}
	}

	@Override
	public boolean isStandAlone()
	{
		return true;
	}

}
