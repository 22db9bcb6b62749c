package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataseries;
import com.pridevia.tradeinterceptormobile.chart.indicators.SourceDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;

/**
 * The indicators the chart computes with, fed as the chart feeds them: the chart's bars in an OHLCDataseries behind a
 * SourceDescriptor, calcOnInit for a full pass, calcOnUpdate after a new bar or a change to the newest one, results
 * read from getResult(). Expected values are worked out by hand from each indicator's definition.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartIndicatorsTest {

    private static final double EPS = 1e-9;
    private static final double NaN = Double.NaN;

    private final ArrayList<HistoryTickItem> bars = new ArrayList<>();
    private final OHLCDataseries series = new OHLCDataseries("test");

    private HistoryTickItem bar(double high, double low, double close) {
        HistoryTickItem bar = new HistoryTickItem();
        bar.setTime(new Date((bars.size() + 1) * 60_000L));
        bar.setOpen(close);
        bar.setHigh(high);
        bar.setLow(low);
        bar.setClose(close);
        bars.add(bar);
        series.updateArrays(bars);
        return bar;
    }

    private void closes(double... values) {
        for (double c : values) {
            bar(c, c, c);
        }
    }

    private <T extends AbstractIndicator> T onChart(T indicator) {
        indicator.setSourceDescriptor(new SourceDescriptor(series, CalculationSource.CLOSE.name()));
        indicator.calcOnInit();
        return indicator;
    }

    private static void assertSeries(double[] expected, DoubleList actual) {
        assertEquals(expected.length, actual.size());
        for (int i = 0; i < expected.length; i++) {
            if (Double.isNaN(expected[i])) {
                assertTrue("bar " + i + " should have no value yet but was " + actual.get(i), Double.isNaN(actual.get(i)));
            } else {
                assertEquals("bar " + i, expected[i], actual.get(i), EPS);
            }
        }
    }

    @Test
    public void movingAveragesFollowNewBarsAndTheFormingBar() {
        closes(2, 4, 6);
        SimpleMovingAverage sma = new SimpleMovingAverage("SMA", 0);
        WeightedMovingAverage wma = new WeightedMovingAverage("WMA", 0);
        ExponentialMovingAverage ema = new ExponentialMovingAverage("EMA", 0);
        for (AbstractIndicator ma : new AbstractIndicator[] {sma, wma, ema}) {
            ma.setPeriod(3);
            onChart(ma);
        }
        // a new bar is appended to every result, one value per bar
        HistoryTickItem forming = bar(8, 8, 8);
        sma.calcOnUpdate();
        wma.calcOnUpdate();
        ema.calcOnUpdate();
        assertSeries(new double[] {NaN, NaN, 4, 6}, sma.getResult()[0]);
        // weights 1, 2, 3 from the oldest: (2 + 8 + 18) / 6, (4 + 12 + 24) / 6
        assertSeries(new double[] {NaN, NaN, 28 / 6d, 40 / 6d}, wma.getResult()[0]);
        // factor 2 / (3 + 1): the mean of the bars so far until three are in, then prev + (close - prev) / 2
        assertSeries(new double[] {2, 3, 4.5, 6.25}, ema.getResult()[0]);

        // the forming bar's close moves to 14: its value is replaced, no bar is added
        forming.setClose(14);
        sma.calcOnUpdate();
        wma.calcOnUpdate();
        ema.calcOnUpdate();
        assertSeries(new double[] {NaN, NaN, 4, 8}, sma.getResult()[0]);
        assertSeries(new double[] {NaN, NaN, 28 / 6d, 58 / 6d}, wma.getResult()[0]);
        assertSeries(new double[] {2, 3, 4.5, 9.25}, ema.getResult()[0]);

        // "apply to" the median price (high + low) / 2 instead of the close
        bars.clear();
        bar(4, 0, 3);
        bar(6, 2, 3);
        bar(8, 4, 3);
        SimpleMovingAverage median = new SimpleMovingAverage("SMA", 1);
        median.setPeriod(3);
        median.setCalcSource(CalculationSource.MEDIAN);
        assertSeries(new double[] {NaN, NaN, 4}, onChart(median).getResult()[0]);
    }

    @Test
    public void timeSeriesMovingAverageRecomputesTheFormingBarInPlace() {
        closes(1, 2, 6);
        TimeSeriesMovingAverage tsma = new TimeSeriesMovingAverage("TSMA", 0);
        tsma.setPeriod(3);
        // the least-squares line over x = 1, 2, 3 taken at x = 3: 1, 2, 6 -> slope 2.5, intercept -2 -> 5.5
        assertSeries(new double[] {NaN, NaN, 5.5}, onChart(tsma).getResult()[0]);
        // a new bar: 2, 6, 7 -> slope 2.5, intercept 0 -> 7.5
        HistoryTickItem forming = bar(7, 7, 7);
        tsma.calcOnUpdate();
        assertSeries(new double[] {NaN, NaN, 5.5, 7.5}, tsma.getResult()[0]);
        // the forming bar's close moves to 10: 2, 6, 10 lie on one line -> 10
        forming.setClose(10);
        tsma.calcOnUpdate();
        assertSeries(new double[] {NaN, NaN, 5.5, 10}, tsma.getResult()[0]);
    }

    @Test
    public void bandsAndOscillatorsFillTheirSeriesInTheChartsOrder() {
        closes(1, 2, 3);
        BollingerBands bollinger = new BollingerBands("BB", 0);
        bollinger.setPeriod(3);
        DoubleList[] bands = onChart(bollinger).getResult();
        // series Middle, Lower, Upper: mean 2, population deviation of 1, 2, 3 = sqrt(2/3), two deviations
        double dev = Math.sqrt(2 / 3d);
        assertSeries(new double[] {NaN, NaN, 2}, bands[0]);
        assertSeries(new double[] {NaN, NaN, 2 - 2 * dev}, bands[1]);
        assertSeries(new double[] {NaN, NaN, 2 + 2 * dev}, bands[2]);

        // RSI(2) on closes 1, 2, 3, 2: gains +1, +1 then a loss of 1, smoothed by 1/2:
        // gain 1, loss 0 -> 100; gain 1, loss 0 -> 100; gain 1/2, loss 1/2 -> 50
        closes(2);
        RelativeStrengthIndex rsi = new RelativeStrengthIndex("RSI", 0);
        rsi.setPeriod(2);
        assertSeries(new double[] {NaN, 100, 100, 50}, onChart(rsi).getResult()[0]);
    }

    @Test
    public void ichimokuLinesAndTheLaggingCloseDrawnKijunBarsBack() {
        // high, low, close
        bar(10, 6, 8);
        bar(12, 8, 11);
        bar(14, 10, 13);
        bar(13, 9, 10);
        bar(11, 5, 6);
        Ichimoku ichimoku = new Ichimoku("Ichimoku", 0);
        ichimoku.setTenkanPeriod(2);
        ichimoku.setkijunPeriod(3);
        ichimoku.setSenkouPeriod(4);
        DoubleList[] lines = onChart(ichimoku).getResult();
        // Tenkan: (highest high + lowest low) / 2 over the last 2 bars: (10+6)/2, (12+6)/2, (14+8)/2, (14+9)/2, (13+5)/2
        assertSeries(new double[] {8, 9, 11, 11.5, 9}, lines[0]);
        // Kijun over 3 bars: 8, 9, (14+6)/2, (14+8)/2, (14+5)/2
        assertSeries(new double[] {8, 9, 10, 11, 9.5}, lines[1]);
        // Span A = (Tenkan + Kijun) / 2
        assertSeries(new double[] {8, 9, 10.5, 11.25, 9.25}, lines[2]);
        // Span B over 4 bars: 8, 9, 10, (14+6)/2, (14+5)/2
        assertSeries(new double[] {8, 9, 10, 10, 9.5}, lines[3]);
        // Chikou: the close of bar i + 3 drawn at bar i; the newest three bars have none
        assertSeries(new double[] {10, 6, NaN, NaN, NaN}, lines[4]);
    }

    @Test
    public void tooFewBarsGiveNoValuesAndAnEmptyChartNone() {
        SimpleMovingAverage sma = new SimpleMovingAverage("SMA", 0);
        sma.setPeriod(5);
        // no bars: nothing is computed, the chart has nothing to draw
        onChart(sma);
        assertFalse(sma.hasData());
        assertEquals(0, sma.getResult()[0].size());

        // three bars for a period of 5: one empty value per bar, and the indicator reports the five
        // leading bars it can't fill
        closes(1, 2, 3);
        onChart(sma);
        assertTrue(sma.hasData());
        assertSeries(new double[] {NaN, NaN, NaN}, sma.getResult()[0]);
        assertEquals(5, sma.getMaxNaNCount());
    }

    @Test
    public void automaticTrendLineJoinsItsPivotsUpToTheLastBar() {
        // no noise filter: a high at bar 2, a low at bar 4, then the last bar as the line's open end
        closes(1, 3, 5, 2, 1, 1.5, 1.7, 10);
        AutomaticTrendLine line = new AutomaticTrendLine("ATL", 0);
        line.setNoisePips(0);
        // straight between the points: 3 between 1 and 5, 3 between 5 and 1, 4 and 7 between 1 and 10
        assertSeries(new double[] {1, 3, 5, 3, 1, 4, 7, 10}, onChart(line).getResult()[0]);
    }

    @Test
    public void fractalTakenBackByTheFormingBarIsCleared() {
        bar(1, 0, 0.5);
        bar(2, 1, 1.5);
        bar(5, 2, 3);
        bar(3, 1.5, 2);
        HistoryTickItem forming = bar(2, 1, 1.5);
        Fractals fractals = new Fractals("Fractals", 0);
        // period 2: the high of 5 tops the two bars on each side, an up fractal at bar 2
        assertSeries(new double[] {NaN, NaN, 5, NaN, NaN}, onChart(fractals).getResult()[0]);
        // the forming bar's high rises to 6: bar 2 is no longer a fractal
        forming.setHigh(6);
        fractals.calcOnUpdate();
        assertSeries(new double[] {NaN, NaN, NaN, NaN, NaN}, fractals.getResult()[0]);
    }
}
