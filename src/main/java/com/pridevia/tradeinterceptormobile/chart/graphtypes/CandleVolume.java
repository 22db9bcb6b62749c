/*
 * Copies source OHLC values into four result lists, then derives one bar width per visible item
 * from that item's share of the total volume in the scrolled window. On each update,
 * lastItemAddedOrUpdated marks the highest index already copied. Newer items are appended, then
 * the last index is rewritten. After that the width list is rebuilt from the current scroller
 * start and end. getBarWidthAtIndex reads those widths back, and the inherited dataSource list
 * holds them as Float values.
 */
package com.pridevia.tradeinterceptormobile.chart.graphtypes;

import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.tradeinterceptormobile.chart.ChartType;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataseries;

import java.util.ArrayList;

/**
 * Candle volume indicator.
 *
 */
public class CandleVolume extends MainIndicator {

    public CandleVolume(String name, Integer color) {
        super(name, new String[]{"Open", "High", "Low", "Close"}, color);
        indicatorType = ChartType.CANDLE_VOLUME;
    }

    /**
     * Appending first and then overwriting the last index lets the newest source bar, which may
     * still be changing, be refreshed on every update.
     */
    @Override
    protected void doCalcOnUpdate() {

        OHLCDataseries dataSource = getSourceDescriptor().source;
        int last = dataSource.getItemCount() - 1;

        if ((last = dataSource.getItemCount() - 1) > lastItemAddedOrUpdated) {
            // Catch up with new items
            while (lastItemAddedOrUpdated < last) {
                lastItemAddedOrUpdated++;
                double open = dataSource.getOpen(lastItemAddedOrUpdated);
                double high = dataSource.getHigh(lastItemAddedOrUpdated);
                double low = dataSource.getLow(lastItemAddedOrUpdated);
                double close = dataSource.getClose(lastItemAddedOrUpdated);

                resultArray[0].add(open);
                resultArray[1].add(high);
                resultArray[2].add(low);
                resultArray[3].add(close);
            }
        }

        // This also runs right after catch-up, so the item just appended is read a second time. It
        // is skipped only when the counter is not equal to last.
        if (lastItemAddedOrUpdated == last) {
            // Update the last item
            double open = dataSource.getOpen(last);
            double high = dataSource.getHigh(last);
            double low = dataSource.getLow(last);
            double close = dataSource.getClose(last);

            resultArray[0].set(last, open);
            resultArray[1].set(last, high);
            resultArray[2].set(last, low);
            resultArray[3].set(last, close);
        }

        // Widths are recomputed on every update so they follow the current scroll window.
        calcDataSource();
    }

    @Override
    public float getBarWidthAtIndex(int index) {
        // The index counts from the first visible item, because calcDataSource stores widths
        // starting at the scroller start. Indices past the list fall back to the view's fixed item
        // spacing.
        if (dataSource.size() > index) {
            return (Float) dataSource.get(index);
        }

        return (float) getPane().getGraphView().distanceItem;
    }

    /**
     * Example: three visible items with volumes 10, 30 and 60 (sum 100) and 300 pixels to share
     * give widths 30, 90 and 180.
     */
    private void calcDataSource() {
        int start = getPane().getGraphView().getScroller().getStart();
        int end = getPane().getGraphView().getScroller().getEnd();
        dataSource = new ArrayList<>();

        if (resultArray != null) {
            ArrayList<HistoryTickItem> data = getPane().getGraphView().getHistoryData();
            // The scroller end may exceed the loaded history, so it is clamped to avoid reading
            // past the list.
            if (end > data.size()) {
                end = data.size();
            }

            double sum = 0;
            for (int i = start; i < end; i++) {
                sum += data.get(i).getVolume();
            }

            // The width to share is the visible span (item count times spacing), capped at the
            // pane width and never below 1.
            float iterationSize = (float) Math.max(1, Math.min(getPane().getRect().width(), (end - start) * getPane().getGraphView().distanceItem));

            for (int i = start; i < end; i++) {
                // When total volume is zero, each item gets an equal share. If end is not above
                // start, this loop never runs, so the division by the count is not reached.
                double volPercent = sum > 0 ? data.get(i).getVolume() * 100.0 / sum : 100.0 / (end - start);
                float val = (float) (iterationSize * volPercent / 100.0);
                dataSource.add(val);
            }
        }
    }

}
