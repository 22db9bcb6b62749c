package com.pridevia.tradeinterceptormobile.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Information about the right panel that shows the price values of the y axis
 *
 */
public class YScale {

	/**
	 * Decimal scale thresholds for truncateNumber: a value below a bound is shown in the next
	 * smaller unit.
	 */
	static final long TRILLION = 1000000000000L;
	static final long BILLION = 1000000000L;
	static final long MILLION = 1000000L;
	static final long THOUSAND = 1000L;

	private Object Tag;
	 /// list of values on right side of panel to show on screen
    private List<Double> mapPrice = new ArrayList<Double>();
    /// margins to use 
    private Margin margin = new Margin();
    // parent panel
    private Pane pane;
	// size of panel 
	private RectF rect;
	/// Text dimmensions
	private float txtHalfHeight;
		
	/// Constructor - set parent
	public YScale(Pane pane)
	{
		this.pane = pane;		
		int border = (int) MainHost.getDIPSize(1.0f); 
		margin.setLeft(border); margin.setRight(border);
		margin.setTop(pane.getMargin().getTop());
		margin.setBottom(pane.getMargin().getBottom());
	}
	
	/** 
	 * Gets the bounds of the y scale panel 
	 * @return rect rectangle
	 */
	public RectF getRect() {
		return rect;
	}
	
	/** 
	 * This method gives a formatted number from the exact value of the digit example: 
	 * truncateNumber(1234, 1) gives 1.2K
	 * 
	 * @param value number to format
	 * @param precision precision of the digits
	 * @return string with truncated number
	 */
	public static String truncateNumber(double value, int precision) {
		// Only this branch uses the precision argument; larger values get 0 or 1 decimals from
		// formatBasedOnscale. Every negative value takes this branch, so negatives are never
		// abbreviated.
		if (value < THOUSAND) {
			return Localizer.getDecimalFormat(precision).format(value);
		} else if (value < MILLION) {
			return formatBasedOnscale(value, THOUSAND, "K");
		} else if (value < BILLION) {
			return formatBasedOnscale(value, MILLION, "M");
		} else if (value < TRILLION) {
			return formatBasedOnscale(value, BILLION, "B");
		} else {
			return formatBasedOnscale(value, TRILLION, "T");
		}
	}
	
	/** 
	 * Format the number using the scale for it
	 * @param value value to format
	 * @param scale scaling to use 1K 1M etc
	 * @param desc Text to put at the end of the number K, M, etc.
	 * @return descriptive string for value
	 */
	private static String formatBasedOnscale(double value, double scale, String desc) {
		int precision = 1;
		// Exact multiples drop the decimal: 2000 gives "2K", while 1500 keeps one decimal and
		// gives "1.5K".
		if (value % scale == 0) {
			precision = 0;
		}
		value = value / scale;
		return Localizer.getDecimalFormat(precision).format(value) + desc;
	}
	
	/** 
	 * This method will estimate the size that we will need then we paint the yScale so we can reserve the RectF space 
	 * 
	 * @return maximum width 
	 */
	public float calcYScaleMaxWidth()
	{
		// Returns 0 when there is no pane, when a secondary pane has no indicator, or when the
		// visible range has no min/max.
		float result = 0;
		if (pane != null)
		{
			GraphView graphView = pane.getGraphView();
			String s1 = null;
			String s2 = null;
			AbstractIndicator indicator = null;
			
			if (graphView.getHistoryRecordCount() > 0)
			{
				int decimalPrecision = pane.getDecimalPrecision(); 
				DecimalFormat decimalFormat = Localizer.getDecimalFormat(decimalPrecision);								
				int sidx = graphView.getScroller().getStart();
				// The end index is capped at the record count, so a scroller near the end never
				// asks for items past the data.
				int eidx = Math.min(sidx + graphView.getNumVisibleItems(),graphView.getHistoryRecordCount());
				if (pane.isMainPane())
				{
					/// Calculate the min/max values of the primary indicator
					indicator = graphView.getGraphIndicator();
				}
				else
				{
					if (pane.getAllIndicators().size() == 0)
						return 0f;
					///secondary indicator
					indicator = pane.getAllIndicators().get(0); 
				}
				
				/// Calculate the min/max values of the selected indicator
				AbstractIndicator.MinMax mm = indicator.getMinMax(sidx, eidx);
	
				// These extreme values are treated as meaning no value was found in the visible
				// range, so no width is reserved.
				if (mm == null || mm.getMax()==Double.MIN_VALUE || mm.getMin()==Double.MAX_VALUE)					
					return 0f;
				
				s1 = decimalFormat.format(mm.getMin());
				s2 = decimalFormat.format(mm.getMax());
			
				// The width depends on the character count, so keep the longer of the two labels.
				if (s1.length() < s2.length()){
	
					s1 = s2;
				}
			}
			else
				// no history yet: measure a small placeholder value
				s1 = truncateNumber(5d,0); 
			
			// Every digit becomes '0', so the measured width depends only on the label's length
			// and format, not on which digits it holds. For example, "1.234" is measured as
			// "0.000".
			final Pattern  regex = Pattern.compile("[0-9]");
			String text = regex.matcher(s1).replaceAll("0");
			Paint tp = pane.getGraphView().getTheme().getCommonProps().getTextPaint();
			result = pane.getGraphView().getTextSize(tp, text).width();
	        // Both side margins are included, because setRect takes this result as the full panel
	        // width.
	        result += margin.getLeft() + margin.getRight();
		}
		return result;
	}
		
	/// set the RectF (including margins) 
	public void setRect(RectF rect, float width) {
		Paint tp = pane.getGraphView().getTheme().getCommonProps().getTextPaint();
        // drawYAxis adds this half height to each tick, so setRect must run before draw. rect is
        // also null until then.
        txtHalfHeight = pane.getGraphView().getTextSize(tp, "0").height() / 2;

		// The panel is anchored to the right edge of the given rect, extends width to the left,
		// and is inset by the top and bottom margins.
		this.rect = new RectF(rect.right - width
				, rect.top+margin.getTop()
				, rect.right
				, rect.bottom-margin.getBottom());
		
	}

	/// property for margins
    public Margin getMargin() {
		return margin;
	}
	public void setMargin(Margin margin) {
		this.margin = margin;
	}

	/// property for tag (extra information)
	public Object getTag() {
		return Tag;
	}
	public void setTag(Object tag) {
		Tag = tag;
	}
	/// property for mapPrice
	public List<Double> getMapPrice() {
		return mapPrice;
	}
	public void setMapPrice(List<Double> mapPrice) {
		this.mapPrice = mapPrice;
	}

	/// property for pane 
	public Pane getPane() {
		return pane;
	}
	public void setPane(Pane pane) {
		this.pane = pane;
	}
	
	/** 
	 * This method calculate the values that will appear on the panel
	 * @param recomandedLines recommended number of lines for the panel
	 * @param decimalPrecision what is the number of decimals to use
	 */
	private void calc(int recomandedLines,int decimalPrecision) {
		// With 0 lines nothing is recalculated and mapPrice keeps its previous values. The early
		// returns below behave the same way.
		if (recomandedLines != 0) {
			double maxHigh = pane.getMaxHigh();
			double minLow = pane.getMinLow();
	
			if (Double.isInfinite(maxHigh) || Double.isInfinite(minLow))
			{
				return;
			}
			
			// The range is measured in whole units of the last decimal. For example, 19.99 at
			// precision 2 gives 1999, and the cast truncates any fraction.
			long range = (long) ((maxHigh - minLow )*Math.pow(10, decimalPrecision));
			
	 		// Rounds the range down to its leading digit: 1999 gives 1000 and 3456 gives 3000. A
	 		// range of 0 stays 0, which gives a step of 0 that the check below rejects.
	 		long realRange = range  - (range % (long) Math.pow(10, String.valueOf(range).length()-1));

	 		// For example, 1000 / 5 lines gives a step of 200.
	 		double stepSize = (double)realRange/recomandedLines; 

	 		// For example, 1999 / 200 gives 9 ticks. That falls in 7..10, so the step doubles to
	 		// 400 and about 5 labels are shown.
	 		int mapVals = (int) (range/stepSize);
	 		
	 		// Prefer 5 amounts of maps
		    if (mapVals > 6 && mapVals < 11) {
		    	stepSize = stepSize * 2;
		    }
		    // Converts back to price units: 400 at precision 2 gives 4.0.
		    stepSize =  stepSize / Math.pow(10 , decimalPrecision);

	        
		    //give up in case that the step size is not a valid number
	        if (Double.isNaN(stepSize) || stepSize==0
	        		|| (stepSize < 0 && (maxHigh > minLow))
	        		|| (stepSize > 0 && maxHigh < minLow)) {
	        	return;
	        }
	        	        
	        // Snaps to a multiple of stepSize. For minLow 101 and step 4, 101 - 1 = 100, then +4
	        // gives 104, so the first label lies above minLow. For a negative minLow the remainder
	        // is negative, so the result is already at or above minLow, e.g. -5 with step 4 gives
	        // -4.
	        double firststuff = minLow - (minLow % stepSize);
	        if (minLow >= 0) {
	        	firststuff += stepSize;
	        }
			
			if (Double.isNaN(firststuff)) {
				return;
			}
			// A new list replaces the old one, so a list obtained earlier from getMapPrice keeps
			// the previous values.
			mapPrice = new ArrayList<Double>();
			// Ticks stay strictly below maxHigh. The check above guarantees a positive step
			// whenever maxHigh > minLow, so the loop ends.
			while (firststuff < maxHigh) {
				mapPrice.add(firststuff);
				firststuff += stepSize;
			}
		}
	}
	
 
	/** 
	 * Calculates the values that will appear on the panel
	 * @param recomandedLines recommended number of lines for the panel
	 * @param decimalPrecision number of decimals to use
	 * @return the calculated list of prices
	 */
	public List<Double> calcValues(int recomandedLines,int decimalPrecision)
	{
		// Returns the field's own list, not a copy.
		calc(recomandedLines,decimalPrecision);
		return mapPrice;
	}	
	
	/**
	 * Draw the axis (will be called from draw after calculations been made)
	 *  
     * @param canvas - canvas to draw on
     * @param decimalPrecision - how many digits behind .
     */
    public void drawYAxis(Canvas canvas, int decimalPrecision) {
    	
		// Labels are left-aligned one margin inside the panel. Uses rect, so setRect must have
		// been called.
		float x = rect.left + margin.getLeft();    		
		
		for (int i = 0; i < mapPrice.size(); i++) {
			String txt = Localizer.getDecimalFormat(decimalPrecision).format(mapPrice.get(i));
			// drawText takes a baseline, so adding half the text height puts the label's middle on
			// the price line.
			float y = pane.getYPositionAtPrice(mapPrice.get(i)) + txtHalfHeight;
			canvas.drawText(txt, x, y, pane.getGraphView().getTheme().getCommonProps().getTextPaint());
		}
    	    	
    }
    
	/**
	 * this method draw the y axis
	 *  
     * @param canvas - canvas to draw on
     * @param recomandedLines how many prices we want to see (accutally it is recomended - it will be changed - see the code about "Prefer 5 amounts of maps"
     * @param decimalPrecision - what is the requiered digits behind the .
     */
	public void draw(Canvas canvas, int recomandedLines, int decimalPrecision) {
		
		if (pane != null)
		{
			// The tick values are recomputed on every draw from the pane's current min/max.
			calc(recomandedLines,decimalPrecision);
			drawYAxis(canvas,decimalPrecision);		
		}			
 	}

	
}
