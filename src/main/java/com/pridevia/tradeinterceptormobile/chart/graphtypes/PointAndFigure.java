/*
 * Builds and draws a point-and-figure chart from the OHLC source series. `dataSource` holds one
 * list per column, and each column holds boxes with open and close prices and an UP, DOWN or NONE
 * state. `doCalcOnInit` must run first: it resets the columns and sets `pipSize`, then replays the
 * bars. After that, `doCalcOnUpdate` feeds only the bars not yet seen through `updateDataSource`.
 * There, the first bar anchors a price grid and every later bar either extends the current column,
 * starts a reversed one, or only stretches its end date. `getMinMax`, `findIndexAtTime`,
 * `snapPoint` and `draw` all index `dataSource` by column, not by bar.
 */
package com.pridevia.tradeinterceptormobile.chart.graphtypes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.chart.ChartType;
import com.pridevia.tradeinterceptormobile.chart.GraphUtil;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.IndicatorScaleType;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataseries;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewTheme;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewPFProps;

import java.util.ArrayList;
import java.util.List;

public class PointAndFigure extends MainIndicator {

	/**
	 * Both paints and `rect` are created lazily in `draw` and reused on later calls; the paint
	 * colours are reapplied from the theme on every draw.
	 */
	private Paint pntUp;
	private Paint pntDown;
	private RectF rect;
	
	/**
	 * Box height in the unit picked by `scaleType`; with PIPS and the default 20 it means 20 ×
	 * `pipSize`.
	 */
	private double boxSize;
	/**
	 * Boxes the price must move against the current column before a new column starts; always read
	 * through `getReverceValue`, which clamps it to at least 1.
	 */
	private int reverse;
	private CalculationSource highCalcSource;
	private CalculationSource lowCalcSource;
	private IndicatorScaleType scaleType;
	
	/**
	 * Only set in `doCalcOnInit`, so it is meaningless until that has run.
	 */
	private double pipSize;
	/**
	 * Grid-aligned anchors taken from the first bar; they are read only while the first column
	 * still holds its NONE placeholder.
	 */
	private double firstHighPrice;
	private double firstLowPrice;
	
	public PointAndFigure(String name, Integer color) {
		super(name, new String[] { name }, color);
		indicatorType = ChartType.POINT_AND_FIGURE;
		dataSource = new ArrayList<>();
		boxSize = 20;
		reverse = 1;
		highCalcSource = CalculationSource.HIGH;
		lowCalcSource = CalculationSource.LOW;
		scaleType = IndicatorScaleType.PIPS;
		setDefaultProperties();	
	}

	@Override
	protected void setDefaultProperties() {
		// Box size may range from 1 to 10000 and reverse from 1 to 3000, each in steps of 1; the
		// third argument of each property matches the field it mirrors.
		IndicatorPropertyX parameters = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);
		IndicatorPropertyX boxSize = new IndicatorPropertyX(this, "BoxSize", "boxSize", this.boxSize,
				IndicatorPropertyType.DoubleField, new IndicatorPropertyX.ValueHolder(1.0, 10000.0, 1.0));
		IndicatorPropertyX reverse = new IndicatorPropertyX(this, "Reverse", "reverse", this.reverse,
				IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1, 3000, 1));
		IndicatorPropertyX input = PropertyHelper.getApplyToProperty(this, "High (x) source", "highCalcSource", highCalcSource);
		IndicatorPropertyX calculate = PropertyHelper.getApplyToProperty(this, "Low (x) source", "lowCalcSource", lowCalcSource);

		parameters.addPropety(boxSize);
		parameters.addPropety(reverse);
		parameters.addPropety(input);
		parameters.addPropety(calculate);

		properties.add(parameters);
	}

	public CalculationSource getHighCalcSource() {
		return highCalcSource;
	}

	public void setHighCalcSource(CalculationSource calcSource) {
		this.highCalcSource = calcSource;
	}
	
	public CalculationSource getLowCalcSource() {
		return lowCalcSource;
	}

	public void setLowCalcSource(CalculationSource calcSource) {
		this.lowCalcSource = calcSource;
	}
	
	/**
	 * With a decimal precision of 5 and a tick of 0.00001, the pip is 0.0001; with a precision of
	 * 2 or less, the pip equals the tick.
	 */
	private double calcPipSize() {
		MarketItem mitem = getPane().getGraphView().getCurrentMarketItem();
		if (mitem.getDecimalPrecision() > 2)
			return mitem.getTickSize() * 10;
		else
			return mitem.getTickSize();
	}

	/**
	 * For PIPS, 20 × 0.0001 gives a box of 0.002 in price; ABSOLUTE and PERCENTAGE return
	 * `boxSize` unchanged, and any other type yields NaN.
	 */
	private double getBoxSizeAbsolutePrice() {
		switch (scaleType) {
		case PIPS :
			return boxSize * pipSize;
		case ABSOLUTE :
			return boxSize;
		case PERCENTAGE :
			return boxSize;
		}
		return Double.NaN;
	}
	
	public double getBoxSize() {
		return boxSize;
	}
	
	public void setBoxSize(double boxSize) {
		// An unchanged value returns early; otherwise the value is only stored.
		if (boxSize == this.boxSize) return;
		
		this.boxSize = boxSize;
	}
	
	/**
	 * Needs at least one column, since an empty `dataSource` makes index -1 throw
	 * `IndexOutOfBoundsException`; a null or empty last column gives null.
	 */
	private BoxIndicatorData getLastBoxIndicatorData() {
		List<BoxIndicatorData> list = (List<BoxIndicatorData>) dataSource.get(dataSource.size() - 1);
		if (list != null && list.size() > 0) {
			return list.get(list.size() - 1);
		} else {
			return null;
		}
	}
	
	/**
	 * Starts a new column, used when the trend reverses.
	 */
	private void addBoxIndicatorData(BoxIndicatorData box) {
		List<BoxIndicatorData> list = new ArrayList<BoxIndicatorData>();
		list.add(box);
		dataSource.add(list);
	}
	
	/**
	 * Appends to the current (last) column, and falls back to a new column only when that slot
	 * holds null.
	 */
	private void setBoxIndicatorData(BoxIndicatorData box) {
		List<BoxIndicatorData> list = (List<BoxIndicatorData>) dataSource.get(dataSource.size() - 1);
		if (list == null) {
			addBoxIndicatorData(box);
		} else {
			list.add(box);
		}
	}
	
	/**
	 * Guarantees a reversal needs at least one full box even if `reverse` is 0 or negative.
	 */
	private int getReverceValue() {
		return Math.max(1, reverse);
	}
	
	@Override
	public void resetResult() {
		super.resetResult();
		// Drops every column; `lastItemAddedOrUpdated` is not touched here and is reset by
		// `doCalcOnInit`.
		dataSource = new ArrayList<>();
	}
	
	@Override
	protected void doCalcOnInit() {
		createResultLists();
		lastItemAddedOrUpdated = 0;

		// Must precede the replay below, because the first bar's grid in `updateDataSource`
		// multiplies by `pipSize`.
		pipSize = calcPipSize();

		// Emptying the columns makes the next bar take the anchoring branch of `updateDataSource`.
		dataSource = new ArrayList<>();
		if (hasData())
			doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {

		OHLCDataseries src = getSourceDescriptor().source;

		// Stops one short of the item count, so the last item of the series is never fed; the
		// field keeps its position, so the next call resumes where this one stopped.
		for (; lastItemAddedOrUpdated < src.getItemCount() - 1; lastItemAddedOrUpdated++) {
			updateDataSource(src.getOHLCDataItem(lastItemAddedOrUpdated));
		}
	}
	
	private void updateDataSource(OHLCDataItem oHLCDataItem) {
		double high = highCalcSource.get(oHLCDataItem);
		double low = lowCalcSource.get(oHLCDataItem);
		
		// First bar: the cast to long truncates toward zero, snapping each price down onto the box
		// grid. With a box of 0.002 and a high of 1.2413, 620.65 becomes 620, giving an anchor of
		// 1.240.
		if(dataSource.size() == 0) {
			List<BoxIndicatorData> list = new ArrayList<BoxIndicatorData>();
			double boxSizeAbsolutePrice = pipSize * boxSize;
			
			firstHighPrice = ((long)(high / boxSizeAbsolutePrice) * boxSizeAbsolutePrice);
			firstLowPrice =  ((long)(low / boxSizeAbsolutePrice) * boxSizeAbsolutePrice);
			
			// A NONE placeholder with NaN prices, which `getMinMax` skips and `draw` does not
			// outline with a cross or circle; its date becomes the column's end date.
			list.add(new BoxIndicatorData(Double.NaN, Double.NaN, BoxIndicatorData.BoxDataState.NONE, oHLCDataItem.getDate()));
			dataSource.add(list);
			return;
		}
		
		BoxIndicatorData lastBoxData = getLastBoxIndicatorData();
		switch (lastBoxData.getState()) {
		case NONE :
				double boxSizeAbsolutePrice = getBoxSizeAbsolutePrice();
				
				// Each move is clipped to zero when the bar does not cross its anchor, so a bar
				// inside both anchors changes nothing.
				double diffUp = firstHighPrice < high?high - firstHighPrice:0;
				double diffDown = firstLowPrice > low?firstLowPrice - low:0;
				
				if (diffUp == 0 && diffDown == 0)
					break;
				
				// Up wins a tie, and either direction needs at least a full box. The placeholder
				// becomes the first box from the anchor.
				if (diffUp >= diffDown && diffUp >= boxSizeAbsolutePrice) {
					lastBoxData.setEndDate(oHLCDataItem.getDate());
					lastBoxData.setOpenPrice(firstHighPrice);
					lastBoxData.setClosePrice(firstHighPrice + boxSizeAbsolutePrice);
					lastBoxData.setState(BoxIndicatorData.BoxDataState.UP);
					// The loop adds floor(diffUp / box) more boxes on top of the first. With an
					// anchor of 1.240, a box of 0.002 and a high of 1.2455, 2.75 gives 2 more
					// boxes, so the column holds 3 boxes and ends at 1.246.
					double diffBoxCount = diffUp / boxSizeAbsolutePrice;
					if (diffBoxCount >= 1) {
						for (int i = 1; i <= diffBoxCount; i++) {
							BoxIndicatorData boxData = new BoxIndicatorData(lastBoxData);
							boxData.setOpenPrice(lastBoxData.getClosePrice());
							boxData.setClosePrice(boxData.getOpenPrice() + boxSizeAbsolutePrice);
							setBoxIndicatorData(boxData);
							lastBoxData = getLastBoxIndicatorData();
						}
					}
						
				} else if (diffDown >= boxSizeAbsolutePrice){
					lastBoxData.setEndDate(oHLCDataItem.getDate());
					lastBoxData.setOpenPrice(firstLowPrice);
					lastBoxData.setClosePrice(firstLowPrice - boxSizeAbsolutePrice);
					lastBoxData.setState(BoxIndicatorData.BoxDataState.DOWN);
					// Mirrors the up case: floor(diffDown / box) further boxes are stacked below
					// the first one.
					double diffBoxCount = diffDown / boxSizeAbsolutePrice;
					if (diffBoxCount >= 1) {
						for (int i = 1; i <= diffBoxCount; i++) {
							BoxIndicatorData boxData = new BoxIndicatorData(lastBoxData);
							boxData.setOpenPrice(lastBoxData.getClosePrice());
							boxData.setClosePrice(boxData.getOpenPrice() - boxSizeAbsolutePrice);
							setBoxIndicatorData(boxData);
							lastBoxData = getLastBoxIndicatorData();
						}
					}
				}
				break;
		case UP : 
				double boxSizeAbsolutePriceUp = getBoxSizeAbsolutePrice();
				// A high at least one box above the column top adds a box, then the loop stacks
				// more. For example, with the top at 1.240, a box of 0.002 and a high of 1.2455,
				// the first box is 1.240–1.242, then 1.75 boxes give 1 more, ending at 1.244.
				if (high >= lastBoxData.getClosePrice() + boxSizeAbsolutePriceUp) {
					BoxIndicatorData boxData = new BoxIndicatorData(lastBoxData.getClosePrice(), 
							lastBoxData.getClosePrice() + boxSizeAbsolutePriceUp, BoxIndicatorData.BoxDataState.UP, oHLCDataItem.getDate());
					setBoxIndicatorData(boxData);
					double diffBoxCount = (high - boxData.getClosePrice()) / boxSizeAbsolutePriceUp;
					if (diffBoxCount >= 1) {
						for (int i = 1; i <= diffBoxCount; i++) {
							BoxIndicatorData boxData1 = new BoxIndicatorData(boxData);
							boxData1.setOpenPrice(boxData.getClosePrice());
							boxData1.setClosePrice(boxData1.getOpenPrice() + boxSizeAbsolutePriceUp);
							setBoxIndicatorData(boxData1);
							boxData = getLastBoxIndicatorData();
						}
					}
				} else if (low <= lastBoxData.getOpenPrice() - getReverceValue()*boxSizeAbsolutePriceUp ) {
					// The reversal threshold is measured from the open of the top box, one box
					// below the column top. With a top box of 1.242–1.244, a box of 0.002 and a
					// reverse of 3, a low of 1.236 or less is needed. The new column starts at
					// 1.242.
					BoxIndicatorData boxData = new BoxIndicatorData(lastBoxData.getOpenPrice(), 
							lastBoxData.getOpenPrice() - boxSizeAbsolutePriceUp, BoxIndicatorData.BoxDataState.DOWN, oHLCDataItem.getDate());
					// A new column, unlike the continuation branch, which appends to the current
					// one.
					addBoxIndicatorData(boxData);
					// For a low of 1.2355 the first box ends at 1.240, then 2.25 gives 2 more
					// boxes, so the column ends at 1.236.
					double diffBoxCount = (boxData.getClosePrice() - low) / boxSizeAbsolutePriceUp;
					if (diffBoxCount >= 1) {
						for (int i = 1; i <= diffBoxCount; i++) {
							BoxIndicatorData boxData1 = new BoxIndicatorData(boxData);
							boxData1.setOpenPrice(boxData.getClosePrice());
							boxData1.setClosePrice(boxData1.getOpenPrice() - boxSizeAbsolutePriceUp);
							setBoxIndicatorData(boxData1);
							boxData = getLastBoxIndicatorData();
						}
					}
				} else {
					// No new box, but stretching the end date lets `findIndexAtTime` map this
					// bar's time to the current column.
					lastBoxData.setEndDate(oHLCDataItem.getDate());
				}
				
				break;
		case DOWN :
				double boxSizeAbsolutePriceDown = getBoxSizeAbsolutePrice();
				// The column bottom is the close of its last box; a low one full box below it
				// extends the column.
				if (low <= lastBoxData.getClosePrice() - boxSizeAbsolutePriceDown) {
					BoxIndicatorData boxData = new BoxIndicatorData(lastBoxData.getClosePrice(), 
							lastBoxData.getClosePrice() - boxSizeAbsolutePriceDown, BoxIndicatorData.BoxDataState.DOWN, oHLCDataItem.getDate());
					setBoxIndicatorData(boxData);
					double diffBoxCount = (boxData.getClosePrice() - low) / boxSizeAbsolutePriceDown;
					if (diffBoxCount >= 1) {
						for (int i = 1; i <= diffBoxCount; i++) {
							BoxIndicatorData boxData1 = new BoxIndicatorData(boxData);
							boxData1.setOpenPrice(boxData.getClosePrice());
							boxData1.setClosePrice(boxData1.getOpenPrice() - boxSizeAbsolutePriceDown);
							setBoxIndicatorData(boxData1);
							boxData = getLastBoxIndicatorData();
						}
					}
				} else if (high >= lastBoxData.getClosePrice() + getReverceValue()*boxSizeAbsolutePriceDown ) {
					// Measured from the column bottom, but the new UP column starts one box above
					// it. With a last box of 1.238→1.236, a box of 0.002 and a reverse of 3, a
					// high of at least 1.242 is needed. A high of 1.243 gives 1.238→1.240, then
					// 1.5 adds 1 box, ending at 1.242.
					BoxIndicatorData boxData = new BoxIndicatorData(lastBoxData.getOpenPrice(), 
							lastBoxData.getOpenPrice() + boxSizeAbsolutePriceDown, BoxIndicatorData.BoxDataState.UP, oHLCDataItem.getDate());
					addBoxIndicatorData(boxData);
					double diffBoxCount = (high - boxData.getClosePrice()) / boxSizeAbsolutePriceDown;
					if (diffBoxCount >= 1) {
						for (int i = 1; i <= diffBoxCount; i++) {
							BoxIndicatorData boxData1 = new BoxIndicatorData(boxData);
							boxData1.setOpenPrice(boxData.getClosePrice());
							boxData1.setClosePrice(boxData1.getOpenPrice() + boxSizeAbsolutePriceDown);
							setBoxIndicatorData(boxData1);
							boxData = getLastBoxIndicatorData();
						}
					}
				} else {
					lastBoxData.setEndDate(oHLCDataItem.getDate());
				}
				break;
		}
	}

	@Override
	public AbstractIndicator.MinMax getMinMax(int startIndex, int endIndex) {
		// Both indexes are column indexes, and the end is exclusive and clamped to the column
		// count.
		int end = Math.min(endIndex, dataSource.size());
		double min = Double.MAX_VALUE;
		// `Double.MIN_VALUE` is the smallest positive double; when no UP or DOWN box lies in
		// range, the pair comes back as (`MAX_VALUE`, `MIN_VALUE`).
		double max = Double.MIN_VALUE;
		for (int i = startIndex; i < end; i++) {
			List<BoxIndicatorData> listData = (List<BoxIndicatorData>) dataSource.get(i);
			for (BoxIndicatorData data : listData) {
				// For UP boxes the close is the upper price, and for DOWN boxes the open is; NONE
				// placeholders match neither case.
				switch (data.getState()) {
				case UP :
					max = Math.max(max, data.getClosePrice());
					min = Math.min(min, data.getOpenPrice());
					break;
				case DOWN :
					max = Math.max(max, data.getOpenPrice());
					min = Math.min(min, data.getClosePrice());
					break;
				}
			}
		}

		return new AbstractIndicator.MinMax(min, max);
	}

	@Override
	public int findIndexAtTime(long time) throws Exception {

		// binary search by the end date of each column
		int max = dataSource.size() - 1;
		int min = 0;

		// Needs column end dates in ascending order. With end dates 10, 20 and 30 and a time of
		// 25, the search probes index 1, then index 2, and returns -3.
		while (min <= max) {
			int i = (min + max) / 2;

			List<BoxIndicatorData> listData = (List<BoxIndicatorData>) dataSource.get(i);
			
			BoxIndicatorData data = listData.get(listData.size() - 1);
			
			long currTime = data.getEndDate().getTime();

			if (currTime < time) {
				min = i + 1;
			} else if (currTime > time) {
				max = i - 1;
			} else {
				// found
				return i;
			}
		}

		// Like `Arrays.binarySearch`, -(insertion point + 1) tells a miss from a hit at index 0.
		return -(min + 1); // not found.
	}

	@Override
	public PointF snapPoint(PointF pt) {
		Pane pane = getPane();
		// Maps the touch x to a column index, then snaps y to the nearer end of that column: the
		// first box's open or the last box's close.
		int dateIndex = GraphUtil.findIndex(pt, pane);
		if (dateIndex > -1) {
			if (dataSource.size() > dateIndex) {
				double price = pane.getPriceAtYPosition(pt.y);
				List<BoxIndicatorData> box = (List<BoxIndicatorData>) dataSource.get(dateIndex);
				double diffFirst = Double.MAX_VALUE;
				BoxIndicatorData boxFirst = box.get(0);
				BoxIndicatorData boxLast = box.get(box.size() - 1);
				double priceOpen = boxFirst.getOpenPrice();
				double priceClose = boxLast.getClosePrice();
				double diff = Math.abs(price - priceOpen);
				double summ = price;
				// Always true on the first test, so the open is the default and a tie stays with
				// it. For a column 1.240–1.246 and a price of 1.2445, the close is nearer (0.0015
				// against 0.0045), so y snaps to 1.246. NaN prices fail both tests, so y maps back
				// from its own price.
				if (diffFirst > diff) {
					diffFirst = diff;
					summ = priceOpen;
				}

				if (diffFirst > Math.abs(price - priceClose))
					summ = priceClose;

				pt.y = pane.getYPositionAtPrice(summ);
			}
		}
		return pt;
	}
	
	@Override
	public void draw(Canvas canvas, Pane pane) {
		if (!isVisible()) return;
		
		int startIndex = pane.getGraphView().getScroller().getStart();
		int endIndex = pane.getGraphView().getScroller().getEnd();

		GraphViewTheme theme = pane.getGraphView().getTheme();
		GraphViewPFProps props = theme.getPfProps();
		
		boolean haveValue = false;
		
		// The scroller range may run past the built columns, so both ends are clamped to the
		// column count.
		startIndex = startIndex > dataSource.size() ? dataSource.size() : startIndex;
		endIndex = endIndex > dataSource.size() ? dataSource.size() : endIndex;
		
		if (pntUp == null) {
			pntUp = new Paint();
			pntUp.setStyle(Paint.Style.STROKE);
			pntUp.setAntiAlias(true);
		}
		pntUp.setColor(props.getColorUpTrend());
		
		
		if (pntDown == null) {
			pntDown = new Paint();
			pntDown.setStyle(Paint.Style.STROKE);
			pntDown.setAntiAlias(true);
		}
		pntDown.setColor(props.getColorDownTrend());
		
		if (rect == null) {
			rect = new RectF();
		}
		
		double barWidth = pane.getGraphView().distanceItem;
		int count = endIndex - startIndex;
		
		
		// Switches to compact drawing when one column is under a density-independent pixel wide.
		pane.graphView.setCompactData(MainHost.pixelsToDIP((float) barWidth) < 1);
		if (pane.graphView.isCompactData()) {
			// one vertical line per column when items are narrower than a pixel
			PointF pts[] = new PointF[count * 2];
			// Two points per column, so the last filled slot is 2 × columns - 1, and `index > 0`
			// means at least one column was drawn.
			int index = -1;
			float ptLeft = Float.NaN;
			float ptRight = Float.NaN;
			double left = 0;

			for (int i = startIndex; i < endIndex; i++) {
				List<BoxIndicatorData> listData = (List<BoxIndicatorData>) dataSource.get(i);
				
				float x = (float) (pane.getRect().left + left);
				
				boolean init = false;
				for (BoxIndicatorData data : listData) {
					float top = pane.getYPositionAtPrice(data.getOpenPrice());
					float bottom = pane.getYPositionAtPrice(data.getClosePrice());
					
					if (!init) {
						// The first box seeds the column's pixel span; later boxes only widen it,
						// whatever their state.
						ptLeft = Math.min(top, bottom);
						ptRight = Math.max(top, bottom);
						
						init = true;
					} else {
						switch (data.getState()) {
						case UP :
							ptLeft = Math.min(ptLeft, Math.min(top, bottom));
							ptRight = Math.max(ptRight, Math.max(top, bottom));
							break;
						case DOWN :
							ptLeft = Math.min(ptLeft, Math.min(top, bottom));
							ptRight = Math.max(ptRight, Math.max(top, bottom));
							break;
						}
					}
				}
				
				pts[++index] = new PointF(x, ptLeft);
				pts[++index] = new PointF(x, ptRight);
				
				left = left + barWidth;
			}

			if (index > 0) {
					GraphicUtils.drawLines(canvas, pts, index, 1, defaultColor);
					haveValue = true;
			}
		} else {

			double left = 0;
			for (int i = startIndex; i < endIndex; i++) {
				List<BoxIndicatorData> listData = (List<BoxIndicatorData>) dataSource.get(i);
				
				// Widths come from the graph view per visible position, so the offset is relative
				// to `startIndex`.
				float itemWidth = pane.getGraphView().getBarWidthAtIndex(i - startIndex);
				
				for (BoxIndicatorData data : listData) {
					float top = pane.getYPositionAtPrice(data.getOpenPrice());
					float bottom = pane.getYPositionAtPrice(data.getClosePrice());
					// The box is inset 1 pixel on the left, and its right edge lands at the
					// column's right edge.
					rect.left = (float) (pane.getRect().left + left) + 1;
					rect.right = rect.left + itemWidth - 1;
					
					
					switch (data.getState()) {
					case UP : 
						// A higher price has a smaller y, so an UP box spans from its close y down
						// to its open y and is drawn as two crossing diagonals.
						rect.top = bottom;
						rect.bottom = rect.top + (top - bottom);
						
						canvas.drawLine(rect.left, rect.top, rect.right, rect.bottom, pntUp);
						canvas.drawLine(rect.left, rect.bottom, rect.right, rect.top, pntUp);
						haveValue = true;
						break;
					case DOWN : 
						// A DOWN box's open is its upper price, so the oval spans from the open y
						// down to the close y.
						rect.top = top;
						rect.bottom = rect.top + (bottom - top);
						
						canvas.drawOval(rect, pntDown);
						haveValue = true;
						break;
					}
				}
				
				left = left + itemWidth;
			}
		}
		
		// Shown only when nothing was drawn: no UP or DOWN box in range, or no column in compact
		// mode.
		if (!haveValue) {
			String msg ="Not enough data";
			Rect size = pane.getGraphView().getTextSizeF(msg);
			canvas.drawText(msg, pane.getRect().centerX() - size.width() / 2,
					pane.getRect().centerY() - size.height() / 2,
					theme.getCommonProps().getTextPaint());
		}
	}
}
