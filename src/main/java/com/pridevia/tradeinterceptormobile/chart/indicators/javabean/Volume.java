/*
 * Shows the bar volume of the source series as its own indicator in a separate pane. doCalcOnInit
 * creates the result list, points the calculation source at VOLUME and fills the list through
 * doCalcOnUpdate. doCalcOnUpdate appends each new bar's volume and refreshes the last one. draw
 * reads that list with the style properties set up by the constructor. It renders the visible
 * range as a line, dots, a dashed line or a histogram, coloured by whether volume rose or fell.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import java.util.List;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataseries;

public class Volume extends AbstractIndicator {

	public Volume(String id, Integer instanceNumber) {
		// The single series is named "Vol", and the style group and draw look it up by that name.
		super(id,new String[] {"Vol"},instanceNumber);
		period = 14;
		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
		// Zero decimals means the last volume shown in the parameter label is formatted as a whole
		// number.
		decimalPrecision =0;
	}

	@Override
	protected void doInitTransient() {
	}

	@Override
	protected void setDefaultProperties() {
		List<IndicatorPropertyX> groups = this.properties;
		
		//add parameter group
		IndicatorPropertyX parameterGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup,null);
		// The displacement starts from the inherited field's current value and accepts any
		// non-negative integer.
		IndicatorPropertyX displacementPropery = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField,new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
		IndicatorPropertyX applyToPropery = PropertyHelper.getApplyToProperty(this);
		parameterGroup.addPropety(displacementPropery);
		parameterGroup.addPropety(applyToPropery);
		groups.add(parameterGroup);
	}

	@Override
	protected void setDefaultDrawingStyle() {

		List<IndicatorPropertyX> groups = this.properties;
		// Series 0 starts as a histogram with green for rising and red for falling volume, and
		// draw later reads these three style entries back.
		IndicatorPropertyX styleSeries1 = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(0),0,isStandAlone());		

		IndicatorPropertyX colorUpProperty=styleSeries1.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		colorUpProperty.setValue(Color.GREEN); 	
		IndicatorPropertyX colorDownProperty=styleSeries1.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		colorDownProperty.setValue(Color.RED);
		
		IndicatorPropertyX typeProperty=styleSeries1.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
		typeProperty.setValue(TypeUtility.Histogram);

		groups.add(styleSeries1);

	
	}

	
	@Override
	/**
	 * Are we able to be placed in the series pane, or only in price pane ?
	 */
	public boolean isStandAlone() {
		return true;
	}


	@Override
	protected void doCalcOnInit() {
		// The result lists must exist before doCalcOnUpdate, which writes into resultArray[0].
		createResultLists();
		// Forcing the source to VOLUME and mirroring its name into sdSeries and the source
		// descriptor ties the indicator to volume whatever apply-to value was chosen.
		this.calcSource = CalculationSource.VOLUME;	
		this.sdSeries = this.calcSource.name();
		this.sourceDescriptor.series = CalculationSource.VOLUME.name();
				
		doCalcOnUpdate();
	}

	@Override
	/**
	 * The volume is always copied over from the current series.
	 */
	protected void doCalcOnUpdate() {
		
		OHLCDataseries newSeries = getSourceDescriptor().source;
		int lastItemIndex = newSeries.getItemCount(); 
		   
		//If we have no source data, skip further calculations
		if (lastItemIndex == 0) {
			return;
		}

		// From here lastItemIndex is the index of the newest bar, not the count.
		lastItemIndex--;

		// Appends every bar after the last one processed. For example, with 5 source bars and a
		// counter at 2, indices 3 and 4 are added and the counter ends at 4.
		while (this.lastItemAddedOrUpdated < lastItemIndex) {
			this.lastItemAddedOrUpdated++;
			double nextVal = newSeries.getVolume(this.lastItemAddedOrUpdated);
			DoubleList list0 = this.resultArray[0];
			list0.add(nextVal);
		}
		
				// The newest bar is rewritten on every update so that a still-forming bar's
				// growing volume replaces the value stored when it was first appended. If the
				// counter is already past the last index, neither step runs.
				if (this.lastItemAddedOrUpdated == lastItemIndex) {
					double itemAt = newSeries.getVolume(lastItemIndex);;
					this.resultArray[0].set(lastItemIndex, itemAt);
				}
			
	
			
	}

	@Override
	public String getCellName() {
		return "Volume"; 
	}

	

	@Override
	public void draw(Canvas graphics, Pane pane) {
		int startIndex = pane.getGraphView().getScroller().getStart();
		int endIndex = pane.getGraphView().getScroller().getEnd();

		// The label is cleared first, so an early return below leaves it empty, and it is only
		// filled once every series has been handled.
		this.parameters = "";

		StringBuilder sb = new StringBuilder();
		sb.append(this.getParamString());

		DoubleList[] lists = this.getResult();
		if (lists == null) {
			return;
		}

		// Displacement in bars
		startIndex -= (int) displacement;
		endIndex -= (int) displacement;

		DoubleList list;

		// Draw all data sets
		for (int a = 0; a < lists.length; a++) {

			IndicatorPropertyX seriesProps = PropertyHelper.findStyleGroup(this.getSeriesName(a), this.properties);

			IndicatorPropertyX colorUpProperty = seriesProps.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
			IndicatorPropertyX colorDownProperty = seriesProps.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
			
			
			IndicatorPropertyX visibleProperty = seriesProps.findStyleProperty(IndicatorPropertyIndex.Visible.getCode());
			IndicatorPropertyX lineWidthProperty = seriesProps
					.findStyleProperty(IndicatorPropertyIndex.Size.getCode());
			IndicatorPropertyX typeProperty = seriesProps.findStyleProperty(IndicatorPropertyIndex.Type.getCode());

			// If not visible continue
			if (visibleProperty != null && !(Boolean) visibleProperty.getValue()) {
				continue;
			}

			int lineWidth = lineWidthProperty != null ? (Integer) lineWidthProperty.getValue() : 1;

			list = lists[a];
			// The end is clamped to the list length, so no value past the stored results is read
			// when the scroller runs ahead of the data.
			if (endIndex > list.size()) {
				endIndex = list.size();
			}

			String sWilliams = Localizer.getDecimalFormat(this.decimalPrecision).format(list.last());
			sb.append(" (").append(sWilliams).append(")");
			
			//In selection state?
			int selectedColor=   this.selectedSeriesIndex==a ? Color.YELLOW : this.defaultColor;
			// In compact mode a single path is drawn in the selection or default colour, and the
			// per-type drawing below is skipped for this series.
			if (pane.graphView.isCompactData()){
				drawCompactPathWithContext(graphics, pane, list, startIndex, endIndex, selectedColor, lineWidth,false);
				continue;
			}
			// The paints are created once, kept on the instance and recoloured on each draw. A
			// selected series is painted yellow at width 4 instead of its up and down colours.
			if (this.pntUp==null){
				this.pntUp = new Paint();
				this.pntUp.setAntiAlias(true);
			}
			this.pntUp.setColor(this.selectedSeriesIndex==a ? Color.YELLOW :(Integer)colorUpProperty.getValue());

			this.pntUp.setStrokeWidth(this.selectedSeriesIndex==a?4:lineWidth);
			
			
			if (this.pntDown==null){
				this.pntDown = new Paint();
				this.pntDown.setAntiAlias(true);
			}
			this.pntDown.setColor(this.selectedSeriesIndex==a ? Color.YELLOW : (Integer)colorDownProperty.getValue());

			this.pntDown.setStrokeWidth(this.selectedSeriesIndex==a?4:lineWidth);

			TypeUtility type = (TypeUtility) typeProperty.getValue();

			double itemX = 0;
			switch (type) {
			case Line:
				float lastX = 0, lastY = 0;
				boolean init = false;
				// Each segment joins bar i-1 to bar i, so the loop starts one bar after the range
				// start. The check i > 0 skips index -1 when displacement pushes the start below
				// zero, while itemX still advances to keep the x positions aligned.
				for (int i = startIndex + 1; i < endIndex; i++) {
					if (i > 0) {
						double lastVal = list.get(i - 1);
						double actVal = list.get(i);
						if (!Double.isNaN(lastVal) && !Double.isNaN(actVal)) {
							if (!init) {
								// If we start from the beginning, and there is
								// an
								// indi outside of the range, we start from the
								// last indi value as starting point
								// of the first drawn line segment
								init = true;
								itemX += pane.getGraphView().getBarWidthAtIndex(i - startIndex - 1);
								// The first point is placed at the horizontal centre of the
								// previous bar: the pane's left edge plus the summed bar widths
								// minus half that bar's width.
								lastX = (float) (pane.getRect().left + itemX - pane.getGraphView()
										.getBarWidthAtIndex(i - startIndex - 1) / 2.0f);
								lastY = pane.getYPositionAtPrice(lastVal);
							}
							itemX += pane.getGraphView().getBarWidthAtIndex(i - startIndex);
							float newX = (float) (pane.getRect().left + itemX - pane.getGraphView().getBarWidthAtIndex(
									i - startIndex) / 2.0f);
							// A segment uses the up paint when volume did not fall (lastVal <=
							// actVal), so equal values count as rising.
							Paint usedColor = lastVal<=actVal ? this.pntUp : this.pntDown;
							float newY = pane.getYPositionAtPrice(actVal);
							drawIndicatorLine(graphics, usedColor, lastX, lastY, newX, newY);
							lastX = newX;
							lastY = newY;
						} else {
							itemX += pane.getGraphView().getBarWidthAtIndex(i - startIndex - 1);
						}
					} else {
						itemX += pane.getGraphView().getBarWidthAtIndex(i - startIndex - 1);
					}
				}
				break;

			case Points:
				double nextClose=Double.NaN;
				double lastClose=Double.NaN;
				
				for (int i = startIndex; i < endIndex; i++) {
					if (i >= 0) {
						nextClose = list.get(i);
						if (Double.isNaN(nextClose)) {
							itemX += pane.getGraphView().getBarWidthAtIndex(i - startIndex);
							continue;
						}
						// lastClose starts as NaN and the comparison is then false, so the first
						// dot drawn always uses the down paint.
						Paint usedColor = nextClose>lastClose ? this.pntUp : this.pntDown;
						
						float barWidth = pane.getGraphView().getBarWidthAtIndex(i - startIndex);
						itemX += barWidth;
						// Each dot sits at the centre of its bar, with a radius of half the bar
						// width.
						drawIndicatorDotsLine(graphics, usedColor, (float) (pane.getRect().left + itemX - barWidth / 2.0f),
								pane.getYPositionAtPrice(nextClose), barWidth / 2.0f);
						lastClose = nextClose;
					} else {
						itemX += pane.getGraphView().getBarWidthAtIndex(i - startIndex);
					}
				}
				break;

			case DashLine:
				float lastXD = 0, lastYD = 0;
				init=false;
				for (int i = startIndex + 1; i < endIndex; i++) {
					if (i > 0) {
						double lastVal = list.get(i - 1);
						double actVal = list.get(i);
						if (!Double.isNaN(lastVal) && !Double.isNaN(actVal)) {
							if (!init) {
								// If we start from the beginning, and there is
								// an
								// indi outside of the range, we start from the
								// last indi value as starting point
								// of the first drawn line segment
								init = true;
								itemX += pane.getGraphView().getBarWidthAtIndex(i - startIndex - 1);
								lastXD = (float) (pane.getRect().left + itemX - pane.getGraphView()
										.getBarWidthAtIndex(i - startIndex - 1) / 2.0f);
								lastYD = pane.getYPositionAtPrice(lastVal);
							}
							itemX += pane.getGraphView().getBarWidthAtIndex(i - startIndex);
							float newX = (float) (pane.getRect().left + itemX - pane.getGraphView().getBarWidthAtIndex(
									i - startIndex) / 2.0f);
							Paint usedColor = lastVal<=actVal ? this.pntUp : this.pntDown;
							float newY = pane.getYPositionAtPrice(actVal);
							drawIndicatorDashLine(graphics, usedColor, lastXD, lastYD, newX, newY);
							lastXD = newX;
							lastYD = newY;
						} else {
							itemX += pane.getGraphView().getBarWidthAtIndex(i - startIndex - 1);
						}
					} else {
						itemX += pane.getGraphView().getBarWidthAtIndex(i - startIndex - 1);
					}
				}
				break;
			case Histogram:
				RectF rect = new RectF();
				nextClose=Double.NaN;
				// The pixel row for a price of 0 is the baseline from which every histogram bar
				// grows.
				float zeroY=pane.getYPositionAtPrice(0);
				for (int i = startIndex; i < endIndex; i++) {
					if (i >= 0) {
						double nextY = list.get(i);
						if (Double.isNaN(nextY)) {
							itemX += pane.getGraphView().getBarWidthAtIndex(i - startIndex);
							continue;
						}
						// Each bar is compared with the previous non-NaN value. nextClose starts
						// as NaN, so the first bar is always drawn with the down paint.
						Paint usedColor = nextY>nextClose ? this.pntUp : this.pntDown;
						
						float barWidth = pane.getGraphView().getBarWidthAtIndex(i - startIndex);
						rect.left=(float) (pane.getRect().left + itemX);
						rect.right=rect.left+barWidth;
						float barHeight = pane.getYPositionAtPrice(nextY)-zeroY;
						// The bar spans from the zero line to the value
						if (barHeight>0){
							rect.top=zeroY;
							rect.bottom=rect.top+barHeight;
						}else{
							rect.bottom=zeroY;
							rect.top=rect.bottom+barHeight;
						}
						drawIndicatorHistogram(graphics, usedColor, rect);
						
						// The bar's left edge is taken before itemX advances, so each bar occupies
						// exactly its own slot.
						itemX += barWidth;
						nextClose=nextY;
					} else {
						itemX += pane.getGraphView().getBarWidthAtIndex(i - startIndex);
					}
				}
				break;
			}
		}

		// The label becomes the parameter string followed by the last value of each visible series
		// in parentheses.
		this.parameters = sb.toString();

	}

}
