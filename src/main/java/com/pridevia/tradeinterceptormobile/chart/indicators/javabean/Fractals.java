/*
 * Detects fractal highs and lows in the source OHLC bars and draws them as filled arrowheads. By
 * default, upper fractals get green up arrows and lower ones get red down arrows. doCalcOnInit
 * builds the result list and a FractalsCell, and doCalcOnUpdate then feeds each bar to the cell.
 * For each bar, calculate writes any signal back onto the bar that lies period positions earlier.
 * resultArray[0] holds one entry per source bar: NaN where there is no fractal, otherwise that
 * bar's high or low, and draw reads this value to choose the arrow direction.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.FractalsCell;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class Fractals extends AbstractIndicator
{
	/**
	 * Rebuilt only in doCalcOnInit with the current period, so a changed period takes effect only
	 * when the calculation starts over.
	 */
	private FractalsCell indiCell;

	public Fractals(String title, Integer id)
	{
		super(title, id);
		// With period 2, calculate looks back 2 bars, so the window is 2*2+1 = 5 bars. The Period
		// property below rejects values under 2.
		period = 2;
		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
	}

	@Override
	protected void setDefaultProperties()
	{
		IndicatorPropertyX p0 = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);

		IndicatorPropertyX p11 = new IndicatorPropertyX(this, "Period",
				"period", period,
				IndicatorPropertyType.IntField, 
				new IndicatorPropertyX.ValueHolder(2, Integer.MAX_VALUE, 1));
		
		IndicatorPropertyX p31 = new IndicatorPropertyX(this, "Displacement",
				"displacement", displacement,
				IndicatorPropertyType.IntField,
				new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
		
		p0.addPropety(p11);
		p0.addPropety(p31);
		
		properties.add(p0);
	}

	@Override
	protected void setDefaultDrawingStyle()
	{
		// The group title is built from name, but draw looks the group up with getSeriesName(k).
		// Both must yield the same string, or draw will not find the colour and visibility
		// settings.
		IndicatorPropertyX pS = new IndicatorPropertyX(this, Localizer.formatInvariant("Style %s", name), "", "", IndicatorPropertyType.Croup, 0, null);

		IndicatorPropertyX p22 = PropertyHelper.getColorsProperty(this, "Color Uptrend", IndicatorPropertyIndex.ColorUpTrend.getCode());
		p22.setValue(Color.GREEN);
		
		IndicatorPropertyX p33 = PropertyHelper.getColorsProperty(this, "Color Downtrend", IndicatorPropertyIndex.ColorDownTrend.getCode());
		p33.setValue(Color.RED);
		
		IndicatorPropertyX autoscale = new IndicatorPropertyX(this, "Auto Scale", "", true, IndicatorPropertyType.ToggleSwitch, IndicatorPropertyIndex.Autoscale.getCode(), null);	
		
		IndicatorPropertyX pv = new IndicatorPropertyX(this, "Visible", "", true, IndicatorPropertyType.ToggleSwitch, IndicatorPropertyIndex.Visible.getCode(), null);	

		pS.addPropety(p22);
		pS.addPropety(p33);
		pS.addPropety(autoscale);
		pS.addPropety(pv);
		
		properties.add(pS);	
	}

	// A fractal found by the cell belongs to the middle bar of its window, so the value is stored back there.
	private void calculate(double cValue)
	{
		DoubleList resultBuffer = resultArray[0];

		// (period * 2 + 1) / 2 is integer division and always equals period. With period 2 and
		// lastItemAddedOrUpdated 10, this gives 5 / 2 = 2, so cBak = 8.
		int cBak = lastItemAddedOrUpdated - (((period * 2 + 1) / 2));
		// A NaN result clears the middle bar, so a fractal cancelled by a later tick is removed.
		if (Double.isNaN(cValue)) { if (cBak >= 0) resultBuffer.set(cBak, Double.NaN); }
		else
		{
			OHLCDataItem ohlc = getSourceDescriptor().source.getOHLCDataItem(cBak);
			// A positive result places the marker at the bar's high; zero or a negative result
			// places it at the low.
			if (cValue > 0) resultBuffer.set(cBak, ohlc.getHigh());
			else resultBuffer.set(cBak, ohlc.getLow());
		}
	}

	@Override
	protected void doInitTransient()
	{
		
	}

	@Override
	protected void doCalcOnInit()
	{
		createResultLists();
		// The new cell takes the current period before doCalcOnUpdate feeds it bars.
		indiCell = new FractalsCell(period);
		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate()
	{
		int cCount = getSourceDescriptor().source.getItemCount();
		if (cCount != 0)
		{
			// Each bar not yet seen goes once to initToday. A NaN is appended first so the list
			// length keeps pace with the bar count, and calculate can then overwrite the earlier
			// middle bar.
			while (lastItemAddedOrUpdated < cCount - 1)
			{
				++lastItemAddedOrUpdated;
				OHLCDataItem ohlc = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
				double newValue = indiCell.initToday(ohlc);
				resultArray[0].add(Double.NaN);
				calculate(newValue);
			}

			// The newest bar is re-evaluated with updateToday on every call, even right after
			// initToday. This lets a fractal appear or vanish while that bar is still changing.
			if (lastItemAddedOrUpdated == cCount - 1)
			{
				OHLCDataItem ohlc = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
				double newValue = indiCell.updateToday(ohlc);
				calculate(newValue);
			}
		}
	}

	@Override
	public void draw(Canvas canvas, Pane pane)
	{
		int startIndex = pane.getGraphView().getScroller().getStart();
		int endIndex = pane.getGraphView().getScroller().getEnd();

		parameters = "";
		StringBuilder sb = new StringBuilder();
		sb.append(getParamString());

		DoubleList[] resultArray = getResult();
		if (resultArray == null) return;

		// Shifting the range by displacement makes screen slot j show the result of bar j -
		// displacement. Slots whose index turns negative are drawn empty.
		startIndex = startIndex - this.displacement;
		endIndex = endIndex - this.displacement;

		for (int k = 0; k < resultArray.length; k++)
		{
			IndicatorPropertyX pS = PropertyHelper.findStyleGroup(getSeriesName(k), properties);

			IndicatorPropertyX pcolor1 = pS.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
			IndicatorPropertyX pcolor2 = pS.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());

			IndicatorPropertyX pv = pS.findStyleProperty(IndicatorPropertyIndex.Visible.getCode());
			boolean visible = (pv != null) ? (Boolean) pv.getValue() : true;

			if (!visible) continue;

			DoubleList buffer = resultArray[k];
			if (endIndex > buffer.size()) endIndex = buffer.size();
			String tstr = (!Double.isNaN(buffer.last())) ? Localizer.getDecimalFormat(decimalPrecision).format(buffer.last()) : ("N/A");
			sb.append(" (").append(tstr).append(")");

			// The paints are created once and reused, but their colours are reloaded on every
			// draw, so colour edits show on the next frame.
			if (pntUp == null)
			{
				pntUp = new Paint();
				pntUp.setAntiAlias(true);
			}
			pntUp.setColor((Integer) pcolor1.getValue());

			if (pntDown == null)
			{
				pntDown = new Paint();
				pntDown.setAntiAlias(true);
			}
			pntDown.setColor((Integer) pcolor2.getValue());

			// sx is the running x offset from the pane's left edge. It grows by every bar's width,
			// marker or not, which keeps each arrow over its own bar.
			double sx = 0;
			for (int m = startIndex; m < endIndex; m++)
			{
				Paint pnt;
				double cValue = (m >= 0) ? buffer.get(m) : Double.NaN;

				if (!Double.isNaN(cValue))
				{
					// A value at the bar's high marks an upper fractal
					boolean diff = cValue + 0.00000001 >= getSourceDescriptor().source.getOHLCDataItem(m).getHigh();
					// The 1e-8 tolerance absorbs rounding against the stored high. A bar whose
					// high equals its low always reads as upper, because its stored low matches
					// the high.
					pnt = (diff) ? pntUp : pntDown;
					float bwidth = pane.getGraphView().getBarWidthAtIndex(m - startIndex);
					drawArrow(canvas, (float) (pane.getRect().left + sx), pane.getYPositionAtPrice(cValue), diff, pnt,
							bwidth);

					sx += bwidth;
				}
				else sx += pane.getGraphView().getBarWidthAtIndex(m - startIndex);
			}
		}
		parameters = sb.toString();
	}

	private void drawArrow(Canvas c, float cx, float cy, boolean direction, Paint p, float width)
	{
		// Draws an arrowhead one bar width wide using the paint's default fill style. For width 10
		// pointing up, the base is at cy - 5, the tip at cy - 15 and the inner notch at cy - 10;
		// the down case mirrors this below cy.
		if (direction)
		{
			float h = (width) / 2;
			float Ytop = cy - h;

			Path path = new Path();
			path.setLastPoint(cx, Ytop);
			path.lineTo(cx + h, Ytop - width);
			path.lineTo(cx + width, Ytop);
			path.lineTo(cx + h, Ytop - h);
			c.drawPath(path, p);
		}
		else
		{
			float h = (width) / 2;
			float Ybottom = cy + h;

			Path path = new Path();
			path.setLastPoint(cx, Ybottom);
			path.lineTo(cx + h, Ybottom + width);
			path.lineTo(cx + width, Ybottom);
			path.lineTo(cx + h, Ybottom + h);
			c.drawPath(path, p);
		}
	}

	@Override
	public boolean isStandAlone()
	{
		return false;
	}

	@Override
	public String getCellName()
	{
		return compactCellName(FractalsCell.class.getSimpleName());
	}

	@Override
	public boolean checkAlarmSupport()
	{
		return false;
	}
}
