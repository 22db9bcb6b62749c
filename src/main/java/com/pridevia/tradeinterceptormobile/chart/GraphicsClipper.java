package com.pridevia.tradeinterceptormobile.chart;

import android.graphics.PointF;
import android.graphics.RectF;

import com.pridevia.util.Pair;

import java.security.InvalidParameterException;

// Cohen-Sutherland line clipping
public class GraphicsClipper {

	/**
	 * Cohen-Sutherland clipping. Each endpoint gets a bit per side of the rectangle it lies
	 * beyond.
	 */
	public static class ClipLineInRect {

		private static final byte OutCode_Left = 0x01;
		private static final byte OutCode_Right = 0x02;
		private static final byte OutCode_Top = 0x08;
		private static final byte OutCode_Bottom = 0x04;
		private static final byte OutCode_Inside = 0x00;

		private static byte computeOutCode(float x, float y, RectF r) { 
	        byte code = OutCode_Inside;  // initialised as being inside of clip window 

	        // Comparisons are strict, so points lying exactly on an edge count as inside.
	        if (x < r.left)           // to the left of clip window 
	            code |= OutCode_Left; 
	        if (x > r.right)      // to the right of clip window 
	            code |= OutCode_Right; 
	        if (y < r.top)           // above the clip window 
	            code |= OutCode_Top; 
	        if (y > r.bottom)      // below the clip window 
	            code |= OutCode_Bottom; 

	        return code; 
		}
		
		private static byte ComputeOutCode(PointF p, RectF r) 
		{ 
		    return computeOutCode(p.x, p.y, r);
		} 

		/**
		 * Both slopes are computed up front. A horizontal or vertical segment gives a float
		 * division by zero (no exception), but only in the slope for edges that segment can never
		 * be asked to cross.
		 */
		private static PointF calculateIntersection(RectF r, PointF p1, PointF p2, byte clipTo) {
			float slopex = (p2.x-p1.x)/(p2.y-p1.y);
			float slopey = (p2.y-p1.y)/(p2.x-p1.x);
			// find the intersection point 
			if ((clipTo & OutCode_Top) == OutCode_Top) { // clip the top 
				return new PointF(p1.x + slopex * (r.top - p1.y), r.top);
			}
			if ((clipTo & OutCode_Bottom) == OutCode_Bottom) { // clip the bottom 
				return new PointF(p1.x + slopex * (r.bottom - p1.y), r.bottom);
			} 
			if ((clipTo & OutCode_Right) == OutCode_Right) { // clip the right 
				return new PointF(r.right, p1.y + slopey * (r.right - p1.x));
			} 
			if ((clipTo & OutCode_Left) == OutCode_Left) { // clip the left 
				return new PointF(r.left, p1.y + slopey * (r.left - p1.x));
			} 
			// Reached only for code 0. ClipSegment never passes 0 because it picks a non-zero
			// outcode.
			throw new InvalidParameterException("clipTo = " + clipTo);
		}
		
		/**
		 * Returns null when the segment lies wholly outside. The arguments are never modified; the
		 * pair may hold them or newly created points.
		 */
		public static Pair<PointF, PointF> ClipSegment(RectF r, PointF p1, PointF p2) {

		    // compute outcodes 
			
		    byte out0 = ComputeOutCode(p1, r);
		    byte out1 = ComputeOutCode(p2, r); 

		    while (true) { 

		        if ((out0 | out1) == 0) { 
		            // bitwise OR is 0: both points inside window; trivially accept and exit loop 
		        	return new Pair<PointF, PointF>(p1, p2);
		        } else if ((out0 & out1) != 0) { 
		            // bitwise AND is not 0: both points share an outside zone (LEFT, RIGHT, TOP,
		            // or BOTTOM), so both must be outside window; exit loop (accept is false) 
		            return null;
		        } else { 
		            // failed both tests, so calculate the line segment to clip 
		            // from an outside point to an intersection with clip edge 
		            PointF pnt; 

		            // At least one endpoint is outside the clip rectangle; pick it. 
		            byte outcodeOut = (out0 != 0) ? out0 : out1; 

		            // Now find the intersection point; 
		            pnt = calculateIntersection(r, p1, p2, outcodeOut); 

		            // Now we move outside point to intersection point to clip 
		            // and get ready for next pass. 
		            if (outcodeOut == out0) { 
		                p1 = pnt; 
		                out0 = ComputeOutCode(p1, r); 
		            } else { 
		                p2 = pnt; 
		                out1 = ComputeOutCode(p2, r); 
		            } 
		        } 
		    }
		}
	}
}
