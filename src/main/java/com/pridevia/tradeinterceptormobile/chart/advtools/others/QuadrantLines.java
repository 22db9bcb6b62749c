/*
 * Draws a two-anchor chart tool that splits the high-to-low range of the history ticks between the
 * anchors' times into equal bands. It draws a horizontal line at each band boundary, optionally
 * labelled with its price and optionally extended to the pane's right edge. The constructor builds
 * a style group and a sessions group of properties, whose values draw reads back. Each draw slices
 * the ticks, refills the shared series and source descriptor, and calls calcLevels. It then moves
 * the anchor prices to the outermost levels and paints the lines, the labels, a dashed connector
 * and the handles, adding lines to the path that hitTest checks.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.others;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pridevia.androidlog.Logger;
import com.pridevia.charting.api.CalculationSource;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.chart.GraphUtil;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.TextHorizontalAlignment;
import com.pridevia.tradeinterceptormobile.chart.TextVerticalAlignment;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.MultiPointsTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyHelper;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyIndex;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyType;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataseries;
import com.pridevia.tradeinterceptormobile.chart.indicators.SourceDescriptor;

import java.util.ArrayList;
import java.util.List;

public class QuadrantLines extends MultiPointsTool {

	private static final long serialVersionUID = 1L;

	/**
	 * Keys that identify the sessions group, the count field and the extend toggle among this
	 * tool's properties.
	 */
	private static final int kQuadrantLinesSessionsGroup = 400;
	private static final int kQuadrantLinesSessionsCount = 401;
	private static final int kExtendLine = 402;
	
	/**
	 * Number of equal bands; calcLevels produces one more level than this, because both range ends
	 * are included.
	 */
	private int sessionsCount;
	private transient Rect descSize;
	/**
	 * Rebuilt by calcLevels on every draw, so it is not kept across serialization.
	 */
	private transient List<Double> levels;

	private TextVerticalAlignment textVerticalAlignment = TextVerticalAlignment.Middle;
	private TextHorizontalAlignment textHorizontalAlignment = TextHorizontalAlignment.Left;
	
	private boolean extendLines = false;
	private boolean showPricesForLevels = true;
	
	public QuadrantLines(String symbol, int graphId) {
		super(symbol, graphId);
		this.type = ToolType.QuadrantLines;
		this.name = "Quadrant Lines";
		// Draw falls back to the first date and point when a second anchor has not been placed
		// yet.
		this.requiredPoints = 2;
		this.sessionsCount = 5;
		setDefaultParameters();
		setDefaultStyles();
		setDefaultSessions();
	}
	
	@Override
	public void setDefaultStyles() {
		List<ToolPropertyIndex> codes = ToolPropertyHelper.asList(
				ToolPropertyIndex.LineGroupProps,				
				ToolPropertyIndex.ColorText,
				ToolPropertyIndex.Visible,
				ToolPropertyIndex.Locked);
		
		ToolProperty common = ToolPropertyHelper.getDefaultPropertyStyleGroup(this, this.name, codes);
		properties.add(common);
	}
	
	private void setDefaultSessions() {
		ToolProperty sessions = new ToolProperty(this, "Sessions", 
				"", "", ToolPropertyType.Group, 
				kQuadrantLinesSessionsGroup);
		
		ToolProperty cnt = new ToolProperty(this, "Sessions Count", "sessionsCount", 
				Integer.valueOf(sessionsCount), ToolPropertyType.IntField, 
				kQuadrantLinesSessionsCount, new ToolProperty.ValueHolder(Integer.valueOf(2), Integer.valueOf(30), Integer.valueOf(1)));
		
		ToolProperty prices = new ToolProperty(this, "Show price for levels", "showPricesForLevels", Boolean.valueOf(true), ToolPropertyType.ToggleSwitch, ToolPropertyIndex.LevelPrices.getCode());
		
		ToolProperty th = ToolPropertyHelper.getTextHorizontalAlignmentProperty(this, textHorizontalAlignment);
		ToolProperty tv = ToolPropertyHelper.getTextVerticalAlignmentProperty(this, textVerticalAlignment);
		
		ToolProperty extend = new ToolProperty(this, "Extend Lines", "extendLines", Boolean.valueOf(false), ToolPropertyType.ToggleSwitch, kExtendLine);
		
		sessions.addPropety(cnt);
		sessions.addPropety(prices);
		sessions.addPropety(th);
		sessions.addPropety(tv);
		sessions.addPropety(extend);
		properties.add(sessions);
	}
	
	@Override
	public boolean hitTest(PointF point) {
		// Matches against the path that draw fills with each level line and the anchor connector,
		// so only drawn lines are selectable.
		return GraphicUtils.isPathSelected(lastToolPath, point.x, point.y, pane.getGraphView().getMasterPaneRectangle());
	}
	
	/**
	 * Scans every bar of sourceDescriptor.source for the highest high and lowest low, then spaces
	 * levels evenly from low to high. Example: low 100, high 110, sessionsCount 5 gives lSize 2
	 * and levels 100, 102, 104, 106, 108, 110.
	 */
	private void calcLevels() {
		int count = sourceDescriptor.source.getItemCount();
		double visualMax = Double.MIN_VALUE;
		double visualMin = Double.MAX_VALUE;
		for (int i = 0; i < count; i++) {
			OHLCDataItem t = sourceDescriptor.source.getOHLCDataItem(i);
			double curHigh = t.getHigh();
			double curLow = t.getLow();
			visualMax = Math.max(visualMax, curHigh);
			visualMin = Math.min(visualMin, curLow);
		}
		
		levels = new ArrayList<Double>(sessionsCount);
		double lSize = (visualMax - visualMin) / sessionsCount;
		for (int i = 0; i <= sessionsCount; i++) {
			double L = i * lSize + visualMin;
			levels.add(Double.valueOf(L));
		}
	}
	
	@Override
	public void draw(Canvas canvas, Pane pane) {
		super.draw(canvas, pane);

		long x0 = dates.get(0);
		long x1 = dates.size() == requiredPoints ? 
				dates.get(1) : x0;
		ArrayList<HistoryTickItem> ticks = pane.getGraphView().getHistoryData();
		// A negative result is read as the complement of an insertion point, as in
		// Collections.binarySearch, except -1, which stops drawing before that decoding.
		int indexFrom = GraphView.search(ticks, x0);
		int indexTo = GraphView.search(ticks, x1);
		if (indexFrom == -1 || indexTo == -1)
			return;
		
		if (indexFrom < 0)
			indexFrom = ~indexFrom;
		if (indexTo < 0)
			indexTo = ~indexTo;
		
		// A decoded insertion point can equal ticks.size(), so the start is pulled back to the
		// last real tick before it is read.
		indexFrom = Math.min(indexFrom, ticks.size() - 1);
		ArrayList<HistoryTickItem> visibleTicks = new ArrayList<HistoryTickItem>(Math.abs(indexTo - indexFrom) + 1);
		
		// The end index is exclusive in both directions. Example: from 3 to 6 copies ticks 3, 4,
		// 5; from 6 to 3 copies 6, 5, 4, newest first.
		if (indexFrom < indexTo) {		
			for (int i = indexFrom; i < indexTo; i++) {
				visibleTicks.add(ticks.get(i));
			}
		} else if (indexFrom == indexTo) {
			visibleTicks.add(ticks.get(indexFrom));
		} else {
			for (int i = indexFrom; i > indexTo; i--) {
				visibleTicks.add(ticks.get(i));
			}
		}	
		
		// With no calculation source chosen, the series name falls back to OPEN.
		if (calcSource == null)
			calcSource = CalculationSource.OPEN;
		
		if (currentSeries == null) {
			currentSeries = new OHLCDataseries("n/a");
		}
		// One series object is reused across draws and refilled with the current slice, and the
		// descriptor is pointed at it so calcLevels reads that slice.
		currentSeries.updateArrays(visibleTicks);
		
		if (sourceDescriptor == null) {
			sourceDescriptor = new SourceDescriptor(currentSeries, calcSource.name());
		} else {
			sourceDescriptor.source = currentSeries;
			sourceDescriptor.series = calcSource.name();
		}
		
		calcLevels();
		if (levels.size() == 0)
			return;
		
		// The first anchor's price becomes the lowest level and the second's, when it exists, the
		// highest, so the anchors track the slice's range.
		priceArray.set(0, levels.get(0));
		if (priceArray.size() > 1) {
			priceArray.set(1, levels.get(levels.size() - 1));
		}
		
		// Gray, width 1 and a solid line apply wherever the style group or one of its properties
		// is missing.
		int color = Color.GRAY;
		int size = 1;
		float[] dash = null;
		
		int textColor = Color.GRAY;
		
		ToolProperty style = findCommonStyleGroup();
		if (style != null) {
			ToolProperty vis = style.findStyleProperty(ToolPropertyIndex.Visible.getCode());
			// A hidden tool returns after its levels and anchor prices are already updated, but
			// before anything is painted.
			if (vis != null && !(Boolean) vis.getValue()) {
				return;
			}
			
			ToolProperty lineGroup = style.findPropertyAtKey(ToolPropertyIndex.LineGroupProps.getCode());
			if (lineGroup != null) {
				ToolProperty c = lineGroup.findStyleProperty(ToolPropertyIndex.Color.getCode());
				if (c != null) { 
					color = (Integer) (c.getValue());
				}
				
				ToolProperty s = lineGroup.findStyleProperty(ToolPropertyIndex.Size.getCode());
				if (s != null) {
					size = (Integer) s.getValue();
				}
				
				ToolProperty d = lineGroup.findStyleProperty(ToolPropertyIndex.DashStyle.getCode());
				if (d != null) {
					dash = AbstractTool.getLineDashPattern((Integer) d.getValue());
				}
			}
			
			ToolProperty tc = style.findStyleProperty(ToolPropertyIndex.ColorText.getCode());
			if (tc != null)
				textColor = (Integer) tc.getValue();
		}
				
		PointF[] points = getToolPoints();
		if (points.length == 0)
			return;
		
		RectF paneRect = pane.getRect();
		
		PointF p1 = points[0];
		// With one anchor both ends coincide, so level lines have zero length unless extendLines
		// stretches them to the pane edge.
		PointF p2 = points.length == requiredPoints ? points[1] : p1;
		
		GraphicUtils.AlignmentY verticalAlignment = GraphicUtils.AlignmentY.BOTTOM;
		switch (this.textVerticalAlignment) {
		case Top:
			verticalAlignment = GraphicUtils.AlignmentY.TOP;
			break;
		case Middle:
			verticalAlignment = GraphicUtils.AlignmentY.CENTER;
			break;
		case Bottom:
			verticalAlignment = GraphicUtils.AlignmentY.BOTTOM;
			break;
		}
		
		try {
			// Clipping keeps lines and labels inside the pane; the finally block restores the
			// canvas even when drawing throws, and exceptions are only logged.
			canvas.save();
			canvas.clipRect(paneRect);
			for (int i = 0, count = levels.size(); i < count; i++) {
				double L = levels.get(i);
				// Converts the level price to a pane position; only its y is used, while x comes
				// from the anchors.
				PointF level = GraphUtil.findPoint(pane, L);
				
				PointF start = new PointF(p1.x, level.y);
				PointF finish = extendLines ? new PointF(paneRect.right, level.y) : new PointF(p2.x, level.y);
				
				GraphicUtils.drawLine(canvas, paneRect, start, finish, size, color, dash);
				addLineInHitPath(start, finish);
				
				if (showPricesForLevels) {
					// Labels use the pane's decimal precision, so they match the price axis
					// formatting.
					String price = Localizer.getDecimalFormat(pane.getDecimalPrecision()).format(L);
					if (price != null && price.length() != 0) {
						float textSize = pane.getGraphView().getTheme().getCommonProps().getTextFontSizeDIP();
						if (descSize == null)
							descSize = new Rect();
						GraphicUtils.getTextBounds(price, textSize, descSize);
						
						float deltaX = MainHost.getDIPSize(2);
						float x = 0;
						// Left ends the text 2 DIP before the line start, and Center centres it on
						// the line's midpoint. Right starts it 2 DIP after the line end, pulled
						// back inside the pane. Example: finish.x 500, width 60, right edge 540
						// gives 502, which overflows, so x becomes 480.
						switch (textHorizontalAlignment) {
						case Left:
							x = start.x - descSize.width() - deltaX;
							break;
						case Center:
							x = (start.x + finish.x) / 2 - descSize.width() / 2;
							break;
						case Right:
							x = finish.x + deltaX;
							if (x + descSize.width() > paneRect.right)
								x = paneRect.right - descSize.width();	
							break;
						}
						
						PointF txtPoint = new PointF(x, level.y);
						GraphicUtils.drawTextLabel(canvas, txtPoint, price, textSize, textColor, verticalAlignment);						
					}
				}
			}
			
			// The dashed connector between anchors always uses width 1 and dash style 5, whatever
			// the line style. It is added to the hit path so the tool can be picked by it too.
			float[] boundaryDash = AbstractTool.getLineDashPattern(5);
			GraphicUtils.drawLine(canvas, paneRect, p1, p2, 1.0f, color, boundaryDash); 
			addLineInHitPath(p1, p2);
			if (shouldDrawHandles()) {
				drawHandle(canvas, p1);
				drawHandle(canvas, p2);
			}
			
		} catch (Exception e) {
			Logger.write(e);
		} finally {
			canvas.restore();
		}	
	}	
}
