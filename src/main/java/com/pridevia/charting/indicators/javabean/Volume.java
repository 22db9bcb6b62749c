/*
 * Copies each bar's volume into a single result series named "Vol" and draws it in its own pane.
 * The constructor adds an apply-to parameter and a style group that defaults to blue for up, red
 * for down and a histogram type. doCalcOnInit forces the calculation source to volume, then
 * doCalcOnUpdate appends volumes for new bars and refreshes the last one. draw finds the style
 * group for each result series in properties and appends the latest value to the parameters text.
 * It then draws the visible range as a histogram, line, points or dashed line, coloured by
 * comparing each value with the one before it.
 */
package com.pridevia.charting.indicators.javabean;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.api.IPane;
import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.charting.indicators.OHLCDataseries;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.queues.DoubleList;

/**
 * Volume
 */
public class Volume extends AbstractIndicator {

	private static final long serialVersionUID = 4626106922499049235L;
	
	public Volume(String name, Integer suffix) {
		super(name, new String[] { "Vol" }, suffix);
		period = 14;
		
		setDefaultProperties();
		setDefaultDrawingStyle();
	}

	private void setDefaultProperties() {
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
		IndicatorPropertyX applyToProp = PropertyHelper.getApplyToProperty(this);
		
		parametersGroup.addPropety(applyToProp);
		
		properties.add(parametersGroup);
	}
	
	private void setDefaultDrawingStyle() {
		IndicatorPropertyX styleGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		
		// These values replace the ones in the group that getDefaultPropertyStyleGroup returned,
		// before the group is added to properties.
		IndicatorPropertyX colorUpProp = styleGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		colorUpProp.setValue(Color.BLUE);
		
		IndicatorPropertyX colorDownProp = styleGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		colorDownProp.setValue(Color.RED);
		
		IndicatorPropertyX typeProp = styleGroup.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
		typeProp.setValue(TypeUtility.Histogram);
		
		properties.add(styleGroup);
	}
	
	@Override
	protected void doInitTransient() {
	}
	
	@Override
	protected void doCalcOnInit() {
		createResultLists();
		
		// The source is set to volume whatever the apply-to setting is, and calcSource, sdSeries
		// and the descriptor's series all get the same name so they agree.
		calcSource = CalculationSource.VOLUME;
		sdSeries = CalculationSource.VOLUME.name();
		sourceDescriptor.series = CalculationSource.VOLUME.name();
		
		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
		OHLCDataseries source = getSourceDescriptor().source;		
		int last = source.getItemCount() - 1;
		// Appends the volume of each bar after lastItemAddedOrUpdated, moving the marker before
		// each read.
		while(lastItemAddedOrUpdated < last) {
			double value = source.getVolume(++lastItemAddedOrUpdated);
			resultArray[0].add(value);
		} 
		// The last bar is read again so that a volume still growing on the current bar is updated
		// in place.
		if(lastItemAddedOrUpdated == last){
			double dval = source.getVolume(last);
			resultArray[0].set(last, dval);
		}
	}
	@Override
	public boolean isStandAlone() {
		return true;
	}

	@Override
	public void draw(IPane pane, Canvas g, int startIndex, int count, double distance) {

		// The text is rebuilt on every draw: first the parameter string, then the last value of
		// each visible series with three decimals, so 1234.5 becomes " (1234.500)".
		parameters = "";
		
		parameters += getParamString();
		
		double itemWidthX = pane.getOwnerItemWidthX();
		
		DoubleList[] res = getResult();
		
		if(res == null)
			return;
		
		int stop = startIndex + count;
		
		// properties holds the Parameters group first and then the style groups. With one
		// parameters group plus one style group (2) against one series name, offset is 1, so
		// series 0 uses properties.get(1).
		int offset = properties.size() > seriesNames.length? 1: 0;
		
		for (int t = 0; t < res.length; t++) {
			
			IndicatorPropertyX style = properties.get(t + offset);
			
			IndicatorPropertyX colorUpProp = style.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
			IndicatorPropertyX colorDownProp = style.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
			IndicatorPropertyX visibleProp = style.findStyleProperty(IndicatorPropertyIndex.Visible.getCode());
			IndicatorPropertyX sizeProp = style.findStyleProperty(IndicatorPropertyIndex.Size.getCode());
			IndicatorPropertyX typeProp = style.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
			
			boolean visible;
			// A missing Visible property counts as visible; the assignment inside the condition
			// runs only when the property exists.
			if(visibleProp == null || (visible = (Boolean) visibleProp.getValue())) {
				
				DoubleList values = res[t];
				
				String lastVal = String.format("%.3f", new Double(values.last()));
				parameters += " (" + lastVal + ")";
				
				double indval, indvalPrev, indvalNext;
				boolean isUp;

				double distanceItem = distance;
				
				// stop is cut down to the result length so that no loop reads past the last
				// computed value. It is not reset between series.
				if(stop > values.size()) 
					stop = values.size();
				
				// The up and down paints are created on each draw, and the stroke width of both
				// comes from the Size property.
				Paint pntUp = new Paint();
				pntUp.setAntiAlias(true);
				pntUp.setColor((Integer) colorUpProp.getValue());
				pntUp.setStrokeWidth((Integer) sizeProp.getValue());
				
				Paint pntDown = new Paint();
				pntDown.setAntiAlias(true);
				pntDown.setColor((Integer) colorDownProp.getValue());
				pntDown.setStrokeWidth((Integer) sizeProp.getValue());
				
				TypeUtility type = (TypeUtility) typeProp.getValue();
				
				Paint pnt;
				
				switch (type) {
				case Histogram:
					
					for (int i = startIndex; i < stop; i++) {
						// At index 0 the previous value is NaN, and any comparison with NaN is
						// false, so that bar gets the down paint.
						indvalPrev = (i-1 < 0 ) ? Double.NaN : (double) values.get(i-1);

						indval = (double) values.get(i);
						
						if(!Double.isNaN(indval)) {
							
							// y1 is the pane position of zero and y2 that of the value, so each
							// bar spans from the zero level to the volume.
							int y1 = (int) pane.getY((double) 0, (double) pane.getMaxHigh(), (int) pane.getChartRect().top);
							
							int y2 = (int) pane.getY((double) indval, (double) pane.getMaxHigh(), (int) pane.getChartRect().top);
							
							
							// The width is twice itemWidthX, or 2 when itemWidthX is 0, and left
							// moves back by itemWidthX to centre the bar. Example: chart left 10,
							// distanceItem 50 and itemWidthX 3 give left 57 and width 6, spanning
							// 57 to 63 around 60.
							int width = itemWidthX == 0? 2: (int) (2 * itemWidthX);
							
							int height = y2 - y1;
							
							pnt = pntDown;
							if(indval > indvalPrev)
								pnt = pntUp;
							
							int left = (int) (pane.getChartRect().left + distanceItem - itemWidthX);
							drawIndicatorHistogram(g, pnt,
									new Rect(left, y1, left + width, y1 + height));
						}
						
						// distanceItem moves on for every index, including NaN ones, so x
						// positions stay in line with bar indexes.
						distanceItem += distance;
						
					}
					
					break;
				case Line:
					
					// The loop starts one past startIndex because each segment joins the previous
					// value to the current one. A rise or a flat step (prev <= next) uses the up
					// paint.
					for (int i = startIndex + 1; i < stop; i++) {
						indvalPrev = (double) values.get(i - 1);
						indvalNext = (double) values.get(i);
						
						if(!Double.isNaN(indvalPrev) && !Double.isNaN(indvalNext)) {
							
							isUp = indvalPrev <= indvalNext;
							
							pnt = isUp? pntUp: pntDown;
							
							drawIndicatorLine(
										g,
										pnt,
										(int) (pane.getChartRect().left + distanceItem),
										(int) (pane.getChartRect().left + distanceItem + distance),								
										(int) pane.getY((double) indvalPrev, (double) pane.getMaxHigh(), (int) pane.getChartRect().top),
										(int) pane.getY((double) indvalNext, (double) pane.getMaxHigh(), (int) pane.getChartRect().top)
									);
							
						}
						
						distanceItem += distance;
					}
					break;
				case Points:					
					// Each dot sits at distanceItem + distance, which is the x position of the
					// current index. If only the previous value is NaN, the dot is still drawn
					// with the down paint.
					for (int i = startIndex + 1; i < stop; i++) {
						indvalPrev = (double) values.get(i-1);
						indval = (double) values.get(i);					
						if(!Double.isNaN(indval)) {
							
							isUp = indvalPrev <= indval;
							pnt = isUp? pntUp: pntDown;
							
							drawIndicatorDotsLine(g, pnt, (float)(pane.getChartRect().left + distanceItem + distance),
									(int) pane.getY((double) indval, (double) pane.getMaxHigh(), (int) pane.getChartRect().top), itemWidthX);
							
						}						
						distanceItem += distance;
					}
					break;
				case DashLine:

					// Works like the Line case but draws dashed segments, and skips any segment
					// with a NaN at either end.
					for (int i = startIndex + 1; i < stop; i++) {
						indvalPrev = (double) values.get(i - 1);
						indvalNext = (double) values.get(i);
						
						if(!Double.isNaN(indvalPrev) && !Double.isNaN(indvalNext)) {
							
							isUp = indvalPrev <= indvalNext;
							
							pnt = isUp? pntUp: pntDown;
							
							drawIndicatorDashLine(
										g,
										pnt,
										(int) (pane.getChartRect().left + distanceItem),
										(int) (pane.getChartRect().left + distanceItem + distance),								
										(int) pane.getY((double) indvalPrev, (double) pane.getMaxHigh(), (int) pane.getChartRect().top),
										(int) pane.getY((double) indvalNext, (double) pane.getMaxHigh(), (int) pane.getChartRect().top)
									);
						}						
						distanceItem += distance;
					}
					
					break;
					
				// Any other type draws nothing for this series.
				default:
					break;
				}
			}
		}
	}
}
