/*
 * Defines a three-point chart tool that draws a filled quadratic curve from the first point to the
 * third, bent toward the second. hitTest and draw build the same path, using a control point made
 * by pushing points[1] further from the center of points[0] and points[2] by the same offset.
 * Until all three points exist, draw shows a straight segment between the points placed so far,
 * and hitTest never matches. Styles cover line color, fill color, size, visibility and lock, with
 * a translucent default fill.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.objects;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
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

public class CurveTool extends MultiPointsTool {
	
	private static final long serialVersionUID = 1L;
	
	public CurveTool(String currencyPair, int graphId) {
		super(currencyPair, graphId);
		
		this.type = ToolType.CurveTool;
		this.name = "Curve";

		// fixed 3 points for draw
		this.requiredPoints = 3;

		// assign parameters
		setDefaultParameters();
		setDefaultStyles();
	}

	@Override
	public void fillValuesForPane(List<PointF> points) throws Exception {
		Pane pane = this.pane;
		// Returns without change when there is no pane or no points. Otherwise it only replaces
		// priceArray and dates with new empty lists sized for requiredPoints, and it does not read
		// the given points.
		if (pane == null || points.size() <= 0)
			return;
		
		priceArray = new ArrayList<>(requiredPoints);
		dates = new ArrayList<>(requiredPoints);
	}	

	@Override
	public void setDefaultStyles() {
		ToolProperty styles;
		ToolPropertyIndex[] propertiesIndexes;

		propertiesIndexes = new ToolPropertyIndex[] {
			ToolPropertyIndex.Color,
			ToolPropertyIndex.ColorFill,
			ToolPropertyIndex.Size,
			ToolPropertyIndex.Visible,
			ToolPropertyIndex.Locked
		};

		styles = ToolPropertyHelper.getDefaultPropertyStyleGroup(this, name, ToolPropertyHelper.asList(propertiesIndexes));
		
		ToolProperty fillColorProperty = styles.findPropertyAtKey(ToolPropertyIndex.ColorFill.getCode());
		if (fillColorProperty != null) {
			// Replaces the group's default fill with a mostly transparent color, alpha 50 of 255,
			// so the filled area lets the chart show through.
			fillColorProperty.setValue(Color.argb(50, 65, 10, 225));
		}
		
		this.properties.add(styles);	
	}

	@Override
	public boolean hitTest(PointF point) {
		PointF points[] = getToolPoints();

		// Curves with fewer than three placed points never match a touch.
		if (points.length != requiredPoints)
			return false;

		Path path = new Path();
		path.moveTo(points[0].x, points[0].y);
		
		PointF centerPoint = GraphicUtils.getCenterPoint(points[0], points[2]);
		float dx = points[1].x - centerPoint.x;
		float dy = points[1].y - centerPoint.y;

		// Worked example: points (0,0), (50,40) and (100,0) give center (50,0), offset (0,40) and
		// control (50,80). A quadratic curve's halfway point is a quarter of each end plus half
		// the control, here (50,40), so with a midpoint center the curve passes through points[1].
		PointF controlPoint = new PointF(points[1].x + dx, points[1].y + dy);
		
		path.quadTo(controlPoint.x, controlPoint.y, points[2].x, points[2].y);
		
		// The touch is tested against the path within the master pane rectangle, not just this
		// pane.
		return GraphicUtils.isPathSelected(path, point.x, point.y, pane.getGraphView().getMasterPaneRectangle());
	}
	
	@Override
	public void draw(Canvas canvas, Pane pane) {
		super.draw(canvas, pane);

		PointF points[] = getToolPoints();
		// Nothing is drawn before the first point is placed.
		if (points.length == 0)
			return;

		// setup styles
		int lineColor = Color.GRAY;
		int fillColor = Color.GRAY;
		int lineSize = 1;
		
		ToolProperty commonStyles = findCommonStyleGroup();
		if (commonStyles != null) {
			ToolProperty visibleProp = commonStyles.findStyleProperty(ToolPropertyIndex.Visible.getCode());
			if ((visibleProp != null) && !(Boolean)visibleProp.getValue()) {
				return;
			}
			
			// setup properties
			// color
			ToolProperty colorProp = commonStyles.findStyleProperty(ToolPropertyIndex.Color.getCode());
			if (colorProp != null) {
				lineColor = (Integer) colorProp.getValue();
			}
			
			// fill color
			ToolProperty colorFillProp = commonStyles.findStyleProperty(ToolPropertyIndex.ColorFill.getCode());
			if (colorFillProp != null) {
				fillColor = (Integer) colorFillProp.getValue();
			}

			// size
			ToolProperty sizeProp = commonStyles.findStyleProperty(ToolPropertyIndex.Size.getCode());
			if (sizeProp != null) {
				lineSize = (Integer) sizeProp.getValue();
			}
		}

		RectF clipRect = pane.getRect();

		try {
			// save clip area
			canvas.save();
			
			// set new clip area and draw lines
			canvas.clipRect(clipRect);
			
			// With all three points, the filled curve is drawn. With only one or two, the fallback
			// draws a segment to points[1], or a zero-length segment at points[0] when only one
			// point exists.
			if (points.length == requiredPoints) {
				Path path = new Path();
				path.moveTo(points[0].x, points[0].y);
				
				PointF centerPoint = GraphicUtils.getCenterPoint(points[0], points[2]);
				float dx = points[1].x - centerPoint.x;
				float dy = points[1].y - centerPoint.y;

				PointF controlPoint = new PointF(points[1].x + dx, points[1].y + dy);
				
				path.quadTo(controlPoint.x, controlPoint.y, points[2].x, points[2].y);
				
				GraphicUtils.drawPath(canvas, path, lineColor, fillColor, lineSize);
				
			} else {
				// draw simple line
				GraphicUtils.drawLine(canvas, clipRect, points[0], points.length > 1 ? points[1] : points[0], lineSize, lineColor, null);				
			}
			
			// Handles mark the placed points only, never the computed control point.
			if (shouldDrawHandles()) {
				for (int i = 0; i < points.length; i++) {
					drawHandle(canvas, points[i]);
				}
			}
		} finally {
			// restore clip area
			canvas.restore();
		}		
	}	
}
