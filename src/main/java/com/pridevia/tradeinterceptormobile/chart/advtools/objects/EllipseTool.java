/*
 * Draws an ellipse from three chart points: the first two are the ends of one axis, and the third
 * sets half the length of the other axis, measured from the midpoint of the first two. touchDown
 * adds points one at a time and touchMove drags them. Like draw, both recompute the third point
 * from the crossing of line p1–p2 with a vertical through p3, and write its new price and date
 * back into priceArray and dates. draw lays out an axis-aligned oval, rotates it about the first
 * point and keeps the result in lastToolPath, which hitTest tests touches against.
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

public class EllipseTool extends MultiPointsTool {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Reused by draw on every frame. Being transient, it is null after deserialization, and draw
	 * then recreates it.
	 */
	private transient RectF ovalRect;
	
	public EllipseTool(String symbol, int num) {
		super(symbol, num);
		type = ToolType.EllipseTool;
		name = "Ellipse";
		// Two points define one axis and the third sets the other axis.
		requiredPoints = 3;
		setDefaultParameters();
		setDefaultStyles();
	}
	
	@Override
	public void setDefaultStyles() {
		ToolProperty parent = ToolPropertyHelper.getDefaultPropertyStyleGroup(this, name,
				ToolPropertyHelper.asList(ToolPropertyIndex.Color, ToolPropertyIndex.ColorFill,
						ToolPropertyIndex.Size, ToolPropertyIndex.Visible, ToolPropertyIndex.Locked));
		ToolProperty colorProp = parent.findPropertyAtKey(ToolPropertyIndex.ColorFill.getCode());
		// When the style group has a ColorFill entry, the fill defaults to alpha 30 of 255.
		if (colorProp != null)
			colorProp.setValue(Color.argb(30, 255, 0, 0));
		properties.add(parent);
	}

	@Override
	public void fillValuesForPane(List<PointF> pts) throws Exception {
		// Replaces priceArray and dates with new empty lists sized to requiredPoints; pts is only
		// checked for being non-empty.
		if (pane != null && pts.size()>0) {
			priceArray = new ArrayList<Double>(requiredPoints);
			dates = new ArrayList<Long>(requiredPoints);
		}
	}
	
	@Override
	public void touchDown(PointF position) {
		// This is recomputed on each touch: once priceArray holds requiredPoints prices, touches
		// select parts of the tool instead of adding points.
		isFinished = getRequiredPoints() <= priceArray.size();
		if (!isFinished) {
			try {
				long dt = getDateByPoint(position, pane);
				double price = pane.getPriceAtYPosition(position.y);
				priceArray.add(price);
				dates.add(dt);
				// The newly added point becomes the active handle, so a following touchMove drags
				// it.
				handleHitIndex = priceArray.size()-1;
				toolSelection = AbstractTool.ToolSelection.Handles;
				// When this touch adds the third point, that point is adjusted at once, so its
				// first stored value already follows the same rule draw applies.
				if (!isFinished && getRequiredPoints() == priceArray.size()){ 
					PointF toolPoints[] = getToolPoints();
					PointF p1 = toolPoints[0];
					PointF p2 = toolPoints[1];
					PointF p3 = toolPoints[2];
					// The second line is the vertical through p3 (p3 and a point 5 units above
					// it). If no crossing is returned, p3 keeps its touched position.
					PointF crossPoint = ToolsUtils.intersectionOfTwoLines(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y, p3.x, p3.y - 5);
					if (crossPoint != null){
						PointF centerP = GraphicUtils.getCenterPoint(p1, p2);
						PointF footPoint = getSpPoint(centerP, crossPoint, p3);
						// p3New = centerP + (p3 − foot) moves p3's offset from its foot point
						// across to the midpoint. For p1=(0,0), p2=(20,0), p3=(3,7): crossing
						// (3,0), centre (10,0), foot (3,0), p3New (10,7).
						float x = centerP.x - (footPoint.x - p3.x);
						float y = centerP.y - (footPoint.y - p3.y);
						PointF p3New = new PointF(x, y); 
						dt = getDateByPoint(p3New, pane);
						price = pane.getPriceAtYPosition(p3New.y);
						// Index 2 is the third point; it is stored as a price and date, like the
						// other points.
						priceArray.set(2, price);
						dates.set(2, dt);					
					}
				}
			} catch (Exception e) {
				// Exceptions are logged and not rethrown; any points already added stay in the
				// lists.
				Logger.write(e);
			}
		} else {
			defineToolSelectionAtPoint(position);
		}
	}
	@Override
	public void touchMove(PointF position) {
		long dt = 0;
		double newPrice = 0;
		float r = -1;
		// Before the drag is applied, r records the distance from the midpoint to p3, but only
		// when an axis end (handle 0 or 1) moves on a complete ellipse. Otherwise r stays −1; a
		// distance is never negative, so −1 marks that case.
		if (priceArray.size() == requiredPoints && (handleHitIndex == 0 || handleHitIndex == 1)) {
			PointF[] toolPoints = getToolPoints();
			PointF p1 = toolPoints[0];
			PointF p2 = toolPoints[1];
			PointF p3 = toolPoints[2];
			PointF centerP = GraphicUtils.getCenterPoint(p1, p2);
			r = (float)GraphicUtils.getDistance(centerP, p3);
		}
		// The code after this reads the points as updated by the base class drag.
		super.touchMove(position);
		if (priceArray.size() == requiredPoints) {
			PointF toolPoints[] = getToolPoints();
			PointF p1 = toolPoints[0];
			PointF p2 = toolPoints[1];
			try {
				if (r != -1){
					// Dragging an axis end keeps the other half-axis at r. p3 is placed r away
					// from the new midpoint at the angle of p1→p2 minus 90 degrees, so the shape
					// turns and stretches with the axis.
					PointF p3 = getPerpendicular(p1, p2, r);
					dt = getDateByPoint(p3, pane);
					newPrice = pane.getPriceAtYPosition(p3.y);
					priceArray.set(2, newPrice);
					dates.set(2, dt);					
				} else {
					// In every other case, p3 is recomputed the same way as in touchDown.
					PointF p3 = toolPoints[2];
					PointF crossPoint = ToolsUtils.intersectionOfTwoLines(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y, p3.x, p3.y - 5);
					if (crossPoint != null){
						PointF centerP = GraphicUtils.getCenterPoint(p1, p2);
						PointF footPoint = getSpPoint(centerP, crossPoint, p3);
						float x = centerP.x - (footPoint.x - p3.x);
						float y = centerP.y - (footPoint.y - p3.y);
						PointF p3New = new PointF(x, y); 
						dt = getDateByPoint(p3New, pane);
						newPrice = pane.getPriceAtYPosition(p3New.y);
						priceArray.set(2, newPrice);
						dates.set(2, dt);					
					}
				}
			} catch (Exception e) {
				Logger.write(e);
			}
		}					
	}
	
	/**
	 * Returns the foot of the perpendicular from P onto line AB. u is the projection of AP onto AB
	 * divided by |AB|²; when A and B coincide, px and py are 0 and A is returned. Example:
	 * A=(10,0), B=(3,0), P=(3,7) gives u = 49/49 = 1 and a foot of (3,0).
	 */
	private PointF getSpPoint (PointF A, PointF B, PointF P ){

		float x1 = A.x, y1 = A.y, x2 = B.x, y2 = B.y, x3 = P.x, y3 = P.y;

		float px = x2 - x1, py = y2 - y1 , dAB = px*px + py*py;
		
		float u = ((x3 - x1) * px + (y3 - y1) * py) / (dAB == 0 ? 1 : dAB);

		float x = x1 + u * px, y = y1 + u * py;

		return new PointF(x, y);

	}	
	
	/**
	 * Returns the point r away from the midpoint of AB, in the direction of getRadian(A, B) turned
	 * back by 90 degrees. draw uses only the distance from the midpoint, so the side chosen does
	 * not change the shape.
	 */
	private PointF getPerpendicular (PointF A, PointF B, float r){
		PointF centerP = GraphicUtils.getCenterPoint(A, B);
		double alpha = GraphicUtils.getRadian(A, B);
		alpha = alpha - GraphicUtils.degreeToRadian(90);
		float x = centerP.x + r * (float)Math.cos(alpha);
		float y = centerP.y + r * (float)Math.sin(alpha);
		return new PointF(x, y);
	}
	
	@Override
	public boolean hitTest(PointF point) {
		// lastToolPath is set only by a draw that reaches the full-ellipse branch, so hit results
		// follow the most recent such draw.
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
		PointF p1 = toolPoints[0];
		// With fewer points, p2 and p3 fall back to earlier points so no index goes past the
		// array; with one point the line runs from p1 to itself.
		PointF p2 = (toolPoints.length > 1)?toolPoints[1]:p1;
		PointF p3 = (toolPoints.length > 2)?toolPoints[2]:p2;
		canvas.save();
		canvas.clipRect(paneRect);
		try {
			if (toolPoints.length != requiredPoints ) {
				GraphicUtils.drawLine(canvas, paneRect, p1, p2, szLine, frgnd, null);
			} else if (toolPoints.length == requiredPoints) {
				try {
					// The third point is recomputed and stored again on every frame that shows the
					// full ellipse.
					PointF crossPoint = ToolsUtils.intersectionOfTwoLines(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y, p3.x, p3.y - 5);
					if (crossPoint != null){
						PointF centerP = GraphicUtils.getCenterPoint(p1, p2);
						PointF footPoint = getSpPoint(centerP, crossPoint, p3);
						float x = centerP.x - (footPoint.x - p3.x);
						float y = centerP.y - (footPoint.y - p3.y);
						PointF p3New = new PointF(x, y); 
						long dt = getDateByPoint(p3New, pane);
						double newPrice = pane.getPriceAtYPosition(p3New.y);
						priceArray.set(2, newPrice);
						dates.set(2, dt);					
					}
					
					PointF centerP = GraphicUtils.getCenterPoint(p1, p2);
					// w is the full first axis and h is twice the midpoint-to-p3 distance. The
					// oval is laid out from p1 to the right, centred vertically on p1, then
					// rotated about p1. For p1=(0,0), p2=(20,0), p3=(10,7): w=20, h=14, and the
					// rect is (0,−7) to (20,7).
					float w = (float)GraphicUtils.getDistance(p1, p2);
					float h = (float)GraphicUtils.getDistance(centerP, p3) * 2;
					float angle = (float)GraphicUtils.getAngle(p2, p1);
					Path oval = new Path();
					if (ovalRect == null)
						ovalRect = new RectF();
					ovalRect.left = p1.x;
					ovalRect.top = p1.y - h/2;
					ovalRect.right = p1.x + w;
					ovalRect.bottom = ovalRect.top + h; 
					oval.addOval(ovalRect, Path.Direction.CW);
					Matrix matrix = new Matrix();
					// Matrix.postRotate takes degrees and rotates about p1, the oval's left end.
					matrix.postRotate(angle,p1.x, p1.y);
					oval.transform(matrix);
					GraphicUtils.drawPath(canvas, oval, frgnd, bkgnd, szLine);
					// Stored so that hitTest selects against the rotated outline.
					this.lastToolPath = oval;
				} catch (Exception e){
					// A failure here is logged, so the handles below are still drawn and the
					// finally block still restores the canvas.
					Logger.write(e);
				}
			}

			if (shouldDrawHandles()) {
				for (int i=0; i<toolPoints.length; i++) {
					drawHandle(canvas, toolPoints[i]);
				}
			}
		} finally {
			canvas.restore();
		}
	}

}
