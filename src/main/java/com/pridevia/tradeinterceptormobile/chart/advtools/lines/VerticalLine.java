/*
 * Defines a single-point chart tool that draws a vertical line through the anchored point's x
 * position. The line spans its pane, or the master pane area when the Extend Line toggle is on.
 * The constructor registers a style group whose property codes draw later looks up one by one,
 * falling back to gray, width 1 and a solid line when a property is absent. Selection depends only
 * on horizontal distance: hitTest compares x against SELECTION_RANGE, and
 * defineToolSelectionAtPoint turns a hit into handle 0. Drawing can add a date/time label and
 * places one handle at the pane's vertical middle.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.lines;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pridevia.androidlog.Logger;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyHelper;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyIndex;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyType;

public class VerticalLine extends AbstractTool {

	private static final long serialVersionUID = 1L;

	public VerticalLine(String currencyPair, int graphId) {
		super(currencyPair, graphId);
		
		this.type = ToolType.VerticalLine;
		// name is set before setDefaultStyles runs because it becomes the title of the style group
		// built there.
		this.name = "Vertical Line";

		// draw controls
		setSinglePointTool(true); // only one point for draw

		// assign parameters
		setDefaultParameters();
		setDefaultStyles();
	}
	
	@Override
	public void setDefaultStyles() {
		ToolProperty styles;
		ToolPropertyIndex[] propertiesIndexes;

		propertiesIndexes = new ToolPropertyIndex[] {
				ToolPropertyIndex.Color,
				ToolPropertyIndex.Size,
				ToolPropertyIndex.DashStyle,
				ToolPropertyIndex.ShowDateOnXAxis,
				ToolPropertyIndex.Visible,
				ToolPropertyIndex.Locked
		};

		// create styles
		styles = ToolPropertyHelper.getDefaultPropertyStyleGroup(this, name, ToolPropertyHelper.asList(propertiesIndexes));
		// Adds the Extend Line toggle, off by default, under the ExtendLine code that draw reads
		// to choose between pane height and master pane height.
		styles.addPropety(new ToolProperty(this, 
				"Extend Line", "extendLine", false, ToolPropertyType.ToggleSwitch, ToolPropertyIndex.ExtendLine.getCode()));
		
		this.properties.add(styles);	
	}

	@Override
	protected void defineToolSelectionAtPoint(PointF point) {
		// A hit selects handle 0, the tool's only point; a miss clears both the handle index and
		// the selection.
		if (hitTest(point)) {
			handleHitIndex = 0;
			this.toolSelection = ToolSelection.Handles;

		} else {
			handleHitIndex = -1;
			this.toolSelection = ToolSelection.None;
		}
	}

	@Override
	public boolean hitTest(PointF point) {
		try {
			// Only the x distance is checked, so a touch anywhere along the line's height counts;
			// if SELECTION_RANGE were 10, a line at x = 200 would accept x from 190 to 210
			// inclusive. Any exception while resolving the point is swallowed and reported as a
			// miss.
			PointF p = getPointByIndex(0, pane);
			// check by x
			if ((point.x >= p.x - SELECTION_RANGE) && (point.x <= p.x + SELECTION_RANGE)) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;

	}

	@Override
	public void draw(Canvas canvas, Pane pane) {
		super.draw(canvas, pane);

		if (pane.isHidden())
			return;

		// These defaults apply when the style group or a property is missing: gray, width 1, no
		// dash pattern, not extended, no label.
		int lineColor = Color.GRAY;
		int lineSize = 1;
		float dashPatterns[] = null; 
		boolean extendLine = false;
		boolean showDateTime = false;
		
		ToolProperty commonStyles = findCommonStyleGroup();
		if (commonStyles != null) {
			// check if visible
			ToolProperty visibleProp = commonStyles.findStyleProperty(ToolPropertyIndex.Visible.getCode());
			if (visibleProp != null) {
				boolean visible = (Boolean)visibleProp.getValue();
				if (!visible)
					return;
			}

			// setup properties
			// color
			ToolProperty colorProp = commonStyles.findStyleProperty(ToolPropertyIndex.Color.getCode());
			if (colorProp != null) {
				lineColor = (Integer) colorProp.getValue();
			}

			// size
			ToolProperty sizeProp = commonStyles.findStyleProperty(ToolPropertyIndex.Size.getCode());
			if (sizeProp != null) {
				lineSize = (Integer) sizeProp.getValue();
			}
			
			// dash style
			ToolProperty dashProp = commonStyles.findStyleProperty(ToolPropertyIndex.DashStyle.getCode());
			if (dashProp != null) {
				int index = (Integer) dashProp.getValue();
				dashPatterns = getLineDashPattern(index);
			}
			
			// extend line
			ToolProperty extendLineProp = commonStyles.findStyleProperty(ToolPropertyIndex.ExtendLine.getCode());
			if (extendLineProp != null) {
				extendLine = (Boolean)extendLineProp.getValue();
			}
			
			// show date/time
			ToolProperty showDateTimeProp = commonStyles.findStyleProperty(ToolPropertyIndex.ShowDateOnXAxis.getCode());
			if (showDateTimeProp != null) {
				showDateTime = (Boolean)showDateTimeProp.getValue();
			}
		}

		RectF clipRect = pane.getFrame();
		// The clip keeps the frame's left edge but takes its width from the pane rectangle.
		clipRect.right = clipRect.left + pane.getRect().width();

		float top = pane.getMargin().getTop();

		// get points
		PointF point;
		
		try {
			// A point that cannot be resolved for this pane is logged, and nothing is drawn.
			point = getPointByIndex(0, pane);
		} catch (Exception e) {
			Logger.write(e);
			return;
		}

		// The comparison is strict, so a line lying exactly on the left or right clip edge is
		// skipped as well.
		if ((point.x <= clipRect.left) || (point.x >= clipRect.right)) {
			// line is off screen
			return;
		}
			
		float startY;
		float endY;
		if (extendLine) {
			// Extended lines clip to and span the master pane rectangle, with the right edge taken
			// from this pane. Both branches offset the start by the pane's top margin.
			clipRect = pane.getGraphView().getMasterPaneRectangle();
			clipRect.right = pane.getRect().right;
			startY = clipRect.top + top;
			endY = startY + clipRect.height();
		} else {
			startY = clipRect.top + top;
			endY = startY + pane.getRect().height();
		}
		
		PointF startPoint = new PointF(point.x, startY);
		PointF endPoint = new PointF(point.x, endY);

		// draw simple line
		GraphicUtils.drawLine(canvas, clipRect, startPoint, endPoint, lineSize, lineColor, dashPatterns);

		if (showDateTime) {
			// draw date/time indicator
			drawDateTimeLabel(canvas, point, lineColor, 0);
		}
		
		// draw handles
		if (shouldDrawHandles()) {
			// The single handle sits at the pane's vertical middle rather than at the stored
			// point's y.
			PointF handlePoint = new PointF(startPoint.x, pane.getRect().top + pane.getRect().height() / 2);
					
			drawHandle(canvas, handlePoint);
		}			
	}

}
