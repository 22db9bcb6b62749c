/*
 * Defines a single-point chart marker drawn as an outlined downward arrow. Its tip sits on the
 * anchored point, and its body rises above the tip by twice the icon size. Styles come from a
 * group with color, line size, icon size, visibility and lock entries, and draw reads them with
 * defaults of gray, 1 and 1. Drawing clips to the pane rectangle. When handles are shown, a padded
 * bounding rectangle is outlined instead of point handles.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.objects;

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

import java.util.ArrayList;
import java.util.List;

public class ArrowDown extends AbstractTool {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Reused between draws and created lazily; being transient, it is null again after
	 * deserialization, which the null check in draw covers.
	 */
	private transient RectF boundingRect;
	
	public ArrowDown(String currencyPair, int graphId) {
		super(currencyPair, graphId);
		
		this.type = ToolType.ArrowDown;
		this.name = "Arrow Down";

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
				ToolPropertyIndex.IconSize,
				ToolPropertyIndex.Visible,
				ToolPropertyIndex.Locked
		};

		// create styles
		styles = ToolPropertyHelper.getDefaultPropertyStyleGroup(this, name, ToolPropertyHelper.asList(propertiesIndexes));
		
		this.properties.add(styles);	
	}
	
	@Override
	public void draw(Canvas canvas, Pane pane) {
		super.draw(canvas, pane);

		if (pane.isHidden())
			return;
		
		ToolProperty commonStyles = findCommonStyleGroup();
		ToolProperty visibleProp = commonStyles.findStyleProperty(ToolPropertyIndex.Visible.getCode());
		// Only an explicit false Visible value hides the marker; a missing property leaves it
		// drawn.
		if ((visibleProp != null) && !(Boolean)visibleProp.getValue()) {
			return;
		}
		
		commonStyles = findCommonStyleGroup();
		
		int color = Color.GRAY;
		int size = 1;
		int iconSize = 1;
		
		if (commonStyles != null) {
			// setup properties
			// color
			ToolProperty colorProp = commonStyles.findStyleProperty(ToolPropertyIndex.Color.getCode());
			if (colorProp != null) {
				color = (Integer) colorProp.getValue();
			}

			// size
			ToolProperty sizeProp = commonStyles.findStyleProperty(ToolPropertyIndex.Size.getCode());
			if (sizeProp != null) {
				size = (Integer) sizeProp.getValue();
			}
			
			// icon size
			ToolProperty iconProp = commonStyles.findStyleProperty(ToolPropertyIndex.IconSize.getCode());
			if (iconProp != null) {
				iconSize = (Integer) iconProp.getValue();
			}
		}

		RectF clipRect = pane.getRect();

		// get points
		PointF point;
		
		try {
			// If the anchor cannot be resolved for this pane, the error is logged and the marker
			// is skipped.
			point = getPointByIndex(0, pane);
		} catch (Exception e) {
			Logger.write(e);
			return;
		}

		// Saving here and restoring in finally keeps the pane clip from leaking into later
		// drawing, even if drawing throws.
		try {
			// save clip area
			canvas.save();
			
			// set new clip area and draw
			canvas.clipRect(clipRect);
		
			List<PointF> points = new ArrayList<PointF>();
			// The outline runs from the tip to the left barb, up the shaft, across, back down, out
			// to the right barb and back to the tip. With iconSize 10 at (100, 200), the barbs
			// land at (90, 190) and (110, 190), and the shaft spans x 95 to 105 up to y 180.
			// iconSize / 2 is integer division, so an odd size such as 7 gives a shaft half-width
			// of 3.
			points.add(new PointF(point.x, point.y));
			points.add(new PointF(point.x - iconSize, point.y - iconSize));
			points.add(new PointF(point.x - iconSize / 2, point.y - iconSize));
			points.add(new PointF(point.x - iconSize / 2, point.y - iconSize * 2));
			points.add(new PointF(point.x + iconSize / 2, point.y - iconSize * 2));
			points.add(new PointF(point.x + iconSize / 2, point.y - iconSize));
			points.add(new PointF(point.x + iconSize, point.y - iconSize));
			points.add(new PointF(point.x, point.y));
			
			GraphicUtils.drawLines(canvas, points, size, color, null);
			
			if (shouldDrawHandles()) {
				if (boundingRect == null) {
					boundingRect = new RectF();
				}
				
				// The rectangle covers the arrow with 5 pixels of padding per side; for the
				// example above it spans x 85 to 115 and y 175 to 205.
				boundingRect.left = point.x - iconSize - 5;
				boundingRect.top = point.y - iconSize * 2 - 5;
				boundingRect.right = boundingRect.left + 2 * iconSize + 10;
				boundingRect.bottom = boundingRect.top + 2 * iconSize + 10;
				
				GraphicUtils.drawRect(canvas, boundingRect, 1, color, 0);
			}
			
		} finally {
			// restore clip area
			canvas.restore();
		}

	}
}
