/*
 * Draws a horizontal price line across the main pane for one currency. The line has triangular
 * caps at both ends and the formatted price in a rounded label. draw maps the price to a pixel row
 * through the owning GraphView and skips the line when that row falls outside the frame. CrossLine
 * also uses the static drawLine.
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
import com.pridevia.tradeinterceptormobile.utils.DataFormatter;

public class HorizontalLine extends Tool {
  private static final long serialVersionUID = 122745366553298263L;
  private final static int GAP = 2;
  private View owner;

  public HorizontalLine(View owner, String ccy, Rect frame, double price) {
    this.owner = owner;
    setCcy(ccy);
    setPrice(price);
    setFrame(frame);
  }

  @Override
  public void draw(final Canvas g, final Paint p, String ccy) {
    boolean toDraw = getCcy().equals(ccy);

    try {
      if (toDraw) {
        // The stored frame is replaced by the current main pane rectangle on every draw before it
        // is tested.
        setFrame(((GraphView) owner).getMainPaneRect());
        Point point = ((GraphView) owner).getPointFrom(getPrice());

        // Draw only if the price lies vertically inside the frame.
        if (getFrame().top <= point.y && getFrame().bottom >= point.y) {
          int prevColor = p.getColor();

          if (isEditing) {
            p.setColor(Color.RED);
          }

          // The price text is formatted for the current market item.
          drawLine(g, p, point, getFrame(), DataFormatter.format(getPrice(), ((GraphView) owner).getCurrentMarketItem()));

          p.setColor(prevColor);
        }
      }
    } catch (Exception ex) {
    }
  }


  /**
   * The line runs from GAP pixels inside the left edge to x = frame.width(). It goes through
   * TrendLine.drawLine, so it is clipped to the frame, and because it is horizontal it gets no
   * dashed extension.
   */
  public static void drawLine(final Canvas grfx, final Paint paint, Point point, Rect frame, String price) {
    // draw line
    TrendLine.drawLine(grfx, paint, new Point(frame.left + GAP, point.y), new Point(frame.width(), point.y), frame, false);

    // draw caps
    Paint.Style prevStyle = paint.getStyle();
    // The caps are filled triangles. The caller's paint style is saved first and restored after
    // both paths are drawn.
    paint.setStyle(Paint.Style.FILL);

    Path firstCap = new Path();
    // The left cap is a triangle 8 pixels tall whose tip points 3 pixels to the right, into the
    // line.
    firstCap.setLastPoint(frame.left + GAP, point.y - 4);
    firstCap.lineTo(frame.left + GAP + 3, point.y);
    firstCap.lineTo(frame.left + GAP, point.y + 4);
    firstCap.lineTo(frame.left + GAP, point.y - 4);

    Path secondCap = new Path();
    // The right cap mirrors the left one, pointing 3 pixels left from x = frame.width().
    secondCap.setLastPoint(frame.width(), point.y - 4);
    secondCap.lineTo(frame.width() - 3, point.y);
    secondCap.lineTo(frame.width(), point.y + 4);
    secondCap.lineTo(frame.width(), point.y - 4);

    grfx.drawPath(firstCap, paint);
    grfx.drawPath(secondCap, paint);

    paint.setStyle(prevStyle);

    // draw price
    Rect rect = new Rect();
    paint.getTextBounds(price, 0, price.length(), rect);
    // The label box starts 4 pixels right of the line's end and is centred on the line's row. It
    // is 4 pixels wider and about 5 pixels taller than the measured text.
    RectF wraper = new RectF(frame.width() + 4, point.y - rect.height() / 2 - 3, frame.width() + 2 * 4 + rect.width(), point.y + rect.height() / 2 + 2);
    grfx.drawRoundRect(wraper, 3, 3, StyleRepository.getCurrentStyle().getToolsLabelFill());

    int prevColor = paint.getColor();
    // The text is drawn in white on the style's label fill, then the paint's colour is put back.
    paint.setColor(Color.WHITE);
    grfx.drawText(price, wraper.left, wraper.bottom - 2, paint);
    paint.setColor(prevColor);
  }


  @Override
  public ToolType getType() {
    return ToolType.HorizontalLine;
  }
}
