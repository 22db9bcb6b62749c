/*
 * Draws a crosshair for one currency: a horizontal price line and a vertical date line that meet
 * at the tool's price point. It reuses the static drawers of HorizontalLine and VerticalLine. The
 * owner view must be a GraphView, which supplies the main pane rectangle and the price-to-pixel
 * mapping.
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
import com.pridevia.tradeinterceptormobile.utils.DataFormatter;

import java.util.Date;

public class CrossLine  extends Tool {
  private static final long serialVersionUID = 122745366553298263L;

  private View owner;

  /**
   * These frames are transient, so they are not serialized and stay null after deserialization
   * until they are set again.
   */
  private transient Rect hframe;
  private transient Rect vframe;

  public CrossLine(View owner, String ccy, Rect hframe, Rect vframe, double price) {
    this.owner = owner;
    setCcy(ccy);
    setPrice(price);
    // The frame starts as null; draw replaces it with the main pane rectangle on every call.
    setFrame(null);
    setHframe(hframe);
    setVframe(vframe);
  }

  public Rect getHframe() {
    return hframe;
  }

  public void setHframe(Rect hframe) {
    this.hframe = hframe;
  }

  public Rect getVframe() {
    return vframe;
  }

  public void setVframe(Rect vframe) {
    this.vframe = vframe;
  }

  @Override
  public void draw(final Canvas g, final Paint p, String ccy) {
    // Each tool belongs to one currency; for any other ccy nothing is drawn.
    boolean toDraw = getCcy().equals(ccy);

    try {
      if (toDraw) {
        setFrame(((GraphView) owner).getMainPaneRect());
        Point point = ((GraphView) owner).getPointFrom(getPrice());

        // Draw only if the point lies inside the horizontal frame and the main pane.
        if (hframe.top <= point.y && hframe.bottom >= point.y) {

          Rect rect = ((GraphView) owner).getMainPaneRect();
          if (rect.left <= point.x && rect.right >= point.x) {
            int prevColor = p.getColor();

            // Editing tools are drawn in red. The previous colour is put back afterwards so the
            // shared paint is unchanged for the next tool.
            if (isEditing) {
              p.setColor(Color.RED);
            }

            drawLine(g, p, point, getHframe(), getVframe(), DataFormatter.format(getPrice(), ((GraphView) owner).getCurrentMarketItem()), getDate(), false);

            p.setColor(prevColor);
          }
        }
      }
    } catch (Exception ex) {
    }
  }


  /**
   * wrapBounds reaches only the vertical date label, where it keeps the label from starting left
   * of x = 0.
   */
  public static void drawLine(final Canvas grfx, final Paint paint, Point point, Rect hframe, Rect vframe, String price, Date date, boolean wrapBounds) {
    HorizontalLine.drawLine(grfx, paint, point, hframe, price);
    VerticalLine.drawLine(grfx, paint, point, vframe, date, wrapBounds);
  }

  @Override
  public ToolType getType() {
    return ToolType.HorizontalLine;
  }
}
