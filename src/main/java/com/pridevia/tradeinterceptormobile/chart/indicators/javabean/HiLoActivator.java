/*
 * Computes a high-low activator value per source bar through HiLoActivatorCell, using a
 * configurable period and average type. It draws the result as points, a solid or dashed line, or
 * a histogram. Two lists run in parallel, indexed by bar: resultArray[0] holds the value's
 * magnitude, and colorStates holds true for the above state and false for below. doCalcOnInit
 * resets the state and builds the cell, and doCalcOnUpdate then appends new bars and refreshes the
 * newest one. draw walks the visible range, shifted by displacement, and picks the up or down
 * paint for each bar from colorStates.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.AverageFactory;
import com.pridevia.indicators.cells.HiLoActivatorCell;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

import java.util.ArrayList;

public class HiLoActivator extends AbstractIndicator
{
	/**
	 * Defaults to SIMPLE. It is handed to the cell only when doCalcOnInit builds it.
	 */
	private AverageFactory averageType;

	private HiLoActivatorCell indiCell;
	/**
	 * Holds one flag per result entry, true when the cell's raw output was zero or positive. draw
	 * reads it with the same bar index as the result list, so both lists must stay the same
	 * length.
	 */
	private ArrayList<Boolean> colorStates;

	public HiLoActivator(String title, Integer id)
	{
		super(title, id);
		averageType = AverageFactory.SIMPLE;
		period = 3;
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
				new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1));
		
		IndicatorPropertyX p31 = new IndicatorPropertyX(this, "Displacement",
				"displacement", displacement,
				IndicatorPropertyType.IntField,
				new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
		
		IndicatorPropertyX p41 = PropertyHelper.getAverageToProperty(this, averageType);
		
		p0.addPropety(p11);
		p0.addPropety(p31);
		p0.addPropety(p41);
		
		properties.add(p0);
	}

	@Override
	protected void setDefaultDrawingStyle()
	{
		IndicatorPropertyX pS = new IndicatorPropertyX(this, Localizer.formatInvariant("Style %s", getSeriesName(0)), "", "", IndicatorPropertyType.Croup, 0, null);

		IndicatorPropertyX p2 = PropertyHelper.getColorsProperty(this, "Color Above", IndicatorPropertyIndex.ColorUpTrend.getCode());
		// Only the above colour is set here; the below colour keeps the default that
		// getColorsProperty gives.
		p2.setValue(Color.RED);
		
		IndicatorPropertyX p3 = PropertyHelper.getColorsProperty(this, "Color Below", IndicatorPropertyIndex.ColorDownTrend.getCode());

		IndicatorPropertyX p5 = PropertyHelper.getLineSizeProperty(this);
		
		IndicatorPropertyX pv = new IndicatorPropertyX(this, "Visible", "", true, IndicatorPropertyType.ToggleSwitch, IndicatorPropertyIndex.Visible.getCode(), null);

		IndicatorPropertyX autoscale = new IndicatorPropertyX(this, "Auto Scale", "", false, IndicatorPropertyType.ToggleSwitch, IndicatorPropertyIndex.Autoscale.getCode(), null);		

		IndicatorPropertyX typle = PropertyHelper.getTypeProperty(this);
		// Points is the default type, so the other drawing branches run only after this property
		// changes.
		typle.setValue(TypeUtility.Points);

		IndicatorPropertyX pShowYAxisPrice = new IndicatorPropertyX(this, "Show value on Y-axis", "", true, IndicatorPropertyType.ToggleSwitch, IndicatorPropertyIndex.YAxisPrice.getCode(), null);	

		pS.addPropety(p2);
		pS.addPropety(p3);
		pS.addPropety(p5);
		pS.addPropety(pv);
		// isStandAlone returns false, so autoscale is always added, and the Histogram branch of
		// draw relies on finding it.
		if (!isStandAlone()) pS.addPropety(autoscale);
		pS.addPropety(typle);
		pS.addPropety(pShowYAxisPrice);

		properties.add(pS);
	}

	@Override
	protected void doInitTransient()
	{
	}

	@Override
	protected void doCalcOnInit()
	{
		createResultLists();
		// Recreated next to the result lists so that both are rebuilt together and stay
		// index-aligned.
		colorStates = new ArrayList<Boolean>();
		indiCell = new HiLoActivatorCell(period, averageType);
		doCalcOnUpdate();
	}

	// The cell returns a negative value for the "below" state; the sign is kept in colorStates.
	@Override
	protected void doCalcOnUpdate()
	{
		int cCount = getSourceDescriptor().source.getItemCount();
		if (cCount == 0) return;
		// Runs once per unprocessed bar. For example, from lastItemAddedOrUpdated 4 with cCount 7,
		// it runs for i = 4 and 5 and adds bars 5 and 6.
		for (int i = lastItemAddedOrUpdated; i < cCount - 1; i++)
		{
			++lastItemAddedOrUpdated;
			OHLCDataItem ohlc = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);

			double newValue = indiCell.initToday(ohlc);
			if (newValue < 0)
			{
				colorStates.add(false);
				// Only the magnitude is stored and plotted, and an output of exactly 0 counts as
				// the above state.
				newValue *= -1;
			} else colorStates.add(true);

			resultArray[0].add(newValue);
		}

		// The newest bar is refreshed with updateToday on every call. Setting by bar index
		// requires both lists to hold one entry per bar, starting at bar 0.
		if (lastItemAddedOrUpdated == cCount - 1)
		{
			OHLCDataItem ohlc = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			double newValue = indiCell.updateToday(ohlc);

			if (newValue < 0)
			{
				colorStates.set(lastItemAddedOrUpdated, false);
				newValue *= -1;
			} else colorStates.set(lastItemAddedOrUpdated, true);

			resultArray[0].set(lastItemAddedOrUpdated, newValue);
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

		DoubleList[] resultArrays = getResult();
		if (resultArrays == null) return;

		startIndex = startIndex - this.displacement;
		endIndex = endIndex - this.displacement;

		for (int k = 0; k < resultArrays.length; k++)
		{
			IndicatorPropertyX pS = PropertyHelper.findStyleGroup(getSeriesName(k), properties);

			IndicatorPropertyX p1 = pS.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
			IndicatorPropertyX p2 = pS.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
			IndicatorPropertyX pv = pS.findStyleProperty(IndicatorPropertyIndex.Visible.getCode());
			IndicatorPropertyX p3 = pS.findStyleProperty(IndicatorPropertyIndex.Size.getCode());
			IndicatorPropertyX pAS = pS.findStyleProperty(IndicatorPropertyIndex.Autoscale.getCode());
			IndicatorPropertyX ptp = pS.findStyleProperty(IndicatorPropertyIndex.Type.getCode());

			boolean visible = (pv != null) ? (Boolean) pv.getValue() : true;
			if (!visible) continue;

			int lineSize = (p3 != null) ? (Integer) p3.getValue() : 1;
			DoubleList buffer = resultArrays[k];
			if (endIndex > buffer.size()) endIndex = buffer.size();
			// The legend shows the last computed value even when that bar lies outside the visible
			// range.
			String tstr = Localizer.getDecimalFormat(decimalPrecision).format(buffer.last());
			sb.append(" (").append(tstr).append(")");

			// Only the compact path uses this colour, and it draws the whole series in one colour
			// without colorStates. A selected series turns yellow.
			int color = (selectedSeriesIndex == k) ? Color.YELLOW : defaultColor;

			if (pane.graphView.isCompactData())
				drawCompactPathWithContext(canvas, pane, buffer, startIndex, endIndex, color, lineSize, false);
			else
			{
				if (pntUp == null)
				{
					pntUp = new Paint();
					pntUp.setAntiAlias(true);
				}
				pntUp.setColor((selectedSeriesIndex == k) ? Color.YELLOW : (Integer) p1.getValue());
				// A selected series draws yellow at stroke width 4 in both states; otherwise the
				// configured colours and line size apply.
				pntUp.setStrokeWidth((selectedSeriesIndex == k) ? 4 : lineSize);

				if (pntDown == null)
				{
					pntDown = new Paint();
					pntDown.setAntiAlias(true);
				}
				pntDown.setColor((selectedSeriesIndex == k) ? Color.YELLOW : (Integer) p2.getValue());
				pntDown.setStrokeWidth((selectedSeriesIndex == k) ? 4 : lineSize);
				switch ((TypeUtility) ptp.getValue())
				{
					case Line:
					{
						float lastX = 0;
						float lastY = 0;
						boolean lastValid = false;
						double sx = 0;
						// Each step draws the segment that ends at bar i, so the loop starts one
						// bar in. x is a bar's centre, sx minus half its width: with widths of 10,
						// the first pair puts lastX at left + 5 and the new point at left + 15.
						for (int i = startIndex + 1; i < endIndex; i++)
						{
							if (i > 0)
							{
								double d1 = buffer.get(i - 1);
								double d2 = buffer.get(i);

								if (!Double.isNaN(d1) && !Double.isNaN(d2))
								{
									// On the first valid pair, the start point is placed at the
									// centre of bar i - 1, and that bar's width is added to sx
									// before bar i's.
									if (!lastValid)
									{
										float barWidth = pane.getGraphView().getBarWidthAtIndex(i - startIndex - 1);
										sx += barWidth;
										lastX = (float) (pane.getRect().left + sx - barWidth / 2);
										lastY = pane.getYPositionAtPrice(d1);
										lastValid = true;
									}

									float barWidth = pane.getGraphView().getBarWidthAtIndex(i - startIndex);
									sx += barWidth;
									// A segment takes the colour of its end bar, so a state change
									// shows from the segment reaching the first bar in the new
									// state.
									Paint pnt = (colorStates.get(i)) ? pntUp : pntDown;
									drawIndicatorLine(canvas, pnt, lastX, lastY, (float) (pane.getRect().left + sx - barWidth / 2), pane.getYPositionAtPrice(d2));
									lastX = (float) (pane.getRect().left + sx - barWidth / 2);
									lastY = pane.getYPositionAtPrice(d2);
								}
								else
								{
									sx += pane.getGraphView().getBarWidthAtIndex(i - startIndex - 1);
								}
							}
							else
							{
								// Negative indices, and bar 0 with no bar before it, only move the
								// x offset forward.
								sx += pane.getGraphView().getBarWidthAtIndex(i - startIndex - 1);
							}
						}
					}
					break;
					case DashLine:
					{
						float lastX = 0;
						float lastY = 0;
						double sx = 0;
						boolean lastValid = false;
						// Same walk as the Line case, with each segment drawn dashed instead.
						for (int i = startIndex + 1; i < endIndex; i++)
						{
							if (i > 0)
							{
								double d1 = buffer.get(i - 1);
								double d2 = buffer.get(i);

								if (!Double.isNaN(d1) && !Double.isNaN(d2))
								{
									if (!lastValid)
									{
										float barWidth = pane.getGraphView().getBarWidthAtIndex(i - startIndex - 1);
										sx += barWidth;
										lastX = (float) (pane.getRect().left + sx - barWidth / 2.0f);
										lastY = pane.getYPositionAtPrice(d1);
										lastValid = true;
									}

									float barWidth = pane.getGraphView().getBarWidthAtIndex(i - startIndex);
									sx += barWidth;
									Paint pnt = (colorStates.get(i)) ? pntUp : pntDown;
									float pntX = (float) (pane.getRect().left + sx - barWidth / 2);
									float pntY = pane.getYPositionAtPrice(d2);
									drawIndicatorDashLine(canvas, pnt, lastX, lastY, pntX, pntY);
									lastX = pntX;
									lastY = pntY;
								}
								else
								{
									sx += pane.getGraphView().getBarWidthAtIndex(i - startIndex - 1);
								}
							}
							else
							{
								sx += pane.getGraphView().getBarWidthAtIndex(i - startIndex - 1);
							}
						}
					}
					break;

					case Points:
					{
						double sx = 0;
						// Each valid bar gets one dot at its centre, with half the bar width
						// passed as its size; NaN bars only move x forward.
						for (int i = startIndex; i < endIndex; i++)
						{
							if (i >= 0)
							{
								double d = buffer.get(i);
								if (Double.isNaN(d))
								{
									sx += pane.getGraphView().getBarWidthAtIndex(i - startIndex);
									continue;
								}
								Paint pnt = (colorStates.get(i)) ? pntUp : pntDown;
								float barWidth = pane.getGraphView().getBarWidthAtIndex(i - startIndex);
								sx += barWidth;
								drawIndicatorDotsLine(canvas, pnt, (float) (pane.getRect().left + sx - barWidth / 2), pane.getYPositionAtPrice(d), barWidth / 2);
							}
							else
							{
								sx += pane.getGraphView().getBarWidthAtIndex(i - startIndex);
							}
						}
					}
					break;

					case Histogram:
					{
						// The baseline is the pane's lowest low when autoscale is off, and price 0
						// otherwise. Since isStandAlone is false, only the autoscale setting
						// decides.
						double y0 = (!this.isStandAlone() && !(Boolean) pAS.getValue()) ? pane.getMinLow() : 0;
						RectF r = new RectF();
						float zeroY = pane.getYPositionAtPrice(y0);

						double sx = 0;
						for (int i = startIndex; i < endIndex; i++)
						{
							if (i >= 0)
							{
								double d = buffer.get(i);
								if (Double.isNaN(d))
								{
									sx += pane.getGraphView().getBarWidthAtIndex(i - startIndex);
									continue;
								}
								Paint pnt = (colorStates.get(i)) ? pntUp : pntDown;
								float barWidth = pane.getGraphView().getBarWidthAtIndex(i - startIndex);
								r.left = (float) (pane.getRect().left + sx);
								r.right = r.left + barWidth;
								sx += barWidth;

								float pntY = pane.getYPositionAtPrice(d);
								// Screen y grows downward, so a positive difference means the
								// value sits below the baseline. With zeroY 200 and pntY 150, the
								// difference is -50 and the bar spans y 150 to 200.
								float top = pntY - zeroY;
								if (top > 0) {
									r.top = zeroY;
									r.bottom = r.top + top;
								} else {
									r.bottom = zeroY;
									r.top = r.bottom + top;
								}
								drawIndicatorHistogram(canvas, pnt, r);
							}
							else
							{
								sx += pane.getGraphView().getBarWidthAtIndex(i - startIndex);
							}
						}
					}
					break;
				}
			}
		}
		parameters = sb.toString();
	}

	@Override
	public boolean isStandAlone()
	{
		return false;
	}

	@Override
	public String getCellName()
	{
		return compactCellName(HiLoActivatorCell.class.getSimpleName());
	}
}
