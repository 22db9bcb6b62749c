/*
 * Draws a straight-line chart tool fitted by least squares to the bars between two anchor dates.
 * On each draw it cuts that range out of the history, loads it into a reused series, runs calc()
 * to fit price against bar index, and moves the stored anchor prices onto the fitted line's ends.
 * It then paints the line with the colour, width, dash and extend settings read from its property
 * tree. Hit testing uses the tool points, and fillValuesForPane keeps only the last point it is
 * given.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.regression;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.MultiPointsTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyHelper;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyIndex;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyType;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolsUtils;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataseries;
import com.pridevia.tradeinterceptormobile.chart.indicators.SourceDescriptor;

import java.util.ArrayList;
import java.util.List;

public class RegressionLine extends MultiPointsTool {

	private static final long serialVersionUID = 1L;

	protected transient List<Double> arrLinearLine;
	
	
	public RegressionLine(String symbol, int graphId) {
		super(symbol, graphId);
		type = ToolType.RegressionLine;
		name = "Regression Line";
		requiredPoints = 2;

		// setDefaultStyles titles its group with name, so it runs after name is assigned.
		setDefaultParameters();
		setDefaultStyles();
	}
	
	
	@Override
	protected void setDefaultParameters() {
		ToolProperty propertyParameters = new ToolProperty(this, "Parameters", "", "", ToolPropertyType.Group);
		// The Apply-to entry is bound to calcSource, which picks the price calc() reads from each
		// bar.
		propertyParameters.addPropety(ToolPropertyHelper.getApplyToProperty(this, "Apply to", "calcSource", calcSource));
		properties.add(propertyParameters);
	}

	
	@Override
	public void setDefaultStyles() {
		ToolProperty propertyToolName = ToolPropertyHelper.getDefaultPropertyStyleGroup(this, name, ToolPropertyHelper.asList(
				ToolPropertyIndex.LineGroupProps, ToolPropertyIndex.Visible, ToolPropertyIndex.Locked, ToolPropertyIndex.ExtendRight));
		
		properties.add(propertyToolName);
	}
	
	
	/**
	 * Fills in the priceArray and dates array from the points.
	 */
	@Override
	public void fillValuesForPane(List<PointF> points) throws Exception {
		// fill in the priceArray and dates arrays
		if (pane != null && points.size() > 0) {
			// construct the price array as double array
			ArrayList<Double> arrPrice = new ArrayList<Double>(points.size());
			ArrayList<Long> arrDates = new ArrayList<Long>(points.size());

			// Only the last point is used, so the result holds one price and one date whatever the
			// number of points passed in.
			PointF PointF = points.get(points.size() - 1);
			long date = getDateByPoint(PointF, pane);
			arrPrice.add(pane.getPriceAtYPosition(PointF.y));
			arrDates.add(date);

			setPriceArray(arrPrice);
			setDates(arrDates);
		}
	}

	@Override
	public boolean hitTest(PointF p) {
		// The polyline through the tool points is closed into a path, and a touch counts when
		// isPathSelected accepts it within the master pane rectangle.
		Path path = new Path();
		GraphicUtils.addLinesToPath(path, getToolPoints());
		path.close();
		if (GraphicUtils.isPathSelected(path, p.x, p.y, pane.getGraphView().getMasterPaneRectangle())) {
			return true;
		}
		return false;
	}
	
	@Override
	public boolean hitTestOnHandle(PointF p) {
		// True as soon as any anchor's handle circle contains p, as judged by isPointInCircle.
		for (PointF pp : getToolPoints()) {
			if (isPointInCircle(pp, p))
				return true;
		}
		return false;
	}

	
	/**
	 * Least-squares fit of price (y) against bar index (x): m = (nΣxy − ΣxΣy)/(nΣx² − (Σx)²), b =
	 * (Σy − mΣx)/n. Example: prices 1, 3, 5 give n=3, Σx=3, Σy=9, Σxy=13, Σx²=5, so denom=6, m=2,
	 * b=1 and the fitted values are 1, 3, 5. It reads sourceDescriptor.source, so draw() must
	 * point that at the current slice first.
	 */
	protected void calc() {
		int len = sourceDescriptor.source.getItemCount();
		
		double sumY = 0, sumXY = 0, sumX = 0, sumXsquared = 0;
		
		for (int i = 0; i < len; i++) {
			OHLCDataItem data = sourceDescriptor.source.getOHLCDataItem(i);
			double price = calcSource.get(data);
			sumY += price;
			sumX += i;
			sumXY += i * price;
			sumXsquared += i * i;
		}
		
		double denom = (sumXsquared * len) - (sumX * sumX);
		// denom is 0 when the source has fewer than two bars, and arrLinearLine is then
		// cleared.
		if (denom != 0) {
			double m = ((len * sumXY)-(sumX * sumY)) /denom;
			double b = (sumY - (m * sumX))/len; 
						
			arrLinearLine = new ArrayList<Double>(len);
			
			for (int i = 0; i < len; i++) {
				double valFromEq = m * i + b;
				arrLinearLine.add(valFromEq); 
			}			
		}
		else {
			arrLinearLine = null;
		}
	}
	
	
	@Override
	public void draw(Canvas canvas, Pane pane) {
		super.draw(canvas, pane);
		
		// calc sub arr
		long dt1 = dates.get(0);
		// With only one stored date, the range collapses to that single date.
		long dt2;
		if (dates.size() > 1)
			dt2 = dates.get(1);
		else
			dt2 = dt1;
		
		ArrayList<HistoryTickItem> histData = pane.getGraphView().getHistoryData();
		int i1 = GraphView.search(histData, dt1);
		int i2 = GraphView.search(histData, dt2);
		// -1 ends the draw here; other negative results are complemented into an index below, e.g.
		// -4 ^ -1 = 3.
		if (i1 == -1 || i2 == -1) {
			return;
		}
		
		if (i1 < 0)
			i1 = (i1 ^ -1);
		if (i2 < 0)
			i2 = (i2 ^ -1);
		// Keeps the first index inside the history, so histData.get(i1) cannot run past the end.
		i1 = Math.min(i1, histData.size() - 1);
		
		// Ascending slices are half-open: i1=2, i2=5 takes bars 2, 3 and 4. Descending ones run
		// from i1 down to i2+1, and equal indexes give one bar.
		ArrayList<HistoryTickItem> histDataSub = new ArrayList<HistoryTickItem>(Math.abs(i2 - i1) + 1);
		if (i1 < i2) {
			for (int i = i1; i < i2; i++)
				histDataSub.add(histData.get(i));
		}
		else if (i1 == i2) {
			histDataSub.add(histData.get(i1));
		}
		else {
			for (int i = i1; i > i2; i--)
				histDataSub.add(histData.get(i));
		}
		
		
		if (calcSource == null)
			calcSource = CalculationSource.OPEN;

		if (currentSeries == null) {
			currentSeries = new OHLCDataseries("n/a");
		}
		currentSeries.updateArrays(histDataSub);
		
		// The descriptor is pointed at the refilled series so that calc() fits this slice and not
		// data from an earlier draw.
		if (sourceDescriptor == null)
			sourceDescriptor = new SourceDescriptor(currentSeries, calcSource.name());
		else {
			sourceDescriptor.source = currentSeries;
			sourceDescriptor.series = calcSource.name();
		}
		
		calc();
				
		// Replaces the first two stored prices with the fitted values at the slice's first and
		// last bars, so priceArray must already hold two entries.
		if (arrLinearLine != null && arrLinearLine.size() > 0) {
			priceArray.set(0, arrLinearLine.get(0));
			priceArray.set(1, arrLinearLine.get(arrLinearLine.size() - 1));
		}
		
		int color, thickness = 1;
		float[] dashPattern = null;
		boolean extendRight = false;
		
		// Missing style properties fall back to gray, width 1 and a solid line.
		ToolProperty propLineGroup = findCommonStyleGroup();
		if (propLineGroup != null) {
			ToolProperty propVisible = propLineGroup.findStyleProperty(ToolPropertyIndex.Visible.getCode());
			if (propVisible != null) {
				boolean visible = (Boolean) propVisible.getValue();
				// A hidden tool returns after calc(), so the stored prices are still updated.
				if (!visible)
					return;
			}
			
			// find line group property
			color = Color.GRAY;
			ToolProperty propGroup = propLineGroup.findPropertyAtKey(ToolPropertyIndex.LineGroupProps.getCode());
			if (propGroup != null) {
				// line color
				ToolProperty prop = propGroup.findStyleProperty(ToolPropertyIndex.Color.getCode());
				if (prop != null)
					color = (Integer) prop.getValue();
				
				// thickness
				prop = propGroup.findStyleProperty(ToolPropertyIndex.Size.getCode());
				if (prop != null)
					thickness = (Integer) prop.getValue();
				
				// dash pattern
				prop = propGroup.findStyleProperty(ToolPropertyIndex.DashStyle.getCode());
				if (prop != null)
					dashPattern = AbstractTool.getLineDashPattern((Integer)prop.getValue());
			}
			
			// extend right
			ToolProperty propExtendRight = propLineGroup.findStyleProperty(ToolPropertyIndex.ExtendRight.getCode());
			if (propExtendRight != null)
				extendRight = (Boolean) propExtendRight.getValue(); 				
		}
		else {
			color = Color.GRAY;
			extendRight = false;
		}

		// draw regression line
		
		PointF[] points = getToolPoints();
		if (points.length == 0)
			return;
		
		RectF clipRect = pane.getRect();
		
		PointF p1 = points[0];
        PointF p2;
        if (points.length == requiredPoints) {
        	p2 = points[1];
        }
        else
        	p2 = p1;

        // With no fit (a slice of under two bars), the plain segment between the anchors is drawn
        // solid whatever DashStyle says, along with its handles.
        if (arrLinearLine == null || arrLinearLine.size() == 0) {
    		try {
            	// Restoring in finally keeps the clip from reaching later drawing even if a draw
            	// call throws.
            	canvas.save();
            	canvas.clipRect(clipRect);
            	GraphicUtils.drawLine(canvas, clipRect, p1, p2, thickness, color, null);
    
            	if (shouldDrawHandles()) {
            		drawHandle(canvas, p1);
            		drawHandle(canvas, p2);
            	}
            }
    		finally {
    			canvas.restore();
    		}
    		return;
    	}

    	try {
        	canvas.save();
        	canvas.clipRect(clipRect);
        	
        	// When extending right, the end is where the p1→p2 line meets clipRect. If
        	// findIntersect returns an empty point, the segment stops at p2.
        	if (extendRight) {
        		ToolsUtils.IntersectPointWrapper wrapper = ToolsUtils.findIntersect(p1, p2,  clipRect);
        		if (!GraphicUtils.isEmptyPoint(wrapper.point))
        			GraphicUtils.drawLine(canvas, clipRect, p1, wrapper.point, thickness, color, dashPattern);
        		else
        			GraphicUtils.drawLine(canvas, clipRect, p1, p2, thickness, color, dashPattern);
        	}
        	else {
        		GraphicUtils.drawLine(canvas, clipRect, p1, p2, thickness, color, dashPattern);
        	}
        	
        	// draw handles
        	if (shouldDrawHandles()) {
        		drawHandle(canvas, p1);
        		drawHandle(canvas, p2);
        	}
        }
		finally {
			canvas.restore();
		}
	}

}
