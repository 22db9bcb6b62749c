/*
 * Computes a single-series oscillator from one price value per bar with a
 * TrendAdjustedOscillatorCell, then draws it. doCalcOnInit creates the result list and the cell
 * and then runs doCalcOnUpdate. doCalcOnUpdate appends a value for each new source bar and
 * recomputes the newest bar in place, advancing the shared cursor lastItemAddedOrUpdated. draw
 * walks the visible range shifted by displacement and appends the newest value to the legend text.
 * It renders the series in compact form, or as a dash line, histogram, line or points, and picks
 * the up or down paint by comparing neighbouring values.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.AverageFactory;
import com.pridevia.indicators.cells.TrendAdjustedOscillatorCell;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class TrendAdjustedOscillator extends AbstractIndicator
{
	/**
	 * Created in doCalcOnInit and given one value per bar by doCalcOnUpdate, with initToday for
	 * new bars and updateToday for the newest one.
	 */
	private TrendAdjustedOscillatorCell indiCell;
	/**
	 * Average kind handed both to the cell and to the average-type property built in
	 * setDefaultProperties.
	 */
	private AverageFactory averageType = AverageFactory.EXPONENTIAL;      

	public TrendAdjustedOscillator(String name, Integer indexNo)
	{
		super(name, indexNo);
		// Set before setDefaultProperties, because the Period property is created from the current
		// field value.
		this.period = 14;
		
		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
		// Number of decimals used by draw to format the newest value in the legend.
		decimalPrecision = 4;
	}

	@Override
	protected void doInitTransient()
	{
	
	}

	@Override
	protected void setDefaultProperties()
	{
	    // Parent group for the editable parameters; each child carries its own range holder.
	    IndicatorPropertyX propGroupParams = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);

	    // Period is limited to at least 1 and displacement to at least 0, both in steps of 1.
	    IndicatorPropertyX propPeriod = new IndicatorPropertyX(this, "Period", "period", period, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1));
		IndicatorPropertyX propDisplacement = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0,Integer.MAX_VALUE,1));
		
		IndicatorPropertyX propAverageType = PropertyHelper.getAverageToProperty(this, averageType);
    	IndicatorPropertyX propApplayTo = PropertyHelper.getApplyToProperty(this);

        propGroupParams.addPropety(propPeriod);
        propGroupParams.addPropety(propDisplacement);
        propGroupParams.addPropety(propAverageType);
        propGroupParams.addPropety(propApplayTo);
    	
        properties.add(propGroupParams);
	}

	@Override
    protected void setDefaultDrawingStyle()
    {
    	// Style group for series 0, with green up colour, red down colour and histogram as the
    	// default type; draw finds it again by series name.
    	IndicatorPropertyX trendAdjOscillPropStyleGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());

    	IndicatorPropertyX propUpTrend = trendAdjOscillPropStyleGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
    	propUpTrend.setValue(Color.GREEN);

    	IndicatorPropertyX propDownTrend = trendAdjOscillPropStyleGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
    	propDownTrend.setValue(Color.RED);
    	    
    	IndicatorPropertyX propType = trendAdjOscillPropStyleGroup.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
    	propType.setValue(TypeUtility.Histogram);
    	
    	properties.add(trendAdjOscillPropStyleGroup);
    }
	
	@Override
	protected void doCalcOnInit()
	{
		// Fresh result lists and a new cell are needed before doCalcOnUpdate, which appends to
		// them starting after lastItemAddedOrUpdated.
		createResultLists();
		indiCell = new TrendAdjustedOscillatorCell(period, averageType);
		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate()
	{
		// Example: with the cursor at 4 and 7 source bars, the loop appends bars 5 and 6 with
		// initToday, which leaves the cursor at 6. The if block then recomputes bar 6 with
		// updateToday.
		int sourceItemCount = getSourceDescriptor().source.getItemCount();
		
		// An empty source leaves the lists and the cell untouched.
		if( sourceItemCount == 0)
			return;

		for( ;lastItemAddedOrUpdated < sourceItemCount - 1; ++lastItemAddedOrUpdated )
		{
			OHLCDataItem dataPoint = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated + 1 );
			double value = calcSource.get(dataPoint);
			
            // initToday advances the cell by one bar, and appending keeps each list index equal to
            // its source bar index.
            double taoValue = indiCell.initToday(value);
            resultArray[0].add(taoValue);
		}

		// The newest bar may still change, so it is recomputed and overwritten in place rather
		// than appended.
		if( lastItemAddedOrUpdated == sourceItemCount - 1 )
		{
			OHLCDataItem dataPoint = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated );
			double value = calcSource.get(dataPoint);
			
            double taoValue = indiCell.updateToday(value);
			resultArray[0].set(lastItemAddedOrUpdated, taoValue);
		}
	}
	
	@Override
	public String getCellName()
	{
		return compactCellName(TrendAdjustedOscillatorCell.class.getSimpleName());
	}

	@Override
	public boolean isStandAlone()
	{
		return true;
	}
	
    @Override
    public void draw(Canvas canvas, Pane pane)
    {

        int start  = pane.getGraphView().getScroller().getStart();
        int end    = pane.getGraphView().getScroller().getEnd();
        
        // Cleared first and set only at the end, so an early return leaves the legend text empty.
        parameters = "";

        StringBuilder sb = new StringBuilder();
        sb.append( getParamString() );

        DoubleList[] resultArray  = getResult();
        if (resultArray == null) 
        	return;
        // Shift the visible range left or right by the displacement
        int preFix = start - displacement;
        // Example: start 100, end 150 and displacement 3 give data indices 97 to 146; postFix is
        // exclusive.
        int postFix = end - displacement;
        IndicatorPropertyX upColorProp, downColorProp, visibleProp, sizeProp, typeProp;
        Paint pntCur;
        RectF r1;
        PointF p1;
        double xt;

        for ( int r = 0; r < resultArray.length; r++ )
        {
        	// Each series' style group is matched by its series name, and it supplies colours,
        	// visibility, size and type.
        	IndicatorPropertyX propStyleGroup = PropertyHelper.findStyleGroup(getSeriesName(r), properties);

        	upColorProp = propStyleGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
        	downColorProp = propStyleGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
        	visibleProp = propStyleGroup.findStyleProperty(IndicatorPropertyIndex.Visible.getCode());
        	sizeProp = propStyleGroup.findStyleProperty(IndicatorPropertyIndex.Size.getCode());
        	typeProp = propStyleGroup.findStyleProperty(IndicatorPropertyIndex.Type.getCode());

        	// A hidden series is skipped and adds nothing to the legend.
        	if( visibleProp != null && !(Boolean) visibleProp.getValue() )
        		continue;

            // Without a size property the stroke width is 1.
            int size = sizeProp != null ? (Integer) sizeProp.getValue() : 1;
            
        	DoubleList data = resultArray[r];
            // postFix is declared outside the loop, so this clamp also holds for every later
            // series.
            if ( postFix > data.size() ) 
            	postFix = data.size();

           	// The legend shows the last value in the list, not the value under any cursor.
           	String strValue = Localizer.getDecimalFormat(decimalPrecision).format( data.last() );
           	sb.append(" (").append(strValue).append(")");
        
        	TypeUtility type = (TypeUtility) typeProp.getValue();
        	
            if (pane.graphView.isCompactData() )
            {
            	// Compact mode ignores the configured colours: the selected series is yellow and
            	// any other uses defaultColor.
            	int color = selectedSeriesIndex == r ? Color.YELLOW : defaultColor;
            		
                switch (type)
                  {
					case Histogram:
	                  {
	                    // Find pos of zero line
	                    float zeroX = pane.getYPositionAtPrice(0.0);
	                    // Histogram bars start from the screen y of price 0.
	                    p1 = new PointF(pane.getRect().left, zeroX);
	                      
	                    drawCompactHistogramWithContext(canvas, pane, p1, data, preFix, postFix, color);

	                    break;
	                  }
					default:
						drawCompactPathWithContext( canvas, pane, data, preFix, postFix, color, size, true );
		            	break;
                  }
            }
            else
            {
            	// Both paints are created once and reused. Both are configured before the switch
            	// because each segment or bar picks one of them.
            	if (pntUp == null)
            	{                             
            		pntUp = new Paint();  
            		pntUp.setAntiAlias(true);              
            	}                             
                pntCur = pntUp;     
                pntCur.setColor( selectedSeriesIndex == r ? Color.YELLOW : (Integer) upColorProp.getValue() );               
                // The selected series is drawn with a stroke of 4 instead of its size.
                pntCur.setStrokeWidth( selectedSeriesIndex == r ? 4.0F : size );
                if (pntDown == null)
                {                             
                	pntDown = new Paint();   
                	pntDown.setAntiAlias(true);              
                }                             
                pntCur = pntDown;        
                pntCur.setColor( selectedSeriesIndex == r ? Color.YELLOW : (Integer) downColorProp.getValue() );             
                pntCur.setStrokeWidth( selectedSeriesIndex == r ? 4.0F : size );

                // Offset
                double addW = 0;
                // addW sums the bar widths from the left edge so x positions stay aligned when
                // bars are skipped. yt holds the last drawn value, and while it is NaN the
                // comparison is false, so the first bar uses the down paint.
                double yt = Double.NaN;
                
                // Find pos of zero line
                float zeroY = pane.getYPositionAtPrice(0.0);
                
                float widthBar;
                
                switch (type)
                {
					case DashLine:
                	{
                        // Each segment joins data[i-1] to data[i] at bar centres, so the loop
                        // starts one index after preFix.
                        r1 = null;
                        // Draw from left to right
                        for ( int i = preFix + 1, j = 0; i < postFix ; i++ )
                        {
                            // Indices at or left of 0 have no previous value and only advance the
                            // x offset.
                            if ( i > 0 )
                            {
                            	double xt_1 = data.get(i - 1);
                                double yt_1 = data.get(i);
                                
                                // If either end is NaN the segment is skipped, but the bar width
                                // is still added.
                                if (Double.isNaN(xt_1) || Double.isNaN(yt_1))
                                {
                                    addW = addW + pane.getGraphView().getBarWidthAtIndex(i - preFix - 1);
                                    continue;
                                }
                                // On the first drawable pair, the start point is placed at the
                                // centre of the left bar; j makes this happen only once.
                                if (j == 0)
                                {
                                    // get center of peer
                                    widthBar = pane.getGraphView().getBarWidthAtIndex(i - preFix - 1);
                                    addW = addW + widthBar;
                                    float leftXt_1 = (float) ( pane.getRect().left + addW - widthBar / 2 );
                                    float topYt_1 = pane.getYPositionAtPrice(xt_1);
                                    r1 = new RectF(leftXt_1-0f, topYt_1-0f, leftXt_1 + 0f, topYt_1 + 0f);
                                    j++;
                                }
                                widthBar = pane.getGraphView().getBarWidthAtIndex(i - preFix);
                                addW = addW + widthBar;
                                // A rising or flat step uses the up paint: 0.2 followed by 0.5 is
                                // up, and 0.5 followed by 0.2 is down.
                                Paint pnt = xt_1 <= yt_1 ? pntUp : pntDown;
                                float leftXt = (float) ( pane.getRect().left + addW - widthBar / 2 );
                                float topYt = pane.getYPositionAtPrice(yt_1);
                                drawIndicatorDashLine(canvas, pnt, r1.left, r1.top, leftXt, topYt);
                                // Each segment's end point becomes the start of the next segment.
                                r1 = new RectF(leftXt-0f, topYt-0f, leftXt + 0f, topYt + 0f);
                            }
                            // Left edge
                            else
                            {
                                addW = addW + pane.getGraphView().getBarWidthAtIndex(i - preFix - 1);
                            }
                        } 

                        break;
                    }
                    case Histogram:
                	{
                		RectF rectBar = new RectF();
                		// Each bar takes its own width from index i - preFix, starting at preFix
                		// inclusive.
                		for ( int i = preFix; i < postFix; i++ )
                        {
                            if ( i >= 0 )
                            {
                            	xt = data.get(i);
                            	
                                if (Double.isNaN(xt))
                                {
                                    addW = addW + pane.getGraphView().getBarWidthAtIndex(i - preFix);
                                    
                                    continue;
                                }

                                // Colour comes from comparison with the last drawn bar: 0.3 after
                                // 0.1 is up, and an equal value is down.
                                Paint pnt = xt > yt ? pntUp : pntDown;

                              	widthBar = pane.getGraphView().getBarWidthAtIndex(i - preFix);
                              	
                              	rectBar.left = (float) ( pane.getRect().left + addW );
                      			rectBar.right = rectBar.left + widthBar;
                      			// Screen y grows downward. With zeroY 200, a value at y 240 gives
                      			// diff 40 and a bar from 200 to 240, while y 160 gives diff -40
                      			// and a bar from 160 to 200.
                      			float diff = pane.getYPositionAtPrice(xt) - zeroY;
                      			if(diff > 0)
                      			{
                      				rectBar.top = zeroY;
                          			rectBar.bottom = rectBar.top + diff;
                      			}
                      			else
                      			{
                      				rectBar.bottom = zeroY;
                          			rectBar.top = rectBar.bottom + diff;
                      			}

                                drawIndicatorHistogram(canvas, pnt, rectBar);
                                addW = addW + widthBar;
                                // yt changes only for drawn bars, so NaN bars do not break the
                                // comparison.
                                yt = xt;
                            }
                            // Left edge
                            else
                            {
                            	addW = addW + pane.getGraphView().getBarWidthAtIndex(i - preFix);
                            }
                        } 

                        break;
                    }
                    case Line:
                	{
                        r1 = null;
                        // Draw from left to right
                        for ( int i = preFix + 1, j = 0; i < postFix ; i++ )
                        {
                            if ( i > 0 )
                            {
                                double xt_1 = data.get(i - 1);
                                double yt_1 = data.get(i);
                                if (Double.isNaN(xt_1) || Double.isNaN(yt_1))
                                {
                                	addW = addW + pane.getGraphView().getBarWidthAtIndex(i - preFix - 1);
                                    continue;
                                }
                                if (j == 0)
                                {
                                    // get center of peer
                                    widthBar = pane.getGraphView().getBarWidthAtIndex(i - preFix - 1);
                                    addW = addW + widthBar;
                                    float leftXt_1 = (float) ( pane.getRect().left + addW - widthBar / 2 );
                                    float topYt_1 = pane.getYPositionAtPrice(xt_1);
                                    
                                    r1 = new RectF(leftXt_1-0f, topYt_1-0f, leftXt_1 + 0f, topYt_1 + 0f);
                                    j++;
                                }
                                widthBar = pane.getGraphView().getBarWidthAtIndex(i - preFix);
                                addW = addW + widthBar;
                                Paint pnt = xt_1 <= yt_1 ? pntUp : pntDown;
                                float leftXt = (float) ( pane.getRect().left + addW - widthBar / 2 );
                                float topYt = pane.getYPositionAtPrice(yt_1);
                                drawIndicatorLine(canvas, pnt, r1.left, r1.top, leftXt, topYt);
                                r1 = new RectF( leftXt - 0f, topYt - 0f,leftXt + 0f, topYt + 0f );
                            }
                            // Left edge
                            else
                            {
                            	addW = addW + pane.getGraphView().getBarWidthAtIndex(i - preFix - 1);
                            }
                        } 

                        break;
                    }
                    case Points:
                	{
                        // One dot per bar at the bar centre, with a radius of half the bar width,
                        // coloured against the previous drawn value.
                        for ( int i = preFix; i < postFix; i++ )
                        {
                            if ( i >= 0 )
                            {
                            	xt = data.get(i);
                                if (Double.isNaN(xt))
                                {
                                	addW = addW + pane.getGraphView().getBarWidthAtIndex(i - preFix);
                                    continue;
                                }
                                Paint pnt = xt > yt ? pntUp : pntDown;

                                widthBar = pane.getGraphView().getBarWidthAtIndex(i - preFix);
                                // The width is added before x is computed, so leftXt is the right
                                // edge of the bar and half the width is subtracted to reach the
                                // centre.
                                addW = addW + widthBar;
                                double leftXt = pane.getRect().left + addW;
                                double topYt = pane.getYPositionAtPrice(xt);

                                drawIndicatorDotsLine(canvas, pnt, (float) (leftXt - widthBar / 2), (float) topYt, widthBar / 2.0F);
                                
                                yt = xt;
                            }
                            // Left edge
                            else
                            {
                            	addW = addW + pane.getGraphView().getBarWidthAtIndex(i - preFix);
                            }
                        } 
                
                        break;
                    }
                }
            }       
        }

        // The legend text holds the parameter string plus one bracketed value for each visible
        // series.
        parameters = sb.toString();
    }
       
    
}
