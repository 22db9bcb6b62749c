/*
 * Draws a rotatable filled rectangle from three taps: the first two points set one axis of the
 * rectangle and the third sets its half height. touchDown and touchMove store each point as a date
 * and a price, and move the third point so it lies on the perpendicular through the midpoint of
 * the first two. draw rebuilds the rectangle from screen points and keeps the resulting path in
 * lastToolPath, which hitTest uses. touchMove records the height before the base class moves a
 * handle, so the size is kept while the first two points are dragged.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.objects;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pridevia.androidlog.Logger;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.MultiPointsTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyHelper;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyIndex;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolsUtils;

import java.util.ArrayList;
import java.util.List;

public class RotateRectangleTool extends MultiPointsTool {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Reused on every draw to avoid allocating a new RectF; transient keeps it out of
	 * serialization, so it is null after deserialization and is created again lazily in draw.
	 */
	private transient RectF rect;
		
	public RotateRectangleTool(String symbol, int graphId) {
		super(symbol, graphId);
		type = ToolType.RotateRectangleTool;
		name = "Rotate Rectangle";
		requiredPoints = 3;
		
		setDefaultParameters();
		setDefaultStyles();
	}
	
	@Override
	public void setDefaultStyles() {
		// ColorFill is in this list, so the lookup below finds a child property and its default
		// becomes a translucent red (alpha 30 of 255).
		ToolProperty beacon = ToolPropertyHelper.getDefaultPropertyStyleGroup(this, name, ToolPropertyHelper.asList(
				ToolPropertyIndex.Color, ToolPropertyIndex.ColorFill, ToolPropertyIndex.Size, ToolPropertyIndex.Visible, ToolPropertyIndex.Locked));

		ToolProperty childProperty = beacon.findPropertyAtKey(ToolPropertyIndex.ColorFill.getCode());
		if (childProperty != null) {
			childProperty.setValue(Color.argb(30, 255, 0, 0));
		}
		
		properties.add(beacon);
	}

	@Override
	public void fillValuesForPane(List<PointF> points) throws Exception {
		// Only resets priceArray and dates to empty lists sized for three points; touchDown adds
		// the points one tap at a time.
		if ((pane != null) && (points.size() > 0)) {
			this.priceArray = new ArrayList<Double>(requiredPoints);
			this.dates = new ArrayList<Long>(requiredPoints);
		}
	}
	
	@Override
	public void touchDown(PointF point) {
		// isFinished is worked out before this tap adds a point, so the tap that places the third
		// point still goes through the adding branch.
		isFinished = (getRequiredPoints() <= priceArray.size());
		
		if (!isFinished) {
			try {
				long date = getDateByPoint(point, pane);
				double price = pane.getPriceAtYPosition(point.y);

				priceArray.add(price);
				dates.add(date);

				// Points the active handle at the point just added, so a following touchMove drags
				// that point.
				handleHitIndex = priceArray.size() - 1;

				toolSelection = AbstractTool.ToolSelection.Handles;

				// 3rd point
				if ((isFinished == false) && (getRequiredPoints() == priceArray.size())) {						
					PointF[] points = getToolPoints();					
					PointF p1 = points[0];
					PointF p2 = points[1];
					PointF p3 = points[2]; 

					// The second line runs vertically through p3, so p5 is the spot on line p1-p2
					// directly above or below p3. It is null when p1-p2 is vertical, and then the
					// third point is left as tapped.
					PointF p5 = ToolsUtils.intersectionOfTwoLines(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y, p3.x, p3.y - 5);
					if (p5 != null) {
						PointF p6 = GraphicUtils.getCenterPoint(p1, p2);						
						// p7 is the foot of the perpendicular from p3 to line p1-p2, and p8 moves
						// that offset onto the midpoint. Example: p1=(0,0), p2=(10,0), p3=(2,5)
						// gives p5=(2,0), p6=(5,0), p7=(2,0), p8=(5,5).
						PointF p7 = getSpPoint(p6, p5, p3);
						PointF p8 = new PointF(p6.x - (p7.x - p3.x), p6.y - (p7.y - p3.y));

						date = getDateByPoint(p8, pane);
						price = pane.getPriceAtYPosition(p8.y);

						priceArray.set(2, price);
						dates.set(2, date);
					}
				}
			} catch (Exception e) {
				Logger.write(e);
			}
		}
		else {
			defineToolSelectionAtPoint(point);
		}
	}
	
	@Override
	public void touchMove(PointF point) {
		// -1 means no height was captured, because distances are never negative; it is set only
		// when an end handle of a finished rectangle is dragged.
		float initialHeight = -1;
		
		if ((priceArray.size() == requiredPoints) && ((handleHitIndex == 0) || (handleHitIndex == 1))) {
			PointF[] points = getToolPoints();					
			PointF p1 = points[0];
			PointF p2 = points[1];
			PointF center = GraphicUtils.getCenterPoint(p1, p2);
			PointF p3 = points[2]; 
			
			initialHeight = (float)GraphicUtils.getDistance(center, p3);
		}
		
		// The base class moves the dragged handle or the whole tool, so the points read after this
		// call are already updated.
		super.touchMove(point);

		// 3rd point
		if (priceArray.size() == requiredPoints) {						
			PointF[] points = getToolPoints();					
			PointF p1 = points[0];
			PointF p2 = points[1];

			try {
				if (initialHeight != -1) {
					// Rebuilds the third point at the same distance from the new midpoint, which
					// keeps the height fixed while the first two points rotate or stretch the
					// rectangle.
					PointF p3 = getPerpendicular(p1, p2, initialHeight);
				
					long date = getDateByPoint(p3, pane);
					double price = pane.getPriceAtYPosition(p3.y);
					
					priceArray.set(2, price);
					dates.set(2, date);
				}
				else {
					// A third-handle drag or a whole-tool move snaps p3 the same way touchDown
					// does.
					PointF p3 = points[2]; 
					PointF p5 = ToolsUtils.intersectionOfTwoLines(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y, p3.x, p3.y - 5);
					if (p5 != null) {
						PointF p6 = new PointF((p1.x + p2.x)/2, (p1.y + p2.y)/2);
						PointF p7 = getSpPoint(p6, p5, p3);
						PointF p8 = new PointF(p6.x - (p7.x - p3.x), p6.y - (p7.y - p3.y));
					
						long date = getDateByPoint(p8, pane);
						double price = pane.getPriceAtYPosition(p8.y);
						
						priceArray.set(2, price);
						dates.set(2, date);
					}
				}
			}
			catch (Exception e) {
				Logger.write(e);
			}
		}
	}
	
	//Returns the projection of p3 onto the line through p1 and p2
	private PointF getSpPoint(PointF p1, PointF p2, PointF p3) {
        float x1 = p1.x;
        float y1 = p1.y;

        float x2 = p2.x;
        float y2 = p2.y;

        float x3 = p3.x;
        float y3 = p3.y;

        float px = x2 - x1;
        float py = y2 - y1;

        float som = px*px + py*py;

        // When p1 and p2 coincide, som is 0 and the divisor falls back to 1, so u*px and u*py are
        // 0 and p1 is returned. In touchDown this makes p8 equal p3.
        float u =  ((x3 - x1) * px + (y3 - y1) * py) / (som == 0 ? 1 : som);

        float x = x1 + u * px;
        float y = y1 + u * py;

        return new PointF(x, y);	
	}
	
	private PointF getPerpendicular(PointF p1, PointF p2, float distance) {
		PointF point = GraphicUtils.getCenterPoint(p1, p2);
		
		// Turns the direction that GraphicUtils.getRadian gives for p1 to p2 by a quarter turn. If
		// that angle were 0, the offset would be (0, -distance), which is straight up on a canvas
		// where y grows downward.
		double radian = GraphicUtils.getRadian(p1, p2) - GraphicUtils.degreeToRadian(90.0);
		
		float deltaX = (float)Math.cos(radian) * distance;
		float deltaY = (float)Math.sin(radian) * distance;
		
		PointF result = new PointF(point.x + deltaX, point.y + deltaY);
		
		return result;
	}

	@Override
	public boolean hitTest(PointF point) {
		// Tests the touch against the rotated path saved by the last draw, within the master pane
		// rectangle.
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
				
				// Returns before canvas.save, so there is no restore to balance.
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
			
	        PointF p1 = points[0];
	        // While fewer than three points exist, missing points repeat the last one, so a single
	        // point draws a zero-length line.
	        PointF p2 = ((points.length > 1) ? points[1] : p1);
	        PointF p3 = ((points.length > 2) ? points[2] : p2);
	        
	        try {					
				canvas.save();
				canvas.clipRect(rectChart);
		
					// line
					if (points.length != requiredPoints) {
						GraphicUtils.drawLine(canvas, rectChart, p1, p2, size, color, null);
					}
					else if (points.length == requiredPoints) {
						try {				
							// Snaps the stored third point again on each draw; this changes only
							// priceArray and dates, while the local p3 stays as read.
							PointF p5 = ToolsUtils.intersectionOfTwoLines(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y, p3.x, p3.y - 5);
							if (p5 != null) {
								PointF p6 = GraphicUtils.getCenterPoint(p1, p2);						
								PointF p7 = getSpPoint(p6, p5, p3);
								PointF p8 = new PointF(p6.x - (p7.x - p3.x), p6.y - (p7.y - p3.y));
							
								long date = getDateByPoint(p8, pane);
								double price = pane.getPriceAtYPosition(p8.y);
								
								priceArray.set(2, price);
								dates.set(2, date);
							}
						
							PointF center = GraphicUtils.getCenterPoint(p1, p2);
				        	float width = (float)GraphicUtils.getDistance(p1, p2);   
				    		// The distance from the midpoint to p3 is half the height, because the
				    		// rectangle extends that far on each side of its axis.
				    		float height = (float)GraphicUtils.getDistance(center, p3) * 2;
				    		float angle = (float)GraphicUtils.getAngle(p2, p1);

				    		Path p = new Path();
				    		if (rect == null) {
				    			rect = new RectF();
				    		}
				    		// Lays the rectangle out unrotated with p1 at the middle of its left
				    		// edge, extending width to the right.
				    		rect.left = p1.x;
				    		rect.top = p1.y - height/2;
				    		rect.right = p1.x + width;
				    		rect.bottom = rect.top + height;
							p.addRect(rect, Path.Direction.CW);
						
							// rotate path
							Matrix rotate = new Matrix();
							// Rotates about p1 by GraphicUtils.getAngle(p2, p1).
							rotate.postRotate(angle, p1.x, p1.y);
					    	p.transform(rotate);
														
							GraphicUtils.drawPath(canvas, p, color, colorFill, size);
					    	
							// Saved so that hitTest can test touches against the shape exactly as
							// drawn.
							lastToolPath = p;
						}
						catch (Exception e) {
							Logger.write(e);
						}
					}
					
			        // selection handing
			        if (shouldDrawHandles()) {
						for (int i = 0; i < points.length; i++) {
							drawHandle(canvas, points[i]);
						}
					}
			}
			finally {
				// Runs even if drawing throws, so the clip set above never leaks into later
				// drawing on the canvas.
				canvas.restore();
			}
		}
	}
}
