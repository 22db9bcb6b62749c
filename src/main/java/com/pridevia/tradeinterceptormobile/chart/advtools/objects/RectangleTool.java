/*
 * Draws a filled, outlined rectangle with two chart points as opposite corners. draw reads the
 * points from getToolPoints and applies colour, fill, width and visibility from the common style
 * group. It then sorts the corners into the reused rect, draws it clipped to the pane and passes
 * it to addRectInHitPath. hitTest checks touches against lastToolPath inside the master pane
 * rectangle.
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

public class RectangleTool extends MultiPointsTool {
	private static final long serialVersionUID = 1L;

	
	
	/**
	 * Reused by draw on every frame. Being transient, it is null after deserialization, and draw
	 * then recreates it.
	 */
	private transient RectF rect; 

	public RectangleTool(String symbol, int num) {
		super(symbol, num);
		type = ToolType.RectangleTool;
		name = "Rectangle";
		// The two points are opposite corners, in either order.
		requiredPoints = 2;
		setDefaultParameters();
		setDefaultStyles();
	}
	
	@Override
	public void setDefaultStyles() {
		ToolProperty parent = ToolPropertyHelper.getDefaultPropertyStyleGroup(this, name,
				ToolPropertyHelper.asList(ToolPropertyIndex.Color, ToolPropertyIndex.ColorFill,
						ToolPropertyIndex.Size, ToolPropertyIndex.Visible, ToolPropertyIndex.Locked));
		ToolProperty colorProp = parent.findPropertyAtKey(ToolPropertyIndex.ColorFill.getCode());
		if (colorProp != null)
			colorProp.setValue(Color.argb(30, 255, 0, 0));
		properties.add(parent);
	}

	@Override
	public boolean hitTest(PointF point) {
		boolean res = GraphicUtils.isPathSelected(lastToolPath, point.x, point.y, pane.getGraphView().getMasterPaneRectangle());
		return res;
	}
	@Override
	public void draw(Canvas canvas, Pane pane) {
		super.draw(canvas, pane);
		PointF toolPoints[] = getToolPoints();
		if (toolPoints.length == 0)
			return;

		RectF paneRect = pane.getRect();
		int szLine = 1;
		int frgnd = Color.GRAY, bkgnd = Color.GRAY;

		ToolProperty curStyle = findCommonStyleGroup();
		if (curStyle != null){
			ToolProperty styleVisable = curStyle.findStyleProperty(ToolPropertyIndex.Visible.getCode());
			if (styleVisable != null) {
				boolean visable = (Boolean) styleVisable.getValue();
				// An invisible tool returns before the canvas is clipped, so neither the rectangle
				// nor its handles are drawn.
				if (!visable)
					return;
			}
			ToolProperty styleFRGND = curStyle.findStyleProperty(ToolPropertyIndex.Color.getCode());
			if (styleFRGND != null)
				frgnd = (Integer)styleFRGND.getValue();
			ToolProperty styleBKGND = curStyle.findStyleProperty(ToolPropertyIndex.ColorFill.getCode());
			if (styleBKGND != null)
				bkgnd = (Integer)styleBKGND.getValue();
			ToolProperty styleWidth = curStyle.findStyleProperty(ToolPropertyIndex.Size.getCode());
			if (styleWidth != null)
				szLine = (Integer)styleWidth.getValue();
		}

		canvas.save();
		canvas.clipRect(paneRect);
		try {
			PointF p1 = toolPoints[0];
			// Until the second corner exists, p2 is p1 and the rectangle has zero size.
			PointF p2 = (toolPoints.length == requiredPoints)?toolPoints[1]:p1;
			if (this.rect == null)
				this.rect = new RectF();
			// Taking minima and absolute differences gives the same rect for any corner order. For
			// p1=(50,10), p2=(20,40): left 20, top 10, right 50, bottom 40.
			this.rect.left = Math.min(p1.x, p2.x);
			this.rect.top = Math.min(p1.y, p2.y);
			this.rect.right = this.rect.left + Math.abs(p2.x - p1.x);
			this.rect.bottom = this.rect.top + Math.abs(p2.y - p1.y);
			GraphicUtils.drawRect(canvas, this.rect, szLine, frgnd, bkgnd);
			addRectInHitPath(this.rect);
			if (shouldDrawHandles()) {
				for (int i=0; i<toolPoints.length; i++) {
					drawHandle(canvas, toolPoints[i]);
				}
			}
		} finally {
			// Restoring in finally removes the pane clip even if drawing throws.
			canvas.restore();
		}
	}

}
