/*
 * Draws a filled triangle through three tapped points, using stroke colour, fill colour and width
 * from the tool's style group. The base class collects the points; draw passes whatever points
 * exist so far to GraphicUtils.drawPathWithPoints, which means a partly placed triangle is drawn
 * with fewer vertices. The same points go to addPointsInHitPath, and hitTest checks touches
 * against lastToolPath inside the master pane rectangle. Handles are drawn on each point when the
 * base class asks for them.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.objects;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.chart.advtools.MultiPointsTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyHelper;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyIndex;

import java.util.ArrayList;
import java.util.List;

public class TriangleTool extends MultiPointsTool {
	
	private static final long serialVersionUID = 1L;

	public TriangleTool(String symbol, int graphId) {
		super(symbol, graphId);
		type = ToolType.TriangleTool;
		name = "Triangle";		
		// Three points are needed before the tool counts as complete.
		requiredPoints = 3;
		
		setDefaultParameters();
		setDefaultStyles();
	}
	
	@Override
	public void setDefaultStyles() {
		ToolProperty beacon = ToolPropertyHelper.getDefaultPropertyStyleGroup(this, name, ToolPropertyHelper.asList(
				ToolPropertyIndex.Color, ToolPropertyIndex.ColorFill, ToolPropertyIndex.Size, ToolPropertyIndex.Visible, ToolPropertyIndex.Locked));

		ToolProperty childProperty = beacon.findPropertyAtKey(ToolPropertyIndex.ColorFill.getCode());
		if (childProperty != null) {
			// The default fill is a translucent colour (alpha 50 of 255), so chart data stays
			// visible beneath the triangle.
			childProperty.setValue(Color.argb(50, 65, 10, 225));
		}
		
		properties.add(beacon);
	}
	
	@Override
	public void fillValuesForPane(List<PointF> points) throws Exception {
		// Does nothing without a pane or input points. Otherwise it replaces priceArray and dates
		// with new empty lists sized for three points and does not copy the given points into
		// them.
		if ((pane != null) && (points.size() > 0)) {
			this.priceArray = new ArrayList<Double>(requiredPoints);
			this.dates = new ArrayList<Long>(requiredPoints);
		}
	}

	@Override
	public boolean hitTest(PointF point) {
		return GraphicUtils.isPathSelected(lastToolPath, point.x, point.y, pane.getGraphView().getMasterPaneRectangle());
	}

	@Override
	public void draw(Canvas canvas, Pane pane) {		
		super.draw(canvas, pane);
		
		PointF[] points = getToolPoints();
		if (points.length != 0) {	        
	        ToolProperty ts = findCommonStyleGroup();
	        
	        int color = Color.GRAY;
	        int colorFill = Color.GRAY;
	        int size = 1;
	        
			if (ts != null) {
				ToolProperty visProperty = ts.findStyleProperty(ToolPropertyIndex.Visible.getCode());
				
				// Hidden tools return here, before canvas.save, so no restore is needed.
				if (visProperty != null && (boolean)visProperty.getValue() == false) {
					return;
				}
				
				ToolProperty colorProperty = ts.findStyleProperty(ToolPropertyIndex.Color.getCode());
				if (colorProperty != null) {
					color = ((Integer)colorProperty.getValue()).intValue();
				}
				colorProperty = ts.findStyleProperty(ToolPropertyIndex.ColorFill.getCode());
				if (colorProperty != null) {
					colorFill = ((Integer)colorProperty.getValue()).intValue();
				}
				ToolProperty sizeProperty = ts.findStyleProperty(ToolPropertyIndex.Size.getCode());
				if (sizeProperty != null) {
					size = ((Integer)sizeProperty.getValue()).intValue();
				}
			}

			RectF rectChart = pane.getRect();		
		
			try {					
				canvas.save();
				canvas.clipRect(rectChart);

					// triangle
			        GraphicUtils.drawPathWithPoints(canvas, points, color, colorFill, size);
			        // Uses the same point array that was just drawn, so touch testing follows the
			        // shape currently shown.
			        addPointsInHitPath(points);
					
			        // selection handing
			        if (shouldDrawHandles()) {
						for (int i = 0; i < points.length; i++) {
							drawHandle(canvas, points[i]);
						}
					}
		        }
		        finally {
		        	// Runs even if drawing throws, so the clip to the pane rectangle is always
		        	// removed.
		        	canvas.restore();
		        }
	        }
	}
}
