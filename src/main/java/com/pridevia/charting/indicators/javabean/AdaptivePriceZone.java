/*
 * Computes an upper and a lower band from each whole bar through an
 * AdaptivePriceZoneAdvanceableCell configured with a period and a band percentage, and stores them
 * as two result series. The constructor sets defaults of 14 and 2.0 and registers matching
 * editable fields plus one style group per band. doCalcOnInit rebuilds the lists and the cell,
 * then doCalcOnUpdate appends new bars and refreshes the newest one. doInitTransient must run
 * before getParamString, because it creates the number format that method locks and uses.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.AdaptivePriceZoneAdvanceableCell;

import java.text.DecimalFormat;

public class AdaptivePriceZone extends AbstractIndicator
{

	private static final long serialVersionUID = -1359215412142164763L;

	private transient AdaptivePriceZoneAdvanceableCell indiCell;

	private transient DecimalFormat oneDigitPrecisionFormat;

	/**
	 * A boxed value, so it can be null; the setter stores whatever it is given and getParamString
	 * falls back to an empty string in that case.
	 */
	private Double bandPct;

	public AdaptivePriceZone(final String name, final Integer indicatorDsIndex)
	{
		super(name, new String[] { "Upper", "Lower" }, indicatorDsIndex);
		period = 14;
		bandPct = 2.0;

		setDefaultProperties();
		setDefaultDrawingStyle();
	}

	private void setDefaultProperties()
	{
		// parmeters
		final IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
		// The "period" and "bandPct" strings appear to name the bean properties being edited; the
		// defaults 14 and 2.0 repeat the values set in the constructor.
		final IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", 14, IndicatorPropertyType.IntField);
		final IndicatorPropertyX bandPctProp = new IndicatorPropertyX(this, "Band %", "bandPct", 2.0, IndicatorPropertyType.DoubleField);
		
		parametersGroup.addPropety(periodProp);
		parametersGroup.addPropety(bandPctProp);
		
		properties.add(parametersGroup);
	}
	
	private void setDefaultDrawingStyle()
	{
		IndicatorPropertyX styleUpperGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		IndicatorPropertyX styleLowerGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());
		
		// set colours - red for lower
		IndicatorPropertyX colorUpProp = styleLowerGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		colorUpProp.setValue(0xFFFF0000);
		IndicatorPropertyX colorDownProp = styleLowerGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		colorDownProp.setValue(0xFFFF0000);
		
		properties.add(styleUpperGroup);
		properties.add(styleLowerGroup);
	}
	
	@Override
	protected void doInitTransient()
	{
		seriesInfo.initShortSeriesNames(new String[] { "Upper", "Lower" });
		// The format is transient, so it has to be rebuilt here rather than restored with the
		// object.
		oneDigitPrecisionFormat = new DecimalFormat("0.0");
	}

	public void setBandPct(final Double newbandPct)
	{
		bandPct = newbandPct;
	}

	public Double getBandPct()
	{
		if (null == bandPct)
		{
			// Fails with a named message instead of returning null, so a caller learns at once
			// which parameter is missing.
			throw new NullPointerException("AdaptivePriceZone(bandPct is null)");
		}
		return bandPct;
	}

	@Override
	protected void doCalcOnInit()
	{
		createResultLists();

		// The cell receives the period and bandPct values current at this moment; because Integer
		// and Double are immutable, a later setter call reaches the calculation only when this
		// method runs again.
		indiCell = new AdaptivePriceZoneAdvanceableCell(period, bandPct);

		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate()
	{
		final int len = getSourceDescriptor().source.getItemCount(); 

		final int last = len - 1;

		while (lastItemAddedOrUpdated < last)
		{
			final OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			
			// initToday returns the upper band, and the lower band is read from the same cell
			// afterwards, so both values come from the same bar.
			double upper = indiCell.initToday(value);
			double lower = indiCell.get(AdaptivePriceZoneAdvanceableCell.Channels.DOWN);

			resultArray[0].add(upper);
			resultArray[1].add(lower);
		}

		// now update the last value
		if (lastItemAddedOrUpdated == last)
		{
			final OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);

			// Overwrites both bands at the newest index; the two lists must stay the same length
			// as the processed bars for set to hit the right slot.
			double upper = indiCell.updateToday(value);
			double lower = indiCell.get(AdaptivePriceZoneAdvanceableCell.Channels.DOWN);

			resultArray[0].set(lastItemAddedOrUpdated, upper);
			resultArray[1].set(lastItemAddedOrUpdated, lower);
		}
	}
	
	@Override
	public String getParamString()
	{
		String s = "";

		if ((null != period) && (null != bandPct))
		{
			 String w;
			 // DecimalFormat is not thread-safe, so the shared instance is locked while
			 // formatting.
			 synchronized(oneDigitPrecisionFormat)
			 {
			 	w = oneDigitPrecisionFormat.format(bandPct);
			 }
			// With the defaults this yields "(14 2.0)", since the format always shows exactly one
			// decimal digit.
			s = "(" + period.toString() + " " + w + ")";
		}

		return s;
	}
	
	@Override
	public boolean isStandAlone()
	{
		return false;
	}

}
