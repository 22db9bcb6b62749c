/*
 * Computes Heiken-Ashi candles from an OHLC source series and draws them as candlesticks.
 * doCalcOnInit creates the four result lists (open, high, low, close) and then runs the same pass
 * as doCalcOnUpdate. That pass appends one smoothed candle for each new source item and then
 * recomputes the newest one in place. The inherited counter lastItemAddedOrUpdated records how far
 * the lists reach, so later updates only touch new or changed bars.
 */
package com.pridevia.tradeinterceptormobile.chart.graphtypes;

import android.graphics.Canvas;

import com.pridevia.charting.api.IPane;
import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.charting.indicators.OHLCDataseries;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.tradeinterceptormobile.StyleRepository;

public class HeikenAshi extends AbstractIndicator {

  private static final long serialVersionUID = 4626106922499049235L;

  public HeikenAshi(final String name, final Integer paneIndex) {
    super(name, new String[]{"Open", "High", "Low", "Close"}, paneIndex);
  }

  @Override
  protected void doInitTransient() {
    
  }

  @Override
  protected void doCalcOnInit() {
    // The pass below appends to resultArray[0..3], so the lists have to exist first.
    this.createResultLists();
    this.doCalcOnUpdate();
  }

  @Override
  protected void doCalcOnUpdate() {
    final OHLCDataseries src = this.getSourceDescriptor().source;
    final int last = src.getItemCount()-1;
    // Runs only while the counter is behind the last source index; with an empty source last is
    // -1.
    while (this.lastItemAddedOrUpdated < last) {
      this.lastItemAddedOrUpdated++;
      // The first candle has no earlier candle to smooth from, so it copies the raw open, high,
      // low and close.
      if (this.lastItemAddedOrUpdated==0) {
        this.resultArray[0].add(src.getOpen(this.lastItemAddedOrUpdated));
        this.resultArray[1].add(src.getHigh(this.lastItemAddedOrUpdated));
        this.resultArray[2].add(src.getLow(this.lastItemAddedOrUpdated));
        this.resultArray[3].add(src.getClose(this.lastItemAddedOrUpdated));
        continue;
      }
      // Close is the mean of the raw bar, and open is the midpoint of the previous smoothed
      // candle. High and low are widened to cover both. Example: a previous open of 10 and close
      // of 12 give open 11, and a raw bar of 12/14/11/13 gives close 12.5, high 14 and low 11.
      final double close = (src.getOpen(this.lastItemAddedOrUpdated)+src.getHigh(this.lastItemAddedOrUpdated)+src.getLow(this.lastItemAddedOrUpdated)+src.getClose(this.lastItemAddedOrUpdated))/4.0;
      final double open = (this.resultArray[0].get(this.lastItemAddedOrUpdated-1)+this.resultArray[3].get(this.lastItemAddedOrUpdated-1))/2.0;
      final double high = Math.max(Math.max(close, open), src.getHigh(this.lastItemAddedOrUpdated));
      final double low = Math.min(Math.min(open, close), src.getLow(this.lastItemAddedOrUpdated));
      this.resultArray[0].add(open);
      this.resultArray[1].add(high);
      this.resultArray[2].add(low);
      this.resultArray[3].add(close);
    }
    // The newest source bar can still change between updates, so it is recomputed with the same
    // formulas and overwritten with set rather than appended. The last >= 0 test skips an empty
    // source.
    if (last >= 0 && this.lastItemAddedOrUpdated==last) {
      final double close = last==0 ? src.getClose(last) : (src.getOpen(last)+src.getHigh(last)+src.getLow(last)+src.getClose(last))/4.0;
      final double open = last==0 ? src.getOpen(last) : (this.resultArray[0].get(last-1)+this.resultArray[3].get(last-1))/2.0;
      final double high = Math.max(Math.max(close, open), src.getHigh(last));
      final double low = Math.min(Math.min(open, close), src.getLow(last));
      this.resultArray[0].set(last, open);
      this.resultArray[1].set(last, high);
      this.resultArray[2].set(last, low);
      this.resultArray[3].set(last, close);
    }
  }

  @Override
  public boolean isStandAlone() {
    return false;
  }

  @Override
  public void draw(final IPane pane, final Canvas g, final int from, final int cnt, final double itemWidth) {
    final DoubleList[] res = this.getResult();
    // getResult is null until something has been calculated; nothing is drawn then.
    if (res != null) {
      final int to = from+cnt;
      final DoubleList col1 = res[0];
      final DoubleList col2 = res[1];
      final DoubleList col3 = res[2];
      final DoubleList col4 = res[3];
      // The first visible candle sits one item width right of the chart's left edge, and each
      // later one a further item width along.
      double itemX = itemWidth;
      // Clamped to the size of the result lists, so a range reaching past the computed candles
      // draws only the candles that exist.
      int last = to;
      if (last > col1.size()) {
        last = col1.size();
      }
      for (int i=from; i<last; i++) {
        final double open = col1.get(i);
        final double high = col2.get(i);
        final double low = col3.get(i);
        final double close = col4.get(i);
        // A candle with any NaN value is skipped but still uses its slot, because itemX advances
        // either way.
        if ((!Double.isNaN(open))
            && (!Double.isNaN(high))
            && (!Double.isNaN(low))
            && (!Double.isNaN(close))) {
          // Prices become pixel rows through pane.getY, relative to the pane's highest value and
          // its top edge. Colours come from the current style.
          drawIndicatorCandlestick(g,
              StyleRepository.getCurrentStyle().getCandleLine(),
              StyleRepository.getCurrentStyle().getBullCandleLine(),
              StyleRepository.getCurrentStyle().getBearCandleLine(),
              (int)(pane.getChartRect().left+itemX), StyleRepository.getCurrentStyle().getBullCandle(), StyleRepository.getCurrentStyle().getBearCandle(), (int) pane.getY(high, pane.getMaxHigh(), (int) pane.getChartRect().top), (int) pane.getY(low, pane.getMaxHigh(), (int) pane.getChartRect().top), (int) pane.getY(open, pane.getMaxHigh(), (int) pane.getChartRect().top), (int) pane.getY(close, pane.getMaxHigh(), (int) pane.getChartRect().top), pane.getOwnerItemWidthX());
        }
        itemX += itemWidth;
      }
    }
  }

}
