/*
 * Draws each visible OHLC item as a rectangle from its high to its low. The rectangle's width
 * comes from the graph view's getBarWidthAtIndex rather than a fixed spacing. Result values come
 * from the calculation inherited from CandleVolume. Colour follows the open-to-close direction,
 * unless an active bar-colouring indicator supplies a colour for that index. When the view is in
 * compact mode, only the close values are drawn as a path. Bars are laid left to right by adding
 * up each item's width, so every bar's position depends on the widths of all bars before it.
 */
package com.pridevia.tradeinterceptormobile.chart.graphtypes;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.tradeinterceptormobile.chart.ChartType;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewTheme;

public class EquiVolume extends CandleVolume {

    /**
     * Scratch rectangle handed to drawEquiRect. It is created on first draw and zeroed at the
     * start of later draws, so one instance is shared across frames.
     */
    private transient RectF tmpBounds;

    public EquiVolume(String name, Integer color) {
        super(name, color);
        indicatorType = ChartType.EQUI_VOLUME;
    }

    @Override
    public void draw(Canvas canvas, Pane pane) {
        if (!isVisible()) {
            return;
        }

        DoubleList[] result = getResult();
        int i = 0;
        int startingItemOnScreen = pane.getGraphView().getScroller().getStart();
        int endingItemOnScreen = pane.getGraphView().getScroller().getEnd();
        double x = 0;

        if (result != null) {
            DoubleList open = result[0];
            DoubleList high = result[1];
            DoubleList low = result[2];
            DoubleList close = result[3];


            boolean indicatorBarsColored = false;
            // Clamps the scroller end to the result size, so indices stay within the four result
            // lists.
            if (endingItemOnScreen > open.size()) {
                endingItemOnScreen = open.size();
            }

            determineCompact(startingItemOnScreen, endingItemOnScreen);

            // In compact mode the close series is drawn as a single path and no rectangles are
            // drawn.
            if (pane.graphView.isCompactData()) {
                drawCompactPathWithContext(canvas, pane, close, startingItemOnScreen, endingItemOnScreen, defaultColor, 1f, false);
                return;
            }

            if (indicatorColorBars != null) {
                indicatorBarsColored = indicatorColorBars.isBarColorRedefinerActive();
            }

            if (tmpBounds == null) {
                tmpBounds = new RectF();
            } else {
                tmpBounds.bottom = 0;
                tmpBounds.top = 0;
                tmpBounds.right = 0;
                tmpBounds.left = 0;
            }

            GraphViewTheme theme = pane.getGraphView().getTheme();
            // paint

            i = startingItemOnScreen;
            x = 0;

            // x holds the right edge, relative to the pane's left side, of the bar drawn last.
            // Each bar spans from x minus its width to x. Example: widths 30 and 90 place the
            // first bar at 0 to 30 and the second at 30 to 120.
            while (i < endingItemOnScreen) {


                double prevXPos = x;

                double o = open.get(i);
                double h = high.get(i);
                double l = low.get(i);
                double c = close.get(i);

                // Items with any NaN value still advance x by their width, so the bars after them
                // keep their positions.
                if (Double.isNaN(o) || Double.isNaN(h) || Double.isNaN(l) || Double.isNaN(c)) {
                    x += pane.getGraphView().getBarWidthAtIndex(i - startingItemOnScreen);
                } else {

                    float barWidth = pane.getGraphView().getBarWidthAtIndex(i - startingItemOnScreen);

                    // Open below close gives UP, open above close gives DOWN, and equal values
                    // give NONE.
                    AbstractIndicator.PriceDirection direction = AbstractIndicator.PriceDirection.NONE;
                    int comparison = Double.compare(o, c);
                    if (comparison < 0) {
                        direction = AbstractIndicator.PriceDirection.UP;
                    } else if (comparison > 0) {
                        direction = AbstractIndicator.PriceDirection.DOWN;
                    }

                    int candleStrokeColor = getCandleStrokeColor(indicatorType, theme, direction);
                    float candleBorderWidth = getCandleBorderWidth(indicatorType, theme);

                    // An active bar-colouring indicator replaces the stroke colour only where it
                    // has a colour for this index.
                    if (indicatorBarsColored && indicatorColorBars.getColorAtIndex(i) != null) {
                        candleStrokeColor = indicatorColorBars.getColorAtIndex(i).getColor();
                    }

                    x = prevXPos + barWidth;

                    // The high maps to y1 and the low to y2, so the rectangle spans the item's
                    // full price range vertically.
                    float y1 = pane.getYPositionAtPrice(h);
                    float y2 = pane.getYPositionAtPrice(l);

                    drawEquiRect(canvas, candleStrokeColor, candleBorderWidth, (float) (pane.getRect().left + x - barWidth), y1, y2, barWidth, direction, tmpBounds);
                }
                i++;
            }
        }
    }
}
