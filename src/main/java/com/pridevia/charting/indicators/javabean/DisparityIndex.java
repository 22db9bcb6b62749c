/*
 * Computes one stand-alone series by passing each bar's chosen price (from the apply-to property)
 * through a DisparityIndexCell built with the period and a simple average. doCalcOnInit creates
 * the result list and the cell, then delegates to doCalcOnUpdate. doCalcOnUpdate appends values
 * for bars not yet seen and recomputes the newest bar in place. draw pairs each result series with
 * its style group and rebuilds the caption with the latest value. It then renders the series as a
 * line, dashed line, points or histogram; the default is a histogram in blue for up and red for
 * down.
 */
package com.pridevia.charting.indicators.javabean;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.pridevia.charting.api.IPane;
import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.AverageFactory;
import com.pridevia.indicators.cells.DisparityIndexCell;
import com.pridevia.indicators.queues.DoubleList;

public class DisparityIndex extends AbstractIndicator {
	
	private static final long serialVersionUID = 5402725047246838132L;
	/**
	 * Transient, so it is null after deserialization; doCalcOnInit must rebuild it before
	 * doCalcOnUpdate dereferences it.
	 */
	private transient DisparityIndexCell indiCell;
	
	public DisparityIndex(final String serieName, final Integer position) {
		super(serieName, position);
		// Matches the default given to the Period property created just below.
		this.period = 14;
		// Order matters: the parameters group must reach properties before the style group,
		// because draw skips one leading entry when it picks style groups.
		this.setDefaultProperties();
        this.setDefaultDrawingStyle();
	}
	
	private void setDefaultProperties() {
        final IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "",
        		IndicatorPropertyType.Croup);
        final IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", 14,
        		IndicatorPropertyType.IntField);
        final IndicatorPropertyX applyToProp = PropertyHelper.getApplyToProperty(this);

        parametersGroup.addPropety(periodProp);
        parametersGroup.addPropety(applyToProp);
        properties.add(parametersGroup);
    }

    /**
     * Style group for series 0: blue for rising values, red for falling ones, and a histogram as
     * the default drawing type.
     */
    private void setDefaultDrawingStyle() {
        final IndicatorPropertyX styleGroup =  PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
        IndicatorPropertyX property = styleGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
        property.setValue(Color.BLUE);
        property = styleGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
        property.setValue(Color.RED);
        property = styleGroup.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
        property.setValue(TypeUtility.Histogram);
        properties.add(styleGroup);
    }

	@Override
	protected void doInitTransient() {
	}

	@Override
	protected void doCalcOnInit() {
		// The result lists must exist before doCalcOnUpdate appends to them, and a fresh cell is
		// built on each init so its state uses the current period.
		createResultLists();
        indiCell = new DisparityIndexCell(period, AverageFactory.SIMPLE);
        doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
		// For an empty source this is -1, so neither the loop nor the final recompute can run
		// unless the counter is below -1.
		final int last = getSourceDescriptor().source.getItemCount() - 1;
		OHLCDataItem value;
		double dval, indiValue;
		// Advances the counter before reading, so each bar after the last processed one is fed to
		// initToday exactly once and appended in order. Example: with counter 0 and 3 bars, bars 1
		// and 2 are appended.
		for (; this.lastItemAddedOrUpdated < last; ) {
			value = getSourceDescriptor().source.getOHLCDataItem(++this.lastItemAddedOrUpdated);
            dval = this.calcSource.get(value);
            indiValue = this.indiCell.initToday(dval);
            this.resultArray[0].add(indiValue);
		}
		// Recomputes the newest bar with updateToday and overwrites its slot rather than
		// appending, so repeated updates keep one entry per bar. On init the last bar therefore
		// goes through initToday and then updateToday with the same price.
		if (lastItemAddedOrUpdated == last) {
			value = getSourceDescriptor().source.getOHLCDataItem(this.lastItemAddedOrUpdated);
            dval = this.calcSource.get(value);
            indiValue = this.indiCell.updateToday(dval);
            this.resultArray[0].set(this.lastItemAddedOrUpdated, indiValue);
        }
	}

	@Override
	public boolean isStandAlone() {
		return true;
	}

	@Override
	public void draw(final IPane pane, final Canvas g,  final int startIndex, final int count, final double distance) {
		// The caption is rebuilt from scratch on every draw; otherwise each frame would keep
		// appending last values to it.
		this.parameters = "";
		this.parameters += getParamString();
		
		final double itemWidthX = pane.getOwnerItemWidthX();
		
		// When there is no result yet, nothing is drawn and the caption holds only the parameter
		// string.
		DoubleList[] res = getResult();
		int stop;
		if (res != null) {
			stop = startIndex + count;
			// When properties holds more entries than there are series names, the first entry is
			// taken to be the parameters group, so series t uses style group t+1.
			int offset = (properties.size() > this.seriesNames.length) ? 1 : 0; // More exist SERIES but Property base is associated to only seriesNames
			for (int t= 0; t < res.length; t++) {
		        final IndicatorPropertyX style = properties.get(t + offset);
		        final IndicatorPropertyX colorUpProp = style.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
	        	final IndicatorPropertyX colorDownProp = style.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
	        	final IndicatorPropertyX visibleProp = style.findStyleProperty(IndicatorPropertyIndex.Visible.getCode());
	        	final IndicatorPropertyX sizeProp = style.findStyleProperty(IndicatorPropertyIndex.Size.getCode());
	        	final IndicatorPropertyX typeProp = style.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
	        	boolean visible;
	        	// A series is drawn when it has no Visible property or when that property is true.
	        	// Hidden series also add nothing to the caption.
	        	if (visibleProp == null  ||  (visible = (boolean) visibleProp.getValue())) {
					final DoubleList values = res[t];
					// Formats the latest value to three decimals, e.g. 1.23456 becomes " (1.235)"
					// in the caption.
					final String lastVal = String.format("%.3f",  new Double(values.last()));
					
					this.parameters += " (" + lastVal + ")";
					
					double distanceItem = distance; // start x inside chart (skip left Y axis panel)
					
					// Clamps the visible range to the computed values, so the loops never read
					// past the end of the list.
					if (stop > values.size())
						stop = values.size();
					
					double indvalPrev;
		        	double indval;
		        	double indvalNext;
		        	
		        	// Paints are created per series on each draw from the current colour and size
		        	// properties, so style edits apply on the next frame.
		        	final Paint pntUp = new Paint();
			        pntUp.setAntiAlias(true);
			        pntUp.setColor((int) colorUpProp.getValue());
			        pntUp.setStrokeWidth((int) sizeProp.getValue());
		        	
		        	final Paint pntDown = new Paint();
		        	pntDown.setAntiAlias(true);
		        	pntDown.setColor((int) colorDownProp.getValue());
		        	pntDown.setStrokeWidth((int) sizeProp.getValue());
		        	TypeUtility type = (TypeUtility) typeProp.getValue();
		        	// A type not listed in the cases draws nothing for this series.
		        	switch (type) {
		        	case Line:
						// Each segment joins item i-1 to item i over one item step, using the up
						// colour when the value rises or stays equal (<=).
						for (int i = startIndex+1; i < stop; i++) {
							indvalPrev = values.get(i-1);
							indvalNext = values.get(i);
							// A segment with a NaN end is skipped, but the x position still
							// advances so later segments stay aligned with their items.
							if (!Double.isNaN(indvalPrev) && ! Double.isNaN(indvalNext)) {					
								boolean isUp = (indvalPrev <= indvalNext);
				      			final Paint pnt = (isUp) ? pntUp : pntDown;
				      			drawIndicatorLine(g, pnt,
				      					(int) (pane.getChartRect().left + distanceItem),  // x1
				      					(int) (pane.getChartRect().left + distanceItem+distance),
				      					(int) pane.getY(indvalPrev, pane.getMaxHigh(), (int) pane.getChartRect().top),
				      					(int) pane.getY(indvalNext, pane.getMaxHigh(), (int) pane.getChartRect().top));
				        	}
							distanceItem += distance;
						}
						break;
		        	case DashLine:
						for (int i = startIndex+1; i < stop; i++) {
							indvalPrev = values.get(i-1);
							indvalNext = values.get(i);
							// Same skip rule as the solid line: the segment is left out when
							// either end is NaN, and x still advances.
							if (!Double.isNaN(indvalPrev) && ! Double.isNaN(indvalNext)) {
								boolean isUp = (indvalPrev <= indvalNext);
				      			final Paint pnt = (isUp) ? pntUp : pntDown;
				      			drawIndicatorDashLine(g, pnt,
				      					(int) (pane.getChartRect().left + distanceItem),  // x1
				      					(int) (pane.getChartRect().left + distanceItem+distance), 
				      					(int) pane.getY(indvalPrev, pane.getMaxHigh(), (int) pane.getChartRect().top),
				      					(int) pane.getY(indvalNext, pane.getMaxHigh(), (int) pane.getChartRect().top));
				        	}
							distanceItem += distance;
						}
						break;
		        	case Points:
						for (int i = startIndex+1; i < stop; i++) {
							indvalPrev = values.get(i-1);
							indval = values.get(i);
							// Only the current value must be a number. If the previous value is
							// NaN, the <= test is false, so the dot takes the down colour.
							if (!Double.isNaN(indval)) {
								boolean isUp = (indvalPrev <= indval);
				      			final Paint pnt = (isUp) ? pntUp : pntDown;
				      			drawIndicatorDotsLine(g, pnt, (float) (pane.getChartRect().left + distanceItem),
				      							(int) pane.getY(indval, pane.getMaxHigh(), (int) pane.getChartRect().top),
				      							itemWidthX);
				      			
				        	}
							distanceItem += distance;
						}
						break;
		        	case Histogram:
						// Unlike the other types, this loop starts at startIndex itself, because a
						// bar needs only its own value.
						for (int i = startIndex; i < stop; i++) {
							// Index 0 has no predecessor. NaN makes the > test false, so the first
							// bar is drawn with the down colour, as are bars equal to their
							// predecessor.
							indvalPrev = (i-1 < 0) ? Double.NaN : values.get(i-1);
							indval = values.get(i);
							if (!Double.isNaN(indval)) {
				      			int y1 = (int) pane.getY(0, pane.getMaxHigh(), (int) pane.getChartRect().top);
				      			int y2 = (int) pane.getY(indval, pane.getMaxHigh(), (int) pane.getChartRect().top);
				      			// Bar width is twice the item half-width, e.g. itemWidthX 3 gives
				      			// 6 pixels; a zero width falls back to 2 pixels.
				      			int width = (itemWidthX == 0) ? 2 : (int) (2 * itemWidthX);
				      			// Measured from the zero line, so it is negative whenever the
				      			// value's screen y lies above the zero line's.
				      			int height = y2-y1;
				      			
				      			final Paint pnt = (indval > indvalPrev) ? pntUp : pntDown;
				      			
				      			// Draw bar from x,y with width and height
				      			drawIndicatorHistogram(g, pnt, new Rect((int) (pane.getChartRect().left + distanceItem - itemWidthX),
				      							y1, (int) (pane.getChartRect().left + distanceItem - itemWidthX) + width, y1+height));
				        	}
							distanceItem += distance;
						}
						break;
		        	}
		        	distanceItem += distance;
	        	}
			}	
		}
	}
}
