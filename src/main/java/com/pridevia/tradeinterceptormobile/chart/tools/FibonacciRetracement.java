/*
 * Draws a Fibonacci retracement between two stored price/date anchors for one currency. It draws
 * the trend line joining the anchors plus eight horizontal level lines with percentage labels.
 * draw maps the anchors to pixels through the owning GraphView and passes them to the static
 * drawFibonacciRetracement, which uses TrendLine.drawLine for every segment.
 */
package com.pridevia.tradeinterceptormobile.chart.tools;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.ToolType;

import java.util.ArrayList;
import java.util.Date;

public class FibonacciRetracement  extends Tool {
  private static final long serialVersionUID = -7620317152280764220L;

  private View owner;

  public FibonacciRetracement(View owner, String ccy, ArrayList<Date> arrDate, Rect frame, ArrayList<Double> arrPrice) {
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

        // The anchors are passed in reverse order, so 0% sits at the second stored anchor's height
        // and 100% at the first's.
        drawFibonacciRetracement(g, p, second, first, getFrame(), isEditing);

        p.setColor(prevColor);
      }
    } catch (Exception ex) {
    }
  }

  private final static int GAP = 2;
  /**
   * Labels and ratios are parallel arrays: index i in one must match index i in the other.
   */
  private final static String [] fibLevalStr = {"0.0%", "23.6%", "38.2%", "50.0%", "61.8%", "76.4%", "100.0%", "161.8%"};
  private final static float [] fibLeval = {0, 0.236f, 0.382f, 0.5f, 0.618f, 0.764f, 1, 1.618f};
  public static void drawFibonacciRetracement(final Canvas grfx, final Paint paint, Point first, Point second, Rect frame, boolean isEditing) {
    // Draw the level labels only if at least one of the points is inside the frame.
    boolean extend = frame.contains(first.x, first.y) || frame.contains(second.x, second.y);

    TrendLine.drawLine(grfx, paint, first, second, frame, isEditing);

    for (int i = 0, size = fibLevalStr.length; i < size; i++) {
      // Each level interpolates between the two rows. With rows 100 and 300, 38.2% gives 100 + 200
      // * 0.382 = 176.4, which becomes 176 when cast for drawing.
      float l = (first.y + (second.y - first.y) * fibLeval[i]);

      // Level line length follows the horizontal distance of the points,
      // clipped to the frame width.
      float dx = Math.abs(first.x - second.x) * 8;
      float x = Math.min(first.x, second.x);
      // Example: anchors at x 100 and 150 give dx 400 from x 100. With a frame width of 300, dx
      // shrinks to 200, so the line ends at x 300.
      if (x + dx > frame.width()) {
        dx = frame.width() - x;
      }

      TrendLine.drawLine(grfx, paint, new Point((int) x, (int) l), new Point((int) (x + dx), (int) l), frame, false);

      // Draw the level label at the end of the line
      Rect r = new Rect();
      // The measured text width right-aligns the label with the end of its level line, GAP pixels
      // above it.
      paint.getTextBounds(fibLevalStr[i], 0, fibLevalStr[i].length(), r);
      if (extend)
        grfx.drawText(fibLevalStr[i], x + dx - r.width(), l - GAP, paint);
    }
  }

  @Override
  public ToolType getType() {
    return ToolType.FibonacciRetracement;
  }
}
