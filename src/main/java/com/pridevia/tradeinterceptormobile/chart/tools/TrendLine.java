/*
 * Draws a trend line between two stored price/date anchors for one currency, plus a dashed red
 * extension toward the frame edge. draw converts the anchors to pixels through the owning
 * GraphView. The static drawLine clips all drawing to the frame, and the other tools use it for
 * their plain segments.
 */
package com.pridevia.tradeinterceptormobile.chart.tools;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.ToolType;

import java.util.ArrayList;
import java.util.Date;

public class TrendLine extends Tool {
  private static final long serialVersionUID = 1681903047584444043L;

  private View owner;

  public TrendLine(View owner, String ccy, ArrayList<Date> arrDate, Rect frame, ArrayList<Double> arrPrice) {
    this.owner = owner;
    setCcy(ccy);
    setmDate(arrDate);
    setFrame(frame);
    setPriceArray(arrPrice);
  }

  @Override
  public void draw(final Canvas g, final Paint p, String ccy) {
    boolean toDraw = getCcy().equals(ccy);

    try {
      if (toDraw) {
        setFrame(((GraphView) owner).getMainPaneRect());
        Point first = ((GraphView) owner).getPointFrom(getPriceArray().get(0), getmDate().get(0));
        Point second = ((GraphView) owner).getPointFrom(getPriceArray().get(1), getmDate().get(1));

        int prevColor = p.getColor();

        if (isEditing) {
          p.setColor(Color.RED);
        }

        drawLine(g, p, first, second, getFrame(), isEditing);

        p.setColor(prevColor);
      }
    } catch (Exception ex) {
    }
  }


  public static void drawLine(final Canvas grfx, final Paint paint, Point first, Point second, Rect frame, boolean isEditing) {
    // The clip set below is undone by the matching restore, so later drawing on the canvas is not
    // limited to this frame.
    grfx.save();

    // Round caps and joins are set on the caller's paint and stay on it after the call.
    paint.setStrokeCap(Cap.ROUND);
    paint.setStrokeJoin(Join.ROUND);

    grfx.clipRect(frame);
    if (isEditing) {
      // While editing, each anchor gets a 2-pixel dot.
      grfx.drawCircle(first.x, first.y, 2, paint);
      grfx.drawCircle(second.x, second.y, 2, paint);
    }

    // The extension is drawn first so the solid segment paints over the part of the dash that it
    // covers.
    drawExtensions(grfx, paint, first, second, frame);

    grfx.drawLine(first.x, first.y, second.x, second.y, paint);

    grfx.restore();
  }


  private static void drawExtensions(final Canvas grfx, final Paint paint, Point first, Point second, Rect frame) {
    int x1 = first.x;
    int x2 = second.x;
    int y1 = first.y;
    int y2 = second.y;
    int xMin = frame.left;
    int xMax = frame.left + frame.width();
    int yMin = frame.top;
    int yMax = frame.top + frame.height();

    // Horizontal and vertical segments get no extension, which also keeps the slope below from
    // dividing by zero.
    if (x1 == x2 || y1 == y2) {
      return;
    }

    // k is the slope in pixels, rows per column.
    double k = (y2 - y1) / (double) (x2 - x1);
    if (k == 0) {
      return;
    }

    //y=yh+K(x-xh)

    //now extend the line in four directions and make valid line.
    int x, y;
    boolean firstPointAdded = false;

    // Extend to minimum of x
    if (x1 > x2) {
      // Each branch intersects the line through the second point with a frame edge lying beyond
      // that point, away from the first. A hit within the frame's range on the other axis replaces
      // first. Example: with first (100,100), second (50,50), k = 1 and a frame from 0 to 200 both
      // ways, the left edge gives y = 50 + 1 * (0 - 50) = 0 and the top edge gives x = (0 - 50) /
      // 1 + 50 = 0, so the dash runs from (50,50) to (0,0).
      x = xMin - x2;
      y = (int) (y2 + k * x);
      if (y >= yMin && y <= yMax) {
        if (!firstPointAdded) {
          first = new Point(xMin, y);
        } else {
          second = new Point(xMin, y);
        }
      }
    }

    // Extend to maximum of x
    if (x2 > x1) {
      x = xMax - x2;
      y = (int) (y2 + k * x);
      if (y >= yMin && y <= yMax) {
        if (!firstPointAdded) {
          first = new Point(xMax, y);
        } else {
          second = new Point(xMax, y);
        }
      }
    }

    // Extend to minimum of y
    if (y1 > y2) {
      // This is the line equation solved for x: x = x2 + (y - y2) / k, cast to int.
      x = (int) ((yMin - y2) / k + x2);
      y = yMin;
      if (x >= xMin && x <= xMax) {
        if (!firstPointAdded) {
          first = new Point(x, y);
        } else {
          second = new Point(x, y);
        }
      }
    }

    // Extend to maximum of y
    if (y1 < y2) {
      x = (int) ((yMax - y2) / k + x2);
      y = yMax;
      if (x >= xMin && x <= xMax) {
        if (!firstPointAdded) {
          first = new Point(x, y);
        } else {
          second = new Point(x, y);
        }
      }
    }

    // Draw the dashed extension line.
    Paint copyPaint = new Paint(paint);

    // The settings go on a copy so the caller's paint keeps its own. The copy uses a 1-pixel red
    // stroke with dashes 3 pixels on and 4 off, phase 1.
    copyPaint.setStyle(Style.STROKE);
    copyPaint.setStrokeWidth(1);
    copyPaint.setColor(Color.RED);
    float[] intervals = new float[2];
    intervals[1] = 4;
    intervals[0] = 3;
    PathEffect effect = new DashPathEffect(intervals, 1);
    copyPaint.setPathEffect(effect);

    // If no edge hit was found, first is still the original anchor and the dash lies under the
    // solid segment.
    grfx.drawLine(first.x, first.y, second.x, second.y, copyPaint);
  }

  @Override
  public ToolType getType() {
    return ToolType.TrendLine;
  }
}
