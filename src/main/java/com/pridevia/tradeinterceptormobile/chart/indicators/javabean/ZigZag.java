/*
 * Computes a ZigZag line over the source candles and draws it as a polyline through alternating
 * swing highs and lows. doCalcOnInit resets the working state, derives a price deviation from the
 * tick size and then runs the same calculation each update runs. onCalculate first marks candidate
 * extremes per bar in HighMapBuffer and LowMapBuffer, then walks those marks to keep one
 * alternating pivot per swing in the first result list, leaving every other bar NaN.
 * prev_calculated and lastItemAddedOrUpdated carry state between calls, so later updates redo only
 * the tail from a recent pivot. draw maps the non-NaN values in the scrolled range to screen
 * points and strokes them.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;

import com.pridevia.androidlog.Logger;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.tradeinterceptormobile.chart.GraphUtil;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.SourceDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes indicator 'ZigZag'.
 * Calculates highest and lowest points for time period and draw them.
 */
public class ZigZag extends AbstractIndicator {

	/**
	 * Value onCalculate returned on its last run: 0 until at least 100 bars exist, then the bar
	 * count, which switches later runs to the incremental path that restarts from a recent pivot.
	 */
	private int prev_calculated = 0;

	/**
	 * Used only on the incremental path, where the backward scan stops after this many non-NaN
	 * pivots or once 99 bars have been checked.
	 */
	private int level = 3;  // How many recent ZigZag levels Must be Checked for a new ZigZag Level 

	/**
	 * Number of bars, counting the current one, searched back for an extreme; also the first bar
	 * of a full pass. setDepth and setBackstep keep backstep no larger than depth, so bar - back
	 * never drops below zero on that pass.
	 */
	private Integer depth = 12;
	protected Paint pntUp;
	protected Paint pntDown;

	// Deviation in ticks - minimum distance between two ZigZag peaks
	private Integer extDeviation = 5;
	/**
	 * How many earlier bars a newly found extreme may clear from the map buffers when it beats
	 * their marks.
	 */
	private Integer backstep = 3; 

	/**
	 * Builds the parameter group and then the style group, both appended to the inherited
	 * properties list that draw later searches.
	 */
	public ZigZag(String index, Integer code) {
		super(index, code);
		setDefaultProperties();
		setDefaultDrawingStyle();
	}

	/**
	 * Fill properties list with properties.
	 */
	@Override
	protected void setDefaultProperties() {
		// Parameters group holding the three ZigZag inputs plus the inherited displacement, which
		// draw subtracts from the scrolled range to shift the line.
		IndicatorPropertyX par = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);
		IndicatorPropertyX period = new IndicatorPropertyX(this, "Depth", "depth", depth, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, 3000, 1));
		IndicatorPropertyX level = new IndicatorPropertyX(this, "Deviation", "extDeviation", extDeviation, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, 3000, 1));
		IndicatorPropertyX levelSize = new IndicatorPropertyX(this, "Backstep", "backstep", backstep, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, 3000, 1));
		IndicatorPropertyX displacement = new IndicatorPropertyX(this, "Displacement", "displacement", this.displacement, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));

		par.addPropety(period);
		par.addPropety(level);
		par.addPropety(levelSize);
		par.addPropety(displacement);
		
		properties.add(par);
	}

	@Override
	protected void setDefaultDrawingStyle() {
		// draw looks this group up by series name and reads its entries by the
		// IndicatorPropertyIndex codes given here.
		IndicatorPropertyX drawingStyle = new IndicatorPropertyX(this, Localizer.formatInvariant("Style %s", getSeriesNames(0)), "", "", IndicatorPropertyType.Croup, 0, null);
		// Only the up-trend colour code is registered, so draw uses this entry; red is its
		// default.
		IndicatorPropertyX col = PropertyHelper.getColorsProperty(this, "Color", IndicatorPropertyIndex.ColorUpTrend.getCode());
		col.setValue(Color.RED);
		IndicatorPropertyX size = PropertyHelper.getLineSizeProperty(this);
		Boolean visibleByDefault = Boolean.valueOf(true);
		IndicatorPropertyX visible = new IndicatorPropertyX(this, "Visible", "", visibleByDefault, IndicatorPropertyType.ToggleSwitch, IndicatorPropertyIndex.Visible.getCode(),
				null);
		IndicatorPropertyX linetype = new IndicatorPropertyX(this, "Type", "", TypeUtility.Line, IndicatorPropertyType.MultiValue, IndicatorPropertyIndex.Type.getCode(), null);
		linetype.addPropety(new IndicatorPropertyX(this, TypeUtility.Line.name(), "", TypeUtility.Line, IndicatorPropertyType.TitleValue, null));
		linetype.addPropety(new IndicatorPropertyX(this, TypeUtility.DashLine.name(), "", TypeUtility.DashLine, IndicatorPropertyType.TitleValue, null));
		IndicatorPropertyX autoscale = new IndicatorPropertyX(this, "Auto Scale", "", Boolean.valueOf(false), IndicatorPropertyType.ToggleSwitch, IndicatorPropertyIndex.Autoscale.getCode(), null);
		IndicatorPropertyX yaxis = new IndicatorPropertyX(this, "Show value on Y-axis", "", visibleByDefault, IndicatorPropertyType.ToggleSwitch, IndicatorPropertyIndex.YAxisPrice.getCode(), null);

		drawingStyle.addPropety(col);
		drawingStyle.addPropety(size);
		drawingStyle.addPropety(visible);
		drawingStyle.addPropety(linetype);
		// isStandAlone here returns false, so the Auto Scale toggle is added.
		if (!isStandAlone())
			drawingStyle.addPropety(autoscale);
		drawingStyle.addPropety(yaxis);

		properties.add(drawingStyle);
	}

	/**
	 * Sets new 'depth', ignored if unchanged or lower than 'backstep'.
	 * 
	 * @param indDepth
	 */
	public void setDepth(Integer indDepth) {
		// Keeps depth at least backstep; a null argument fails on unboxing.
		if ((depth.intValue() == indDepth.intValue()) || (indDepth < backstep)) {
			return;
		}
		depth = indDepth;
	}

	/**
	 * @return depth
	 */
	public int getDepth() {
		return depth;
	}
	
	public void setExtDeviation(Integer indDeviation) {
		// Zero is rejected. A new value reaches the price threshold only on the next doCalcOnInit,
		// which multiplies it by the tick size.
		if ((indDeviation == 0) || (extDeviation.intValue() == indDeviation.intValue())) {
			return;
		}
		extDeviation = indDeviation;
	}

	public int getExtDeviation() {
		return extDeviation;
	}
	
	public void setBackstep(Integer indBackstep) {
		// Rejects zero and values above depth, keeping the backstep loops inside bars a full pass
		// has already reached.
		if ((indBackstep == 0) || (backstep.intValue() == indBackstep.intValue()) || (indBackstep > depth)) {
			return;
		}
		backstep = indBackstep;
	}

	public int getBackstep() {
		return backstep;
	}

	 protected double getTickSize() {
		// Falls back to 0 when there is no pane or no current market item; deviation then becomes
		// 0, so backstep clearing happens only when the bar itself holds the window extreme.
		double candleSize = 0;
		Pane pane = getPane();
		if (pane != null) {
			MarketItem currentMarketItem = pane.getGraphView().getCurrentMarketItem();
			if (currentMarketItem != null)
				candleSize = currentMarketItem.getTickSize();
		}
		return candleSize;
	 }

	/**
	 * Calculate indicator.
	 */
	@Override
	protected void doCalcOnInit() {
		SourceDescriptor d = getSourceDescriptor();
		// Without source bars nothing is reset, so earlier results stay as they were.
		if (d == null || d.source == null || d.source.size() <= 0) {
			return;
		}
		
		// New map buffers start empty while lastItemAddedOrUpdated is reset to 0 below, so
		// onCalculate's padding loop grows them in step with the result list.
		HighMapBuffer = new ArrayList<Double>();
		LowMapBuffer = new ArrayList<Double>();
		// Converts the tick count to a price distance, e.g. 5 ticks of 0.0001 give 0.0005.
		deviation = extDeviation*getTickSize();
		createResultLists();
		lastItemAddedOrUpdated = 0;
		// Zeroing prev_calculated forces a full pass starting at bar depth.
		prev_calculated = 0;
		doCalcOnUpdate();
	}

	/**
	 * Calculate indicator on update
	 */
	@Override
	protected void doCalcOnUpdate() {
		// onCalculate returns 0 while fewer than 100 bars exist, so updates keep doing full passes
		// until then.
		prev_calculated = onCalculate();
	}

	private List<Double> HighMapBuffer;
	private List<Double> LowMapBuffer;
	
	private double deviation;

	@Override
	public String getParamString() {
		// With the defaults this yields depth, deviation and backstep as (12 5 3).
		return Localizer.format("(%s %s %s)", depth, extDeviation, backstep);
	}

	@Override
	public String getCellName() {
		return "";
	}

	/**
	 * Returns the index of the highest high among bars start down to start - count + 1, e.g. bars
	 * 20 to 9 for count 12 and start 20. Near the start of data count is cut to start, so bar 0 is
	 * read only when it is start itself. Ties keep the later bar because only a strictly greater
	 * high replaces the maximum. A negative start is logged and yields 0.
	 */
	private int iHighest(int count, int start) {
		double max = 0;
		int i = 0, indexmax = 0;
		
		if(start<0){
			Logger.write(Logger.Condition.WARN, "ZigZag", "Invalid parameter in the function iHighest, startPos = {0}", start);
			return(0);
		}
		
		int len = getSourceDescriptor().source.size();
 
		if(start - count < 0){
			count = start;
		}
		max = getSourceDescriptor().source.get(start).getHigh();
		indexmax = start;
		for(i = start; i > start - count; i--){
			if(getSourceDescriptor().source.get(i).getHigh() > max){
		       max = getSourceDescriptor().source.get(i).getHigh();
		       indexmax = i;       
		    }
		}          
		return(indexmax);
	}
	
	/**
	 * Mirror of iHighest for lows: index of the lowest low in the same window, with the same cut
	 * near bar 0 and the later bar winning ties.
	 */
	private int iLowest(int count, int start){
		double min = 0;
		int i = 0, indexmin = 0;
		
		if(start < 0){
			Logger.write(Logger.Condition.WARN, "ZigZag", "Invalid parameter in the function iLowest, startPos = {0}", start);
			return(0);
		}
		
		int len = getSourceDescriptor().source.size();
 
		if(start - count < 0){
			count = start;
		}
		min = getSourceDescriptor().source.get(start).getLow();
		indexmin = start;
		for(i = start; i > start - count; i--){
		    if(getSourceDescriptor().source.get(i).getLow() < min){
		       min = getSourceDescriptor().source.get(i).getLow();
		       indexmin = i;   
		    }
		}  
		return(indexmin);
	}
	private double getLow(int n){
		return getSourceDescriptor().source.get(n).getLow();
	}
	private double getHigh(int n){
		return getSourceDescriptor().source.get(n).getHigh();
	}
	
	/**
	 * Collection state: None before the first pivot, Pike while the last written pivot is a low,
	 * Sill while it is a high.
	 */
	private enum looling_for {
		None,
		Pike,
		Sill
	}

	private int onCalculate()
	{
		int maxResult = getSourceDescriptor().source.size();

		looling_for looking_for = looling_for.None;

		// Below 100 bars nothing is computed and the buffers are not extended; the 0 returned
		// keeps the next run on the full path.
		if (maxResult < 100)
			return 0;
		DoubleList processedBuffer = resultArray[0];

		// Pads the result with NaN and both maps with 0 for each new bar, so all three are
		// indexable up to maxResult - 1; a 0 in a map means no extreme at that bar.
		while (lastItemAddedOrUpdated < maxResult) {
			lastItemAddedOrUpdated++;
			processedBuffer.add(Double.NaN);
			HighMapBuffer.add(0.0);
			LowMapBuffer.add(0.0);
		}
		
		// lastPeek and lastSill hold the current low and high pivot prices; lastLowLow and
		// lastHighHigh remember window extremes already seen in this run so a repeated one is not
		// marked again.
		double lastPeek = 0.0, lastSill = 0.0;
		double lastLowLow = 0.0;
		double lastHighHigh = 0.0;

		int startIx = 0; // Last recalculation results

		// A full pass begins at depth so every window and backstep lookback has earlier bars to
		// read.
		if (prev_calculated == 0) {
			startIx = depth;
		}

		// initializing 0 or last not used value
		if (prev_calculated > 0) {
			// determining necessary starting bar for calculation
			int i = maxResult - 1;
			int back = 0;
			// Walks back from the newest bar until level pivots are passed or 99 bars are checked;
			// with level 3 the loop exits one bar below the third most recent pivot, so startIx
			// lands on it.
			while (back < level && i > maxResult - 100) {
				if (!Double.isNaN(processedBuffer.get(i))) {
					back++;
				}
				i--;
			}
			startIx = i + 1;
			// define lastPeek/lastSill variable && `looking for`:
			if (LowMapBuffer.get(startIx) != 0.0) {
				lastPeek = LowMapBuffer.get(startIx);
				looking_for = looking_for.Pike;

			} else {
				lastSill = HighMapBuffer.get(startIx);
				looking_for = looking_for.Sill;
			}

			// clearing values after the starting bar
			for (i = startIx + 1; i < maxResult; i++) {
				processedBuffer.set(i, Double.NaN);
				LowMapBuffer.set(i, 0.0);
				HighMapBuffer.set(i, 0.0);
			}
		}

		// DATA LOOKING FOR
		for (int bar = startIx; bar < maxResult; bar++) {
			double newlow = getLow(iLowest(depth, bar)); //looking 'depth' candles Back for the lowest value of all
			// A new window low is a candidate only if the current bar's low lies within deviation
			// of it: window low 1.1000, bar low 1.1008 and deviation 0.0005 give 0.0008 > 0.0005,
			// so it is dropped. A kept candidate clears any of the previous backstep low marks
			// that are higher.
			if (newlow != lastLowLow) {
				lastLowLow = newlow;
				if (getLow(bar) - newlow > deviation) {
					newlow = 0.0;
				}
				else { //New Low detected
					for (int back = 1; back <= backstep; back++) {
						double checkedbufpeak = LowMapBuffer.get(bar - back); //compare to earlier sticks
						if ((checkedbufpeak != 0.0) && (checkedbufpeak > newlow)) {
							LowMapBuffer.set(bar - back, 0.0);
						}
					}
				}
			} else {
				// The same window low as before is not marked again.
				newlow = 0.0;
			}

			// Fractal Low
			if (getLow(bar) == newlow) {
				LowMapBuffer.set(bar, newlow);
			} else {
				LowMapBuffer.set(bar, 0.0);
			}

			double newhigh = getHigh(iHighest(depth, bar)); //looking 'depth' candles Back for the highest value of all
			// Mirror of the low case: the bar's high must lie within deviation below the window
			// high, and a kept candidate clears earlier high marks that are lower.
			if (newhigh != lastHighHigh) {
				lastHighHigh = newhigh;
				if (newhigh - getHigh(bar) > deviation) {
					newhigh = 0.0;
				}				
				else { //New High detected
					for (int back = 1; back <= backstep; back++) {
						double checkedbufhigh = HighMapBuffer.get(bar - back); //compare to earlier sticks
						if ((checkedbufhigh != 0.0) && (checkedbufhigh < newhigh)) {
							HighMapBuffer.set(bar - back, 0.0);
						}
					}
				}
			} else {
				newhigh = 0.0;
			}

			// Fractal High
			if (getHigh(bar) == newhigh) {
				HighMapBuffer.set(bar, newhigh);
			} else {
				HighMapBuffer.set(bar, 0.0);
			}
		} // for(bar=startIx; bar<maxResult; bar++)

		// DATA COLLECTION
		if (looking_for == looling_for.None) {
			lastSill = 0.0;
			lastPeek = 0.0;
		}
		// Positions of the low and high currently written to the result, so a later better extreme
		// can blank them.
		int lastLowPos = startIx, lastHighPos = startIx;
		for (int bar = startIx; bar < maxResult; bar++) {
			
			switch(looking_for){
				case None:
					// Before any pivot, the first marked bar starts the line; when a bar carries
					// both marks the low is written second and wins.
					if (lastPeek == 0.0 && lastSill == 0.0) {
						if (HighMapBuffer.get(bar) != 0.0) {
							lastSill = getHigh(bar);
							looking_for = looking_for.Sill;
							processedBuffer.set(bar, lastSill);
							lastHighPos = bar;
						}
						if (LowMapBuffer.get(bar) != 0.0) {
							lastPeek = getLow(bar);
							looking_for = looking_for.Pike;
							processedBuffer.set(bar, lastPeek);
							lastLowPos = bar;
						}
					}
					break;
				case Pike:
					// While tracking a low, a lower low on a bar without a high mark moves the
					// pivot and the old point becomes NaN. A high on a bar without a low mark
					// starts the next swing. Bars carrying both marks are passed over.
					if (LowMapBuffer.get(bar) != 0.0 && LowMapBuffer.get(bar) < lastPeek && HighMapBuffer.get(bar) == 0.0) {
						processedBuffer.set(lastLowPos, Double.NaN);
						lastPeek = LowMapBuffer.get(bar);
						processedBuffer.set(bar, lastPeek);
						lastLowPos = bar;
					}
					if (HighMapBuffer.get(bar) != 0.0 && LowMapBuffer.get(bar) == 0.0) {
						lastSill = HighMapBuffer.get(bar);
						processedBuffer.set(bar, lastSill);
						looking_for = looking_for.Sill;
						lastHighPos = bar;
					}
					break;
				case Sill:
					// Mirror of Pike: a higher high replaces the current high pivot, and a lone
					// low mark switches back to tracking lows.
					if (HighMapBuffer.get(bar) != 0.0 && HighMapBuffer.get(bar) > lastSill && LowMapBuffer.get(bar) == 0.0) {
						processedBuffer.set(lastHighPos, Double.NaN);
						lastSill = HighMapBuffer.get(bar);
						processedBuffer.set(bar, lastSill);
						lastHighPos = bar;
					}
					if (LowMapBuffer.get(bar) != 0.0 && HighMapBuffer.get(bar) == 0.0) {
						lastPeek = LowMapBuffer.get(bar);
						processedBuffer.set(bar, lastPeek);
						looking_for = looking_for.Pike;
						lastLowPos = bar;
					}
					break;
				default:
					return maxResult;
			}
		}//for

		// The bar count returned here becomes prev_calculated, moving later updates to the
		// incremental path.
		return maxResult;
	} // int onCalculate()

  @Override
  public void draw(Canvas c, Pane pane) {
    int start = pane.getGraphView().getScroller().getStart();
    int end = pane.getGraphView().getScroller().getEnd();
    parameters = "";
    StringBuilder p = new StringBuilder();
    p.append(getParamString());
    DoubleList[] values = getResult();
    if (values != null) {
      // Shifting by displacement turns the visible range into result indices, so each value is
      // drawn displacement bars after its own bar.
      start -= displacement;
      end -= displacement;
      int finish = end;
      for (int ix = 0; ix < values.length; ix++) {
        IndicatorPropertyX drawingStyles = PropertyHelper.findStyleGroup(getSeriesName(ix), properties);
        IndicatorPropertyX color = drawingStyles.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
        IndicatorPropertyX colorDown = drawingStyles.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
        IndicatorPropertyX visible = drawingStyles.findStyleProperty(IndicatorPropertyIndex.Visible.getCode());
        IndicatorPropertyX mult = drawingStyles.findStyleProperty(IndicatorPropertyIndex.Size.getCode());
        drawingStyles.findStyleProperty(IndicatorPropertyIndex.Autoscale.getCode());
        IndicatorPropertyX type = drawingStyles.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
        if (visible != null && !(Boolean) visible.getValue()) { // skip draw, is not visible
          continue;
        }
        DoubleList result = values[ix];
        // finish is capped to the series length so indexing stays in range.
        if (finish > result.size()) {
          finish = result.size();
        }

        // The newest value is shown in the header only when the last bar is a pivot, since all
        // other bars hold NaN.
        double lastVal = result.last();
        if (!Double.isNaN(lastVal)) {
          String lastValView = Localizer.getDecimalFormat(decimalPrecision).format(lastVal);
          p.append(" (").append(lastValView).append(")");
        }
        if (pntUp == null) {
          pntUp = new Paint();
          pntUp.setAntiAlias(true);

        }

        // The selected series is highlighted in yellow at width 4; otherwise the style colour and
        // size are used, with the down-trend colour as fallback when no up-trend entry exists.
        pntUp.setColor(selectedSeriesIndex == ix ? Color.YELLOW : ((Integer) (color != null ? color.getValue() : colorDown.getValue())).intValue());
        pntUp.setStrokeWidth(selectedSeriesIndex == ix ? 4 : ((Integer) mult.getValue()).intValue());
        TypeUtility lineType = (TypeUtility) type.getValue();
        switch (lineType) {
        case Line:
        case DashLine: {
          if (finish - start > 0) {
            List<PointF> points = new ArrayList<>();
            double offsetX = 0;
            int firstVal = -1;
            int lastVal2 = Integer.MAX_VALUE;
            // Bar widths accumulate from the range start, including indices before the data, so x
            // stays aligned. Each point sits at its bar's centre, e.g. with 10-pixel bars the
            // first two centres are left + 5 and left + 15.
            for (int i = start; i < finish; i++) {
              if (i >= 0) {
                float barWidth = getPane().getGraphView().getBarWidthAtIndex(i - start);
                offsetX += barWidth;
                if (!Double.isNaN(result.get(i))) {
                  float x1 = (float) (pane.getRect().left + offsetX - barWidth / 2);  //Shifts from the border and puts in the middle of the candle!
                  float y = pane.getYPositionAtPrice(result.get(i));
                  points.add(new PointF(x1, y));
                  // firstVal and lastVal2 record the first and last visible bars holding a pivot;
                  // -1 and Integer.MAX_VALUE mean none found.
                  if (firstVal == -1) {
                    firstVal = i;
                  }
                  if (firstVal != -1) {
                    lastVal2 = i;
                  }
                }
              } else {
                offsetX += getPane().getGraphView().getBarWidthAtIndex(i - start);
              }
            }
            // Adds the nearest pivot before the range and the nearest after it, so segments
            // crossing the pane edges are still drawn; clipping below trims what lies outside.
            if (points.size() == 0 || (!((firstVal == -1 || firstVal == start) && (lastVal2 == -1 || lastVal2 == finish)))) {
              if (start >= 0 && Double.isNaN(result.get(start))) {
                firstVal--;
                // Starts just before the first visible pivot, or at start - 1 when none was found,
                // and searches back; x comes from GraphUtil.findPoint for that bar.
                for (int i = Math.max(start - 1, firstVal); i >= 0; i--) {
                  double ptr = result.get(i);
                  if (!Double.isNaN(ptr)) {
                    PointF ptrX = GraphUtil.findPoint(i, pane);
                    ptrX.y = pane.getYPositionAtPrice(ptr);
                    points.add(0, ptrX); //Insert First Point
                    break;
                  }
                }
              }
              if (finish > 0 && finish < lastItemAddedOrUpdated && Double.isNaN(result.get(finish - 1))) {
                if (lastVal2 != Integer.MAX_VALUE) {
                  lastVal2++;
                }
                // Searches forward from just after the last visible pivot, or from finish when
                // none was found, up to the last computed bar.
                for (int i = Math.min(finish, lastVal2); i < lastItemAddedOrUpdated; i++) {
                  double ptr = result.get(i);
                  if (!Double.isNaN(ptr)) {
                    PointF ptrX = GraphUtil.findPoint(i, pane);
                    ptrX.y = pane.getYPositionAtPrice(ptr);
                    points.add(ptrX);
                    break;
                  }
                }
              }
            }
            if (points.size() == 0) {
              break;
            }
            // The paint is reused across series and calls, so its path effect and style are saved
            // here and put back after drawing.
            PathEffect pe = pntUp.getPathEffect();
            Paint.Style ps = pntUp.getStyle();

            if (lineType == TypeUtility.DashLine) {

              // Dash pattern of 4 units drawn and 4 skipped, with phase 1.
              pntUp.setPathEffect(new DashPathEffect(new float[] { 4, 4 }, 1));
            }

            pntUp.setStyle(Paint.Style.STROKE);
            Path path = new Path();
            // The path starts at the first point and joins the rest in list order, which runs left
            // to right because the edge points were inserted at the two ends.
            path.setLastPoint(points.get(0).x, points.get(0).y);
            for (int i = 1; i < points.size(); i++) {
              path.lineTo(points.get(i).x, points.get(i).y);
            }
            // Clipping to the pane keeps edge segments inside it; save and restore undo the clip
            // afterwards.
            c.save();
            c.clipRect(pane.getRect());
            c.drawPath(path, pntUp);
            c.restore();
            if (lineType == TypeUtility.DashLine) {

              pntUp.setPathEffect(pe);
            }
            pntUp.setStyle(ps);
          }
        }
          break;
        }
      }
      // parameters was blanked above and is refilled only when results exist.
      parameters = p.toString();
    }
  }

	@Override
	public boolean checkAlarmSupport() {
		return false;
	}

	@Override
	protected void doInitTransient() {
	}
	
	@Override
	public boolean isStandAlone() {
		// Returning false also makes setDefaultDrawingStyle add the Auto Scale toggle.
		return false;
	}
}
