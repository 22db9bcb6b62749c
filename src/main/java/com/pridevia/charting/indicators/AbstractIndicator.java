/*
 * Base for chart indicators that compute one or more double series from an OHLC source and draw
 * them onto a pane. The constructor sets defaults and then calls initTransient, which builds the
 * naming helper and the source descriptor before the subclass hook doInitTransient runs.
 * calcOnInit seeds per-series leading NaN counts from the period, delegates to doCalcOnInit, and
 * then refreshes user names; results live in resultArray, which createResultLists or
 * createSingleResult allocate. draw walks each result list with its style property to choose
 * colors, stroke width and drawing mode, and the protected helpers render lines, dots, histograms,
 * bars and candles on an Android Canvas.
 */
package com.pridevia.charting.indicators;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.api.IPane;
import com.pridevia.charting.indicators.impl.IndicatorHelper;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.queues.DoubleList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public abstract class AbstractIndicator implements Indicator, Serializable {

	private static final long serialVersionUID = 3058320040653982689L;
	protected int color;
	private boolean fitInWindow = true;
	protected boolean isSpecial;
	/**
	 * One entry per series name, filled with the period by calcOnInit; shiftLeft passes each entry
	 * to its list and getMaxNaNCount takes the largest.
	 */
	protected transient int[] leadingNaNCount;
	/**
	 * Transient fields are not serialized; initTransient builds seriesInfo and this descriptor.
	 */
	protected transient SourceDescriptor sourceDescriptor;

	protected String name;
	protected String[] seriesNames;// returned series
	protected String parameters;
	protected Integer period;
	/**
	 * suffix for defining unique trait list e.g. EMA1
	 */
	protected int suffix;
	/**
	 * Set to -1 whenever result lists are recreated and lowered by shiftLeft, so it stays aligned
	 * with shifted data.
	 */
	protected int lastItemAddedOrUpdated;

	protected Integer size;
	protected transient DoubleList[] resultArray;

	protected Boolean visible;
	protected CalculationSource calcSource;

	protected transient SeriesInfo seriesInfo;

	/**
	 * Mirrors the series of the current source descriptor; it starts as "CLOSE" and is updated by
	 * setSourceDescriptor.
	 */
	public String sdSeries;

	public CalculationSource getCalcSource() {
		return this.calcSource;
	}

	public void setCalcSource(CalculationSource calcSource) {
		this.calcSource = calcSource;
	}

	public boolean isFitInWindow() {
		return fitInWindow;
	}

	public void setFitInWindow(boolean fitInWindow) {
		this.fitInWindow = fitInWindow;
	}

	public boolean isSpecial() {
		return isSpecial;
	}

	public void setSpecial(boolean isSpecial) {
		this.isSpecial = isSpecial;
	}

	public IndicatorHelper getIndicatorHelper() {
		return indicatorHelper;
	}

	public void setIndicatorHelper(IndicatorHelper indicatorHelper) {
		this.indicatorHelper = indicatorHelper;
	}

	protected IndicatorHelper indicatorHelper;

	public AbstractIndicator(String name, Integer suffix) {
		this(name, null, suffix);
	}

	/**
	 * A null pSeriesNames yields a single series named after the indicator, so name must be
	 * assigned before getPureName is called.
	 */
	public AbstractIndicator(String name, String[] pSeriesNames,
			Integer suffix) {
		this.name = name;
		if (pSeriesNames == null) {
			this.seriesNames = new String[] { getPureName() };
		} else {
			this.seriesNames = pSeriesNames;
		}
		this.suffix = suffix;
		calcSource = CalculationSource.CLOSE;
		this.sdSeries = CalculationSource.CLOSE.name();
		// NaN means no fixed bound has been set yet.
		this.fixMax = Double.NaN;
		this.fixMin = Double.NaN;

		properties = new ArrayList<IndicatorPropertyX>();
		levels = new ArrayList<Double>();

		// Runs last because it needs name and sdSeries; subclass fields are not yet initialized
		// when doInitTransient is called from here.
		initTransient();
	}

	/**
	 * @return DoubleList the one in SeriesNames[0]
	 * @throws IllegalStateException
	 *             if there is not exactly one series name
	 */
	protected DoubleList createSingleResult() {
		if (seriesNames.length != 1) {
			throw new IllegalStateException("Series Names must be single->"
					+ Arrays.toString(seriesNames));
		}
		createResultLists();
		return resultArray[0];
	}

	protected void createResultLists() {
		// Resetting to -1 marks that no item has been added or updated in the new lists.
		lastItemAddedOrUpdated = -1;
		resultArray = new DoubleList[seriesNames.length];
		// Requires a source descriptor; each list is sized to the source item count, e.g. 500 bars
		// gives capacity 500 per series.
		int len = getSourceDescriptor().source.getItemCount();
		for (int i = 0; i < resultArray.length; i++) {
			resultArray[i] = new DoubleList(len);
		}
	}

	protected String getSeriesNames(int i) {
		// Only the upper bound is checked here; a negative index fails on the array access
		// instead.
		if (i >= seriesNames.length) {
			throw new IndexOutOfBoundsException(String.format(
					"Invalid series name index size[%d] index[%d]",
					seriesNames.length, i));
		}
		return seriesNames[i];
	}

	/**
	 * init calculation
	 */
	protected abstract void doCalcOnInit();

	protected abstract void doCalcOnUpdate();

	protected abstract void doInitTransient();

	@Override
	public DoubleList[] getResult() {
		return resultArray;
	}

	@Override
	public void resetResult() {
		resultArray = null;
	}

	@Override
	public int getMaxNaNCount() {
		// Returns -1 when calcOnInit has not run or there are no series; otherwise the largest
		// count, e.g. {14, 20} gives 20.
		int res = -1;
		if (leadingNaNCount != null) {
			for (int i = 0; i < leadingNaNCount.length; i++) {
				res = Math.max(res, leadingNaNCount[i]);
			}
			return res;
		}
		return res;
	}

	public int getIndiSize() {
		int ret = 0;
		// Uses the first series only, and gives 0 while results are unset.
		if (this.getResult() != null)
			ret = this.getResult()[0].size();
		return ret;
	}

	protected ArrayList<IndicatorPropertyX> properties;

	public ArrayList<IndicatorPropertyX> getProperties() {
		return properties;
	}

	public void setProperties(ArrayList<IndicatorPropertyX> properties) {
		this.properties = properties;
	}

	protected ArrayList<Double> levels;

	public ArrayList<Double> getLevels() {
		return levels;
	}

	public void setLevels(ArrayList<Double> levels) {
		this.levels = levels;
	}

	protected double fixMax, fixMin;

	public double getFixMax() {
		return fixMax;
	}

	public void setFixMax(double fixMax) {
		this.fixMax = fixMax;
	}

	public double getFixMin() {
		return fixMin;
	}

	public void setFixMin(double fixMin) {
		this.fixMin = fixMin;
	}

	protected void initTransient() {
		seriesInfo = new SeriesInfo(this);
		OHLCDataseries ds = new OHLCDataseries(getName());
		SourceDescriptor srcDescr = new SourceDescriptor(ds, sdSeries);
		this.setSourceDescriptor(srcDescr);
		doInitTransient();
	}

	@Override
	public synchronized void calcOnInit() {
		// Synchronized so that the counts and results are rebuilt together; a null period leaves
		// every count at 0.
		leadingNaNCount = new int[seriesNames.length];
		if (period != null) {
			java.util.Arrays.fill(leadingNaNCount, period);
		}
		doCalcOnInit();
		// Names are refreshed after the calculation so that they can reflect the current state.
		seriesInfo.refreshUserNames();
	}

	@Override
	public void calcOnUpdate() {
		doCalcOnUpdate();
	}

	@Override
	public void delete() {
	}

	@Override
	public Integer getPeriod() {
		return period;
	}

	@Override
	public void setPeriod(Integer value) {
		// Zero is ignored and the old period kept; any other value replaces it, e.g. 14 then 20
		// leaves 20.
		if (value != 0) {
			if (period == null) {
				period = value;
			} else if (period.intValue() != value.intValue()) {
				period = value;
			}
		}
	}

	public int getSuffix() {
		return suffix;
	}

	public Boolean isVisible() {
		// An unset flag counts as visible.
		return (visible == null) ? new Boolean(true) : visible;
	}

	public String getPureName() {
		return name;
	}

	public void setVisible(Boolean value) {
		if (visible == null) {
			visible = value;
		} else if (visible.booleanValue() != value.booleanValue()) {
			visible = value;
		}
	}

	public String getTitle() {
		// Joins the display name with the raw period, e.g. name X with period 14 gives "X, 14",
		// and a null period prints "null".
		return new StringBuilder(String.valueOf(getName())).append(", ").append(period)
				.toString();
	}

	public String[] getSeriesNames() {
		return seriesNames;
	}

	@Override
	public void setSuffix(int suff) {
		suffix = suff;
	}

	@Override
	public SourceDescriptor getSourceDescriptor() {
		return this.sourceDescriptor;
	}

	@Override
	public void setSourceDescriptor(SourceDescriptor srcDescr) {
		boolean doSet = false;
		// The first non-null descriptor is kept by reference; later, differing descriptors only
		// copy their non-null source and series into it, so any holder of the first object sees
		// the change.
		if (this.sourceDescriptor == null && srcDescr != null) {
			this.sourceDescriptor = srcDescr;
			doSet = true;
		} else {
			if (srcDescr != null && !this.sourceDescriptor.equals(srcDescr)) {
				if (srcDescr.source != null) {
					this.sourceDescriptor.source = srcDescr.source;
				}
				if (srcDescr.series != null) {
					this.sourceDescriptor.series = srcDescr.series;
				}
				doSet = true;
			}
		}
		// sdSeries is updated only when something changed, keeping it equal to the stored
		// descriptor's series.
		if (doSet) {
			sdSeries = this.sourceDescriptor.series;
		}

	}

	public void shiftLeft(int shiftCnt) {
		// Needs results and leadingNaNCount to exist, so calcOnInit must have run; e.g. shifting
		// by 3 moves lastItemAddedOrUpdated from 10 to 7.
		DoubleList[] results = this.getResult();
		for (int i = 0; i < results.length; i++) {
			results[i].shiftLeft(shiftCnt, leadingNaNCount[i]);
		}
		lastItemAddedOrUpdated -= shiftCnt;
	}

	public String toString() {
		return this.getUserName();
	}

	public String getParamString() {
		// Gives "(14)" for period 14, and an empty string without a period.
		return (period != null) ? "(" + period.toString() + ")" : "";
	}

	public String getName() {
		return seriesInfo.getName();
	}

	public String getUserName() {
		return seriesInfo.getUserName();
	}

	public String getUserSeriesName(int series) {
		return seriesInfo.getUserSeriesName(series);
	}

	public void refreshUserNames() {
		seriesInfo.refreshUserNames();
	}

	public String[] getShortSeriesNames() {
		return seriesInfo.getShortSeriesNames();
	}

	public String getSeriesName(int series) {
		return seriesInfo.getSeriesName(series);
	}

	public void changeName(String newName) {
		name = newName;
	}

	public String getParameters() {
		return parameters;
	}

	public void drawIndicatorLevels(IPane pane, Canvas g,
			int startIndex, int count, double distance) {

		// The level paint is created lazily, once, with a fixed blue and a thin stroke.
		if (pntLevel == null) {
			pntLevel = new Paint();
			pntLevel.setAntiAlias(true);
			pntLevel.setColor(Color.rgb(30, 144, 255));
			pntLevel.setStrokeWidth(0.5f);
		}

		ArrayList<Double> lvl = getLevels();
		// Each level becomes a horizontal line from the chart's left edge to the pane width, at
		// that value's y.
		for (double level : lvl) {
			int y = (int) pane.getY(level, pane
					.getMaxHigh(), (int) pane.getChartRect().top);
			drawIndicatorLine(g, pntLevel, (int) (pane.getChartRect().left),
					pane.getWidth(), y, y);
		}
	}

	protected static void drawIndicatorLine(Canvas g, Paint aLinePen,
			int aPositionXPrev, int aPositionXNext, int aClosePrev, int aCloseNext) {
		g.drawLine(aPositionXPrev, aClosePrev, aPositionXNext, aCloseNext,
				aLinePen);
	}

	protected void drawIndicatorDotsLine(Canvas g, Paint aLinePaint,
			float aPositionX, int aClose, double itemWidthX) {
		// Fractional widths truncate, and zero falls back to 2, e.g. 0.7 gives a radius 2 circle
		// centred 1 pixel below aClose.
		int barWidth = (int) itemWidthX;
		if (barWidth == 0)
			barWidth = 2;
		g.drawCircle(aPositionX, (barWidth / 2) + aClose, barWidth, aLinePaint);
	}

	transient Paint pntDash = null;

	protected void drawIndicatorDashLine(Canvas g, Paint aLinePaint,
			int aPositionXPrev, int aPositionXNext, int aClosePrev, int aCloseNext) {
		// The dashed copy is rebuilt only when the color differs, so a paint with the same color
		// but other settings reuses the cached copy; the dashes are 3 on and 4 off.
		if (pntDash == null || pntDash.getColor() != aLinePaint.getColor()) {
			pntDash = new Paint(aLinePaint);
			pntDash
					.setPathEffect(new DashPathEffect(new float[] { 3, 4 }, 1f));
		}
		g.drawLine(aPositionXPrev, aClosePrev, aPositionXNext, aCloseNext,
				pntDash);
	}

	transient Paint pntHist = null;

	protected void drawIndicatorHistogram(Canvas g, Paint paint, Rect rect) {
		// Cached the same way as the dash paint, switched to fill style so bars are solid.
		if (pntHist == null || pntHist.getColor() != paint.getColor()) {
			pntHist = new Paint(paint);
			pntHist.setStyle(Paint.Style.FILL);
		}
		g.drawRect(rect, pntHist);
	}

	protected void drawIndicatorBars(Canvas g, Paint aBarPaint,
			int aPositionX, int aHigh, int aLow, int aOpen, int aClose,
			double itemWidthX) {

		// Vertical high-low line, with open ticked to the left and close to the right by
		// itemWidthX.
		g.drawLine(aPositionX, aHigh, aPositionX, aLow, aBarPaint);
		g.drawLine(aPositionX, aOpen, (int) (aPositionX - itemWidthX), aOpen,
				aBarPaint);
		g.drawLine(aPositionX, aClose, (int) (aPositionX + itemWidthX), aClose,
				aBarPaint);
	}

	protected void drawIndicatorHighLow(Canvas g, Paint aBarPaint,
			int aPositionX, int aHigh, int aLow, double itemWidthX) {
		g.drawLine(aPositionX, aHigh, aPositionX, aLow, aBarPaint);
	}

	protected void drawIndicatorHighLowClose(Canvas g, Paint aBarPaint,
			int aPositionX, int aHigh, int aLow, int aClose, double itemWidthX) {
		g.drawLine(aPositionX, aHigh, aPositionX, aLow, aBarPaint);
		g.drawLine(aPositionX, aClose, (int) (aPositionX + itemWidthX), aClose,
				aBarPaint);
	}

	protected void drawIndicatorCandlestick(Canvas g, Paint linePaint,
			Paint strokeUp, Paint strokeDown, int aPositionX, Paint paintUp,
			Paint paintDown, int yHigh, int yLow, int yOpen, int yClose,
			double itemWidthX) {

		g.drawLine(aPositionX, yHigh, aPositionX, yLow, linePaint);

		if (Math.abs(yOpen - yClose) < 2) {
			g.drawLine((int) (aPositionX - itemWidthX), yOpen,
					(int) ((int) (aPositionX - itemWidthX) + 2 * itemWidthX), yOpen,
					linePaint);
		} else {
			// Screen y grows downward, so an open above the close on screen is a falling bar and
			// takes the down paints; each body is filled and then stroked.
			if (yOpen < yClose) {
				g.drawRect((int) (aPositionX - itemWidthX), yClose,
						(int) (aPositionX - itemWidthX) + (int) (2 * itemWidthX),
						yOpen, paintDown);
				g
						.drawRect((int) (aPositionX - itemWidthX), yClose,
								(int) (aPositionX - itemWidthX)
										+ (int) (2 * itemWidthX), yOpen,
								strokeDown);
			} else if (yOpen > yClose) {
				g.drawRect((int) (aPositionX - itemWidthX), yOpen,
						(int) (aPositionX - itemWidthX) + (int) (2 * itemWidthX),
						yClose, paintUp);
				g
						.drawRect((int) (aPositionX - itemWidthX), yOpen,
								(int) (aPositionX - itemWidthX)
										+ (int) (2 * itemWidthX), yClose,
								strokeUp);
			} else {
				g.drawLine((int) (aPositionX - itemWidthX), yOpen,
						(int) (aPositionX + itemWidthX), yClose, linePaint);
			}
		}
	}

	transient Paint pntLevel;

	public void draw(IPane pane, Canvas g,
			int startIndex, int count, double distance) {
		// parameters is rebuilt on each draw: the period string plus the last value of each
		// visible series, e.g. "(14) (1.2345)".
		this.parameters = "";
		this.parameters += getParamString();

		double itemWidthX = pane.getOwnerItemWidthX();
		double distanceItem = distance;
		double indvalPrev, indval, indvalNext;

		DoubleList[] res = getResult();
		if (res != null) {
			int stop = startIndex + count;

			int offset = 0;
			// for correction of the first properties
			if (properties.size() > seriesNames.length)
				offset = 1;

			obecna: for (int t = 0; t < res.length; t++) { // traits

				// Each series' style must provide color, size and type properties, and Histogram
				// also reads Autoscale, because these values are unboxed without null checks.
				IndicatorPropertyX style = properties.get(t + offset);
				IndicatorPropertyX colorUpProp = style
						.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend
								.getCode());
				IndicatorPropertyX colorDownProp = style
						.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend
								.getCode());
				IndicatorPropertyX visibleProp = style
						.findStyleProperty(IndicatorPropertyIndex.Visible
								.getCode());
				IndicatorPropertyX sizeProp = style
						.findStyleProperty(IndicatorPropertyIndex.Size
								.getCode());
				IndicatorPropertyX autoScale = style
						.findStyleProperty(IndicatorPropertyIndex.Autoscale
								.getCode());
				IndicatorPropertyX typeProp = style
						.findStyleProperty(IndicatorPropertyIndex.Type
								.getCode());

				if (visibleProp != null) {
					if (!(Boolean) visibleProp.getValue())
						continue obecna;
				}

				DoubleList values = res[t];
				int i;
				distanceItem = distance;
				// stop is not reset for each series, so clamping it to a shorter list also limits
				// the series after it.
				if (stop > values.size()) {
					stop = values.size();
				}

				// values.last() is read even when the drawn range is empty.
				String lastVal = String.format("%.4f", values.last());
				this.parameters += " (" + lastVal + ")";

				Paint pntUp = new Paint();
				pntUp.setAntiAlias(true);
				pntUp.setColor((Integer) colorUpProp.getValue());
				pntUp.setStrokeWidth((Integer) sizeProp.getValue());

				Paint pntDown = new Paint();
				pntDown.setAntiAlias(true);
				pntDown.setColor((Integer) colorDownProp.getValue());
				pntDown.setStrokeWidth((Integer) sizeProp.getValue());

				TypeUtility type = (TypeUtility) typeProp.getValue();

				switch (type) {
				case Line:
					// Segments join items i-1 and i; the x range starts at left+distance, one step
					// right of the first item, and rises by distance each step.
					for (i = startIndex + 1; i < stop; i++) {
						// keep previous straight
						indvalPrev = values.get(i - 1);
						indvalNext = values.get(i);

						// A NaN at either end skips the segment but still advances x, leaving a
						// gap; equal or rising values take the up paint.
						if (!Double.isNaN(indvalPrev)
								&& !Double.isNaN(indvalNext)) {
							Paint pnt;
							if (indvalPrev <= indvalNext) {
								pnt = pntUp;
							} else {
								pnt = pntDown;
							}
							drawIndicatorLine(g, pnt,
									(int) (pane.getChartRect().left + distanceItem),
									(int) (pane.getChartRect().left
											+ distanceItem + distance),
									(int) pane.getY(indvalPrev, pane
											.getMaxHigh(), (int) pane
											.getChartRect().top),
									(int) pane
											.getY(indvalNext, pane
													.getMaxHigh(),
													(int) pane
															.getChartRect().top));
						}
						distanceItem += distance;
					}
					break;
				case DashLine:
					for (i = startIndex + 1; i < stop; i++) {
						// keep previous straight
						indvalPrev = values.get(i - 1);
						indvalNext = values.get(i);

						if (!Double.isNaN(indvalPrev)
								&& !Double.isNaN(indvalNext)) {
							Paint pnt;
							if (indvalPrev <= indvalNext) {
								pnt = pntUp;
							} else {
								pnt = pntDown;
							}

							drawIndicatorDashLine(g, pnt,
									(int) (pane.getChartRect().left + distanceItem),
									(int) (pane.getChartRect().left
											+ distanceItem + distance),
									(int) pane.getY(indvalPrev, pane
											.getMaxHigh(), (int) pane
											.getChartRect().top),
									(int) pane
											.getY(indvalNext, pane
													.getMaxHigh(),
													(int) pane
															.getChartRect().top));
						}
						distanceItem += distance;
					}
					break;
				case Points:
					// The first point has no predecessor or a NaN one; since comparing with NaN is
					// false, it takes the down paint.
					for (i = startIndex; i < stop; i++) {
						indvalPrev = Double.NaN;
						if (i - 1 >= 0)
							indvalPrev = values.get(i - 1);
						indval = values.get(i);
						if (!Double.isNaN(indval)) {
							Paint pnt;
							if (indvalPrev <= indval) {
								pnt = pntUp;
							} else {
								pnt = pntDown;
							}
							drawIndicatorDotsLine(g, pnt,
									(float) (pane.getChartRect().left + distanceItem),
									(int) pane
											.getY(indval, pane.getMaxHigh(),
													(int) pane
															.getChartRect().top),
									itemWidthX);
						}
						distanceItem += distance;
					}
					break;
				case Histogram:
					for (i = startIndex; i < stop; i++) {
						indval = values.get(i);
						if (!Double.isNaN(indval)) {
							double position = 0;

							// Bars rise from zero when the indicator stands alone or autoscale is
							// on, otherwise from the pane's minimum low.
							if (isStandAlone()
									|| (Boolean) autoScale.getValue()) {
								position = 0;
							} else {
								position = pane.getMinLow();
							}

							int y1 = (int) pane.getY(position, pane
									.getMaxHigh(), (int) pane
									.getChartRect().top);
							int y2 = (int) pane.getY(indval, pane
									.getMaxHigh(), (int) pane
									.getChartRect().top);

							// Bars are twice itemWidthX wide and centred on the item, or 2 pixels
							// wide when itemWidthX is 0; a negative height draws downward from the
							// base.
							int width = itemWidthX == 0 ? 2
									: (int) (2 * itemWidthX);
							int height = y2 - y1;

							// Only strictly positive values take the up paint; zero and negatives
							// take the down paint.
							Paint paint = (indval > 0 ? pntUp : pntDown);

							int left = (int) (pane.getChartRect().left + distanceItem - itemWidthX);
							drawIndicatorHistogram(g, paint, new Rect(
									left, y1, left + width,
									y1 + height));
						}
						distanceItem += distance;
					}
					break;
				default:
					break;
				}

				distanceItem += distance;

			}
		}
	}

	protected IndicatorPropertyX findPropertyByKey(int key) {
		// Returns the first property whose key matches, or null when none does.
		for (IndicatorPropertyX prop : properties) {
			if (prop.getKey() == key)
				return prop;
		}
		return null;
	}
}
