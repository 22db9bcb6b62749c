/*
 * Draws a smooth curve through four chart points that the user places, and hit-tests touches
 * against that same curve. Both draw and hitTest read screen positions from getToolPoints and pass
 * them to the nested Bezier class, which returns two control points for each inner point. They
 * then join the points with a quadratic, a cubic and a quadratic segment. With three points, draw
 * shows a single quadratic through all three as a preview, and with one or two it draws a straight
 * line. Colours, line width and visibility come from the common style group that setDefaultStyles
 * sets up.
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

public class DoubleCurveTool extends MultiPointsTool {
	private static final long serialVersionUID = 1L;

	public DoubleCurveTool(String symbol, int num) {
		super(symbol, num);
		type = ToolType.CurveTool;
		name = "Double Curve";
		// Both draw and hitTest build the full curve only when exactly this many screen points
		// exist; for any other count hitTest returns false.
		requiredPoints = 4;
		setDefaultParameters();
		setDefaultStyles();
	}
	
	@Override
	public void fillValuesForPane(List<PointF> pts) throws Exception {
		// Replaces priceArray and dates with new empty lists sized to requiredPoints; the
		// coordinates in pts are not read, and nothing changes when pane is null or pts is empty.
		if (pane != null && pts.size()>0) {
			priceArray = new ArrayList<Double>(requiredPoints);
			dates = new ArrayList<Long>(requiredPoints);
		}
	}
	
	@Override
	public void setDefaultStyles() {
		ToolProperty parent = ToolPropertyHelper.getDefaultPropertyStyleGroup(this, name,
				ToolPropertyHelper.asList(ToolPropertyIndex.Color, ToolPropertyIndex.ColorFill,
						ToolPropertyIndex.Size, ToolPropertyIndex.Visible, ToolPropertyIndex.Locked));
		// When the style group has a ColorFill entry, the fill defaults to a translucent colour
		// with alpha 50 of 255.
		ToolProperty colorProp = parent.findPropertyAtKey(ToolPropertyIndex.ColorFill.getCode());
		if (colorProp != null)
			colorProp.setValue(Color.argb(50, 65, 10, 225));
		properties.add(parent);
	}
	
	
	@Override
	public boolean hitTest(PointF point) {
		PointF[] dst = getToolPoints();
		if (dst.length == requiredPoints) {
			// This builds the same path as the four-point branch of draw, so a touch selects
			// exactly what is drawn; the two must change together.
			Bezier bz = new Bezier(dst);
			PointF[] bzPoints = bz.getPoints();
			Path path = new Path();
			path.moveTo(dst[0].x, dst[0].y);
			// With four points, Bezier returns four control points: index 0 enters dst[1], 1
			// leaves dst[1], 2 enters dst[2] and 3 leaves dst[2]. The end segments have only one
			// handle each, hence quadTo.
			path.quadTo(bzPoints[0].x, bzPoints[0].y, dst[1].x, dst[1].y);
			// For four points this loop runs once (i = 2) and uses indices 1 and 2, which are the
			// outgoing handle of dst[1] and the incoming handle of dst[2].
			for (int i = 2; i < dst.length - 1; i++) {
				path.cubicTo(bzPoints[i * 2 - 3].x, bzPoints[i * 2 - 3].y,
								bzPoints[i * 2 - 2].x, bzPoints[i * 2 - 2].y,
								dst[i].x, dst[i].y);
			}
			path.quadTo(bzPoints[bzPoints.length - 1].x,
					bzPoints[bzPoints.length - 1].y,
					dst[dst.length - 1].x, dst[dst.length - 1].y);
			boolean res = GraphicUtils.isPathSelected(path, point.x, point.y, pane.getGraphView().getMasterPaneRectangle());
			return res;
		}
		return false;
	}
	
	/* (non-Javadoc)
	 * @see com.pridevia.tradeinterceptormobile.chart.advtools.MultiPointsTool#draw(android.graphics.Canvas, com.pridevia.tradeinterceptormobile.chart.Pane)
	 */
	@Override
	public void draw(Canvas canvas, Pane pane) {
		super.draw(canvas, pane);
		PointF[] dst = getToolPoints();
		// Returns before any style lookup or canvas save, so there is nothing to restore.
		if (dst.length == 0)
			return;
		
		int szLine = 1;
		int frgnd = Color.GRAY, bkgnd = Color.GRAY;

		ToolProperty curStyle = findCommonStyleGroup();
		if (curStyle != null){
			ToolProperty styleVisable = curStyle.findStyleProperty(ToolPropertyIndex.Visible.getCode());
			if (styleVisable != null) {
				boolean visable = (Boolean) styleVisable.getValue();
				// An invisible tool returns here, after super.draw but before clipping, so neither
				// the curve nor its handles are drawn.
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
		
		RectF paneRect = pane.getRect();
		// The clip is limited to the pane rectangle, and the finally block restores the canvas so
		// the clip does not carry into later drawing even if a draw call throws.
		canvas.save();
		canvas.clipRect(paneRect);
		try {
			if (dst.length == 3) {
				Path p = new Path();
				p.moveTo(dst[0].x, dst[0].y);
				// The control point is dst[1] pushed away from the midpoint M of dst[0] and dst[2]
				// (Q = 2·dst[1] − M), so the quadratic passes through dst[1] at its halfway point.
				// For (0,0), (10,10), (20,0): M is (10,0), Q is (10,20), and the curve's middle is
				// ((0+20+20)/4, (0+40+0)/4) = (10,10).
				PointF centerP = GraphicUtils.getCenterPoint(dst[0], dst[2]);
                float deltaY = (dst[1].y - centerP.y);
                float deltaX = (dst[1].x - centerP.x);

                float newPoint_y = dst[1].y + deltaY;
                float newPoint_x = dst[1].x + deltaX;
				
				PointF newCP = new PointF(newPoint_x, newPoint_y);
				p.quadTo(newCP.x, newCP.y, dst[2].x, dst[2].y);
				GraphicUtils.drawPath(canvas, p, frgnd, bkgnd, szLine);
			} else if (dst.length == requiredPoints) {
				Bezier bz = new Bezier(dst);
				PointF[] bzPoints = bz.getPoints();
				Path path = new Path();
				path.moveTo(dst[0].x, dst[0].y);
				path.quadTo(bzPoints[0].x, bzPoints[0].y, dst[1].x, dst[1].y);
				for (int i = 2; i < dst.length - 1; i++) {
					path.cubicTo(bzPoints[i * 2 - 3].x,
							bzPoints[i * 2 - 3].y, bzPoints[i * 2 - 2].x,
							bzPoints[i * 2 - 2].y, dst[i].x, dst[i].y);
				}
				path.quadTo(bzPoints[bzPoints.length - 1].x,
						bzPoints[bzPoints.length - 1].y, dst[dst.length - 1].x,
						dst[dst.length - 1].y);
				GraphicUtils.drawPath(canvas, path, frgnd, bkgnd, szLine);
			} else {
				// With one point the line runs from that point to itself; with two it joins them.
				PointF srcPoint = dst[0];
				GraphicUtils.drawLine(canvas, paneRect, srcPoint, (dst.length) > 1 ? dst[1] : srcPoint, szLine, frgnd, null);
			}
			// Handles are drawn last so they sit on top of the curve.
			if (shouldDrawHandles()) {
				for (int i=0; i<dst.length; i++) {
					drawHandle(canvas, dst[i]);
				}
			}
		} finally {
			canvas.restore();
		}
	}
	
	/**
	 * Computes curve handles for the inner points of a point list. For each inner point C with
	 * neighbours A and D, both handles lie on a line through C parallel to A→D. Each handle is
	 * placed AP (half) of the neighbouring segment's length projected onto that line.
	 */
	private static class Bezier {
        private static final float AP = 0.5f;
        private PointF[] bPoints;
  
        // Two control points per inner point of the curve
        public Bezier(PointF[] points) {  
                // With fewer than three points there is no inner point, bPoints stays null, and
                // getPoints returns null.
                if (points.length < 3) return;
                int size = points.length-2;
                bPoints = new PointF[size*2];
                double   xa=points[0].x, ya=points[0].y, h;  
                double   xc=points[1].x, yc=points[1].y;  
                // xa/ya hold the previous point, xc/yc the current inner point and xd/yd the next
                // point; at the end of each pass they move one point forward.
                for(int i=0; i<size; ++i)
                {  
                        double    xd=points[i+2].x, yd=points[i+2].y;
                  
                        double xf=(xd)-(xa);
                        double yf=(yd)-(ya);

                        // Dividing by the length turns A→D into a unit direction, so h below is a
                        // length in the same units as the coordinates.
                        double xl = Math.sqrt(xf*xf + yf*yf);
                        xf/=xl;
                        yf/=xl;

                        // h is the length of A→C projected onto the direction, and the incoming
                        // handle is C − AP·h·f. For A=(0,0), C=(10,10), D=(20,0): f=(1,0), h=10,
                        // and the handle is (5,10).
                        h = (xc-xa)*xf+(yc-ya)*yf;
                        if (h < 0) h = -h;
                        
                        // xa moves to C before the second handle, so the second handle reads C's x
                        // from xa; ya moves only after it, so the y terms use yc directly.
                        xa = xc;
                        bPoints[i*2] = new PointF((float) ((xc)-(AP)*xf*h),(float) ((yc)-(AP)*yf*h));
                        
                        // Reversing f makes the outgoing handle C + AP·h·f, on the far side of C.
                        // In the example, h = |(10−20)·(−1)| = 10 and the handle is (15,10).
                        xf = -xf;
                        yf = -yf;

                        h = (xa-xd)*xf+(yc-yd)*yf;
                        if (h < 0) h = -h;
                        bPoints[i*2+1] = new PointF((float) ((xa)-(AP)*xf*h),(float) ((yc)-(AP)*yf*h));
                        
                        // Moves the window one point on, so the next pass treats the current C as
                        // its previous point.
                        ya=yc;
                        xc=xd;
                        yc=yd;
                }
        }  
        
        public PointF[] getPoints() {
                return bPoints;
        }
        public int getPointCount() {
                return bPoints.length;
        }
        public PointF getPoint(int i) {
                return bPoints[i];
        }
	}
}
