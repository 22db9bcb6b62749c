package com.pridevia.tradeinterceptormobile.chart.graphtypes;

import com.pridevia.tradeinterceptormobile.chart.ChartType;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataseries;

/**
 * HeikinAshi indicator.
 */
public class HeikinAshi extends MainIndicator {

    public HeikinAshi(String name, Integer color) {
        super(name, new String[]{"Open", "High", "Low", "Close"}, color);
        indicatorType = ChartType.HEIKINASHI;
    }

    @Override
    protected void doCalcOnUpdate() {

        // The source holds raw OHLC bars. resultArray holds the Heikin-Ashi values at the same
        // indices.
        OHLCDataseries dataSource = getSourceDescriptor().source;
        int itemCount = dataSource.getItemCount();
        int last = itemCount - 1;

        // Each HA open reads the previous HA open and close, so bars must be appended strictly in
        // index order.
        while (lastItemAddedOrUpdated < last) {
            lastItemAddedOrUpdated++;

            // The first bar has no predecessor for its open, so it copies the raw OHLC values
            // unchanged.
            if (lastItemAddedOrUpdated == 0) {
                double open = dataSource.getOpen(lastItemAddedOrUpdated);
                double high = dataSource.getHigh(lastItemAddedOrUpdated);
                double low = dataSource.getLow(lastItemAddedOrUpdated);
                double close = dataSource.getClose(lastItemAddedOrUpdated);

                resultArray[0].add(open);
                resultArray[1].add(high);
                resultArray[2].add(low);
                resultArray[3].add(close);
            } else {
                double open = dataSource.getOpen(lastItemAddedOrUpdated);
                double high = dataSource.getHigh(lastItemAddedOrUpdated);
                double low = dataSource.getLow(lastItemAddedOrUpdated);
                double close = dataSource.getClose(lastItemAddedOrUpdated);

                double o, h, l, c;

                // close -  the average of the open, high, low and closing prices for the period
                c = (open + high + low + close) / 4.0;

                //open = (HAOpen(previous period) + HAClose(previous period))/2)

                o = (resultArray[0].get(lastItemAddedOrUpdated - 1) + resultArray[3].get(lastItemAddedOrUpdated - 1)) / 2.0;

                //high = -  the highest of the high for the period, openning or closing price
                h = Math.max(Math.max(c, o), dataSource.getHigh(lastItemAddedOrUpdated));

                //low = -  the lowest of the low for the period, opening or closing price
                l = Math.min(Math.min(o, c), dataSource.getLow(lastItemAddedOrUpdated));


                // Append order must stay Open, High, Low, Close, because the next bar reads series
                // 0 and 3 at this index.
                resultArray[0].add(o);
                resultArray[1].add(h);
                resultArray[2].add(l);
                resultArray[3].add(c);
            }
        }

        // The newest bar is recomputed on every update because its raw values can still change.
        // Index 0 is excluded since it is raw and has no predecessor.
        if (lastItemAddedOrUpdated > 0) {
            if (lastItemAddedOrUpdated == last) {
                // Update the last item
                double open = dataSource.getOpen(last);
                // Example: previous HA open 10 and close 12 give an open of 11. A raw bar O10 H14
                // L9 C13 gives close 11.5, high 14 and low 9.
                double high = dataSource.getHigh(last);
                double low = dataSource.getLow(last);
                double close = dataSource.getClose(last);
                double o, h, l, c;

                // close -  the average of the open, high, low and closing prices for the period
                c = (open + high + low + close) / 4.0;

                //open = (HAOpen(previous period) + HAClose(previous period))/2)

                o = (resultArray[0].get(last - 1) + resultArray[3].get(last - 1)) / 2.0;

                //high = -  the highest of the high for the period, openning or closing price
                h = Math.max(Math.max(c, o), dataSource.getHigh(last));

                //low = -  the lowest of the low for the period, opening or closing price
                l = Math.min(Math.min(o, c), dataSource.getLow(last));

                // Overwrites in place, so the series length stays equal to the source item count.
                resultArray[0].set(last, o);
                resultArray[1].set(last, h);
                resultArray[2].set(last, l);
                resultArray[3].set(last, c);

            }
        }
    }
}
