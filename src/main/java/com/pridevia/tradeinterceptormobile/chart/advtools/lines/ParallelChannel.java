/*
 * Draws a three-point parallel channel on a chart pane and keeps it consistent while it is edited.
 * The first two points fix a base line. The third point is always snapped so that it sits straight
 * above or below the midpoint of that line, and its vertical distance from the line sets where the
 * parallel line goes. Touch handlers keep prices and dates in `priceArray` and `dates`, which must
 * stay the same length. `draw` turns them into screen points, fills the band between the lines,
 * and feeds each segment into the hit path used by `hitTest`.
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
import com.pridevia.tradeinterceptormobile.chart.advtools.MultiPointsTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyHelper;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyIndex;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolsUtils;

import java.util.ArrayList;
import java.util.List;

public class ParallelChannel extends MultiPointsTool {
	
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * `requiredPoints` is set before the default parameters and styles are built, so that setup
	 * already sees a three-point tool.
	 */
	public ParallelChannel(String symbol, int graphId) {
		super(symbol, graphId);
		type = ToolType.ParallelChannel;
		name = "Parallel Channel";
		requiredPoints = 3;
		setDefaultParameters();
		setDefaultStyles();
	}
	
	@Override
	public void setDefaultStyles() {
		ToolProperty style = ToolPropertyHelper.getDefaultPropertyStyleGroup(this, name, 
				ToolPropertyHelper.asList(
					ToolPropertyIndex.Color, 
					ToolPropertyIndex.ColorBackground,
					ToolPropertyIndex.Size, 
					ToolPropertyIndex.DashStyle,
					ToolPropertyIndex.ExtendRight,
					ToolPropertyIndex.ExtendLeft,
					ToolPropertyIndex.Visible,
					ToolPropertyIndex.Locked));
		// The background colour is the fill of the band between the two lines. Its default alpha
		// of 50 out of 255 keeps candles behind the band visible.
		ToolProperty margin = style.findPropertyAtKey(ToolPropertyIndex.ColorBackground.getCode());
		if (margin != null)
			margin.setValue(  Color.argb(50, 65, 10, 225));
		
		properties.add(style);
	}	
	
	@Override
	public void fillValuesForPane(List<PointF> log) throws Exception {
		if (pane != null && log.size() > 0) {
			priceArray = new ArrayList<Double>(requiredPoints);
			dates = new ArrayList<Long>(requiredPoints);		
		}
	}
	
	@Override
	public void touchDown(PointF point) {
		// `isFinished` is true only once every required point has been placed. Before that, each
		// tap adds a point; after that, a tap selects a part of the tool.
		isFinished = getRequiredPoints() <= priceArray.size();
		if (!isFinished) { 
			try {
				long date = getDateByPoint(point, pane);
				double price = pane.getPriceAtYPosition(point.y);
				priceArray.add(price);
				dates.add(date);
				// The point just added becomes the active handle, so a drag that follows the tap
				// moves that point.
				handleHitIndex = priceArray.size() - 1;			
				toolSelection = ToolSelection.Handles;		
				// This branch runs only on the tap that adds the third point. That tap's position
				// is snapped rather than kept as it is.
				if (!isFinished && getRequiredPoints() == priceArray.size())  {
					PointF[] points = getToolPoints();
					PointF p1 = points[0];
					PointF p2 = points[1];
					PointF p3 = points[2];				
					// `bottomP3` has the same x as `p3`, so the two make a vertical line. Crossing
					// it with the base line gives the base line's y at `p3.x`.
					PointF bottomP3 = new PointF(p3.x, p3.y - 5);
					PointF intersection = ToolsUtils.intersectionOfTwoLines(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y, bottomP3.x, bottomP3.y);
					if (intersection != null) {					
						// `h` is the signed vertical gap from the base line to the tapped point.
						// For example, with `p1=(0,100)`, `p2=(200,200)` and `p3=(150,50)`, the
						// base line at x=150 is at y=175, so `h=-125`.
						float h = p3.y - intersection.y;					
						PointF center =  GraphicUtils.getCenterPoint(p1, p2);
						// The third point moves to the midpoint of `p1` and `p2`, shifted by `h`.
						// In the example that is `(100,150)` shifted to `(100,25)`.
						PointF newP3 = new PointF(center.x, center.y + h);
						
						long dateP3 = getDateByPoint(newP3, pane);
						double valP3 = pane.getPriceAtYPosition(newP3.y);
						// Index 2 is overwritten rather than appended, so the list still holds
						// exactly three entries.
						priceArray.set(2, valP3);
						dates.set(2, dateP3);	
					}			
				}
			} catch (Exception e) {
				Logger.write(e);
			}	
		} else {
			// Later Drawings
			defineToolSelectionAtPoint(point);			
		}	
	}
	
	@Override
	public void touchMove(PointF point) {
		
		// `-1` marks that no offset was captured, meaning the dragged handle was not one of the
		// two base points.
		float oldH = -1;
		// When a base point is about to be dragged, the current offset of `p3` from the midpoint
		// is recorded first. The superclass move changes `p1` or `p2`, and this value lets the
		// channel keep its width.
		if (priceArray.size() == requiredPoints && (handleHitIndex == 0 || handleHitIndex == 1)) {
		    PointF[] points = getToolPoints();
		    PointF p1 = points[0];
		    PointF p2 = points[1];
		    PointF p3 = points[2];
		    PointF center = GraphicUtils.getCenterPoint(p1, p2);
		    oldH = p3.y - center.y;
		}	 		
		// The superclass moves the selected handle or the whole body. The code below only re-snaps
		// the third point.
		super.touchMove(point);	

		// A body drag shifts all points together, so the midpoint relation already holds and no
		// re-snap is done.
		if (toolSelection != ToolSelection.Body && priceArray.size() == requiredPoints) {
			PointF[] points = getToolPoints();
			PointF p1 = points[0];
			PointF p2 = points[1];				
			try {		
				// After a base point moves, `p3` is put back at the new midpoint plus the saved
				// offset. The band's width stays the same while its slope changes.
				if (oldH != -1) {
					PointF center = GraphicUtils.getCenterPoint(p1, p2);
					PointF newP3 = new PointF(center.x, center.y + oldH);
					
					long dateP3 = getDateByPoint(newP3, pane);
					double valP3 = pane.getPriceAtYPosition(newP3.y);
					priceArray.set(2, valP3);
					dates.set(2, dateP3);							
				} else {
					// When the third handle itself was dragged, its new position is projected
					// vertically onto the base line, as in `touchDown`. Only the new height is
					// kept, and the point returns to the midpoint.
					PointF p3 = points[2];			
					PointF bottomP3 = new PointF(p3.x, p3.y - 5);
					PointF intersection = ToolsUtils.intersectionOfTwoLines(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y, bottomP3.x, bottomP3.y);
					if (intersection != null) {					
						float h = p3.y - intersection.y;					
						PointF center =  GraphicUtils.getCenterPoint(p1, p2);
						PointF newP3 = new PointF(center.x, center.y + h);
						
						long dateP3 = getDateByPoint(newP3, pane);
						double valP3 = pane.getPriceAtYPosition(newP3.y);
						priceArray.set(2, valP3);
						dates.set(2, dateP3);					
					}			
				}
			} catch (Exception e) {
				Logger.write(e);
			}				
		}
	}
	
	@Override
	public boolean hitTest(PointF point) {
		// Check if it is in a touch path
		return GraphicUtils.isPathSelected(lastToolPath, point.x, point.y, pane.getGraphView().getMasterPaneRectangle());		
	}
	
	@Override
	public void draw(Canvas canvas, Pane pane) {	
		super.draw(canvas, pane);
		PointF[] points = getToolPoints();
		if (points.length == 0) return;
		
		ToolProperty property = findCommonStyleGroup();
		// These defaults apply when there is no style group or a style entry is missing.
		int color = Color.GRAY;
		int bgColor = Color.GRAY;
		float width = 1f;
		float[] linePattern = null;
		boolean extendLeft = false;
		boolean extendRight = false;
		if (property != null) {
			ToolProperty subProperty = property.findStyleProperty(ToolPropertyIndex.Visible.getCode());
			if (subProperty != null && ((Boolean) subProperty.getValue()) == false)
				return;
			
			subProperty = property.findStyleProperty(ToolPropertyIndex.Color.getCode());
			if (subProperty != null)
				color = (Integer) subProperty.getValue();
			
			subProperty = property.findStyleProperty(ToolPropertyIndex.ColorBackground.getCode());
			if (subProperty != null)
				bgColor = (Integer) subProperty.getValue();			
			
			subProperty = property.findStyleProperty(ToolPropertyIndex.Size.getCode());
			// Size is stored as an `Integer` and widened to a float stroke width.
			if (subProperty != null)
				width = (Integer) subProperty.getValue();
			
			subProperty = property.findStyleProperty(ToolPropertyIndex.DashStyle.getCode());
			if (subProperty != null)
				linePattern = AbstractTool.getLineDashPattern((Integer) subProperty.getValue());
		
		    subProperty = property.findStyleProperty(ToolPropertyIndex.ExtendLeft.getCode());
		       if (subProperty != null) { 
		    	   extendLeft = (Boolean) subProperty.getValue();
		       }
		       
		    subProperty = property.findStyleProperty(ToolPropertyIndex.ExtendRight.getCode());
		    if (subProperty != null) {
		    	extendRight = (Boolean) subProperty.getValue();
		    }			
		}
		
		RectF clipRect = pane.getRect();
		PointF p1 = points[0];
		// With only one or two points placed, the missing points fall back to earlier ones. One
		// point gives a zero-length line.
		PointF p2 = points.length > 1 ? points[1] : p1;
		PointF p3 = points.length > 2 ? points[2] : p2;
		try {
			canvas.save();
			canvas.clipRect(clipRect);
							
			// While the channel is still being placed, only the base line is drawn.
			if (points.length != requiredPoints)  {
				GraphicUtils.drawLine(canvas, clipRect, p1, p2, width, color, linePattern);				
				addLineInHitPath(p1, p2);			
			} else {
			    if (points.length == requiredPoints) {
			    	// ClosePath: draw as a polygon
			    	PointF center = GraphicUtils.getCenterPoint(p1, p2);
			    	// `h` is the midpoint-to-`p3` offset kept by the touch handlers. Adding it to
			    	// both base points gives the parallel line `np1`–`np2`, which passes through
			    	// `p3`.
			    	float h = p3.y - center.y;
			    	PointF np1 = new PointF(p1.x, p1.y);
			    	PointF np2 = new PointF(p2.x, p2.y);
			    	np1.y += h;
			    	np2.y += h;
			    	
			    	// The filled band and its extensions are drawn before the two main lines, so
			    	// the fill does not paint over them.
			    	drawParallelLinesExtensions(canvas, clipRect, p1, p2, np1, np2, width, color, bgColor, linePattern, extendLeft, extendRight);		    	
			    	GraphicUtils.drawLine(canvas, clipRect, p1, p2, width, color, linePattern);		    	
			    	addLineInHitPath(p1, p2);
			    	GraphicUtils.drawLine(canvas, clipRect, np1, np2, width, color, linePattern);			    			    
			    	addLineInHitPath(np1, np2);
			    }				
			}	
						
			// A handle is drawn at each placed point, including the snapped third point.
			if (shouldDrawHandles()) {    
				for (int i = 0; i < points.length; i++) {
					drawHandle(canvas, points[i]);
				}
			}	
			
		} finally {
			// `restore` runs in `finally`, so the clip set above is removed even if drawing
			// throws.
			canvas.restore();
		}
	}
	
	private void drawParallelLinesExtensions(Canvas canvas, RectF clipRect, PointF p1, PointF p2, PointF np1, PointF np2,
			float width, int color, int bgColor, float[] linePattern, boolean shoudDrawLeftExtensions, boolean shoudDrawRightExtensions) {
		// Collects the outline of the filled band. It goes along the base line, across to the
		// parallel line, and back. Where extensions are enabled, frame crossings replace the line
		// ends.
		List<PointF> path = new ArrayList<PointF>();
		PointF bP1 = p1;
		PointF bP2 = p2;
		path.add(bP1);
		boolean drawExtension = shoudDrawRightExtensions;
		
		if (drawExtension) {		
		    // The intersection is looked for in the `p1`→`p2` direction, so the extension runs
		    // from `p2` out to the pane edge.
		    ToolsUtils.IntersectPointWrapper result1 = ToolsUtils.findIntersect(p1, p2, clipRect);
		    boolean isEmpty1 = GraphicUtils.isEmptyPoint(result1.point);
		    if (!isEmpty1) {
		    	GraphicUtils.drawLine(canvas, clipRect, p2, result1.point, width, color, linePattern);    
		    	path.add(result1.point);
		    } else {
		    	// When no frame point is found, the outline uses the line's own end.
		    	path.add(bP2);
		    }
	
		    ToolsUtils.IntersectPointWrapper result2 = ToolsUtils.findIntersect(np1, np2, clipRect);
		    boolean isEmpty2 = GraphicUtils.isEmptyPoint(result2.point);
		    if (!isEmpty2) {
		    	GraphicUtils.drawLine(canvas, clipRect, np2, result2.point, width, color, linePattern); 
		    	path.add(result2.point);
		    } else {
		    	path.add(np2);
		    }
		    
		    // When the two extended lines leave through different sides of the frame, the outline
		    // must turn a corner. For example, if one leaves through Right and the other through
		    // Top, the corner `(right, top)` is used.
		    if (!isEmpty1 && !isEmpty2 && (result1.side != result2.side)) {
		    	if (result1.side == ToolsUtils.FrameSide.Left || result2.side == ToolsUtils.FrameSide.Left) {
		    		if (result1.side == ToolsUtils.FrameSide.Top || result2.side == ToolsUtils.FrameSide.Top) {
		    			PointF corner = new PointF(clipRect.left, clipRect.top);
				    	// The corner is inserted before the last point added, so it lies between
				    	// the two frame crossings in the outline.
				    	path.add(path.size() - 1, corner);
			    	} else {
			    		PointF corner = new PointF(clipRect.left, clipRect.bottom);
				    	path.add(path.size() - 1, corner);
			    	}
		    		
		    	} else {		    		
		    		if (result1.side == ToolsUtils.FrameSide.Top || result2.side == ToolsUtils.FrameSide.Top) {
		    			PointF corner = new PointF(clipRect.right, clipRect.top);
				    	path.add(path.size() - 1, corner);
			    	} else {
			    		PointF corner = new PointF(clipRect.right, clipRect.bottom);
				    	path.add(path.size() - 1, corner);
			    	}
		    	}
		    }		    
		}  else {
			path.add(p2);
			path.add(np2);
		}
		
		// The left side walks back from the parallel line to the base line. This keeps the outline
		// going one way round.
		drawExtension = shoudDrawLeftExtensions;
		if (drawExtension) {	
		    // The arguments are reversed, `np2` then `np1`, so the search goes toward the left end
		    // of the lines.
		    ToolsUtils.IntersectPointWrapper result2 = ToolsUtils.findIntersect(np2, np1, clipRect);
		    boolean isEmpty1 = GraphicUtils.isEmptyPoint(result2.point);
		    if (!isEmpty1) {
		    	GraphicUtils.drawLine(canvas, clipRect, np1, result2.point, width, color, linePattern);    
		    	path.add(result2.point);
		    } else {
		    	path.add(np1);
		    }
	
		    ToolsUtils.IntersectPointWrapper result1 = ToolsUtils.findIntersect(p2, p1, clipRect);
		    boolean isEmpty2 = GraphicUtils.isEmptyPoint(result1.point);
		    if (!isEmpty2) {
		    	GraphicUtils.drawLine(canvas, clipRect, p1, result1.point, width, color, linePattern); 
		    	path.add(result1.point);
		    } else {
		    	path.add(p1);
		    }	
		    
		    if (!isEmpty1 && !isEmpty2 && (result1.side != result2.side)) {
		    	if (result1.side == ToolsUtils.FrameSide.Left || result2.side == ToolsUtils.FrameSide.Left) {
		    		if (result1.side == ToolsUtils.FrameSide.Top || result2.side == ToolsUtils.FrameSide.Top) {
			    		PointF corner = new PointF(clipRect.left, clipRect.top);
					    path.add(path.size() - 1, corner);		    		
			    	} else {			    		
			    		PointF corner = new PointF(clipRect.left, clipRect.bottom);
					    path.add(path.size() - 1, corner);		    		
			    	}
		    		
		    	} else {		    		
		    		if (result1.side == ToolsUtils.FrameSide.Top || result2.side == ToolsUtils.FrameSide.Top) {
		    			PointF corner = new PointF(clipRect.right, clipRect.top);
					    path.add(path.size() - 1, corner);		    		
			    	} else {			    		
			    		PointF corner = new PointF(clipRect.right, clipRect.bottom);
					    path.add(path.size() - 1, corner);		    		
			    	}
		    	}
		    }		    
		}  else {			
			// With no left extension, the outline closes through `np1` and back to `p1`.
			path.add(np1);
			path.add(p1);
		}
		
		// Path in this order: p1, p2, np2, np1, p1 (frame intersections and corners in place of extended ends).
	    GraphicUtils.drawPathWithPoints(canvas, path.toArray(new PointF[path.size()]), 0, bgColor, width);
	}
}
