/*
 * Draws a vertical date line over the chart for one currency. The line has triangular caps at top
 * and bottom and a two-line label below the frame. draw maps the stored price and date to a point
 * through the owning GraphView and draws only when that point's x lies inside the main pane.
 * CrossLine also uses the static drawLine.
 */
package com.pridevia.tradeinterceptormobile.chart.tools;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.utils.DateFormatter;
import com.pridevia.util.Pair;

import java.util.Date;

public class VerticalLine extends Tool {
  private static final long serialVersionUID = -5270316653180504167L;

  private View owner;

  public VerticalLine(View owner, String ccy, Rect frame, double price, Date date) {
    this.owner = owner;
    setCcy(ccy);
    setPrice(price);
    setDate(date);
    setFrame(frame);
  }

  @Override
  public void draw(final Canvas g, final Paint p, String ccy) {
    boolean toDraw = getCcy().equals(ccy);

    try {
      // Draw only if the point lies horizontally inside the main pane.
      if (toDraw) {
        // The line spans the master pane rectangle, while the visibility test below uses the main
        // pane rectangle.
        setFrame(((GraphView) owner).getMasterPaneRectangle());
        Point point = ((GraphView) owner).getPointFrom(getPrice(), getDate());
        Rect rect = ((GraphView) owner).getMainPaneRect();
        if (rect.left <= point.x && rect.right >= point.x) {
          int prevColor = p.getColor();

          if (isEditing) {
            p.setColor(Color.RED);
          }

          // wrapBounds is false here, so the label is not shifted away from the left edge.
          drawLine(g, p, point, getFrame(), getDate(), false);

          p.setColor(prevColor);
        }
      }
    } catch (Exception ex) {
    }
  }


  private final static int GAP = 2;

  /**
   * The line runs from GAP pixels below the frame top to 2 * GAP above its bottom, through
   * TrendLine.drawLine. Because it is vertical, it gets no dashed extension.
   */
  public static void drawLine(final Canvas grfx, final Paint paint, Point point, Rect frame, Date date, boolean wrapBounds) {
    // draw line
    TrendLine.drawLine(grfx, paint, new Point(point.x, frame.top + GAP), new Point(point.x, frame.bottom - (GAP * 2)), frame, false);

    // draw caps
    Paint.Style prevStyle = paint.getStyle();
    paint.setStyle(Paint.Style.FILL);

    Path firstCap = new Path();
    // The top cap is a triangle 8 pixels wide pointing 3 pixels down into the line.
    firstCap.setLastPoint(point.x - 4, frame.top + GAP);
    firstCap.lineTo(point.x, frame.top + GAP + 3);
    firstCap.lineTo(point.x + 4, frame.top + GAP);
    firstCap.lineTo(point.x - 4, frame.top + GAP);

    Path secondCap = new Path();
    // The bottom cap mirrors the top one, pointing 3 pixels up from the line's lower end.
    secondCap.setLastPoint(point.x - 4, frame.bottom - (GAP * 2));
    secondCap.lineTo(point.x, frame.bottom - (GAP * 2) - 3);
    secondCap.lineTo(point.x + 4, frame.bottom - (GAP * 2));
    secondCap.lineTo(point.x - 4, frame.bottom - (GAP * 2));

    grfx.drawPath(firstCap, paint);
    grfx.drawPath(secondCap, paint);

    paint.setStyle(prevStyle);

    // draw date
    Pair<String, String> pair = DateFormatter.dateToString(date);
    String str = pair.first;
    String timeStr = pair.second;

    Rect rect = new Rect();
    paint.getTextBounds(str, 0, str.length(), rect);
    Rect timeRect = new Rect();
    paint.getTextBounds(timeStr, 0, timeStr.length(), timeRect);

    int _x = point.x;
    int _y = frame.bottom;

    // correct position if bounds wrapping is needed
    if (wrapBounds && _x - rect.width() / 2 < 0) {
      _x = rect.width() / 2;
    }

    Paint fillpaint = new Paint();
    fillpaint.setColor(Color.BLACK);
    fillpaint.setStyle(Paint.Style.FILL);
    fillpaint.setAntiAlias(true);
    // The box is centred on _x and begins GAP above frame.bottom. It is two text heights plus 2 *
    // GAP tall and is sized from str alone.
    RectF wraper = new RectF(_x - rect.width() / 2 - GAP, _y - GAP, rect.width() / 2 + _x + GAP, _y + rect.height() * 2 + GAP);
    grfx.drawRoundRect(wraper, 3, 3, StyleRepository.getCurrentStyle().getToolsLabelFill());

    int prevColor = paint.getColor();
    paint.setColor(Color.WHITE);
    // timeStr sits on the first text row below frame.bottom and str on the second, each centred on
    // its own measured width.
    grfx.drawText(timeStr, _x - timeRect.width() / 2, _y + timeRect.height(), paint);
    grfx.drawText(str, _x - rect.width() / 2, _y + rect.height() * 2 + 1, paint);
    paint.setColor(prevColor);
  }


  @Override
  public ToolType getType() {
    return ToolType.VerticalLine;
  }
}
