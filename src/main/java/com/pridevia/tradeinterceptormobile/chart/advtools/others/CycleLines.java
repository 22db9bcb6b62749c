/*
 * Draws a cycle-lines chart tool: two placed points fix a bar spacing, and vertical lines repeat
 * at that spacing across the visible part of the pane. draw reads the style properties, clips to
 * the pane, calls drawLevels for the repeated lines, then draws a dashed connector and the
 * handles. Each drawn line goes through addLineInHitPath, and hitTest checks a touch against
 * lastToolPath, so selection follows the lines of the last draw.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.others;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pridevia.tradeinterceptormobile.chart.GraphUtil;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.MultiPointsTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyHelper;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyIndex;

public class CycleLines extends MultiPointsTool {
	private static final long serialVersionUID = 1L;

	/**
	 * Type, name and requiredPoints are set before setDefaultStyles runs, because it titles the
	 * style group with name.
	 */
	public CycleLines(String symbol, int graphId) {
		super(symbol, graphId);
		this.type = ToolType.CycleLines;
		this.name = "Cycle Lines";
		this.requiredPoints = 2;

		setDefaultParameters();
		setDefaultStyles();
	}

	@Override
	public void setDefaultStyles() {
		
		ToolProperty styleGroup = ToolPropertyHelper.getDefaultPropertyStyleGroup(this, name,
				ToolPropertyHelper.asList(ToolPropertyIndex.LineGroupProps, ToolPropertyIndex.Visible, ToolPropertyIndex.Locked));
		
		properties.add(styleGroup);
	}

	@Override
	public boolean hitTest(PointF screenPoint) {
		RectF rect = pane.getGraphView().getMasterPaneRectangle();
		return GraphicUtils.isPathSelected(lastToolPath, screenPoint.x, screenPoint.y, rect);
	}

	@Override
	public void draw(Canvas canvas, Pane pane) {
		super.draw(canvas, pane);
		
		PointF[] points = getToolPoints();

		if (points.length == 0) {
			return;
		}

		// Gray, width 1 and a solid line stay in effect for any style property that is missing; a
		// Visible value of false ends drawing before anything is painted.
		ToolProperty commonGroup = findCommonStyleGroup();
		int lineColor = Color.GRAY;
		float lineDashStyle[] = null;
		int lineWidth = 1;

		if (commonGroup != null) {
			ToolProperty visibleProp = commonGroup.findStyleProperty(ToolPropertyIndex.Visible.getCode());
			if (visibleProp != null) {
				boolean isVisible = (Boolean) visibleProp.getValue();

				if (!isVisible) {
					return;
				}
			}

			ToolProperty lineGroup = commonGroup.findPropertyAtKey(ToolPropertyIndex.LineGroupProps.getCode());

			if (lineGroup != null) {
				ToolProperty lineColorProp = lineGroup.findStyleProperty(ToolPropertyIndex.Color.getCode());
				if (lineColorProp != null) {
					lineColor = (Integer) lineColorProp.getValue();
				}

				ToolProperty lineSizeProp = lineGroup.findStyleProperty(ToolPropertyIndex.Size.getCode());
				if (lineSizeProp != null) {
					lineWidth = (Integer) lineSizeProp.getValue();
				}

				ToolProperty lineDashProp = lineGroup.findStyleProperty(ToolPropertyIndex.DashStyle.getCode());
				if (lineDashProp != null) {
					lineDashStyle = AbstractTool.getLineDashPattern((Integer)lineDashProp.getValue());
				}
			}
		}

		RectF rect = pane.getRect();

		PointF p1 = points[0];
		// While only one point is placed p2 repeats p1, which gives drawLevels a zero bar distance
		// so it draws nothing.
		PointF p2 = (points.length == this.requiredPoints) ? points[1] : points[0];

		// The restore in finally undoes the clip even if a drawing call throws.
		try {
            canvas.save();
            canvas.clipRect(rect);

			drawLevels(canvas, pane, rect, p1, p2, lineColor, lineWidth, lineDashStyle);

			// The connector between the points is always width 1 and dashed, whatever line style
			// is chosen.
			GraphicUtils.drawLine(canvas, rect, p1, p2, 1.0f, lineColor, AbstractTool.getLineDashPattern(5));

			addLineInHitPath(p1, p2);
			
			if (shouldDrawHandles()) {
				drawHandle(canvas, p1);
				drawHandle(canvas, p2);
			}
		} finally {
            canvas.restore();
        }
	}

	/**
	 * Converts the visible pane edges and both tool points to bar indices, then walks pos =
	 * firstIndex + k * iDelta, drawing a full-height line at each position in the visible range.
	 * Example: firstIndex 10, iDelta 5 and visible bars 18 to 40 skip 10 and 15, draw at 20, 25,
	 * 30, 35 and 40, and stop at 45.
	 */
	private void drawLevels(Canvas canvas, Pane pane, RectF rect, PointF p1, PointF p2, int lineColor, float lineWidth,
			float lineDashStyle[]) {
		int leftIndex, rightIndex, firstIndex, iDelta;
		float yTop, yBottom;

		PointF leftPoint = new PointF(rect.left, rect.top);
		leftIndex = GraphUtil.findIndex(leftPoint, pane);
		PointF rightPoint = new PointF(rect.right, rect.top);
		rightIndex = GraphUtil.findIndex(rightPoint, pane);

		firstIndex = GraphUtil.findIndex(p1, pane);
		iDelta = GraphUtil.findIndex(p2, pane) - firstIndex;
		yTop = rect.top + 2;
		yBottom = rect.bottom;

		// Equal bar indices would repeat one position forever, so nothing is drawn.
		if (iDelta == 0) {
			return;
		}

		PointF fromPoint, toPoint;
		int pos = 0;

		// Positions only grow here: a first position past the right edge means none is visible,
		// positions left of the view are skipped and the first past the right edge ends the loop.
		if (iDelta > 0) {
			if (firstIndex > rightIndex) {
				return;
			}

            for (int countCycles = 0; countCycles < Integer.MAX_VALUE; countCycles++) {
                pos = firstIndex + iDelta * countCycles;
	
				if (pos < leftIndex) {
					continue;
				}
	
				if (pos > rightIndex) {
					break;
				}
	
				PointF p = GraphUtil.findPoint(pos, pane);
				p.y = rect.top;
	
				fromPoint = new PointF(p.x, yTop);
				toPoint = new PointF(p.x, yBottom);
	
				GraphicUtils.drawLine(canvas, rect, fromPoint, toPoint, lineWidth, lineColor, lineDashStyle);
	
				addLineInHitPath(fromPoint, toPoint);
			}
		} else {
			// Positions only shrink here, so the roles flip: a first position left of the view
			// means none is visible, positions right of it are skipped and the first left of it
			// ends the loop.
			if (firstIndex < leftIndex) {
				return;
			}

            for (int countCycles = 0; countCycles < Integer.MAX_VALUE; countCycles++) {
                pos = firstIndex + iDelta * countCycles;

				if (pos < leftIndex) {
					break;
				}
	
				if (pos > rightIndex) {
					continue;
				}
	
				PointF p = GraphUtil.findPoint(pos, pane);
				p.y = rect.top;
	
				fromPoint = new PointF(p.x, yTop);
				toPoint = new PointF(p.x, yBottom);
	
				GraphicUtils.drawLine(canvas, rect, fromPoint, toPoint, lineWidth, lineColor, lineDashStyle);
	
				addLineInHitPath(fromPoint, toPoint);
			}
		}
	}
}
