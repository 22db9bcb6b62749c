/*
 * Marks fractal bars on the price chart with arrow shapes. A FractalsCell receives each bar, and
 * its result is written to the bar period/2 positions back, the middle of the window. A positive
 * result stores that bar's high, any other non-NaN result stores its low, and NaN clears the slot.
 * New bars start as NaN, so only marked bars carry values. draw walks the visible range, decides
 * up or down by comparing each stored value with the bar's high, and draws an arrow above or below
 * it.
 */
package com.pridevia.charting.indicators.javabean;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.pridevia.charting.api.IPane;
import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.FractalsCell;
import com.pridevia.indicators.queues.DoubleList;

public class Fractals extends AbstractIndicator 
{
	private transient FractalsCell indiCell;

	public Fractals (String name, Integer		inputDataSerie)
	{
		super (name, inputDataSerie);
		// With the default 5, the middle offset used by calculate is 5 / 2 = 2 bars.
		period = 5;
		setDefaultProperties ();
		setDefaultDrawingStyle ();
	}
	
	private void setDefaultProperties ()
	{
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX (this, "Parameters", 	"", "", IndicatorPropertyType.Croup);
		// The Period default reads the field, so it matches the 5 set just before.
		IndicatorPropertyX periodProp = new IndicatorPropertyX (this, "Period",		"period",       period            , IndicatorPropertyType.IntField);
		parametersGroup.addPropety (periodProp);
		properties.add (parametersGroup);
	}

	private void setDefaultDrawingStyle ()
	{
		// This style group is assembled by hand rather than from the default style group. draw
		// looks up the two colours and the Visible toggle in it.
		IndicatorPropertyX styleGroup = new IndicatorPropertyX (this, String.format ("Style %s", name), "", "", IndicatorPropertyType.Croup, 0);
		IndicatorPropertyX colorUpTrend = PropertyHelper.getColorsProperty (this, "Color Uptrend",		IndicatorPropertyIndex.ColorUpTrend.getCode());
		colorUpTrend.setValue(Color.BLUE);
		IndicatorPropertyX colorDownTrend = PropertyHelper.getColorsProperty (this, "Color Downtrend",	IndicatorPropertyIndex.ColorDownTrend.getCode());
		colorDownTrend.setValue(Color.RED);
		IndicatorPropertyX autoScaleProp = new IndicatorPropertyX (this, "Auto Scale", "", true, IndicatorPropertyType.ToggleSwitch, IndicatorPropertyIndex.Autoscale.getCode());		
		IndicatorPropertyX visible = new IndicatorPropertyX (this, "Visible", "", true, IndicatorPropertyType.ToggleSwitch, IndicatorPropertyIndex.Visible.getCode());
		styleGroup.addPropety(colorUpTrend);
		styleGroup.addPropety(colorDownTrend);
		styleGroup.addPropety(autoScaleProp);
		styleGroup.addPropety(visible);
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
		
		indiCell = new FractalsCell (period);
		
		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() 
	{
		double indiValue = Double.NaN;
		
		int last = getSourceDescriptor().source.getItemCount() - 1;
		
		while (lastItemAddedOrUpdated < last)
		{
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem (++lastItemAddedOrUpdated);
			indiValue = indiCell.initToday (value);
			
			// Each new bar starts empty; a value only lands there when calculate later marks it as
			// a window's middle bar.
			resultArray [0].add (Double.NaN);
			calculate (indiValue);
		}
		
		if (lastItemAddedOrUpdated == last)
		{
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem (lastItemAddedOrUpdated);
			// The live bar is re-evaluated, and calculate overwrites or clears the middle slot. A
			// fractal that stops holding while the bar changes is therefore removed.
			indiValue = indiCell.updateToday (value);
			calculate (indiValue);
		}
	}

	@Override
	public boolean isStandAlone() { return false;}
	
	// A fractal found now belongs to the bar in the middle of the period window
	private void calculate ( final double calculated)
	{
		DoubleList doubleList = resultArray[0];
		// A NaN result clears the current bar's slot and the middle bar slot that this bar would
		// mark.
		if (Double.isNaN(calculated))
		{
			doubleList.set (lastItemAddedOrUpdated, Double.NaN);
			// Example: with period 5 at bar 10, slot 8 is cleared. For bars 0 and 1 the index is
			// negative, so only the current slot is reset.
			int clearIndex = lastItemAddedOrUpdated - period / 2;
			if (clearIndex >= 0)
				doubleList.set (clearIndex, Double.NaN);
		}
		else
		{
			int middleIndex = period / 2;
			// Example: with period 5 at bar 10, the mark goes to bar 8, two bars back.
			int index = lastItemAddedOrUpdated - middleIndex;
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(index);
					
			// The sign of the cell's result picks the side: positive stores the middle bar's high,
			// zero or negative stores its low.
			if (calculated > 0.0)
			{
				doubleList.set(index, value.getHigh());								
			}
			else
				doubleList.set (index, value.getLow());
		}
	}
	@Override
	public void draw(IPane pane, Canvas grfx, int startIndex, int count, double distance) 
	{
		this.parameters = "";
		
	
		this.parameters += getParamString ();
		
		pane.getOwnerItemWidthX();
		
		DoubleList[] res = getResult ();
		if (res == null)
			return;
		
		int stop = startIndex + count;
		// Picks the property group for series t. When there are more groups than series names, the
		// first group (Parameters) is skipped; one name and two groups gives offset 1.
		int offset = properties.size() > seriesNames.length ? 1 : 0;
		for (int t = 0; t < res.length; t ++)
		{
			IndicatorPropertyX style = properties.get (t + offset);
			
			IndicatorPropertyX colorUpProp = style.findStyleProperty (IndicatorPropertyIndex.ColorUpTrend.getCode());
			IndicatorPropertyX colorDownProp = style.findStyleProperty (IndicatorPropertyIndex.ColorDownTrend.getCode());
			
			
			IndicatorPropertyX visibleProp = style.findStyleProperty (IndicatorPropertyIndex.Visible.getCode());
			
			boolean visible;
			// A missing Visible property counts as visible; otherwise the series is drawn only
			// while the toggle is true.
			if (visibleProp == null || (visible = (Boolean) visibleProp.getValue()))
			{			
				DoubleList values = res [t];
				double distanceItem = distance;
				
				// Clamps the loop so it never reads past the computed values when the requested
				// window reaches beyond them.
				if (stop > values.size() )
					stop = values.size ();
		        
		        // The last value, formatted to four decimals, is appended to the parameter label
		        // in parentheses.
		        String lastVal = String.format ("%.4f", (new Double (values.last())));		        
				this.parameters += " (" + lastVal + ")";
				
				Paint pntUp = new Paint ();
				pntUp.setAntiAlias (true);
				pntUp.setColor(((Integer)colorUpProp.getValue()));
				
				Paint pntDown = new Paint ();
				pntDown.setAntiAlias (true);
				pntDown.setColor(((Integer)colorDownProp.getValue()));
				
				for (int i = startIndex; i < stop; i++)
				{
					double indval = values.get (i);
					
					if (!Double.isNaN(indval))
					{
						OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem (i);
						// values at the bar's high are up fractals, the rest are down fractals
						boolean isUp =  (1.0E-8 + indval >= item.getHigh());				
						Paint paint = isUp ? pntUp : pntDown;
						
						// x starts one distance from the chart rectangle's left edge and advances
						// by distance for every bar, including bars without a mark.
						float x = (float)(pane.getChartRect().left + distanceItem);			
						float y = (float) pane.getY(indval, pane.getMaxHigh(), (int)pane.getChartRect().top);
						
						// The arrow size follows the bar width plus two units.
						drawArrow (grfx, x, y, isUp, paint, (float)(pane.getOwnerItemWidthX() + 2.0));
					}
					distanceItem += distance;
				}
				
				distanceItem += distance;
			}
		}
	}
	
	/**
	 * Draws a chevron whose tip lies delta away from y: above the value for up fractals and below
	 * it for down. Example: with delta 10 and y 100 for an up arrow, the tip is at (x, 90), the
	 * wings at (x ± 10, 100) and the notch at (x, 95).
	 */
	private void drawArrow (Canvas grfx, float x, float y, boolean isUp, Paint paint, float delta)
	{
		if (isUp)
		{
			float f = y - delta;
			Path arrow = new Path();
			
			arrow.setLastPoint(x, f);
			arrow.lineTo(x - delta, f + delta);
			arrow.lineTo(x, delta / 2 + f);
			arrow.lineTo(x + delta, f + delta);
			
			grfx.drawPath(arrow, paint);
		}
		else
		{
			float f = y + delta;
			Path arrow = new Path();
			
			arrow.setLastPoint(x, f);
			arrow.lineTo(x - delta, f - delta);
			arrow.lineTo(x, f - delta / 2);
			arrow.lineTo(x + delta, f - delta);

			grfx.drawPath(arrow, paint);
		}
	}
}
