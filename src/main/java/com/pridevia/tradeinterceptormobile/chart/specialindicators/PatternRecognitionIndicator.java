/*
 * Scans the candles visible in a chart pane for bullish and bearish candlestick patterns on every
 * draw, and marks each match with a coloured dot and an optional rotated label. draw empties the
 * parameter string and calls searchPatterns, which clips to the pane and slides a window of three
 * consecutive candles across the visible range. Each pattern test reads the window's open, high,
 * low and close values and runs only if its display flag is set. Bearish matches are marked above
 * the newest candle's high and bullish ones below its low, in a colour read from that pattern's
 * style group, which the constructor builds. The calculation hooks are empty, so nothing is cached
 * and every pattern is recomputed on each draw.
 */
package com.pridevia.tradeinterceptormobile.chart.specialindicators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;

/**
 * Chart overlay that draws pattern markers onto another indicator's pane instead of occupying a
 * pane of its own, since isStandAlone returns false.
 */
public class PatternRecognitionIndicator extends AbstractIndicator{
	/**
	 * Passed to the superclass as the series names; position 0 to 11 is the index used for each
	 * style group in setDefaultDrawingStyle. "Harami" and "Stars" each cover both a bearish and a
	 * bullish variant.
	 */
	private static final String[] kPatternArray = { "Bearish Engulfing", "Bullish Engulfing", "Dark Cloud Cover",
        "Harami","Piercing Line","Three Black Crows","Three Inside Down",
        "Three Inside Up","Three Outside Down","Three Outside Up",
        "Three White Soldiers","Stars"};
	
	/**
	 * Dot radius in pixels; it also shifts the dot left by radius/2 (integer 2 here) and moves
	 * label text radius+5 pixels away from the dot's centre.
	 */
	private int radius=4;
	/**
	 * Each display flag gates one or more tests in searchPatterns and defaults to true, so every
	 * pattern is searched until a setter turns it off.
	 */
	private boolean displayBearishEngulfing=true;
	private boolean displayThreeOutsideDown=true;
	private boolean displayThreeInsideDown=true;
	private boolean displayDarkCloudCover=true;
	private boolean displayThreeBlackCrows=true;
	private boolean displayBullishEngulfing=true;
	private boolean displayThreeOutsideUp=true;
	private boolean displayThreeInsideUp=true;
	private boolean displayPiercingLine=true;
	private boolean displayThreeWhiteSoldiers=true;
	private boolean displayStars=true;
	/**
	 * Gates both the bearish and the bullish Harami test.
	 */
	private boolean displayHarami=true;
	/**
	 * Hides only the label text; the dot is still drawn for every match.
	 */
	private boolean displayPatternName=true;
	
	/**
	 * Builds the parameter group first and the twelve style groups second, so the "Parameters"
	 * group sits ahead of them in properties. Unboxing a null color throws a NullPointerException.
	 */
	public PatternRecognitionIndicator(String id, Integer color) {
		super(id, kPatternArray, color.intValue());
		setDefaultProperties();
		setDefaultDrawingStyle();
	}
	
	public boolean isDisplayBearishEngulfing() {
		return displayBearishEngulfing;
	}

	public void setDisplayBearishEngulfing(boolean displayBearishEngulfing) {
		this.displayBearishEngulfing = displayBearishEngulfing;
	}

	public boolean isDisplayThreeOutsideDown() {
		return displayThreeOutsideDown;
	}

	public void setDisplayThreeOutsideDown(boolean displayThreeOutsideDown) {
		this.displayThreeOutsideDown = displayThreeOutsideDown;
	}

	public boolean isDisplayThreeInsideDown() {
		return displayThreeInsideDown;
	}

	public void setDisplayThreeInsideDown(boolean displayThreeInsideDown) {
		this.displayThreeInsideDown = displayThreeInsideDown;
	}

	public boolean isDisplayDarkCloudCover() {
		return displayDarkCloudCover;
	}

	public void setDisplayDarkCloudCover(boolean displayDarkCloudCover) {
		this.displayDarkCloudCover = displayDarkCloudCover;
	}

	public boolean isDisplayThreeBlackCrows() {
		return displayThreeBlackCrows;
	}

	public void setDisplayThreeBlackCrows(boolean displayThreeBlackCrows) {
		this.displayThreeBlackCrows = displayThreeBlackCrows;
	}

	public boolean isDisplayBullishEngulfing() {
		return displayBullishEngulfing;
	}

	public void setDisplayBullishEngulfing(boolean displayBullishEngulfing) {
		this.displayBullishEngulfing = displayBullishEngulfing;
	}

	public boolean isDisplayThreeOutsideUp() {
		return displayThreeOutsideUp;
	}

	public void setDisplayThreeOutsideUp(boolean displayThreeOutsideUp) {
		this.displayThreeOutsideUp = displayThreeOutsideUp;
	}

	public boolean isDisplayThreeInsideUp() {
		return displayThreeInsideUp;
	}

	public void setDisplayThreeInsideUp(boolean displayThreeInsideUp) {
		this.displayThreeInsideUp = displayThreeInsideUp;
	}

	public boolean isDisplayPiercingLine() {
		return displayPiercingLine;
	}

	public void setDisplayPiercingLine(boolean displayPiercingLine) {
		this.displayPiercingLine = displayPiercingLine;
	}

	public boolean isDisplayThreeWhiteSoldiers() {
		return displayThreeWhiteSoldiers;
	}

	public void setDisplayThreeWhiteSoldiers(boolean displayThreeWhiteSoldiers) {
		this.displayThreeWhiteSoldiers = displayThreeWhiteSoldiers;
	}

	public boolean isDisplayStars() {
		return displayStars;
	}

	public void setDisplayStars(boolean displayStars) {
		this.displayStars = displayStars;
	}

	public boolean isDisplayHarami() {
		return displayHarami;
	}

	public void setDisplayHarami(boolean displayHarami) {
		this.displayHarami = displayHarami;
	}

	public boolean isDisplayPatternName() {
		return displayPatternName;
	}

	public void setDisplayPatternName(boolean displayPatternName) {
		this.displayPatternName = displayPatternName;
	}
	
	/**
	 * Marks the indicator as special and adds one group holding a toggle whose key string matches
	 * the displayPatternName field, with a default of true that agrees with the field's initial
	 * value.
	 */
	protected void setDefaultProperties()
	{
		isSpecial = true;
		IndicatorPropertyX pattern = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);
		pattern.addPropety(new IndicatorPropertyX(this, "Display pattern name", "displayPatternName",  Boolean.valueOf(true), IndicatorPropertyType.ToggleSwitch, null));
		properties.add(pattern);
	}
	
	/**
	 * Adds one style group per pattern, pairing series name i with the display-flag key of the
	 * same pattern and index i; searchPatterns reads each match colour from these groups through
	 * findPropertyByKey.
	 */
	protected void setDefaultDrawingStyle()
	{
		IndicatorPropertyX Pattern1 = PropertyHelper.getPatternPropertyStyleGroup(this, getSeriesName(0), "displayBearishEngulfing", 0);
		IndicatorPropertyX Pattern2 = PropertyHelper.getPatternPropertyStyleGroup(this, getSeriesName(1), "displayBullishEngulfing", 1);
		IndicatorPropertyX Pattern3 = PropertyHelper.getPatternPropertyStyleGroup(this, getSeriesName(2), "displayDarkCloudCover", 2);
		IndicatorPropertyX Pattern4 = PropertyHelper.getPatternPropertyStyleGroup(this, getSeriesName(3), "displayHarami", 3);
		IndicatorPropertyX Pattern5 = PropertyHelper.getPatternPropertyStyleGroup(this, getSeriesName(4), "displayPiercingLine", 4);
		IndicatorPropertyX Pattern6 = PropertyHelper.getPatternPropertyStyleGroup(this, getSeriesName(5), "displayThreeBlackCrows", 5);
		IndicatorPropertyX Pattern7 = PropertyHelper.getPatternPropertyStyleGroup(this, getSeriesName(6), "displayThreeInsideDown", 6);
		IndicatorPropertyX Pattern8 = PropertyHelper.getPatternPropertyStyleGroup(this, getSeriesName(7), "displayThreeInsideUp", 7);
		IndicatorPropertyX Pattern9 = PropertyHelper.getPatternPropertyStyleGroup(this, getSeriesName(8), "displayThreeOutsideDown", 8);
		IndicatorPropertyX Pattern10 = PropertyHelper.getPatternPropertyStyleGroup(this, getSeriesName(9), "displayThreeOutsideUp", 9);
		IndicatorPropertyX Pattern11 = PropertyHelper.getPatternPropertyStyleGroup(this, getSeriesName(10), "displayThreeWhiteSoldiers", 10);
		IndicatorPropertyX Pattern12 = PropertyHelper.getPatternPropertyStyleGroup(this, getSeriesName(11), "displayStars", 11);
		properties.add(Pattern1);
		properties.add(Pattern2);
		properties.add(Pattern3);
		properties.add(Pattern4);
		properties.add(Pattern5);
		properties.add(Pattern6);
		properties.add(Pattern7);
		properties.add(Pattern8);
		properties.add(Pattern9);
		properties.add(Pattern10);
		properties.add(Pattern11);
		properties.add(Pattern12);
	}

	@Override
	public String getParamString() {
		return parameters;
	}
	
	@Override
	public boolean isStandAlone() {
		return false;
	}
	
	@Override
	public void draw(Canvas canvas, Pane pane) {
		// Cleared on every draw; nothing else in this class writes to it.
		parameters ="";
		searchPatterns(canvas, pane);
	}
	
	/**
	 * Rotates the canvas about the dot's centre before drawing, so text that starts to the right
	 * of the dot ends up running vertically away from it; save and restore keep the rotation from
	 * leaking into later drawing.
	 */
	private void drawVerticalText(Canvas canvas, String value, Pane pane, PointF circlePoint, PointF PointF, int degree, Paint paint){
		canvas.save();
		canvas.rotate(degree, circlePoint.x, circlePoint.y);
		canvas.drawText(value, PointF.x, PointF.y, paint);
		canvas.restore();
	}
	
	private void drawBearishText(Canvas canvas, String value, Pane pane, float x, float y, Paint paint)
	{
		Rect result = new Rect();
		// Measures only the first character, whose height is used to centre the text line on the
		// dot's axis.
		paint.getTextBounds(value, 0, 1, result);
		// Dot centre sits 10 pixels above the given point; for example x=100 and y=50 give (98,
		// 40) with radius 4. The -90 rotation turns the text so it runs upward from the dot.
		PointF PointF = new PointF(x-radius/2, y-10);
		canvas.drawCircle(PointF.x, PointF.y, radius, paint);
		if(displayPatternName)
			drawVerticalText(canvas, value, pane, PointF, new PointF(PointF.x + radius + 5, PointF.y + result.height()/2.0f), -90, paint);
	}
	
	private void drawBullishText(Canvas canvas, String value, Pane pane, float x, float y, Paint paint)
	{
		Rect result = new Rect();
		paint.getTextBounds(value, 0, 1, result);
		// Mirror of drawBearishText: the dot sits 10 pixels below the point and the +90 rotation
		// turns the text so it runs downward.
		PointF PointF = new PointF(x-radius/2, y+10);
		canvas.drawCircle(PointF.x, PointF.y, radius, paint);
		if(displayPatternName)
			drawVerticalText(canvas, value, pane, PointF, new PointF(PointF.x + radius + 5, PointF.y + result.height()/2.0f), 90, paint);
	}
	
	/**
	 * For window index i, the oldest candle is i and the newest is i+2; every marker is drawn at
	 * the newest candle's position.
	 */
	private void searchPatterns(Canvas canvas, Pane pane)
	{
		int start = pane.getGraphView().getScroller().getStart(); 
		// Caps the window at the record count so the last visible screen does not read beyond the
		// history.
		int end =Math.min((start + pane.getGraphView().getNumVisibleItems()),pane.getGraphView().getHistoryRecordCount());
		canvas.save();
		// Markers that fall outside the pane are cut off; the matching restore is the last step of
		// the method.
		canvas.clipRect(pane.getRect());	
		Paint paint = new Paint();
		paint.setAntiAlias(true);		
		float xPosition;
		double widthSum=0;
		float candleWidth;
		float nextWidth;
		float yPosition;
		// The window needs three candles, so the last start index is end-3; with fewer than three
		// visible candles the loop does not run.
		for (int i = start; i < end - 2; i++)
		{			
			HistoryTickItem firstCandle = pane.getGraphView().getHistoryData().get(i);
			HistoryTickItem secondCandle = pane.getGraphView().getHistoryData().get(i + 1);
			HistoryTickItem thirdCandle = pane.getGraphView().getHistoryData().get(i + 2);
			// suffix 1 is the newest of the three candles, suffix 3 the oldest
			double O1 = thirdCandle.getOpen(); 
			double O2 = secondCandle.getOpen();
			double O3 = firstCandle.getOpen();
			double H1 = thirdCandle.getHigh();
			double H2 = secondCandle.getHigh();
			double H3 = firstCandle.getHigh();
			double L1 = thirdCandle.getLow();
			double L2 = secondCandle.getLow();
			double L3 = firstCandle.getLow();
			double C1 = thirdCandle.getClose();
			double C2 = secondCandle.getClose();
			double C3 = firstCandle.getClose();
			
			// Bar widths are indexed relative to start, the first visible bar.
			candleWidth= pane.getGraphView().getBarWidthAtIndex(i - start);
			widthSum+=candleWidth;
			nextWidth = pane.getGraphView().getBarWidthAtIndex(i - start+1);
			// With equal widths of 10 and left=0, the first pass gives widthSum=10 and
			// x=10+10+5=25, the centre of the third bar, which spans 20 to 30.
			xPosition = (float)(pane.getRect().left + widthSum + nextWidth + nextWidth/2);
			// Bearish markers are anchored at the newest high.
			yPosition = pane.getYPositionAtPrice(H1);	
			// An up candle followed by a down candle whose body covers it and is larger; e.g.
			// O2=10, C2=12, O1=13, C1=9 matches, because 13>=12, 10>=9 and 4>2.
			if(displayBearishEngulfing && C2 > O2 && O1 > C1 && O1 >= C2 && O2 >= C1 && O1 - C1 > C2 - O2)  // Bearish Engulfing High is bearish
			{
				paint.setColor(((Integer) findPropertyByKey(PatternUtility.Pattern.BearishEngulfing.getIndex()).findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).getValue()).intValue());
				drawBearishText(canvas,"Bearish Engulfing", pane, xPosition, yPosition, paint);
			}				
			// The two older candles form a bearish engulfing, and the newest is a down candle
			// closing below the middle candle's close.
			if(displayThreeOutsideDown && C3 > O3 && O2 > C2 && O2 >= C3 && O3 >= C2 && O2 - C2 > C3 - O3 && O1 > C1 && C1 < C2)
			{						
				paint.setColor(((Integer) findPropertyByKey(PatternUtility.Pattern.ThreeOutsideDown.getIndex()).findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).getValue()).intValue());
				drawBearishText(canvas, "Three Outside Down", pane, xPosition, yPosition, paint);
			}				
			// The middle candle is up, and the newest opens above its close, then closes below its
			// body midpoint but above its open, with a body over 60% of its range; the 0.001 keeps
			// a zero range from dividing by zero. E.g. O2=10, C2=14, O1=15, C1=11, H1=15.5,
			// L1=10.5 gives 4/5.001≈0.8.
			if(displayDarkCloudCover && C2 > O2 && (C2 + O2) / 2 > C1 && O1 > C1 && O1 > C2 && C1 > O2 && (O1 - C1) / (H1 - L1 + 0.001) > 0.6)
			{
				paint.setColor(((Integer) findPropertyByKey(PatternUtility.Pattern.DarkCloudCover.getIndex()).findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).getValue()).intValue());
				drawBearishText(canvas, "Dark Cloud Cover", pane, xPosition, yPosition, paint);
			}			
			// Oldest is a long up candle, middle opens above it with a small up body (range more
			// than three times the body), and newest is a down candle opening below the middle
			// open.
			if(displayStars && C3 > O3 && (C3 - O3) / (H3 + .001 - L3) > 0.6 && C3 < O2 && C2 > O2 && H2 - L2 > 3*(C2-O2) && O1 > C1 && O1 < O2)
			{
				paint.setColor(((Integer) findPropertyByKey(PatternUtility.Pattern.Stars.getIndex()).findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).getValue()).intValue());
				drawBearishText(canvas, "Evening Doji Star", pane, xPosition, yPosition, paint);
			}
			// The newest down body lies inside the larger up body of the middle candle.
			if(displayHarami && C2 > O2 && O1 > C1 && O1 <= C2 && O2 <= C1 && O1 - C1 < C2 - O2)
			{						
				paint.setColor(((Integer) findPropertyByKey(PatternUtility.Pattern.Harami.getIndex()).findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).getValue()).intValue());
				drawBearishText(canvas, "Bearish Harami", pane, xPosition, yPosition, paint);
			}
			// The two older candles form a bearish harami, and the newest falls further, opening
			// below the middle open and closing below its close.
			if(displayThreeInsideDown && C3 > O3 && O2 > C2 && O2 <= C3 && O3 <= C2 && O2 - C2 < C3 - O3 && O1 > C1 && C1 < C2 && O1 < O2)
			{						
				paint.setColor(((Integer) findPropertyByKey(PatternUtility.Pattern.ThreeInsideDown.getIndex()).findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).getValue()).intValue());
				drawBearishText(canvas, "Three Inside Down", pane, xPosition, yPosition, paint);
			}
			// Three down candles, each closing at least 1% below its open, with falling closes,
			// each open inside the previous body, and each close in the lowest 20% of its range.
			if(displayThreeBlackCrows && C1 * 1.01 < O1 && C2 * 1.01 < O2 && C3 * 1.01 < O3 && C1 < C2 && C2 < C3 && O1 > C2 && O1 < O2 && O2 > C3 && O2 < O3 && (C1 - L1) / (H1 - L1) < 0.2 && (C2 - L2) / (H2 - L2) < 0.2 && (C3 - L3) / (H3 - L3) < 0.2)
			{
				paint.setColor(((Integer) findPropertyByKey(PatternUtility.Pattern.ThreeBlackCrows.getIndex()).findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).getValue()).intValue());
				drawBearishText(canvas, "Three Black Crows", pane, xPosition, yPosition, paint);
			}							
			// Same condition as the Evening Doji Star test above, so when it holds both labels are
			// drawn at the same point.
			if(displayStars && C3 > O3 && (C3 - O3) / (H3 + .001 - L3) > 0.6 && C3 < O2 && C2 > O2 && H2 - L2 > 3*(C2-O2) && O1 > C1 && O1 < O2)
			{
				paint.setColor(((Integer) findPropertyByKey(PatternUtility.Pattern.Stars.getIndex()).findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).getValue()).intValue());
				drawBearishText(canvas, "Evening Star Pattern", pane, xPosition, yPosition, paint);
			}			
			// Bullish markers are anchored at the newest low.
			yPosition = pane.getYPositionAtPrice(L1);
			// Mirror of the bearish engulfing test: a down candle followed by a larger up candle
			// whose body covers it.
			if(displayBullishEngulfing && O2 > C2 && C1 > O1 && C1 >= O2 && C2 >= O1 && C1 - O1 > O2 - C2)
			{						
				paint.setColor(((Integer) findPropertyByKey(PatternUtility.Pattern.BullishEngulfing.getIndex()).findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).getValue()).intValue());
				drawBullishText(canvas, "Bullish Engulfing", pane, xPosition, yPosition, paint);
			}
			// The two older candles form a bullish engulfing, and the newest is an up candle
			// closing above the middle close.
			if(displayThreeOutsideUp && O3 > C3 && C2 > O2 && C2 >= O3 && C3 >= O2 && C2 - O2 > O3 - C3 && C1 > O1 && C1 > C2){						
				paint.setColor(((Integer) findPropertyByKey(PatternUtility.Pattern.ThreeOutsideUp.getIndex()).findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).getValue()).intValue());
				drawBullishText(canvas, "Three Outside Up", pane, xPosition, yPosition, paint);
			}
			// The newest up body lies inside the larger down body of the middle candle.
			if(displayHarami && O2 > C2 && C1 > O1 && C1 <= O2 && C2 <= O1 && C1 - O1 < O2 - C2){						
				paint.setColor(((Integer) findPropertyByKey(PatternUtility.Pattern.Harami.getIndex()).findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).getValue()).intValue());
				drawBullishText(canvas, "Bullish Harami", pane, xPosition, yPosition, paint);
			}
			// The two older candles form a bullish harami, and the newest rises, opening above the
			// middle open and closing above its close.
			if(displayThreeInsideUp && O3 > C3 && C2 > O2 && C2 <= O3 && C3 <= O2 && C2 - O2 < O3 - C3 && C1 > O1 && C1 > C2 && O1 > O2)
			{						
				paint.setColor(((Integer) findPropertyByKey(PatternUtility.Pattern.ThreeInsideUp.getIndex()).findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).getValue()).intValue());
				drawBullishText(canvas,"Three Inside Up", pane, xPosition, yPosition, paint);
			}
			// Mirror of Dark Cloud Cover: the newest up candle opens below a down candle's close
			// and closes above its midpoint but below its open.
			if(displayPiercingLine && C2 < O2 && (O2 + C2) / 2 < C1 && O1 < C1 && O1 < C2 && C1 < O2 && (C1 - O1) / (H1 - L1 + 0.001) > 0.6){						
				paint.setColor(((Integer) findPropertyByKey(PatternUtility.Pattern.PiercingLine.getIndex()).findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).getValue()).intValue());
				drawBullishText(canvas, "Piercing Line", pane, xPosition,yPosition, paint);
			}			
			// Three up candles, each closing more than 1% above its open, with rising closes, each
			// open inside the previous body, and each close in the top 20% of its range.
			if(displayThreeWhiteSoldiers && C1 > O1 * 1.01 && C2 > O2 * 1.01 && C3 > O3 * 1.01 && C1 > C2 && C2 > C3 && O1 < C2 && O1 > O2 && O2 < C3 && O2 > O3 && (H1 - C1) / (H1 - L1) < 0.2 && (H2 - C2) / (H2 - L2) < 0.2 && (H3 - C3) / (H3 - L3) < 0.2)					{
				paint.setColor(((Integer) findPropertyByKey(PatternUtility.Pattern.ThreeWhiteSoldiers.getIndex()).findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).getValue()).intValue());
				drawBullishText(canvas, "Three White Soldiers", pane, xPosition,yPosition, paint);
			}
			// Mirror of the evening star: a long down candle, then a small-bodied down candle
			// opening below it, then an up candle opening above the middle open.
			if(displayStars && O3 > C3 && (O3 - C3) / (H3 + .001 - L3) > 0.6 && C3 > O2 && O2 > C2 && H2 - L2 > 3*(O2-C2) && C1 > O1 && O1 > O2)
			{
				paint.setColor(((Integer) findPropertyByKey(PatternUtility.Pattern.Stars.getIndex()).findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).getValue()).intValue());
				drawBullishText(canvas, "Morning Doji Star", pane, xPosition, yPosition, paint);
			}
		}
		// Undoes the clip set before the loop.
		canvas.restore();
	}

	@Override
	public void update(GraphView gv) {
	}

	@Override
	protected void doCalcOnInit() {		
	}

	@Override
	protected void doCalcOnUpdate() {		
	}

	@Override
	protected void doInitTransient() {		
	}
	
	@Override
	protected boolean isDisplacementSupported() {
		return false;
	}

	@Override
	public boolean checkAlarmSupport() {		
		return false;
	}
	
	@Override
	public String getCellName() {		
		return "";
	}
}
