/*
 * Computes an up and a down series from one number per bar through a two-channel
 * AroonCell.ChanneledAroon sized by the period. Defaults are a period of 14 and two horizontal
 * levels at 70 and 30; the down series is styled red and dashed. doCalcOnInit records the leading
 * count for both series, creates the lists and a fresh cell, then doCalcOnUpdate appends new bars
 * and refreshes the newest one.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.AroonCell;

public class Aroon extends AbstractIndicator
{

	private static final long serialVersionUID = -6571909586947584496L;
	
	private transient AroonCell.ChanneledAroon indiCell;

	public Aroon(final String name, final Integer indicatorDsIndex)
	{
		super(name, new String[] {"Aroon Up", "Aroon Down"}, indicatorDsIndex);
		period = 14;
		// Levels are added in the constructor, so every new instance starts with 70 and 30 in its
		// levels list.
		levels.add(Double.valueOf(70.0));
		levels.add(Double.valueOf(30.0));
		
		setDefaultProperties();
		setDefaultDrawingStyle();
	}
	
	private void setDefaultProperties()
	{
		// parmeters
		final IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
		final IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", 14, IndicatorPropertyType.IntField);
		// Unlike the oscillator variant, this indicator exposes an apply-to property, and
		// calcSource uses it to pick the number fed to the cell.
		final IndicatorPropertyX applyToProp = PropertyHelper.getApplyToProperty(this);
		
		parametersGroup.addPropety(periodProp);
		parametersGroup.addPropety(applyToProp);
		
		properties.add(parametersGroup);
	}

	private void setDefaultDrawingStyle()
	{
		IndicatorPropertyX styleUpGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		IndicatorPropertyX styleDownGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());

		// set colours - red for lower
		IndicatorPropertyX colorUpProp = styleDownGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		// Up-trend and down-trend colours are both set so the down series keeps one colour in
		// either direction.
		colorUpProp.setValue(0xFFFF0000);
		IndicatorPropertyX colorDownProp = styleDownGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		colorDownProp.setValue(0xFFFF0000);
		
		IndicatorPropertyX typeProp = styleDownGroup.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
		// The dashed line type separates the down series from the up series, which keeps the
		// default style.
		typeProp.setValue(TypeUtility.DashLine);
		
		properties.add(styleUpGroup);
		properties.add(styleDownGroup);
	}
	
	@Override
	protected void doInitTransient()
	{
		seriesInfo.initShortSeriesNames(new String[] { "Up", "Down" });
	}
	
	@Override
	protected void doCalcOnInit()
	{
		// Both series get the period as their leading count, e.g. 14 for the default; this is
		// assigned before createResultLists runs.
		leadingNaNCount[0] = period;
		leadingNaNCount[1] = period;
		
		createResultLists();

		// A new cell sized by the current period discards any state from an earlier calculation.
		indiCell = new AroonCell.ChanneledAroon(period);

		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate()
	{
		final int len = getSourceDescriptor().source.getItemCount(); 

		final int last = len - 1;

		while (lastItemAddedOrUpdated < last)
		{
			// get the next day's data
			final OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			final double indValue = calcSource.get(value);
			// initToday returns the up channel, and the down channel is read from the same cell
			// right after, so both come from the same bar.
			double up = indiCell.initToday(indValue);
			double down = indiCell.get(AroonCell.Channels.DOWN);
			
			resultArray[0].add(up);
			resultArray[1].add(down);
		}

		// now update the last value
		if (lastItemAddedOrUpdated == last)
		{
			final OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			
			final double indValue = calcSource.get(value);
			// The newest bar is recomputed from its current value and both slots at that index are
			// overwritten, keeping the two lists aligned.
			double up = indiCell.updateToday(indValue);
			double down = indiCell.get(AroonCell.Channels.DOWN);

			resultArray[0].set(lastItemAddedOrUpdated, up);
			resultArray[1].set(lastItemAddedOrUpdated, down);
		}
	}

	@Override
	public boolean isStandAlone()
	{
		return true;
	}
}
