/*
 * Builds a Renko chart: it turns the price bars of the source series into fixed-size price boxes
 * and draws each box as an up or down rectangle. doCalcOnInit resets the state and caches the pip
 * size, then doCalcOnUpdate passes each bar to updateDataSource, which grows the box list held in
 * dataSource. lastItemAddedOrUpdated counts the bars already used, so later updates handle only
 * new bars. getMinMax, findIndexAtTime, snapPoint and draw all index that box list by box, not by
 * source bar, and pipSize must be set by doCalcOnInit before any box is built.
 */
package com.pridevia.tradeinterceptormobile.chart.graphtypes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.tradeinterceptormobile.chart.ChartType;
import com.pridevia.tradeinterceptormobile.chart.GraphUtil;
import com.pridevia.tradeinterceptormobile.chart.IndicatorScaleType;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataseries;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewTheme;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewRenkoProps;

import java.util.ArrayList;

public class Renko extends MainIndicator{
	
	/**
	 * When true, the last bar of the source, which is still forming, is left out of the
	 * calculation.
	 */
	private boolean calcOnClosedBar;
	/**
	 * Box size in the units given by scaleType (20 pips by default); it can be edited through the
	 * BoxSize property within 1 to 10000, step 1.
	 */
	private double boxSize;
	private IndicatorScaleType scaleType;
	private Paint pntUp, pntDown;
	private RectF rect;
	/**
	 * Price of one pip, set only in doCalcOnInit; updateDataSource multiplies by it, so it must be
	 * set before any bar is processed.
	 */
	private double pipSize;
	
	public Renko(String dataSourceName, Integer instrument) {
		super(dataSourceName, new String[]{"Renko"}, instrument);
		indicatorType = ChartType.RENKO;
		dataSource = new ArrayList<>();
		boxSize = 20;
		scaleType = IndicatorScaleType.PIPS;
		calcOnClosedBar = true;
		setDefaultProperties();
	}
	
	@Override
	protected void setDefaultProperties(){
		// The second string of each property matches a field name of this class ("boxSize",
		// "calcOnClosedBar"), and the current field values become the property defaults.
		IndicatorPropertyX parameters = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);
			IndicatorPropertyX propBoxSize = new IndicatorPropertyX(this, "BoxSize", "boxSize", Double.valueOf(boxSize), IndicatorPropertyType.DoubleField, new IndicatorPropertyX.ValueHolder(1d, 10000d, 1d));
			IndicatorPropertyX propApplyTo = PropertyHelper.getApplyToProperty(this);
			IndicatorPropertyX propCalcOnClosedBar = new IndicatorPropertyX(this, "Calc on Closed Bar", "calcOnClosedBar", calcOnClosedBar, IndicatorPropertyType.ToggleSwitch, null);
		
		parameters.addPropety(propBoxSize);
		parameters.addPropety(propApplyTo);
		parameters.addPropety(propCalcOnClosedBar);
		
		properties.add(parameters);
	}
	
	/**
	 * Instruments with more than two decimals get a pip of ten ticks. For example, a tick of
	 * 0.00001 at 5 decimals gives 0.0001, while a tick of 0.01 at 2 decimals stays 0.01.
	 */
	private double calcPipSize(){
		MarketItem item = getPane().getGraphView().getCurrentMarketItem();
		double result = item.getDecimalPrecision() > 2 ? item.getTickSize() * 10 : item.getTickSize();
		return result;
	}
	
	/**
	 * Converts boxSize into a price distance. In PIPS mode, 20 * 0.0001 gives 0.002, while
	 * ABSOLUTE and PERCENTAGE both return boxSize unchanged.
	 */
	private double getBoxSizeAbsolutePrice(){
		switch(scaleType){
		case PIPS:
			return boxSize * pipSize;
		case ABSOLUTE:
			return boxSize;
		case PERCENTAGE:
			return boxSize;
		}
		return Double.NaN;
	}

	public double getBoxSize() {
		return boxSize;
	}

	/**
	 * Only stores the value; nothing is recalculated here.
	 */
	public void setBoxSize(double boxSize) {
		if(boxSize!=this.boxSize){
			this.boxSize = boxSize;
		}
	}
	
	@Override
	public void resetResult() {
		super.resetResult();
		// An empty list makes the next updateDataSource call start again from a fresh anchor box.
		dataSource = new ArrayList<>();
	}
	
	@Override
	protected void doCalcOnInit() {
		createResultLists();
		// Setting the counter back to zero makes doCalcOnUpdate reprocess every source bar from
		// the start. pipSize is computed next because the first box depends on it.
		lastItemAddedOrUpdated = 0;
		pipSize = calcPipSize();
		dataSource = new ArrayList<>();
		if(!hasData()) return;
		// Both branches run the same update, because the closed-bar choice is applied inside
		// doCalcOnUpdate.
		if(calcOnClosedBar){
			doCalcOnUpdate();
		}
		else{
			doCalcOnUpdate();
		}
	}

	@Override
	protected void doCalcOnUpdate() {
		OHLCDataseries source = getSourceDescriptor().source;
		// count is the index of the last bar, so the loop covers every bar before it exactly once
		// across calls. With 10 bars, the first call handles bars 0 to 8 and leaves the counter at
		// 9.
		int count = source.getItemCount()-1;
		for(int i = lastItemAddedOrUpdated; i < count; i++){
			OHLCDataItem ohlcDataItem = source.getOHLCDataItem(i);
			updateDataSource(ohlcDataItem);
			lastItemAddedOrUpdated = i + 1;
		}
		// The still-forming last bar is only used when not calculating on closed bars
		if(!calcOnClosedBar && lastItemAddedOrUpdated == count){
			// The counter is not advanced here, so the forming bar is fed again on every update
			// and once more by the loop after it closes.
			OHLCDataItem ohlcDataItem = source.getOHLCDataItem(lastItemAddedOrUpdated);
			updateDataSource(ohlcDataItem);
		}
	}
	
	/**
	 * Assumes the list is not empty; updateDataSource calls it only after the anchor box exists.
	 */
	private BoxIndicatorData getLastItemFromDatasource(){
		return (BoxIndicatorData) dataSource.get(dataSource.size()-1);
	}
	
	private void updateDataSource(OHLCDataItem dataItem){
		// Each bar is reduced to one price by calcSource (the apply-to setting), and that price
		// moves a state machine driven by the state of the last box.
		double curPrice = calcSource.get(dataItem);
		if(dataSource.size() == 0){
			// The anchor is the price rounded toward zero to a multiple of pipSize*boxSize,
			// whatever scaleType is. For example, 1.23456 with a 0.002 box gives 617*0.002 =
			// 1.234. The anchor has state NONE and a NaN close.
			double initBox = pipSize*boxSize;
			double firstBoxPrice = (long)(curPrice/initBox)*initBox;
			dataSource.add(new BoxIndicatorData(firstBoxPrice, Double.NaN, BoxIndicatorData.BoxDataState.NONE, dataItem.getDate()));
			return;
		}
		
		BoxIndicatorData lastBoxItem = getLastItemFromDatasource();
		switch(lastBoxItem.getState()){
		// A NONE anchor waits until the price is a full box away, and that move sets its
		// direction. With anchor 1.234, box 0.002 and price 1.2395, boxCount is 2: the anchor
		// becomes UP from 1.234 to 1.236 and one more box runs from 1.236 to 1.238. The remaining
		// 0.0015 is dropped.
		case NONE:
			double lastOpenPrice = lastBoxItem.getOpenPrice();
			double diffPrice = curPrice - lastOpenPrice;
			double boxSizeAbsPrice = getBoxSizeAbsolutePrice();
			double absDiffPrice = Math.abs(diffPrice);
			if(absDiffPrice >= boxSizeAbsPrice){
				lastBoxItem.setEndDate(dataItem.getDate());
				int boxCount = (int)(absDiffPrice/boxSizeAbsPrice);
				if(diffPrice > 0){//Up
					lastBoxItem.setState(BoxIndicatorData.BoxDataState.UP);
					lastBoxItem.setClosePrice(lastOpenPrice + boxSizeAbsPrice);
					if(boxCount > 1){
						for(int i =1; i < boxCount; i++){
							// Each extra box is copied from the previous one and then given a new
							// open and close. Moving lastBoxItem forward makes the next box stack
							// on this one.
							BoxIndicatorData newBox = new BoxIndicatorData(lastBoxItem);
							newBox.setOpenPrice(lastBoxItem.getClosePrice());
							newBox.setClosePrice(newBox.getOpenPrice() + boxSizeAbsPrice);
							dataSource.add(newBox);
							lastBoxItem = getLastItemFromDatasource();
						}
					}
				}
				else{//Down
					lastBoxItem.setState(BoxIndicatorData.BoxDataState.DOWN);
					lastBoxItem.setClosePrice(lastOpenPrice - boxSizeAbsPrice);
					if(boxCount > 1){
						for(int i =1; i < boxCount; i++){
							BoxIndicatorData newBox = new BoxIndicatorData(lastBoxItem);
							newBox.setOpenPrice(lastBoxItem.getClosePrice());
							newBox.setClosePrice(newBox.getOpenPrice() - boxSizeAbsPrice);
							dataSource.add(newBox);
							lastBoxItem = getLastItemFromDatasource();
						}
					}
				}
			}
			break;
		// After an UP box, continuing needs a price strictly above close + box, while reversing
		// needs a price below open - box, two boxes below the close. For box 1.236 to 1.238, that
		// means above 1.240 or below 1.234.
		case UP:
			boxSizeAbsPrice = getBoxSizeAbsolutePrice();
			if(curPrice > lastBoxItem.getClosePrice() + boxSizeAbsPrice){
				// The first new box spans exactly one box from the previous close, and further
				// boxes cover whole boxes beyond it. For a price of 1.2445, the box from 1.238 to
				// 1.240 leaves 0.0045, so boxCount is 2 and boxes reach 1.244.
				dataSource.add(new BoxIndicatorData(lastBoxItem.getClosePrice(), lastBoxItem.getClosePrice() + boxSizeAbsPrice, BoxIndicatorData.BoxDataState.UP, dataItem.getDate()));
				lastBoxItem = getLastItemFromDatasource();
				diffPrice = curPrice - lastBoxItem.getClosePrice();
				int boxCount = (int)(diffPrice/boxSizeAbsPrice);
				if(boxCount > 0){
					for(int i =1; i <= boxCount; i++){
						BoxIndicatorData newBox = new BoxIndicatorData(lastBoxItem);
						newBox.setOpenPrice(lastBoxItem.getClosePrice());
						newBox.setClosePrice(newBox.getOpenPrice() + boxSizeAbsPrice);
						dataSource.add(newBox);
						lastBoxItem = getLastItemFromDatasource();
					}
				}
			}
			else{
				if(curPrice < lastBoxItem.getOpenPrice() - boxSizeAbsPrice){
					// A reversal box opens at the previous box's open, not its close, so it does
					// not overlap the UP box.
					dataSource.add(new BoxIndicatorData(lastBoxItem.getOpenPrice(), lastBoxItem.getOpenPrice() - boxSizeAbsPrice, BoxIndicatorData.BoxDataState.DOWN, dataItem.getDate()));
					lastBoxItem = getLastItemFromDatasource();
					diffPrice = lastBoxItem.getClosePrice() - curPrice;
					int boxCount = (int)(diffPrice/boxSizeAbsPrice);
					if(boxCount > 0){
						for(int i =1; i <= boxCount; i++){
							BoxIndicatorData newBox = new BoxIndicatorData(lastBoxItem);
							newBox.setOpenPrice(lastBoxItem.getClosePrice());
							newBox.setClosePrice(newBox.getOpenPrice() - boxSizeAbsPrice);
							dataSource.add(newBox);
							lastBoxItem = getLastItemFromDatasource();
						}
					}
				}
				else{
					// No new box: the end date of the last box is extended so that findIndexAtTime
					// maps this bar's time onto it.
					lastBoxItem.setEndDate(dataItem.getDate());
					return;
				}
			}
			break;
		// Mirror image of UP. Continuing needs a price below close - box, and reversing needs a
		// price above open + box, with the reversal box starting at the previous open.
		case DOWN:
			boxSizeAbsPrice = getBoxSizeAbsolutePrice();
			if(curPrice > lastBoxItem.getOpenPrice() + boxSizeAbsPrice){
				dataSource.add(new BoxIndicatorData(lastBoxItem.getOpenPrice(), lastBoxItem.getOpenPrice() + boxSizeAbsPrice, BoxIndicatorData.BoxDataState.UP, dataItem.getDate()));
				lastBoxItem = getLastItemFromDatasource();
				diffPrice = curPrice - lastBoxItem.getClosePrice();
				int boxCount = (int)(diffPrice/boxSizeAbsPrice);
				if(boxCount > 0){
					for(int i =1; i <= boxCount; i++){
						BoxIndicatorData newBox = new BoxIndicatorData(lastBoxItem);
						newBox.setOpenPrice(lastBoxItem.getClosePrice());
						newBox.setClosePrice(newBox.getOpenPrice() + boxSizeAbsPrice);
						dataSource.add(newBox);
						lastBoxItem = getLastItemFromDatasource();
					}
				}
			}
			else{
				if(curPrice < lastBoxItem.getClosePrice() - boxSizeAbsPrice){
					dataSource.add(new BoxIndicatorData(lastBoxItem.getClosePrice(), lastBoxItem.getClosePrice() - boxSizeAbsPrice, BoxIndicatorData.BoxDataState.DOWN, dataItem.getDate()));
					lastBoxItem = getLastItemFromDatasource();
					diffPrice = lastBoxItem.getClosePrice() - curPrice;
					int boxCount = (int)(diffPrice/boxSizeAbsPrice);
					if(boxCount > 0){
						for(int i =1; i <= boxCount; i++){
							BoxIndicatorData newBox = new BoxIndicatorData(lastBoxItem);
							newBox.setOpenPrice(lastBoxItem.getClosePrice());
							newBox.setClosePrice(newBox.getOpenPrice() - boxSizeAbsPrice);
							dataSource.add(newBox);
							lastBoxItem = getLastItemFromDatasource();
						}
					}
				}
				else{
					lastBoxItem.setEndDate(dataItem.getDate());
					return;
				}
			}
			break;
		}
	}
	
	@Override
	public AbstractIndicator.MinMax getMinMax(int startIndex, int endIndex) {
		// Indices are box indices, and the end is clamped to the list size. NONE boxes are skipped
		// because their close is NaN. If no UP or DOWN box falls in the range, the initial
		// MAX_VALUE and MIN_VALUE are returned unchanged.
		int count = Math.min(endIndex, dataSource.size());
		double minY;
		double maxY;
		minY = Double.MAX_VALUE;
		maxY = Double.MIN_VALUE;
		double startBoxPrice = Double.NaN;
		BoxIndicatorData item;
		for(int i = startIndex; i < count; i++){
			item = (BoxIndicatorData) dataSource.get(i);
			switch(item.getState()){
			case UP:
				maxY = Math.max(maxY, item.getClosePrice());
				startBoxPrice = item.getOpenPrice();
				minY = Math.min(minY, startBoxPrice);
				break;
			case DOWN:
				maxY = Math.max(maxY, item.getOpenPrice());
				startBoxPrice = item.getClosePrice();
				minY = Math.min(minY, startBoxPrice);
				break;
			}
		}
		
		AbstractIndicator.MinMax result = new AbstractIndicator.MinMax(minY, maxY);
		return result;
	}
	
	@Override
	public int findIndexAtTime(long time) throws Exception {
		// Binary search on each box's end date, so it relies on end dates rising in list order. A
		// miss returns -(insertion point + 1); a time after all 5 boxes gives -6.
		int low = 0;
		int high = dataSource.size() - 1;
		while (low <= high){
			int mid = (low + high) / 2;
			BoxIndicatorData value = (BoxIndicatorData) dataSource.get(mid);
			long midVal = value.getEndDate().getTime();
			if (midVal < time){
				low = mid + 1;
			}
			else if (midVal > time){
				high = mid - 1;
			}
			else{
				//Exact match
				return mid;
			}
		}
		//Not found: encodes the insertion point
		return -(low+1);
	}
	
	@Override
	public PointF snapPoint(PointF point) {
		Pane pane = getPane();
		// The passed point is modified in place and returned, and only y changes. Its y moves to
		// the nearer of the box's open and close.
		PointF result = point;
		int index = GraphUtil.findIndex(point, pane);
		if(index > -1 && dataSource.size() > index){
			float py = point.y;
			double price = pane.getPriceAtYPosition(py);
			BoxIndicatorData boxData = (BoxIndicatorData) dataSource.get(index);
			double openPrice = boxData.getOpenPrice();
			double closePrice = boxData.getClosePrice();
			double openPriceDist = Math.abs(price - openPrice);
			double snapPrice;
			// The comparison is false when the distance is NaN. For a NONE box the close is NaN,
			// so closePriceDist is NaN, the test openPriceDist > NaN fails, and the point snaps to
			// the open.
			if(Double.MAX_VALUE > openPriceDist){
				double closePriceDist = Math.abs(price - closePrice);
				if(openPriceDist > closePriceDist){
					snapPrice = closePrice;
				}
				else{
					snapPrice = openPrice;
				}
			}
			else{
				// Used when the open distance is not usable: the point snaps to the close if that
				// distance is usable, or otherwise keeps the raw price.
				if(Double.MAX_VALUE > Math.abs(price - closePrice)){
					snapPrice = closePrice;
				}
				else{
					snapPrice = price;
				}
			}
			float yAxisPosition = pane.getYPositionAtPrice(snapPrice);
			result.y = yAxisPosition;
		}
		return result;
	}
	
	@Override
	public void draw(Canvas canvas, Pane pane) {
		
		if(!isVisible()){
			return;
		}
		int startIndex = pane.getGraphView().getScroller().getStart();
		int endIndex = pane.getGraphView().getScroller().getEnd();
		double scaleX = pane.getGraphView().distanceItem;
		
		// parameters is emptied while drawing and set afterwards to the string captured beforehand
		// in removeParam.
		parameters = "";
		String removeParam = "";
		removeParam += getParamString();
		
		GraphViewTheme theme = pane.getGraphView().getTheme();
		GraphViewRenkoProps renkoTheme = theme.getRenkoProps();
		
		// Scroller positions are treated as box indices, so they are clamped to keep
		// dataSource.get(i) in range.
		if (startIndex > dataSource.size()) {
			startIndex = dataSource.size();
		}
		if (endIndex > dataSource.size()) {
			endIndex = dataSource.size();
		}
		boolean isDrawinPosible = false;
		
		// Paints and the rectangle are created once and reused, while colors are reapplied on
		// every draw so theme changes show.
		if(pntUp == null){
			pntUp = new Paint();
			pntUp.setAntiAlias(true);
		}
		pntUp.setColor(renkoTheme.getColorUpTrend());
		
		if(pntDown == null){
			pntDown = new Paint();
			pntDown.setAntiAlias(true);
		}
		pntDown.setColor(renkoTheme.getColorDownTrend());
		
		if(rect == null){
			rect = new RectF();
		}
		
		double chartXPos = 0;
		for (int i = startIndex; i < endIndex; i++) {
			
			BoxIndicatorData boxItem = (BoxIndicatorData) dataSource.get(i);
			float openY = pane.getYPositionAtPrice(boxItem.getOpenPrice());
			float closeY = pane.getYPositionAtPrice(boxItem.getClosePrice());
			// Boxes are laid out from the pane's left edge, one distanceItem wide each, starting
			// with the box at startIndex.
			rect.left = (float) (pane.getRect().left + chartXPos);
			rect.right = (float) (rect.left + scaleX);

			switch (boxItem.getState()) {
			case UP:
				// For an UP box the rectangle spans from closeY down to openY; for a DOWN box it
				// spans from openY to closeY.
				rect.top = closeY;
				rect.bottom = rect.top + (openY - closeY);
				
				canvas.drawRect(rect, pntUp);
				isDrawinPosible = true;
				break;
			case DOWN:
				rect.top = openY;
				rect.bottom = rect.top + (closeY - openY);
				
				canvas.drawRect(rect, pntDown);
				isDrawinPosible = true;
				break;
			}
			chartXPos += scaleX;
		}
		// If no UP or DOWN box was drawn, for example when only the NONE anchor exists, a centered
		// "Not enough data" message is shown.
		if(!isDrawinPosible){
			String notEnoughData = "Not enough data";
			Rect txtSize = pane.getGraphView().getTextSizeF(notEnoughData);
			canvas.drawText(notEnoughData, pane.getRect().centerX() - txtSize.width()/2, pane.getRect().centerY() - txtSize.height()/2, theme.getCommonProps().getTextPaint());
		}
		parameters = removeParam;
	}
}
