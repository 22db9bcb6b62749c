/*
 * Computes the five Ichimoku series bar by bar from the chart's OHLC source and draws them over
 * the price pane. doCalcOnInit builds the result lists and an IchimokuCell from the three periods,
 * then doCalcOnUpdate feeds bars into the cell and copies its five channel values into
 * resultArray, one list per series. draw reads those lists: it first fills the cloud between Span
 * A and Span B, then draws each visible series in its chosen style type, with both passes shifted
 * by getDisplacement. getMinMax scans the same shifted ranges for autoscaling. The cloud style
 * group must stay the last entry in properties, because draw finds it by position.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.IchimokuCell;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

//Ichimoku
public class Ichimoku extends AbstractIndicator
{
	//
	// obligatory elements
	//
	private Integer		tenkanPeriod	= 9;
	/**
	 * Also sets the forward shift of both spans and the backward shift of the Chikou close, so
	 * changing it moves three series.
	 */
	private Integer		kijunPeriod		= 26;
	private Integer		senkouPeriod	= 52;

	/**
	 * Built fresh in doCalcOnInit and holds the running state of the calculation; doCalcOnUpdate
	 * needs it, so it must not run before an init.
	 */
	private transient IchimokuCell indiCell;

	/**
	 * Created lazily in draw and reused by both the cloud and the series lines, which reset
	 * colour, width and anti-aliasing before each use.
	 */
	private transient Paint pntUp;
	private transient Paint pntDown;

	public Ichimoku(String name, Integer id)
	{
		// The five series names are in the same order as the channels in registerChannels and the
		// result lists in resultArray, so index 0..4 means the same series everywhere.
		super(name, new String[] { "Tenkan", "Kijun", "Span A", "Span B", "Chikou" }, id);
		// The order of these calls sets the order of entries in properties: the parameter group
		// comes first and the drawing styles come after it, which leaves the cloud group last.
		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
	}

	@Override
	protected void registerChannels()
	{
		channels.add(IchimokuCell.Channels.TENKAN.name());
		channels.add(IchimokuCell.Channels.KIJUN.name());
		channels.add(IchimokuCell.Channels.SPAN_A.name());
		channels.add(IchimokuCell.Channels.SPAN_B.name());
		channels.add(IchimokuCell.Channels.CHIKOU.name());
	}

	@Override
	protected void setDefaultProperties()
	{
		// The single group collects the three period fields, each bound to a field name string and
		// given a ValueHolder built from 1 and 300.
		IndicatorPropertyX tmpIndicatrix, tmpGropCroup;
		Integer intPrice;

		//Create parameter croup
		tmpGropCroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);

		intPrice = 1;
		tmpIndicatrix = new IndicatorPropertyX(this, "Tenkan Period", "tenkanPeriod", tenkanPeriod, IndicatorPropertyType.IntField,
				new IndicatorPropertyX.ValueHolder(intPrice, 300, intPrice));
		tmpGropCroup.addPropety(tmpIndicatrix);

		intPrice = 1;
		tmpIndicatrix = new IndicatorPropertyX(this, "Kijun Period", "kijunPeriod", kijunPeriod, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(intPrice, 300, intPrice));
		tmpGropCroup.addPropety(tmpIndicatrix);

		intPrice = 1;
		tmpIndicatrix = new IndicatorPropertyX(this, "Senkou Period", "senkouPeriod", senkouPeriod, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(intPrice, 300, intPrice));
		tmpGropCroup.addPropety(tmpIndicatrix);

		//add parameter group
		properties.add(tmpGropCroup);
	}

	@Override
	protected void setDefaultDrawingStyle()
	{
		// One style group per series, indexed like resultArray. The colour overrides below set up
		// and down to the same colour, so each line keeps one colour whatever its direction.
		IndicatorPropertyX[] styles = new IndicatorPropertyX[5];
		styles[0] = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		styles[1] = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());
		styles[2] = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(2), 2, isStandAlone());
		styles[3] = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(3), 3, isStandAlone());
		styles[4] = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(4), 4, isStandAlone());

		styles[0].findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).setValue(Color.RED);
		styles[0].findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode()).setValue(Color.RED);

		styles[1].findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).setValue(Color.CYAN);
		styles[1].findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode()).setValue(Color.CYAN);

		styles[2].findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).setValue(Color.rgb(255, 165, 0));
		styles[2].findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode()).setValue(Color.rgb(255, 165, 0));

		styles[3].findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).setValue(Color.rgb(139, 69, 19));
		styles[3].findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode()).setValue(Color.rgb(139, 69, 19));

		styles[4].findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).setValue(Color.GREEN);
		styles[4].findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode()).setValue(Color.GREEN);

		//init cloud style
		IndicatorPropertyX tmpGropCroup = new IndicatorPropertyX(this, Localizer.formatInvariant("Style %s","Cloud"), "", "", IndicatorPropertyType.Croup, 5, null);
		IndicatorPropertyX colorUpTrendStyle = PropertyHelper.getColorsProperty(this, "Color Uptrend",
				IndicatorPropertyIndex.ColorUpTrend.getCode());
		IndicatorPropertyX colorDownTrendStyle = PropertyHelper.getColorsProperty(this, "Color Downtrend",
				IndicatorPropertyIndex.ColorDownTrend.getCode());

		IndicatorPropertyX visible = new IndicatorPropertyX(this, "Visible", "", true, IndicatorPropertyType.ToggleSwitch,
				IndicatorPropertyIndex.Visible.getCode(), null);
		tmpGropCroup.addPropety(colorUpTrendStyle);
		tmpGropCroup.addPropety(colorDownTrendStyle);
		tmpGropCroup.addPropety(visible);
		tmpGropCroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).setValue(Color.argb(125, 211, 211, 211));
		tmpGropCroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode()).setValue(Color.argb(125, 255, 0, 0));

		for (int i = 0; i < styles.length; i++)
		{
			properties.add(styles[i]);
		}

		// Added after the series styles on purpose: draw reads properties.get(size - 1) as the
		// cloud group.
		properties.add(tmpGropCroup);

	}

	@Override
	protected void doInitTransient()
	{
		// Runs when transient state is rebuilt; the short names match the long series names given
		// to the constructor.
		seriesInfo.initShortSeriesNames(new String[] { "Tenkan", "Kijun", "Span A", "Span B", "Chikou" });

	}

	public void setTenkanPeriod(Integer newtenkanPeriod)
	{
		tenkanPeriod = newtenkanPeriod;
	}

	public Integer getTenkanPeriod()
	{
		// A null period is reported with an explicit message here rather than failing later inside
		// the calculation.
		if (tenkanPeriod == null)
			throw new NullPointerException("Ichimoku(tenkanPeriod is null)");
		return tenkanPeriod;
	}

	public void setkijunPeriod(Integer newkijunPeriod)
	{
		kijunPeriod = newkijunPeriod;
	}

	public Integer getkijunPeriod()
	{
		if (kijunPeriod == null)
			throw new NullPointerException("Ichimoku(kijunPeriod is null)");
		return kijunPeriod;
	}

	public void setSenkouPeriod(Integer newsenkouPeriod)
	{
		senkouPeriod = newsenkouPeriod;
	}

	public Integer getSenkouPeriod()
	{
		if (senkouPeriod == null)
			throw new NullPointerException("Ichimoku(senkouPeriod is null)");
		return senkouPeriod;
	}

	@Override
	protected void doCalcOnInit()
	{
		// Result lists are recreated first so that doCalcOnUpdate appends from an empty state with
		// a fresh cell.
		createResultLists();
		indiCell = new IchimokuCell(tenkanPeriod, kijunPeriod, senkouPeriod);
		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate()
	{
		// With an empty source nothing is calculated and the result lists stay as they are.
		int currentSize = getSourceDescriptor().source.getItemCount();
		if (currentSize != 0)
		{
			int updateToIndex = currentSize - 1;

			// Every bar after lastItemAddedOrUpdated is appended through initToday. The last bar
			// is then always run through updateToday below, so a bar that is still forming gets
			// refreshed on each call without adding a new entry.
			while (lastItemAddedOrUpdated < updateToIndex)
			{
				OHLCDataItem rate = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
				indiCell.initToday(rate);
				double tenkan = indiCell.get(IchimokuCell.Channels.TENKAN);
				double kijun = indiCell.get(IchimokuCell.Channels.KIJUN);
				double spanA = indiCell.get(IchimokuCell.Channels.SPAN_A);
				double spanB = indiCell.get(IchimokuCell.Channels.SPAN_B);
				double chikou = indiCell.get(IchimokuCell.Channels.CHIKOU);
				resultArray[0].add(tenkan);
				resultArray[1].add(kijun);
				resultArray[2].add(spanA);
				resultArray[3].add(spanB);
				resultArray[4].add(chikou);

				// Chikou is the close plotted kijunPeriod bars back: the current close overwrites
				// the Chikou slot that lies that many bars earlier. With kijunPeriod 26 at bar 30,
				// index 4 receives bar 30's close. Bars before index kijunPeriod have no earlier
				// slot, so nothing is overwritten for them.
				int index = lastItemAddedOrUpdated - kijunPeriod;
				if (index >= 0)
					resultArray[4].set(index, rate.getClose());
			}

			if (lastItemAddedOrUpdated == updateToIndex)
			{
				OHLCDataItem rate = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
				indiCell.updateToday(rate);
				double tenkan = indiCell.get(IchimokuCell.Channels.TENKAN);
				double kijun = indiCell.get(IchimokuCell.Channels.KIJUN);
				double spanA = indiCell.get(IchimokuCell.Channels.SPAN_A);
				double spanB = indiCell.get(IchimokuCell.Channels.SPAN_B);
				double chikou = indiCell.get(IchimokuCell.Channels.CHIKOU);
				resultArray[0].set(lastItemAddedOrUpdated, tenkan);
				resultArray[1].set(lastItemAddedOrUpdated, kijun);
				resultArray[2].set(lastItemAddedOrUpdated, spanA);
				resultArray[3].set(lastItemAddedOrUpdated, spanB);
				resultArray[4].set(lastItemAddedOrUpdated, chikou);

				// Repeats the back-shift for the refreshed last bar, after the set above has
				// written the cell's Chikou value into the current slot.
				int index = lastItemAddedOrUpdated - kijunPeriod;
				if (index >= 0)
					resultArray[4].set(index, rate.getClose());
			}
		}

	}

	@Override
	public String getParamString()
	{
		// With default periods this gives "(9 26 52)". draw appends each series' last value to it.
		if (tenkanPeriod != null && kijunPeriod != null)
			return "(" + tenkanPeriod.toString() + " " + kijunPeriod.toString() + " " + senkouPeriod.toString() + ")";
		else
			return "";

	}

	@Override
	public void draw(Canvas canvas, Pane pane)
	{
		// parameters is cleared at the start and only rebuilt when results exist, so without data
		// it stays empty.
		parameters = "";
		StringBuilder paramsB = new StringBuilder();
		paramsB.append(getParamString());

		DoubleList[] data = getResult();
		if (data != null)
		{

			// This relies on the cloud group being the last property added in
			// setDefaultDrawingStyle.
			IndicatorPropertyX style = properties.get(properties.size() - 1);
			IndicatorPropertyX colorUp = style.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
			IndicatorPropertyX colorDown = style.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
			IndicatorPropertyX visible = style.findStyleProperty(IndicatorPropertyIndex.Visible.getCode());

			if (pntUp == null)
			{
				pntUp = new Paint();
				pntUp.setStyle(Paint.Style.FILL);
			}

			if (pntDown == null)
			{
				pntDown = new Paint();
				pntDown.setStyle(Paint.Style.FILL);
			}

			DoubleList spanA = data[2];
			DoubleList spanB = data[3];

			// The cloud is skipped in compact-data mode and when its Visible toggle is off.
			if (visible != null && !pane.graphView.isCompactData() && (boolean) visible.getValue())
			{
				// TODO to review performance!

				pntUp.setAntiAlias(false);
				pntUp.setColor((int) colorUp.getValue());

				pntDown.setAntiAlias(false);
				pntDown.setColor((int) colorDown.getValue());

				// The spans are stored unshifted, so the visible window is moved back by
				// kijunPeriod to index them. endIndex is then clamped to the shorter span so that
				// both get calls stay in range.
				int startIndex = pane.graphView.getScroller().getStart() - kijunPeriod;
				int endIndex = Math.max(0, pane.graphView.getScroller().getEnd() - kijunPeriod);
				int i = startIndex;

				int minSize = Math.min(spanA.size(), spanB.size());
				endIndex = Math.min(endIndex, minSize);

				PointF pA1 = null;
				PointF pA2 = null;
				PointF pB1 = null;
				PointF pB2 = null;

				boolean first = true;

				double xPos = 0;

				// Each step joins bar i-1 to bar i, which is why the loop starts one past
				// startIndex and needs i > 0. xPos adds bar widths from the window's left edge,
				// and each point sits at the bar centre, left + xPos - width / 2. With widths of
				// 10, the first two centres are left + 5 and left + 15.
				for (i = i + 1; i < endIndex; ++i)
				{

					float widthPrev = 0;
					float widthCurrent = 0;

					if (i > 0)
					{
						double valPrev1 = spanA.get(i - 1);
						double valCurrent1 = spanA.get(i);

						double valPrev2 = spanB.get(i - 1);
						double valCurrent2 = spanB.get(i);

						// the cloud colour follows which span lies higher at the previous bar
						Paint paint1 = (valPrev1 > valPrev2) ? pntUp : pntDown;
						// paint1 fills the part before any crossing and paint2 fills the part
						// after it. The two are always opposite, because exactly one of the two
						// comparisons holds for non-NaN values.
						Paint paint2 = (valPrev1 <= valPrev2) ? pntUp : pntDown;

						if (!(Double.isNaN(valPrev1) || Double.isNaN(valCurrent1) || Double.isNaN(valPrev2) || Double.isNaN(valCurrent2)))
						{

							// if previous coordinates was not calculated
							// or was out of bounds
							if (first)
							{
								widthPrev = pane.getGraphView().getBarWidthAtIndex(i - startIndex - 1);
								xPos += widthPrev;

								pA1 = new PointF((float) ((pane.getRect().left + xPos) - widthPrev / 2.0f), pane.getYPositionAtPrice(valPrev1));
								pB1 = new PointF((float) ((pane.getRect().left + xPos) - widthPrev / 2.0f), pane.getYPositionAtPrice(valPrev2));
								first = false;
							}
							else
							{
								pA1.x = pA2.x;
								pA1.y = pA2.y;

								pB1.x = pB2.x;
								pB1.y = pB2.y;
							}

							widthCurrent = pane.getGraphView().getBarWidthAtIndex(i - startIndex);
							xPos += widthCurrent;

							float pA2x = (float) ((pane.getRect().left + xPos) - widthCurrent / 2.0f);
							float pA2y = pane.getYPositionAtPrice(valCurrent1);

							if (pA2 == null)
							{
								pA2 = new PointF(pA2x, pA2y);
							}
							else
							{
								pA2.x = pA2x;
								pA2.y = pA2y;
							}

							// optimize boundaries
							if (pA2.x >= pane.getRect().right) break;

							float pB2x = (float) ((pane.getRect().left + xPos) - widthCurrent / 2.0f);
							float pB2y = pane.getYPositionAtPrice(valCurrent2);

							if (pB2 == null)
							{
								pB2 = new PointF(pB2x, pB2y);
							}
							else
							{
								pB2.x = pB2x;
								pB2.y = pB2y;
							}

							// optimize boundaries
							if (pB2.x >= pane.getRect().right) break;

							// continue skips the width step below, because xPos has already been
							// moved by widthCurrent for this bar.
							drawCloud(canvas, paint1, paint2, pA1, pA2, pB1, pB2);
							continue;
						}
					}

					// we should increase this variables
					// in order to determine next X position for indicator
					widthPrev = pane.getGraphView().getBarWidthAtIndex(i - startIndex - 1);
					xPos += widthPrev;
				}

			}

			// The cloud is drawn without anti-aliasing; the series lines that follow use it.
			pntUp.setAntiAlias(true);
			pntDown.setAntiAlias(true);

			for (int i = 0; i < data.length; ++i)
			{
				IndicatorPropertyX ttt = PropertyHelper.findStyleGroup(getSeriesName(i), properties);
				colorUp = ttt.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
				colorDown = ttt.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
				visible = ttt.findStyleProperty(IndicatorPropertyIndex.Visible.getCode());
				IndicatorPropertyX size = ttt.findStyleProperty(IndicatorPropertyIndex.Size.getCode());
				IndicatorPropertyX scale = ttt.findStyleProperty(IndicatorPropertyIndex.Autoscale.getCode());
				IndicatorPropertyX type = ttt.findStyleProperty(IndicatorPropertyIndex.Type.getCode());

				if (visible == null || (boolean) visible.getValue())
				{
					int strokeWidth = 1;
					if (size != null) strokeWidth = (int) size.getValue();
					DoubleList series = data[i];
					// Span A and Span B are drawn kijunPeriod bars to the right of where they are
					// stored. Every other series is drawn unshifted.
					int disp = getDisplacement(i);
					int startIndex = pane.graphView.getScroller().getStart() - disp;
					int endIndex = Math.max(0, pane.graphView.getScroller().getEnd() - disp);

					if (endIndex - startIndex > 0)
					{

						// Clamping to the series length keeps get in range when the displaced
						// window runs past the calculated data.
						if (endIndex > series.size()) endIndex = series.size();

						// The value shown is the series' last value, in decimalPrecision digits,
						// or "N/A" when it is NaN.
						String valS = Double.isNaN(series.last()) ? "N/A" : Localizer.getDecimalFormat(decimalPrecision).format(series.last());

						paramsB.append(" ").append("(").append(valS).append(")");

						// The selected series is highlighted in yellow, and in the full view also
						// with stroke width 4.
						int defaultColor = (selectedSeriesIndex == i) ? Color.YELLOW : this.defaultColor;

						if (pane.graphView.isCompactData())
						{
							// draw compact data
							drawCompactPathWithContext(canvas, pane, series, startIndex + 1, endIndex, defaultColor, strokeWidth, false);
						}
						else
						{
							pntUp.setColor(selectedSeriesIndex == i ? Color.YELLOW : (int) colorUp.getValue());
							pntUp.setStrokeWidth(selectedSeriesIndex == i ? 4.0f : (float) strokeWidth);
							pntDown.setColor(selectedSeriesIndex == i ? Color.YELLOW : (int) colorDown.getValue());
							pntDown.setStrokeWidth(selectedSeriesIndex == i ? 4.0f : (float) strokeWidth);

							// The style type picks the rendering. Any other type falls to default
							// and draws nothing for that series, although its value is still added
							// to the label.
							switch ((TypeUtility) type.getValue())
							{
							case Line:
							{
								// TODO to review performance!

								float x1 = 0.0f;
								float y1 = 0.0f;
								float x2 = 0.0f;
								float y2 = 0.0f;

								double xPos = 0;

								boolean flag = false;

								// Joins consecutive non-NaN values. A segment uses the up paint
								// when it rises or stays flat and the down paint when it falls.
								// flag places the first left point, and after that each segment
								// starts where the previous one ended.
								for (int j = startIndex + 1; j < endIndex; ++j)
								{
									float width = 0;

									if (j > 0)
									{
										double pVal = series.get(j - 1);
										double cVal = series.get(j);
										if (!(Double.isNaN(pVal) || Double.isNaN(cVal)))
										{
											// if previous coordinates was not calculated
											// or was out of bounds
											if (!flag)
											{
												width = pane.getGraphView().getBarWidthAtIndex(j - startIndex - 1);
												xPos += width;
												x1 = (float) ((pane.getRect().left + xPos) - width / 2.0f);
												y1 = pane.getYPositionAtPrice(pVal);
												flag = true;
											}

											width = pane.getGraphView().getBarWidthAtIndex(j - startIndex);
											xPos += width;
											Paint paint = (pVal <= cVal) ? pntUp : pntDown;
											x2 = (float) ((pane.getRect().left + xPos) - width / 2.0f);
											y2 = pane.getYPositionAtPrice(cVal);

											// optimize boundaries
											if (x2 >= pane.getRect().right) break;

											drawIndicatorLine(canvas, paint, x1, y1, x2, y2);

											x1 = x2;
											y1 = y2;
											continue;
										}
										// After a NaN pair this width, together with the xPos +=
										// below, moves the x position one bar forward.
										width = pane.getGraphView().getBarWidthAtIndex(j - startIndex - 1);
									}
									else
									{
										width = pane.getGraphView().getBarWidthAtIndex(j - startIndex - 1);
									}
									xPos += width;
								}
								break;
							}
							case Points:
							{
								double prev = Double.NaN;
								double xPos2 = 0;
								// Draws one dot per non-NaN value, with a radius of half the bar
								// width. prev starts as NaN, so the first dot always uses the down
								// paint, because any comparison with NaN is false.
								for (int j = startIndex; j < endIndex; ++j)
								{
									// generic checking for negative Index
									// this checking is needed in case when displacement is used and resultList of series is smaller
									if (j >= 0)
									{
										double currentVal = series.get(j);
										if (Double.isNaN(currentVal))
										{
											xPos2 += pane.getGraphView().getBarWidthAtIndex(j - startIndex);
											continue;
										}
										Paint paint2 = currentVal > prev ? pntUp : pntDown;
										float width = pane.getGraphView().getBarWidthAtIndex(j - startIndex);
										xPos2 += width;
										double x1a = ((pane.getRect().left + xPos2) - width / 2.0f);
										double y1a = pane.getYPositionAtPrice(currentVal);
										drawIndicatorDotsLine(canvas, paint2, (float) x1a, (float) y1a, width / 2.0f);
										prev = currentVal;
									}
									else
									{
										xPos2 += pane.getGraphView().getBarWidthAtIndex(j - startIndex);
									}
								}
								break;
							}
							case Histogram:
							{

								// draw histogram according min low (if is not standalone)
								// or draw with zero values
								double baseline = isStandAlone() ? 0 : ((boolean) scale.getValue() ? 0 : pane.getMinLow());

								RectF rect = new RectF();
								float y0 = pane.getYPositionAtPrice(baseline);
								Paint paint = null;

								double xPos2 = 0;

								for (int j = startIndex; j < endIndex; ++j)
								{
									if (j >= 0)
									{
										double currentVal = series.get(j);
										if (Double.isNaN(currentVal))
										{
											xPos2 += pane.getGraphView().getBarWidthAtIndex(j - startIndex);
											continue;
										}
										// A bar's colour follows the sign of its value, not its
										// direction from the previous bar.
										paint = currentVal > 0 ? pntUp : pntDown;
										float width = pane.getGraphView().getBarWidthAtIndex(j - startIndex);
										rect.left = (float) (pane.getRect().left + xPos2);
										rect.right = rect.left + width;
										float y1a = pane.getYPositionAtPrice(currentVal);
										float y1 = y1a - y0;
										// The rectangle spans from the baseline y0 to the value's
										// y, whichever side it falls on, so that top stays at or
										// above bottom.
										if (y1 > 0)
										{
											rect.top = y0;
											rect.bottom = rect.top + y1;
										}
										else
										{
											rect.bottom = y0;
											rect.top = rect.bottom + y1;
										}
										drawIndicatorHistogram(canvas, paint, rect);
										xPos2 += width;
									}
									else
									{
										xPos2 += pane.getGraphView().getBarWidthAtIndex(j - startIndex);
									}
								}
								break;
							}
							case DashLine:
							{

								float x = 0.0f;
								float y = 0.0f;
								float x0 = 0.0f;
								float y0a = 0.0f;

								double xPos = 0;
								boolean flag = false;

								// Same joining as the Line case, but there is no right-edge break,
								// so dashes are drawn across the whole clamped range.
								for (int j = startIndex + 1; j < endIndex; ++j)
								{
									float width = 0;

									if (j > 0)
									{
										double pVal = series.get(j - 1);
										double cVal = series.get(j);
										if (Double.isNaN(pVal) || Double.isNaN(cVal))
										{
											xPos += pane.getGraphView().getBarWidthAtIndex(j - startIndex - 1);
											continue;
										}
										// if previous coordinates was not calculated
										// or was out of bounds
										if (!flag)
										{
											width = pane.getGraphView().getBarWidthAtIndex(j - startIndex - 1);
											xPos += width;
											x0 = (float) ((pane.getRect().left + xPos) - width / 2.0f);
											y0a = pane.getYPositionAtPrice(pVal);
											flag = true;
										}

										width = pane.getGraphView().getBarWidthAtIndex(j - startIndex);
										xPos += width;
										Paint paint = (pVal <= cVal) ? pntUp : pntDown;
										x = (float) ((pane.getRect().left + xPos) - width / 2.0f);
										y = pane.getYPositionAtPrice(cVal);

										drawIndicatorDashLine(canvas, paint, x0, y0a, x, y);

										x0 = x;
										y0a = y;
									}
									else
									{
										xPos += pane.getGraphView().getBarWidthAtIndex(j - startIndex - 1);
									}
								}

								break;
							}
							default:
								break;
							}
						}
					}
				}
			}
			// Stores the label text built above, for example "(9 26 52) (1.2345) ...", with one
			// value for each series that drew.
			parameters = paramsB.toString();
		}
	}

	/**
	 * Method to find Intercection between lines
	 * 
	 * @param p1 first point of line 1
	 * @param p2 second point of line 1
	 * @param p3 first point of line 2
	 * @param p4 second point of line 2
	 * @return point of intercection, or null if the segments do not cross
	 */
	private PointF getIntercection(PointF p1, PointF p2, PointF p3, PointF p4)
	{
		// Solves p1 + r(p2 - p1) = p3 + s(p4 - p3). A zero denominator means the segments are
		// parallel or collinear. For p1(0,0), p2(2,2), p3(0,2), p4(2,0): denominator -8, r = s =
		// 0.5, point (1,1).
		float denominator = (p2.x - p1.x) * (p4.y - p3.y) - (p2.y - p1.y) * (p4.x - p3.x);
		if (denominator == 0) return null;

		float r = ((p1.y - p3.y) * (p4.x - p3.x) - (p1.x - p3.x) * (p4.y - p3.y)) / denominator;
		float s = ((p1.y - p3.y) * (p2.x - p1.x) - (p1.x - p3.x) * (p2.y - p1.y)) / denominator;

		// Both parameters must lie within [0,1] for the crossing to fall on both segments, not
		// only on the lines through them.
		if (r < 0 || r > 1 || s < 0 || s > 1) return null;

		PointF px = new PointF(p1.x + (p2.x - p1.x) * r, p1.y + (p2.y - p1.y) * r);

		return px;
	}

	/**
	 * Fills the strip between two span segments. Without a crossing it fills one quadrilateral
	 * with paintForward. With a crossing it splits into two triangles that meet at the crossing,
	 * because the higher span changes there and each side needs its own colour.
	 */
	private void drawCloud(Canvas canvas, Paint paintForward, Paint paintBackWard, PointF pA1, PointF pA2, PointF pB1, PointF pB2)
	{
		PointF p = getIntercection(pA1, pA2, pB1, pB2);

		if (p == null)
		{
			Path path = new Path();
			path.moveTo(pA1.x, pA1.y);
			path.lineTo(pA2.x, pA2.y);
			path.lineTo(pB2.x, pB2.y);
			// The vertex order A1, A2, B2, B1 walks around the outline, so the path does not cross
			// itself.
			path.lineTo(pB1.x, pB1.y);
			path.close();

			canvas.drawPath(path, paintForward);
		}
		else
		{
			Path p1 = new Path();

			p1.moveTo(pA1.x, pA1.y);
			p1.lineTo(p.x, p.y);
			p1.lineTo(pB1.x, pB1.y);
			p1.close();

			Path p2 = new Path();
			p2.moveTo(pA2.x, pA2.y);
			p2.lineTo(p.x, p.y);
			p2.lineTo(pB2.x, pB2.y);
			p2.close();

			canvas.drawPath(p1, paintForward);
			canvas.drawPath(p2, paintBackWard);
		}
	}

	/**
	 * Gives the number of bars each series is drawn to the right of its stored index. It is used
	 * by both draw and getMinMax, so that scaling matches the plotted positions. Chikou's backward
	 * shift is built into its data by doCalcOnUpdate, so it returns 0 here.
	 */
	public int getDisplacement(int seriesIndex)
	{
		switch (seriesIndex)
		{
		case 0:
		case 1:
			return 0;

			// span A
		case 2:
			return kijunPeriod;

			// span B
		case 3:
			return kijunPeriod;
		default:
			return 0;
		}
	}

	@Override
	public AbstractIndicator.MinMax getMinMax(int start, int end)
	{
		// Only series whose Autoscale is on, or that have no such property, take part in the
		// range. NaN values are ignored.
		DoubleList[] tmpResult = resultArray;
		double min = Double.MAX_VALUE;
		double max = Double.MIN_VALUE;

		if (tmpResult != null)
		{
			for (int i = 0; i < resultArray.length; i++)
			{
				IndicatorPropertyX scale = PropertyHelper.findStyleGroup(getSeriesName(i), properties).findStyleProperty(
						IndicatorPropertyIndex.Autoscale.getCode());

				if (scale == null || (boolean) scale.getValue())
				{

					int disp = getDisplacement(i);

					// The same displacement as draw moves the window into stored indices, clamped
					// at 0 and at the list size.
					int startIndex = Math.max(0, start - disp);
					int endIndex = Math.max(0, end - disp);

					DoubleList ir = resultArray[i];

					if (endIndex > ir.size()) endIndex = ir.size();

					for (int j = startIndex; j < endIndex; ++j)
					{
						// generic checking for negative Index
						// this checking is needed in case when displacemment is used and resultArray is smaller
						if (j >= 0)
						{
							double v = ir.get(j);

							if (!Double.isNaN(v))
							{
								max = Math.max(max, v);
								min = Math.min(min, v);
							}
						}
					}

				}
			}
		}
		// If no value was found, the pair keeps its starting values.
		return new AbstractIndicator.MinMax(min, max);
	}

	@Override
	public String getCellName()
	{
		// The cell name comes from the calculation cell's class name passed through
		// compactCellName.
		return compactCellName(IchimokuCell.class.getSimpleName());
	}

	@Override
	public boolean isStandAlone()
	{
		// Returning false keeps the indicator on the price pane. It also sets the style groups and
		// the histogram baseline choice above.
		return false;
	}
}
