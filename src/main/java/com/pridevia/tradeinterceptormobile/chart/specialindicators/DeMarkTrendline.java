/*
 * Finds recent swing highs and swing lows in the source bars, then draws a supply line through two
 * highs and a demand line through two lows. Either line can be extended as a dashed ray to the
 * pane edge. doCalcOnInit and doCalcOnUpdate rebuild two lists of bar indices that draw later
 * reads, so a calculation must run before draw shows anything. Style settings live in a property
 * list whose positions matter: the parameters group comes first, then the supply and demand style
 * groups, and draw fetches them by position. One lazily created Paint is reused for both lines.
 */
package com.pridevia.tradeinterceptormobile.chart.specialindicators;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.chart.GraphUtil;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

import java.util.ArrayList;

public class DeMarkTrendline extends AbstractIndicator
{
	/**
	 * Bar indices of accepted swing highs in the order found: newest first, and each later entry
	 * is older and has a higher high. draw uses only the first two entries.
	 */
	private ArrayList<Integer> arrSupplyLine = new ArrayList<Integer>();
	/**
	 * Bar indices of accepted swing lows, newest first, with each later entry older and lower;
	 * draw uses only the first two.
	 */
	private ArrayList<Integer> arrDemandLine = new ArrayList<Integer>();
	private boolean drawExtension;
	/**
	 * Transient, so it is null after deserialization; draw creates it on demand and sets its
	 * colour and width again before each line.
	 */
	private transient Paint paint;

	public DeMarkTrendline(String name, Integer suffix)
	{
		super(name, new String[]{"TD supply line", "TD demand line"}, suffix);
		// Properties must be added before the drawing style so the parameters group sits at
		// position 0 and the two style groups at 1 and 2, where draw looks for them.
		setDefaultProperties();
		setDefaultDrawingStyle();
	}

	@Override
	protected void setDefaultProperties()
	{
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);
		// The toggle starts from the field's value at construction, which is false.
		parametersGroup.addPropety(new IndicatorPropertyX(this, "Extend Lines", "drawExtension", drawExtension, IndicatorPropertyType.ToggleSwitch, null));
		properties.add(parametersGroup);
	}

	@Override
	protected void setDefaultDrawingStyle()
	{
		IndicatorPropertyX supplyLineGroup = new IndicatorPropertyX(this, Localizer.formatInvariant("Style %s", getSeriesNames(0)), "", "", IndicatorPropertyType.Croup, 0, null);
		IndicatorPropertyX supplyLineColor = PropertyHelper.getColorsProperty(this, "Color Line", IndicatorPropertyIndex.ColorUpTrend.getCode());
		supplyLineColor.setValue(Color.GREEN);
		IndicatorPropertyX supplyLineSize = new IndicatorPropertyX(this, "Size", "", 1, IndicatorPropertyType.UpDown, IndicatorPropertyIndex.Size.getCode(), new IndicatorPropertyX.ValueHolder(1, 10, 1));
		supplyLineSize.setTag("px");

		IndicatorPropertyX supplyLineVisible = new IndicatorPropertyX(this, "Visible", "", true, IndicatorPropertyType.ToggleSwitch, IndicatorPropertyIndex.Visible.getCode(), null);
		supplyLineGroup.addPropety(supplyLineColor);
		supplyLineGroup.addPropety(supplyLineSize);
		supplyLineGroup.addPropety(supplyLineVisible);

		IndicatorPropertyX demandLineGroup = new IndicatorPropertyX(this, Localizer.formatInvariant("Style %s", getSeriesNames(1)), "", "", IndicatorPropertyType.Croup, 1, null);
		IndicatorPropertyX demandLineColor = PropertyHelper.getColorsProperty(this, "Color Line", IndicatorPropertyIndex.ColorUpTrend.getCode());
		demandLineColor.setValue(Color.RED);
		IndicatorPropertyX demandLineSize = new IndicatorPropertyX(this, "Size", "", 1, IndicatorPropertyType.UpDown, IndicatorPropertyIndex.Size.getCode(), new IndicatorPropertyX.ValueHolder(1, 10, 1));
		demandLineSize.setTag("px");

		IndicatorPropertyX demandLineVisible = new IndicatorPropertyX(this, "Visible", "", true, IndicatorPropertyType.ToggleSwitch, IndicatorPropertyIndex.Visible.getCode(), null);
		demandLineGroup.addPropety(demandLineColor);
		demandLineGroup.addPropety(demandLineSize);
		demandLineGroup.addPropety(demandLineVisible);

		properties.add(supplyLineGroup);
		properties.add(demandLineGroup);
	}

	@Override
	protected void doInitTransient()
	{
		seriesInfo.initShortSeriesNames(new String[]{"TD supply line", "TD demand line"});
	}

	@Override
	protected void doCalcOnInit()
	{
		// Result lists are set up before the first calculation runs.
		createResultLists();
		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate()
	{
		// Fresh lists on every pass, so pivots from an earlier data set never survive.
		arrSupplyLine = new ArrayList<Integer>();
		arrDemandLine = new ArrayList<Integer>();

		double supplyMax = Double.MIN_VALUE;
		double demandMin = Double.MAX_VALUE;
		// Starting three bars from the end keeps i + 2 on the last bar: with 10 bars, i runs from
		// 7 down to 3 and reads bars 1 to 9. With fewer than 6 bars the loop never runs and both
		// lists stay empty.
		int startBar = sourceDescriptor.source.getItemCount() - 3;

		for (int i = startBar; i > 2; i--)
		{
			OHLCDataItem dataItemTwoPrevious = sourceDescriptor.source.getOHLCDataItem(i - 2);
			OHLCDataItem dataItemOnePrevious = sourceDescriptor.source.getOHLCDataItem(i - 1);
			OHLCDataItem dataItemCurrent = sourceDescriptor.source.getOHLCDataItem(i);
			OHLCDataItem dataItemOneNext = sourceDescriptor.source.getOHLCDataItem(i + 1);
			OHLCDataItem dataItemTwoNext = sourceDescriptor.source.getOHLCDataItem(i + 2);
			// A swing high is strictly above the two bars before it, at least as high as the two
			// after it, and above every high already accepted. With highs of 50 at bar 20, 48 at
			// bar 15 and 55 at bar 10, scanning down accepts 20, skips 15 and accepts 10.
			if (dataItemOneNext.getHigh() <= dataItemCurrent.getHigh()
					&& dataItemOnePrevious.getHigh() < dataItemCurrent.getHigh()
					&& dataItemTwoNext.getHigh() <= dataItemCurrent.getHigh()
					&& dataItemTwoPrevious.getHigh() < dataItemCurrent.getHigh()
					&& supplyMax < dataItemCurrent.getHigh())
			{
				supplyMax = dataItemCurrent.getHigh();
				arrSupplyLine.add(i);
			}

			// Mirror of the high test: a strictly lower low than the two bars before, no higher
			// than the two after, and below every low already accepted.
			if (dataItemOneNext.getLow() >= dataItemCurrent.getLow()
					&& dataItemOnePrevious.getLow() > dataItemCurrent.getLow()
					&& dataItemTwoNext.getLow() >= dataItemCurrent.getLow()
					&& dataItemTwoPrevious.getLow() > dataItemCurrent.getLow()
					&& demandMin > dataItemCurrent.getLow())
			{
				demandMin = dataItemCurrent.getLow();
				arrDemandLine.add(i);
			}
		}
		// only one pivot found: take the most extreme earlier pivot as the second point
		if (arrSupplyLine.size() == 1)
		{
			// No older pivot beat the newest one, so the search restarts below it without that
			// condition and keeps the highest older swing high, which lies below the first. On
			// equal highs the newer bar wins because the comparison is strict.
			int calcFromBar = arrSupplyLine.get(0) - 1;
			int supplyIndexMax = -1;
			double supplyMaxLast = Double.MIN_VALUE;
			for (int i = calcFromBar; i > 2; i--)
			{
				OHLCDataItem dataItemTwoPrevious = sourceDescriptor.source.getOHLCDataItem(i - 2);
				OHLCDataItem dataItemOnePrevious = sourceDescriptor.source.getOHLCDataItem(i - 1);
				OHLCDataItem dataItemCurrent = sourceDescriptor.source.getOHLCDataItem(i);
				OHLCDataItem dataItemOneNext = sourceDescriptor.source.getOHLCDataItem(i + 1);
				OHLCDataItem dataItemTwoNext = sourceDescriptor.source.getOHLCDataItem(i + 2);
				if (dataItemOneNext.getHigh() <= dataItemCurrent.getHigh()
						&& dataItemOnePrevious.getHigh() < dataItemCurrent.getHigh()
						&& dataItemTwoNext.getHigh() <= dataItemCurrent.getHigh()
						&& dataItemTwoPrevious.getHigh() < dataItemCurrent.getHigh()
						&& supplyMaxLast < dataItemCurrent.getHigh())
				{
					supplyMaxLast = dataItemCurrent.getHigh();
					supplyIndexMax = i;
				}
			}
			// A value of -1 means no older swing high exists, which leaves a single entry that
			// draw ignores.
			if (supplyIndexMax != -1)
				arrSupplyLine.add(supplyIndexMax);
		}
		if (arrDemandLine.size() == 1)
		{
			// Same fallback for lows: it keeps the lowest older swing low, which lies above the
			// first.
			int calcFromBar = arrDemandLine.get(0) - 1;
			int demandIndexMin = -1;
			double demandMinLast = Double.MAX_VALUE;
			for (int i = calcFromBar; i > 2; i--)
			{
				OHLCDataItem dataItemTwoPrevious = sourceDescriptor.source.getOHLCDataItem(i - 2);
				OHLCDataItem dataItemOnePrevious = sourceDescriptor.source.getOHLCDataItem(i - 1);
				OHLCDataItem dataItemCurrent = sourceDescriptor.source.getOHLCDataItem(i);
				OHLCDataItem dataItemOneNext = sourceDescriptor.source.getOHLCDataItem(i + 1);
				OHLCDataItem dataItemTwoNext = sourceDescriptor.source.getOHLCDataItem(i + 2);
				if (dataItemOneNext.getLow() >= dataItemCurrent.getLow()
						&& dataItemOnePrevious.getLow() > dataItemCurrent.getLow()
						&& dataItemTwoNext.getLow() >= dataItemCurrent.getLow()
						&& dataItemTwoPrevious.getLow() > dataItemCurrent.getLow()
						&& demandMinLast > dataItemCurrent.getLow())
				{
					demandMinLast = dataItemCurrent.getLow();
					demandIndexMin = i;
				}
			}
			if (demandIndexMin != -1)
				arrDemandLine.add(demandIndexMin);
		}
	}

	/**
	 * Draws a dashed ray from endPoint, continuing away from startPoint, to where the line meets
	 * the pane edge. If no edge test succeeds, temp keeps startPoint and the dashes retrace the
	 * segment itself.
	 */
	private void drawExtensions(Canvas canvas, PointF startPoint , PointF endPoint , RectF rect, Paint paint)
	{
		// The dash is 4 px on and 4 px off; the effect is removed before returning so the segment
		// drawn afterwards uses a plain stroke.
		paint.setPathEffect(new DashPathEffect(new float[] { 4, 4 }, 1));
		PointF temp = startPoint;
		float x1 = startPoint.x;
		float x2 = endPoint.x;
		float y1 = startPoint.y;
		float y2 = endPoint.y;
		float l = rect.left;
		float r = rect.left + rect.width();
		float t = rect.top;
		float b = rect.top + rect.height();
		// Slope in screen pixels: for a start of (100, 200) and an end of (200, 150), a is -0.5.
		double a = (double) (y2 - y1) / (x2 - x1);
		// Horizontal line: extend straight to whichever side the line travels toward.
		if (a == 0)
		{
			if (startPoint.x < endPoint.x)
				canvas.drawLine(endPoint.x, endPoint.y, rect.right, endPoint.y, paint);
			else
				canvas.drawLine(endPoint.x, endPoint.y, rect.left, endPoint.y, paint);
			paint.setPathEffect(null);
			return;
		}
		// The edge tests run in order and a later hit overwrites an earlier one, so a top or
		// bottom crossing inside the pane wins over a side crossing. With the example slope and a
		// pane spanning x 0 to 500 and y 0 to 400, the right edge gives y = 150 + 300 × -0.5 = 0
		// and the top edge gives x = 200 + (0 - 150) / -0.5 = 500, so both land on the corner
		// (500, 0).
		if (x1 > x2)
		{
			float y = (float)(y2 + (l - x2) * a); // наклонная пересекает левую грань
			if (y >= t && y <= b)
				temp = new PointF(l, y);
		}
		if (x2 > x1)
		{
			float y = (float)(y2 + (r - x2) * a); // наклонная пересекает правую грань
			if (y >= t && y <= b)
				temp = new PointF(r, y);
		}
		if (y1 > y2)
		{
			float x = (float)(x2 + ((t - y2) / a)); // наклонная пересекает верхнюю грань
			if (x >= l && x <= r)
				temp = new PointF(x, t);
		}
		if (y1 < y2)
		{
			float x = (float)(x2 + ((b - y2) / a)); // наклонная пересекает нижнюю грань
			if (x >= l && x <= r)
				temp = new PointF(x, b);
		}
		if (temp != null && endPoint != null)
			canvas.drawLine(temp.x, temp.y, endPoint.x, endPoint.y, paint);
		paint.setPathEffect(null);
	}

	@Override
	protected boolean isDisplacementSupported()
	{
		return false;
	}

	@Override
	public void draw(Canvas canvas, Pane pane)
	{
		// Cleared on every draw; getParamString returns this value.
		parameters = "";
		RectF rect = pane.getRect();
		canvas.save();
		// Clipping keeps the extension rays inside the pane; canvas.restore at the end removes the
		// clip.
		canvas.clipRect(rect);

		// Position 1 holds the supply style group because the parameters group was added first.
		IndicatorPropertyX supplyLineGroup = properties.get(1);
		IndicatorPropertyX supplyLineVisible = supplyLineGroup.findStyleProperty(IndicatorPropertyIndex.Visible.getCode());
		if (supplyLineVisible != null && (Boolean) supplyLineVisible.getValue())
		{
			IndicatorPropertyX supplyLineColor = supplyLineGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
			IndicatorPropertyX supplyLineSize = supplyLineGroup.findStyleProperty(IndicatorPropertyIndex.Size.getCode());

			// Shared by both lines, which is why colour and width are set again for each one.
			if (paint == null)
			{
				paint = new Paint();
				paint.setAntiAlias(true);
			}
			paint.setColor((Integer) supplyLineColor.getValue());
			paint.setStrokeWidth((Integer) supplyLineSize.getValue());

			if (arrSupplyLine.size() > 1)
			{
				// Entry 0 is the newest swing high and entry 1 the older one, so pt0 is the older
				// point and pt1 the newer, and the extension continues past the newer pivot.
				int dataItemIndex2 = arrSupplyLine.get(1);
				int dataItemIndex1 = arrSupplyLine.get(0);
				OHLCDataItem dataItem0 = sourceDescriptor.source.getOHLCDataItem(dataItemIndex2);
				OHLCDataItem dataItem1 = sourceDescriptor.source.getOHLCDataItem(dataItemIndex1);
				PointF pt0 = GraphUtil.findPoint(dataItemIndex2, dataItem0.getHigh(), pane);
				PointF pt1 = GraphUtil.findPoint(dataItemIndex1, dataItem1.getHigh(), pane);
				// The extension is drawn before the segment, and drawExtensions clears the dash
				// effect so this segment is drawn solid.
				if (drawExtension)
					drawExtensions(canvas, pt0, pt1, rect, paint);
				canvas.drawLine(pt0.x, pt0.y, pt1.x, pt1.y, paint);
			}
		}

		// Position 2 holds the demand style group.
		IndicatorPropertyX demandLineGroup = properties.get(2);
		IndicatorPropertyX demandLineVisible = demandLineGroup.findStyleProperty(IndicatorPropertyIndex.Visible.getCode());
		if (demandLineVisible != null && (Boolean) demandLineVisible.getValue())
		{
			IndicatorPropertyX demandLineColor = demandLineGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
			IndicatorPropertyX demandLineSize = demandLineGroup.findStyleProperty(IndicatorPropertyIndex.Size.getCode());

			if (paint == null)
			{
				paint = new Paint();
				paint.setAntiAlias(true);
			}
			paint.setColor((Integer) demandLineColor.getValue());
			paint.setStrokeWidth((Integer) demandLineSize.getValue());

			if (arrDemandLine.size() > 1)
			{
				int dataItemIndex2 = arrDemandLine.get(1);
				int dataItemIndex1 = arrDemandLine.get(0);
				OHLCDataItem dataItem0 = sourceDescriptor.source.getOHLCDataItem(dataItemIndex2);
				OHLCDataItem dataItem1 = sourceDescriptor.source.getOHLCDataItem(dataItemIndex1);
				// The demand line is anchored on the bar lows rather than the highs.
				PointF pt0 = GraphUtil.findPoint(dataItemIndex2, dataItem0.getLow(), pane);
				PointF pt1 = GraphUtil.findPoint(dataItemIndex1, dataItem1.getLow(), pane);
				if (drawExtension)
					drawExtensions(canvas, pt0, pt1, rect, paint);
				canvas.drawLine(pt0.x, pt0.y, pt1.x, pt1.y, paint);
			}
		}

		canvas.restore();
	}

	@Override
	public boolean isStandAlone()
	{
		return false;
	}

	@Override
	public String getParameters()
	{
		return "";
	}

	@Override
	public String getParamString()
	{
		// After any draw this is the empty string, because draw resets it.
		return parameters;
	}

	@Override
	public String getCellName()
	{
		return "";
	}

	@Override
	public boolean checkAlarmSupport()
	{
		return false;
	}
}
