/*
 * Computes three bands (top, median and bottom) with a HighLowBandsCell, one bar at a time.
 * initToday and updateToday return the median, and the top and bottom are then read from the
 * cell's HIGH and LOW channels. The three results go into parallel lists indexed by bar. The
 * constructor sets a 14-bar period, adds Period and Apply To parameters, and adds one style group
 * per band. doInitTransient supplies the short series names.
 */
package com.pridevia.charting.indicators.javabean;

import android.graphics.Color;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.HighLowBandsCell;

public class HighLowBands extends AbstractIndicator 
{
	private static final long serialVersionUID = -7900222105098835965L;
	
	private transient HighLowBandsCell indiCell;

	public HighLowBands (String name, Integer				input)
	{	
		// The order of these names fixes the result order: index 0 is top, 1 is median and 2 is
		// bottom, matching the style groups below.
		super (name, new String[]{ "HighLowBands Top", "HighLowBands Median", "HighLowBands Bottom"}, input);
		
		period = 14;
		setDefaultProperties ();
		setDefaultDrawingStyle ();
	}
	
	private void setDefaultProperties ()
	{
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX (this, "Parameters", "", "", IndicatorPropertyType.Croup);
		IndicatorPropertyX periodProp = new IndicatorPropertyX (this, "Period", "period", 14, IndicatorPropertyType.IntField);
		IndicatorPropertyX applyToProp = PropertyHelper.getApplyToProperty(this);
		parametersGroup.addPropety(periodProp);
		parametersGroup.addPropety(applyToProp);
		properties.add (parametersGroup);
	}
	
	private void setDefaultDrawingStyle ()
	{
		// One default style group per series index, added after the Parameters group in the same
		// top, median, bottom order as the results.
		IndicatorPropertyX styleTopGroup	= PropertyHelper.getDefaultPropertyStyleGroup (this, getSeriesNames (0), 0, isStandAlone());
		IndicatorPropertyX styleMedianGroup	= PropertyHelper.getDefaultPropertyStyleGroup (this, getSeriesNames (1), 1, isStandAlone());
		IndicatorPropertyX styleBottomGroup	= PropertyHelper.getDefaultPropertyStyleGroup (this, getSeriesNames (2), 2, isStandAlone());
		
		// Up and down colours are set equal, so each band keeps one colour whatever the trend: red
		// for the outer bands and blue for the median.
		IndicatorPropertyX colorUpProp	= styleTopGroup.findStyleProperty (IndicatorPropertyIndex.ColorUpTrend.getCode());
		colorUpProp.setValue (Color.RED);
		IndicatorPropertyX colorDownProp = styleTopGroup.findStyleProperty (IndicatorPropertyIndex.ColorDownTrend.getCode());
		colorDownProp.setValue (Color.RED);
		
		colorUpProp	= styleMedianGroup.findStyleProperty (IndicatorPropertyIndex.ColorUpTrend.getCode());
		colorUpProp.setValue (Color.BLUE);
		colorDownProp = styleMedianGroup.findStyleProperty (IndicatorPropertyIndex.ColorDownTrend.getCode());
		colorDownProp.setValue (Color.BLUE);
		
		colorUpProp	= styleBottomGroup.findStyleProperty (IndicatorPropertyIndex.ColorUpTrend.getCode());
		colorUpProp.setValue (Color.RED);
		colorDownProp = styleBottomGroup.findStyleProperty (IndicatorPropertyIndex.ColorDownTrend.getCode());
		colorDownProp.setValue (Color.RED);
		
		properties.add (styleTopGroup);
		properties.add (styleMedianGroup);
		properties.add (styleBottomGroup);		
	}	
	
	@Override
	protected void doInitTransient() 
	{		
		// Short labels for the three series, in result order.
		seriesInfo.initShortSeriesNames (new String[]{"Top", "Median", "Bottom"});
	}

	@Override
	protected void doCalcOnInit() 
	{		
		createResultLists();
		
		// A fresh cell per full recalculation, so band state never carries over from an earlier
		// period or source.
		indiCell = new HighLowBandsCell (period);
		
		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() 
	{
		int len = getSourceDescriptor().source.getItemCount();
		int last = len - 1;
		while (lastItemAddedOrUpdated < last)
		{
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem (++lastItemAddedOrUpdated);
			double middle = indiCell.initToday (value);
			// The channel getters read state left by the initToday call just above, so they must
			// come after it.
			double high = indiCell.get (HighLowBandsCell.Channels.HIGH);
			double low = indiCell.get (HighLowBandsCell.Channels.LOW);			
			
			resultArray [0].add (high);
			resultArray [1].add(middle);
			resultArray[2].add(low);
		}
		
		// The newest bar is recomputed through updateToday, and all three lists are overwritten at
		// that index so the bands stay in step.
		if (lastItemAddedOrUpdated == last)
		{
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem (lastItemAddedOrUpdated);
			double middle = indiCell.updateToday(value);
			
			double high = indiCell.get (HighLowBandsCell.Channels.HIGH);
			double low = indiCell.get (HighLowBandsCell.Channels.LOW);
			resultArray[0].set(lastItemAddedOrUpdated, high);
			resultArray[1].set (lastItemAddedOrUpdated, middle);
			resultArray[2].set(lastItemAddedOrUpdated, low);
		}		
	}

	@Override
	public boolean isStandAlone() 
	{
		return false;
	}
}
