/*
 * Geometry helpers for chart tools that work on Android points and rectangles. findIntersect
 * extends the line from origin through destination and reports where it meets the frame's edge,
 * along with the side it meets. intersectionOfTwoLines finds where two infinite lines cross, or
 * returns null when they are parallel. No state is kept.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools;

import android.graphics.PointF;
import android.graphics.RectF;

public class ToolsUtils {

    /**
     * The search direction goes from origin toward destination, and each candidate is computed on
     * the line through destination. Left and right edges are tried before top and bottom, and the
     * range checks assume top <= bottom. For example, with origin (0,0), destination (10,5) and
     * frame 0..100 on both axes, k is 0.5 and possY is 0.5*(100-10)+5=50, which gives (100,50) on
     * the Right side.
     */
    public static IntersectPointWrapper findIntersect(PointF origin, PointF destination, RectF frame) {
        IntersectPointWrapper wrapper = new IntersectPointWrapper();

        float x1 = origin.x;
        float x2 = destination.x;
        float y1 = origin.y;
        float y2 = destination.y;

        float left = frame.left;
        float right = frame.right;
        float top = frame.top;
        float bottom = frame.bottom;

        // For a vertical line (x1 == x2) the division gives an infinite k, so the top and bottom
        // formulas below divide by infinity and possX becomes x2. If the two points are the same,
        // k is NaN and every check below fails.
        float k = (y2 - y1) / (x2 - x1);
        // For a horizontal line, the side is picked only from the x direction and the frame's
        // vertical range is not checked.
        if(k==0) {
            if(origin.x < destination.x) {
                wrapper.point = new PointF(frame.right, destination.y);
                wrapper.side = FrameSide.Right;
            } else {
                wrapper.point = new PointF(frame.left, destination.y);
                wrapper.side = FrameSide.Left;
            }
            return wrapper;
        }

        // The left edge only applies when moving leftward; if the computed y falls outside the
        // frame, the line must leave through the top or bottom instead.
        if(x1 > x2) {
            float possY = k*(left - x2) + y2;
            if(possY >= top && possY <= bottom) {
                wrapper.point = new PointF(left, possY);
                wrapper.side = FrameSide.Left;
                return wrapper;
            }
        }

        if(x2 > x1) {
            float possY = k*(right - x2) + y2;
            if(possY >= top && possY <= bottom) {
                wrapper.point = new PointF(right, possY);
                wrapper.side = FrameSide.Right;
                return wrapper;
            }
        }

        // On screen, y1 > y2 means moving upward toward the top edge; the x value at that edge is
        // found by inverting y = k*(x - x2) + y2.
        if(y1 > y2) {
            float possX = (top - y2)/k + x2;
            if(possX >= left && possX <= right) {
                wrapper.point = new PointF(possX, top);
                wrapper.side = FrameSide.Top;
                return wrapper;
            }
        }

        if(y1 < y2) {
            float possX = (bottom - y2)/k + x2;
            if(possX >= left && possX <= right) {
                wrapper.point = new PointF(possX, bottom);
                wrapper.side = FrameSide.Bottom;
                return wrapper;
            }
        }

        // Reached only when no edge matched, as with NaN slopes; the point falls back to (0,0) and
        // side stays null.
        wrapper.point = new PointF(0, 0);
        return wrapper;
    }

	/**
	 * Crossing point of the infinite line through (x1,y1),(x2,y2) and the one through
	 * (x3,y3),(x4,y4), found with the determinant formula. For example, (0,0)-(2,2) against
	 * (0,2)-(2,0) gives div=-8, tmp6=-4, and Px=Py=(0-8)/-8=1, so the result is (1,1).
	 */
	public static PointF intersectionOfTwoLines(float x1, float y1, float x2, float y2,
												float x3, float y3, float x4, float y4) {
		float tmp1 = x1 - x2;
		float tmp2 = y3 - y4;
		float tmp3 = y1 - y2;
		float tmp4 = x3 - x4;
		float tmp5 = x1*y2 - y1*x2;
		float tmp6 = x3*y4 - y3*x4;
		float div = (tmp1)*(tmp2) - (tmp3)*(tmp4);
		// Only an exactly zero denominator counts as parallel or coincident; lines that are nearly
		// parallel return a very distant point.
		if (div == 0) {
			return null;
		} else {
			float Px = ((tmp5)*(tmp4) - (tmp1)*(tmp6))/div;
			float Py = ((tmp5)*(tmp2) - (tmp3)*(tmp6))/div;
			return new PointF(Px, Py);
		}
	}

	/**
	 * Here x and y are the two points on the first line, and x2 and y2 are the two points on the
	 * second line.
	 */
	public static PointF intersectionOfTwoLines(PointF x, PointF y,
												PointF x2, PointF y2) {
		return intersectionOfTwoLines(x.x, x.y, y.x, y.y,
				x2.x, x2.y, y2.x, y2.y);
	}

    public enum FrameSide {
        Left,
        Top,
        Bottom,
        Right
    }

    /**
     * Result of findIntersect: the point on the frame edge and the side it lies on; side is left
     * null in the fallback case.
     */
    public static class IntersectPointWrapper {
        public PointF point;
        public FrameSide side;
    }
}
