/*
 * Computes the five Ichimoku series per bar and paints the shaded cloud between Span A and Span B.
 * doCalcOnInit builds an IchimokuCell from the three periods and replays every source bar through
 * doCalcOnUpdate. That method appends one value per series for each new bar, then recomputes the
 * newest bar in place. The Chikou series is rewritten as it goes, with each bar's close moved
 * kijunPeriod slots back. draw reads Span A and Span B from the result lists and takes the cloud
 * style from the last entry in properties, fills one quadrilateral per pair of neighbouring bars,
 * then hands over to the superclass.
 */
package com.pridevia.charting.indicators.javabean;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.pridevia.charting.api.IPane;
import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.IchimokuCell;
import com.pridevia.indicators.queues.DoubleList;

public class Ichimoku extends AbstractIndicator {
	private static final long serialVersionUID = -132313591008481399L;

	//--- properties begin ----
	private Integer tenkanPeriod = 9;
	/**
	 * Besides feeding IchimokuCell, kijunPeriod is the distance by which doCalcOnUpdate shifts
	 * each close back on the Chikou series.
	 */
	private Integer kijunPeriod = 26;
	private Integer senkouPeriod = 52;
	//--- properties end ----

	//--- properties for calculation (transient fields via indiCell) begin ---
	private transient IchimokuCell indiCell;
	//--- properties for calculation (transient fields via indiCell) end ---

	public Ichimoku(final String tag, final Integer id) {
		// The five names give series indexes 0 to 4, which the result lists, style groups and
		// calculation code all address by number.
		super(tag, new String[] { "Tenkan", "Kijun", "Span A", "Span B",
				"Chikou" }, id);

		// Parameters are added before the style groups, so the cloud group ends up last in
		// properties, where draw looks for it.
		this.setDefaultProperties();
		this.setDefaultDrawingStyle();

	}
	/**
	 * The defaults 9, 26 and 52 given here repeat the field initializers above, so keep both in
	 * step when changing a default.
	 */
	private void setDefaultProperties() {
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this,
				"Parameters", "", "", IndicatorPropertyType.Croup);
		IndicatorPropertyX tenkanPeriodProp = new IndicatorPropertyX(this,
				"Tenkan Period", "tenkanPeriod", 9, IndicatorPropertyType.IntField);
     	IndicatorPropertyX kijunPeriodProp = new IndicatorPropertyX(this,
				"Kijun Period", "kijunPeriod", 26, IndicatorPropertyType.IntField);
 		IndicatorPropertyX senkouPeriodProp = new IndicatorPropertyX(this,
				"Senkou Period", "senkouPeriod", 52, IndicatorPropertyType.IntField);

 		parametersGroup.addPropety(tenkanPeriodProp);
 		parametersGroup.addPropety(kijunPeriodProp);
		parametersGroup.addPropety(senkouPeriodProp);

		this.properties.add(parametersGroup);
	}
	private void setDefaultDrawingStyle() {

		// One style group per series, indexed 0 to 4 to match the constructor's series names;
		// below, each gets a single colour by setting its up- and down-trend colours to the same
		// value.
		IndicatorPropertyX styleTenkanGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(0), 0, this.isStandAlone());
		IndicatorPropertyX styleKijunGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(1), 1, this.isStandAlone());
		IndicatorPropertyX styleSpanAGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(2), 2, this.isStandAlone());
		IndicatorPropertyX styleSpanBGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(3), 3, this.isStandAlone());
		IndicatorPropertyX styleChikouGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(4), 4, this.isStandAlone());
		IndicatorPropertyX colorUpProp = styleTenkanGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());

		//Tenkan - Red, Kijun - Blue
		colorUpProp.setValue(Color.RED);
		IndicatorPropertyX colorDownProp = styleTenkanGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		colorDownProp.setValue(Color.RED);
		colorUpProp = styleKijunGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		colorUpProp.setValue(Color.BLUE);
		colorDownProp = styleKijunGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		colorDownProp.setValue(Color.BLUE);

		//Span A->Orange, Span B->Brown, Chikou->Green
		colorUpProp = styleSpanAGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		colorUpProp.setValue(Color.rgb(255, 165, 0));
		colorDownProp = styleSpanAGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		colorDownProp.setValue(Color.rgb(255, 165, 0));
		colorUpProp = styleSpanBGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		colorUpProp.setValue(Color.rgb(139, 69, 19));
		colorDownProp = styleSpanBGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		colorDownProp.setValue(Color.rgb(139, 69, 19));
		colorUpProp = styleChikouGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		colorUpProp.setValue(Color.GREEN);
		colorDownProp = styleChikouGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		colorDownProp.setValue(Color.GREEN);

		// style group for the cloud between Span A and Span B
		IndicatorPropertyX styleCloudGroup = new IndicatorPropertyX(this,String.format("Style %s", "Cloud"),"","",IndicatorPropertyType.Croup, 5);
		// The cloud has no series of its own, so its group, given index 5 after the five series,
		// is assembled by hand from two colour properties and a visibility switch.
		colorUpProp = PropertyHelper.getColorsProperty(this, "Color Uptrend",IndicatorPropertyIndex.ColorUpTrend.getCode());
		colorDownProp = PropertyHelper.getColorsProperty(this, "Color Downtrend",IndicatorPropertyIndex.ColorDownTrend.getCode());

		IndicatorPropertyX visible = new IndicatorPropertyX(this, "Visible", "", true, IndicatorPropertyType.ToggleSwitch, IndicatorPropertyIndex.Visible.getCode());

		styleCloudGroup.addPropety(colorUpProp);
		styleCloudGroup.addPropety(colorDownProp);
		styleCloudGroup.addPropety(visible);
		// now set additionals
		colorUpProp = styleCloudGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		colorUpProp.setValue(Color.LTGRAY);
		colorDownProp = styleCloudGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		colorDownProp.setValue(Color.RED);

		this.properties.add(styleTenkanGroup);
		this.properties.add(styleKijunGroup);
		this.properties.add(styleSpanAGroup);
		this.properties.add(styleSpanBGroup);
		this.properties.add(styleChikouGroup);
		// This must stay the final add, because draw takes properties.get(size - 1) as the cloud
		// style.
		this.properties.add(styleCloudGroup);

	}
	@Override
	protected void doInitTransient() {
		this.seriesInfo.initShortSeriesNames(new String[] { "Tenkan", "Kijun", "Span A", "Span B",	"Chikou" });
	}

	public void setTenkanPeriod(final Integer newtenkanPeriod) {
		this.tenkanPeriod = newtenkanPeriod;
	}
	/**
	 * Throws NullPointerException rather than returning null when the period was cleared through
	 * its setter; the other two getters do the same.
	 */
	public Integer getTenkanPeriod() {
		if (this.tenkanPeriod == null)
			throw new NullPointerException("Ichimoku(tenkanPeriod is null)");
		return this.tenkanPeriod;
	}

	public void setkijunPeriod(final Integer newkijunPeriod) {
		this.kijunPeriod = newkijunPeriod;
	}
	public Integer getkijunPeriod(){
		if (this.kijunPeriod == null)
			throw new NullPointerException("Ichimoku(kijunPeriod is null)");
			return this.kijunPeriod;
	}

	public void setSenkouPeriod(final Integer newsenkouPeriod) {
		this.senkouPeriod = newsenkouPeriod;
	}
	public Integer getSenkouPeriod(){
		if (this.senkouPeriod == null)
			throw new NullPointerException("Ichimoku(senkouPeriod is null)");
			return this.senkouPeriod;
	}

	@Override
	protected void doCalcOnInit() {
		this.createResultLists();
		// The cell keeps the periods it was built with, so it is rebuilt here with the current
		// ones, before the replay below needs it.
		this.indiCell = new IchimokuCell(this.tenkanPeriod, this.kijunPeriod, this.senkouPeriod);
		this.doCalcOnUpdate();
	}
	@Override
	protected void doCalcOnUpdate() {
		// Handles every bar after lastItemAddedOrUpdated: the loop appends values for bars not yet
		// seen, then the newest bar is recalculated in place.
		final int len = this.getSourceDescriptor().source.getItemCount();
		final int last = len - 1;
		// Example: with 100 bars and lastItemAddedOrUpdated at 97, the loop appends bars 98 and 99
		// and leaves the counter at 99 for the in-place update below.
		while (this.lastItemAddedOrUpdated < last) {
			final OHLCDataItem value = this.getSourceDescriptor().source.getOHLCDataItem(++this.lastItemAddedOrUpdated);

			this.indiCell.initToday(value);

			final double tenkan = this.indiCell.get(IchimokuCell.Channels.TENKAN);
			final double kijun= this.indiCell.get(IchimokuCell.Channels.KIJUN);
			final double spanA= this.indiCell.get(IchimokuCell.Channels.SPAN_A);
			final double spanB= this.indiCell.get(IchimokuCell.Channels.SPAN_B);
			final double chikou= this.indiCell.get(IchimokuCell.Channels.CHIKOU);

			// add keeps each list as long as the number of bars processed, so list index equals
			// bar index, which the set calls rely on.
			this.resultArray[0].add(tenkan);
			this.resultArray[1].add(kijun);
			this.resultArray[2].add(spanA);
			this.resultArray[3].add(spanB);
			this.resultArray[4].add(chikou);

			// Example: with kijunPeriod 26, the close of bar 30 overwrites Chikou slot 4; bars 0
			// to 25 have no slot that far back and change nothing.
			int chikouNextIndex = this.lastItemAddedOrUpdated - this.kijunPeriod;//Put today closePrice kijunPeriod bars back on the chikou line
			if(chikouNextIndex >= 0){
				this.resultArray[4].set(chikouNextIndex, value.getClose());
			}
		}
		if (this.lastItemAddedOrUpdated == last) {
			final OHLCDataItem value = this.getSourceDescriptor().source.getOHLCDataItem(this.lastItemAddedOrUpdated);
			// The newest bar is recomputed with updateToday and its values are written with set,
			// since the loop above already appended a slot for it.
			this.indiCell.updateToday(value);

			final double tenkan = this.indiCell.get(IchimokuCell.Channels.TENKAN);
			final double kijun= this.indiCell.get(IchimokuCell.Channels.KIJUN);
			final double spanA= this.indiCell.get(IchimokuCell.Channels.SPAN_A);
			final double spanB= this.indiCell.get(IchimokuCell.Channels.SPAN_B);

			this.resultArray[0].set(this.lastItemAddedOrUpdated, tenkan);
			this.resultArray[1].set(this.lastItemAddedOrUpdated, kijun);
			this.resultArray[2].set(this.lastItemAddedOrUpdated, spanA);
			this.resultArray[3].set(this.lastItemAddedOrUpdated, spanB);
			// The newest Chikou slot holds the cell's value here, not the bar's own close, until a
			// later bar shifts a close onto it.
			this.resultArray[4].set(this.lastItemAddedOrUpdated, this.indiCell.get(IchimokuCell.Channels.CHIKOU));

			int chikouNextIndex = this.lastItemAddedOrUpdated - this.kijunPeriod;//Put today closePrice kijunPeriod bars back on the chikou line
			if(chikouNextIndex >= 0){
				this.resultArray[4].set(chikouNextIndex, value.getClose());
			}
		}

	}
	@Override
	public String getParamString() {
		// An empty string means the periods are not set; with the defaults the result is "(9 26
		// 52)".
		return ((this.tenkanPeriod == null) || (this.kijunPeriod == null))
				? ""
				: "(" + this.tenkanPeriod.toString() + " " + this.kijunPeriod.toString() + " "
						+ this.senkouPeriod.toString() + ")";
	}
	@Override
	public boolean isStandAlone() {
		return false;
	}
	/* (non-Javadoc)
	 * @see com.pridevia.charting.indicators.AbstractIndicator#draw(com.pridevia.charting.api.IPane, android.graphics.Canvas, int, int, double)
	 */
	@Override
	public void draw(final IPane pane, final Canvas g, final int i0, final int i1,
			final double distance) {

		final DoubleList[] res = this.getResult();
		if (res != null) {
			// The last property is the cloud style group added in setDefaultDrawingStyle.
			final IndicatorPropertyX style = this.properties.get(this.properties.size() - 1);
			final IndicatorPropertyX colorUpProp = style.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
			final IndicatorPropertyX colorDownProp = style.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());

			// checks whether the cloud should be drawn
			final IndicatorPropertyX visibleProp = style.findStyleProperty(IndicatorPropertyIndex.Visible.getCode());
			// A missing Visible property counts as visible; returning here also skips super.draw
			// at the end of the method.
			if (visibleProp != null) {
				final boolean visible = (Boolean) visibleProp.getValue();
				if (!visible)
					return;
			}

			final DoubleList spanA = res[2];
			final DoubleList spanB = res[3];
			// i0 plus i1 forms the end bound, which is then clamped to the shorter span list; for
			// example, i0 10, i1 50 and 40 values per span give stop 40.
			int stop = i0 + i1;
			stop = Math.min(stop, Math.min(spanA.size(), spanB.size()));

			final Paint pntUp = new Paint();
			pntUp.setStyle(Paint.Style.FILL);
			pntUp.setAntiAlias(true);
			pntUp.setColor((Integer) colorUpProp.getValue());
			// An alpha of 200 out of 255 keeps the fill partly see-through.
			pntUp.setAlpha(200);

			final Paint pntDown = new Paint();
			pntDown.setStyle(Paint.Style.FILL);
			pntDown.setAntiAlias(true);
			pntDown.setColor((Integer) colorDownProp.getValue());
			pntDown.setAlpha(200);

			// Bar i0 is placed one distance from the chart's left edge, and each segment moves one
			// distance further right.
			double distanceItem = distance;
			for (int i = i0 + 1; i < stop; i++) {
				final double spanAPrev = spanA.get(i-1);
				final double spanANext = spanA.get(i);
				final double spanBPrev = spanB.get(i-1);
				final double spanBNext = spanB.get(i);
				// The colour follows which span is higher at the segment's left bar: Span A above
				// Span B picks the uptrend fill, otherwise downtrend; paint gets the opposite
				// choice.
				final Paint pnt = spanAPrev > spanBPrev ? pntUp : pntDown;
				final Paint paint = spanAPrev <= spanBPrev ? pntUp : pntDown;

				// A segment with any NaN end is skipped, but x still advances so later segments
				// stay aligned with their bars.
				if (Double.isNaN(spanAPrev) || Double.isNaN(spanANext)
						|| Double.isNaN(spanBPrev) || Double.isNaN(spanBNext))	{
					distanceItem += distance;
					continue;
				}

				// Each segment becomes four screen points: Span A and Span B at the left bar and
				// at the bar one distance to the right.
				float x = pane.getChartRect().left + (float) distanceItem;
				float y = (float) pane.getY(spanAPrev, pane.getMaxHigh(), (int) pane.getChartRect().top);
				final PointF pointA1 = new PointF(x, y);
				x = x + (float) distance;
				y = (float) pane.getY(spanANext, pane.getMaxHigh(), (int) pane.getChartRect().top);
				final PointF pointA2 = new PointF(x, y);

				x = pane.getChartRect().left + (float) distanceItem;
				y = (float) pane.getY(spanBPrev, pane.getMaxHigh(), (int) pane.getChartRect().top);
				final PointF pointB1 = new PointF(x, y);
				x = x + (float) distance;
				y = (float) pane.getY(spanBNext, pane.getMaxHigh(), (int) pane.getChartRect().top);
				final PointF pointB2 = new PointF(x, y);

				this.drawCloud(g, pnt, paint, pointA1, pointA2, pointB1, pointB2);

				distanceItem += distance;

			}

		}

		super.draw(pane, g, i0, i1, distance);

	}


	/**
	 * Intersects segments A1-A2 and B1-B2 in parametric form, returning null when they are
	 * parallel or meet outside either segment. Example: A from (0,0) to (2,2) and B from (0,2) to
	 * (2,0) give d = -8, r and s both 0.5, and the point (1,1).
	 */
	private PointF getIntercection(final PointF pointA1, final PointF pointA2, final PointF pointB1, final PointF pointB2) {
		PointF result;

		// d is the cross product of the two direction vectors; zero means parallel or collinear
		// lines with no single crossing point.
		final float d = ((pointA2.x - pointA1.x) * (pointB2.y - pointB1.y)) - ((pointA2.y - pointA1.y) * (pointB2.x - pointB1.x));

		if (d == 0) {
			result = null;
		} else {
			float q = ((pointA1.y - pointB1.y) * (pointB2.x - pointB1.x)) - ((pointA1.x - pointB1.x) * (pointB2.y - pointB1.y));
			// r is the fraction along A and s the fraction along B at which the two lines meet.
			final float r = q / d;

			q = ((pointA1.y - pointB1.y) * (pointA2.x - pointA1.x)) - ((pointA1.x - pointB1.x) * (pointA2.y - pointA1.y));

			final float s = q / d;

			if ((r < 0) || (r > 1) || (s < 0) || (s > 1)) {
				result = null;
			} else {// intersection lies within both segments
				final float x = pointA1.x + (r * (pointA2.x - pointA1.x));
				final float y = pointA1.y + (r * (pointA2.y - pointA1.y));

				result = new PointF(x, y);
			}
		}

		return result;
	}
	private void drawCloud(final Canvas g, final Paint pnt, final Paint pntOposite, final PointF pointA1,
			final PointF pointA2, final PointF pointB1, final PointF pointB2) {

		// The points run A1, A2, B2, B1, so the outline follows Span A forward and Span B back;
		// when the spans cross inside the segment the shape becomes a bow tie.
		final Path path = new Path();
		path.moveTo(pointA1.x, pointA1.y);
		path.lineTo(pointA2.x, pointA2.y);
		path.lineTo(pointB2.x, pointB2.y);
		path.lineTo(pointB1.x, pointB1.y);

		path.close();// quadilateral
		g.drawPath(path, pnt);
	}

}
