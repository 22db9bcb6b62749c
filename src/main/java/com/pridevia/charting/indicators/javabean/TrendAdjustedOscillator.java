/*
 * Produces one oscillator series from a single price value per bar, using a
 * TrendAdjustedOscillatorCell with exponential averaging over period bars (14 by default), and
 * draws it with its own up/down colouring. The constructor sets the period and registers
 * Parameters and a style group that defaults to a blue/red histogram. doCalcOnInit rebuilds the
 * cell and result lists, and doCalcOnUpdate streams bars through calcSource into the cell. draw
 * renders the visible slice from those results and rebuilds the parameters label with the latest
 * value.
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
import com.pridevia.indicators.cells.TrendAdjustedOscillatorCell;
import com.pridevia.indicators.queues.DoubleList;

public class TrendAdjustedOscillator extends AbstractIndicator{

	private static final long serialVersionUID = 5402725047246838132L;
	
	private transient TrendAdjustedOscillatorCell indiCell;	
	
	public TrendAdjustedOscillator(String name, Integer suffix) {
		super(name, suffix);
		
		// Set before the properties are built; the Period property carries the same default of 14.
		period = 14;
		
		setDefaultProperties();
		setDefaultDrawingStyle();
	}
	
	private void setDefaultProperties(){

		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "","", IndicatorPropertyType.Croup);
		IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", 14, IndicatorPropertyType.IntField);
		IndicatorPropertyX applyToProp = PropertyHelper.getApplyToProperty(this);
		
		parametersGroup.addPropety(periodProp);
		parametersGroup.addPropety(applyToProp);
		
		properties.add(parametersGroup);
	}
	
	private void setDefaultDrawingStyle(){
		IndicatorPropertyX styleGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(0), 0, isStandAlone());
		
		// These lookups must find their properties in the default style group, since setValue is
		// called on them without a null check.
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
		
		// Period is read only here, so a changed period takes effect only after re-initialisation.
		indiCell = new TrendAdjustedOscillatorCell(period, AverageFactory.EXPONENTIAL);
		
		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {

		int last = getSourceDescriptor().source.getItemCount()-1;
		
		while(lastItemAddedOrUpdated < last){
			
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			
			// calcSource reduces each bar to one double before it reaches the cell, whereas the
			// other indicators here pass whole bars.
			double dval = calcSource.get(value);
			
			double indiValue = indiCell.initToday(dval);
			
			resultArray[0].add(indiValue);
		}
		
		// Runs on every call, so the newest bar is first added by initToday and then recomputed by
		// updateToday. On later calls only this block touches it while it is still the last bar.
		if(lastItemAddedOrUpdated == last){
			//Update the same value
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			
			double dval = calcSource.get(value);
			
			double indiValue = indiCell.updateToday(dval);
			
			resultArray[0].set(lastItemAddedOrUpdated, indiValue);
		}

	}

	@Override
	public boolean isStandAlone() {
		return true;
	}
	
	@Override
	public void draw(IPane pane, Canvas g, int startIndex, int count, double distance) {
		// The label is rebuilt from scratch on each draw, then gets the latest value of every
		// visible series appended.
		parameters = "";
		parameters += this.getParamString();
		
		double itemWidthX = pane.getOwnerItemWidthX();
		DoubleList[] res = this.getResult();
		
		if(res != null){
		
			int stop = startIndex + count;
			// Skips the Parameters group when there are more property groups than series. For
			// example, Parameters plus one style group against one series name gives 2 > 1, so
			// style lookups start at index 1.
			int startPropIndex = (properties.size() > seriesNames.length) ? 1 : 0;
			
			for(int t=0;t<res.length;t++){
				IndicatorPropertyX style = properties.get(t+startPropIndex);

				IndicatorPropertyX colorUpProp = style.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
				IndicatorPropertyX colorDownProp = style.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
				
				IndicatorPropertyX visibleProp = style.findStyleProperty(IndicatorPropertyIndex.Visible.getCode());
				IndicatorPropertyX sizeProp = style.findStyleProperty(IndicatorPropertyIndex.Size.getCode());
				IndicatorPropertyX typeProp = style.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
			
				boolean visible = true;
				
				// A missing Visible property counts as visible; otherwise the assignment stores
				// the flag and tests it. Color, Size and Type are read without null checks, so
				// each style group must contain them.
				if(visibleProp == null || (visible = (Boolean)visibleProp.getValue())){
					
					DoubleList values = res[t];
					
					// Shown to three decimals, e.g. 1.23456 becomes "1.235".
					String lastVal = String.format("%.3f", new Double(values.last())); 
					
					parameters += " ("+lastVal+")";
					
					double distanceItem = distance;
					
					// stop is shared across series, so clamping it to this series' length also
					// limits any later series.
					if(stop > values.size()) stop = values.size();
					
					Paint pntUp = new Paint();
					pntUp.setAntiAlias(true);
					// Colour and size are cast from Integer, so a stored value of another type
					// throws ClassCastException.
					pntUp.setColor((Integer) colorUpProp.getValue());
					pntUp.setStrokeWidth((Integer) sizeProp.getValue());
					
					Paint pntDown = new Paint();
					pntDown.setAntiAlias(true);
					pntDown.setColor((Integer) colorDownProp.getValue());
					pntDown.setStrokeWidth((Integer) sizeProp.getValue());
					
					// The Type value must be a TypeUtility; any type not handled below draws
					// nothing.
					TypeUtility type = (TypeUtility)typeProp.getValue();

					switch (type) {
					case Histogram:
						for(int i=startIndex;i<stop;i++){

							double indvalPrev;
							// The first bar has no predecessor, so NaN is used; any comparison
							// with NaN is false, so that bar takes the down paint.
							if(i-1 < 0){
								indvalPrev = Double.NaN;
							}
							else{
								indvalPrev = values.get(i-1);
							}
							double indval = values.get(i);
							
							if(!Double.isNaN(indval)){
								int y1 = (int)pane.getY(0, pane.getMaxHigh(), (int)pane.getChartRect().top);
								int y2 = (int)pane.getY(indval, pane.getMaxHigh(), (int)pane.getChartRect().top);
								
								// The bar spans from x minus itemWidthX to x plus itemWidthX; e.g.
								// itemWidthX 3 gives a 6 px bar. A zero item width falls back to 2
								// px.
								int width = (itemWidthX == 0) ? 2 : (int)(2*itemWidthX);
								int height = y2-y1;
								
								// Colour follows the change from the previous bar, not the sign:
								// values 1.0 then 0.5 draw the second bar in the down colour even
								// though it is positive.
								boolean isUp = indval > indvalPrev;
								
								Paint paint = (isUp) ? pntUp : pntDown;
								drawIndicatorHistogram(g, paint, new Rect(	(int)(pane.getChartRect().left+distanceItem-itemWidthX), 
																			y1, 
																			(int)(pane.getChartRect().left+distanceItem-itemWidthX)+width, 
																			y1 + height));
							}
							
							// Advances even for NaN bars so later bars stay at their own x
							// positions.
							distanceItem += distance;
						}						
						break;
					case Line:
						// Starts one bar late because each segment joins bar i-1 to bar i. Both
						// ends must be numbers, and a flat segment counts as up.
						for(int i=startIndex+1;i<stop;i++){
							double indvalPrev = values.get(i-1);
							double indvalNext = values.get(i);
							
							if(!Double.isNaN(indvalPrev) && !Double.isNaN(indvalNext)){
								boolean isUp = indvalPrev <= indvalNext;
								Paint pnt = (isUp) ? pntUp : pntDown;
								drawIndicatorLine(	g,
													pnt,
													(int)(pane.getChartRect().left+distanceItem),
													(int)(pane.getChartRect().left+distanceItem+distance),
													(int)pane.getY(indvalPrev, pane.getMaxHigh(),(int)pane.getChartRect().top),
													(int)pane.getY(indvalNext, pane.getMaxHigh(),(int)pane.getChartRect().top));
							}
							distanceItem += distance;							
						}
						break;
					case Points:
						// Only the current point must be a number; a NaN predecessor makes the
						// comparison false and selects the down paint.
						for(int i=startIndex+1;i<stop;i++){
							double indvalPrev = values.get(i-1);
							double indval = values.get(i);
							
							if(!Double.isNaN(indval)){
								boolean isUp = indvalPrev <= indval;
								Paint pnt = (isUp) ? pntUp : pntDown;
								drawIndicatorDotsLine(	g,
														pnt,
														(float)(pane.getChartRect().left+distanceItem),
														(int)pane.getY(indval, pane.getMaxHigh(),(int)pane.getChartRect().top),
														itemWidthX);
							}
							distanceItem += distance;
						}						
						break;
					case DashLine:
						// Same segment rules as the Line case, drawn dashed.
						for(int i=startIndex+1;i<stop;i++){
							double indvalPrev = values.get(i-1);
							double indvalNext = values.get(i);
							
							if(!Double.isNaN(indvalPrev) && !Double.isNaN(indvalNext)){
								boolean isUp = indvalPrev <= indvalNext;
								Paint pnt = (isUp) ? pntUp : pntDown;
								drawIndicatorDashLine(	g,
														pnt,
														(int)(pane.getChartRect().left+distanceItem),
														(int)(pane.getChartRect().left+distanceItem+distance),
														(int)pane.getY(indvalPrev, pane.getMaxHigh(),(int)pane.getChartRect().top),
														(int)pane.getY(indvalNext, pane.getMaxHigh(),(int)pane.getChartRect().top));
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
	}
}
