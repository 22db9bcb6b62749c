/*
 * Draws a straight segment between two tapped points, with colour, width and dash pattern read
 * from the tool's style group. The base class gathers and stores the points, and draw turns them
 * into a line clipped to the pane, with a handle on each point while handles are shown.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.objects;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.MultiPointsTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyHelper;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyIndex;

public class SegmentTool extends MultiPointsTool {

	private static final long serialVersionUID = 1L;

	public SegmentTool(String symbol, int graphId) {
		super(symbol, graphId);
		type = ToolType.SegmentTool;
		name = "Segment";
		requiredPoints = 2;
		
		setDefaultParameters();
		setDefaultStyles();		
	}
	
	@Override
	public void setDefaultStyles() {
		// This group holds line settings only (colour, size, dash, visibility, lock) and has no
		// fill entry.
		ToolProperty beacon = ToolPropertyHelper.getDefaultPropertyStyleGroup(this, name, ToolPropertyHelper.asList(
				ToolPropertyIndex.Color, ToolPropertyIndex.Size, ToolPropertyIndex.DashStyle, ToolPropertyIndex.Visible, ToolPropertyIndex.Locked));

		ToolProperty childProperty = beacon.findPropertyAtKey(ToolPropertyIndex.ColorFill.getCode());
		if (childProperty != null) {
			childProperty.setValue(Color.argb(30, 255, 0, 0));
		}
		
		properties.add(beacon);
	}
		
	@Override
	public void draw(Canvas canvas, Pane pane) {		
		super.draw(canvas, pane);

		PointF[] points = getToolPoints();
		if (points.length != 0) {
	        ToolProperty ts = findCommonStyleGroup();
	        
	        int color = Color.GRAY;
	        int size = 1;
	        float[] dashStyle = null;	        
	        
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

				ToolProperty sizeProperty = ts.findStyleProperty(ToolPropertyIndex.Size.getCode());
				if (sizeProperty != null) {
					size = ((Integer)sizeProperty.getValue()).intValue();
				}

				ToolProperty dashStyleProperty = ts.findStyleProperty(ToolPropertyIndex.DashStyle.getCode());
				if (dashStyleProperty != null) {
					// The stored integer is a style code, which AbstractTool.getLineDashPattern
					// turns into a dash array; null is left for a solid line.
					dashStyle = AbstractTool.getLineDashPattern(((Integer)dashStyleProperty.getValue()).intValue());
				}
			}

			RectF rectChart = pane.getRect();		
		
	        PointF p1 = points[0];
	        // Until the second point exists, p2 repeats p1, so the first tap draws a zero-length
	        // line.
	        PointF p2 = ((points.length == requiredPoints) ? points[1] : p1);
	        
	        try {					
				canvas.save();
				// Clipping to the pane keeps the line inside the chart area; the finally block
				// restores the canvas even if drawing throws.
				canvas.clipRect(rectChart);

					GraphicUtils.drawLine(canvas, rectChart, p1, p2, size, color, dashStyle);
			        
			        // selection handing
			        if (shouldDrawHandles()) {
						for (int i = 0; i < points.length; i++) {
							drawHandle(canvas, points[i]);
						}
					}
		        }
		        finally {
		        	canvas.restore();
		        }
	        }
	}	
}
