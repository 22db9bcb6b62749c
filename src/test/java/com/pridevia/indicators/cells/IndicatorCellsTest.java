package com.pridevia.indicators.cells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.indicators.cells.old.SmoothedMovingAverageCell_OLD;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

import org.junit.Test;

import java.util.Date;

/**
 * The indicator cells fed bar by bar (initToday for a new bar, updateToday for a change to the
 * newest bar), with expected values worked out by hand from each indicator's definition.
 */
public class IndicatorCellsTest {

    private static final double EPS = 1e-9;

    private static double[] feed(AbstractIndicatorCell cell, double... values) {
        double[] out = new double[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = cell.initToday(values[i]);
        }
        return out;
    }

    private static void assertSeries(double[] expected, double[] actual) {
        assertEquals(expected.length, actual.length);
        for (int i = 0; i < expected.length; i++) {
            if (Double.isNaN(expected[i])) {
                assertTrue("bar " + i + " should have no value yet but was " + actual[i], Double.isNaN(actual[i]));
            } else {
                assertEquals("bar " + i, expected[i], actual[i], EPS);
            }
        }
    }

    @Test
    public void movingAveragesOverThreeBars() {
        double[] closes = {1, 2, 3, 4, 5};
        // simple: mean of the last three closes; no value while fewer than three bars are in
        assertSeries(new double[] {Double.NaN, Double.NaN, 2, 3, 4},
                feed(new SimpleMovingAverageCell(3), closes));
        // weighted: weights 1, 2, 3 from the oldest to the newest, divided by 6
        assertSeries(new double[] {Double.NaN, Double.NaN, 14 / 6d, 20 / 6d, 26 / 6d},
                feed(new WeightedMovingAverageCell(3), closes));
        // exponential, factor 2 / (3 + 1) = 0.5: the mean of the bars so far until three are in,
        // then prev + 0.5 * (close - prev)
        assertSeries(new double[] {1, 1.5, 2.25, 3.125, 4.0625},
                feed(new ExponentialMovingAverageCell(3), closes));
    }

    @Test
    public void momentumOscillatorIsTheNewValueOverTheOneAPeriodBack() {
        // period 2: 12 / 10, 15 / 11 and 16 / 12; rising prices give values above 1
        assertSeries(new double[] {1, 1.1, 1.2, 15 / 11d, 16 / 12d},
                feed(new MomentumOscillatorCell(2), 10, 11, 12, 15, 16));
    }

    @Test
    public void updateTodayReplacesTheNewestBar() {
        SimpleMovingAverageCell sma = new SimpleMovingAverageCell(3);
        feed(sma, 1, 2, 3);
        // the newest bar changes from 3 to 6: (1 + 2 + 6) / 3, not a fourth bar
        assertEquals(3, sma.updateToday(6), EPS);
        assertEquals(5, sma.initToday(7), EPS); // (2 + 6 + 7) / 3
    }

    @Test
    public void highestHighAndLowestLowOfTheLastBars() {
        // the window of the last three values, the first ones read over the values so far
        assertSeries(new double[] {1, 5, 5, 5, 3}, feed(new HighLowCell(3, true), 1, 5, 2, 3, 1));
        assertSeries(new double[] {1, 1, 1, 2, 1}, feed(new HighLowCell(3, false), 1, 5, 2, 3, 1));
    }

    @Test
    public void relativeStrengthIndexSmoothsGainsAndLosses() {
        // RSI(2): changes +2, -1, +2 smoothed with factor 1/2; RSI = 100 - 100 / (1 + gain / loss)
        // bar 1: gain 2, loss 0 -> 100
        // bar 2: gain 2 + (0 - 2) / 2 = 1, loss 0 + (1 - 0) / 2 = 0.5 -> 100 - 100 / 3
        // bar 3: gain 1 + (2 - 1) / 2 = 1.5, loss 0.5 + (0 - 0.5) / 2 = 0.25 -> 100 - 100 / 7
        assertSeries(new double[] {Double.NaN, 100, 100 - 100 / 3d, 100 - 100 / 7d},
                feed(new RelativeStrengthIndexCell(2), 10, 12, 11, 13));
    }

    @Test
    public void stochasticReadsHighsAndLowsOfTheLastBarsOnly() {
        // %K(3) unsmoothed, %D = mean of the last two %K: 100 * (close - lowest low) / (highest high - lowest low)
        StochasticOscillatorCell cell = new StochasticOscillatorCell(3, 1, 2);
        double[][] bars = {{10, 5, 8}, {12, 6, 11}, {11, 7, 7}, {9, 8, 9}}; // high, low, close
        double[] k = new double[bars.length];
        for (int i = 0; i < bars.length; i++) {
            k[i] = cell.initToday(new OHLCDataItem(new Date(i * 60_000L), bars[i][2], bars[i][0], bars[i][1], bars[i][2], 0));
        }
        // bars 1-3: range 5..12; bar 4: the first bar's low 5 has left the window, range 6..12
        assertSeries(new double[] {60, 600 / 7d, 200 / 7d, 50}, k);
        assertEquals((200 / 7d + 50) / 2, cell.get(StochasticOscillatorCell.Channels.D), EPS);
    }

    @Test
    public void bollingerBandsAreTwoDeviationsAroundTheMean() {
        BollingerBandsCell cell = new BollingerBandsCell(3, 2.0);
        assertSeries(new double[] {Double.NaN, Double.NaN, 2}, feed(cell, 1, 2, 3));
        // population deviation of 1, 2, 3 is sqrt(2/3)
        double dev = Math.sqrt(2 / 3d);
        assertEquals(2 + 2 * dev, cell.get(BollingerBandsCell.Channels.UPPER_BAND), EPS);
        assertEquals(2 - 2 * dev, cell.get(BollingerBandsCell.Channels.LOWER_BAND), EPS);
        assertEquals(2, cell.get(BollingerBandsCell.Channels.MIDDLE_BAND), EPS);
        // a flat window has no deviation: the bands close on the mean
        feed(cell, 4, 4, 4);
        assertEquals(4, cell.get(BollingerBandsCell.Channels.UPPER_BAND), EPS);
        assertEquals(4, cell.get(BollingerBandsCell.Channels.LOWER_BAND), EPS);
    }

    @Test
    public void alligatorLinesAreSmoothedAveragesOfTheirOwnPeriods() {
        // jaw 3 (factor 1/3), teeth 2 (factor 1/2), lips 1 (the close itself)
        AlligatorCell cell = new AlligatorCell(3, 2, 1);
        feed(cell, 3, 6, 9, 12);
        // teeth: 3, mean(3, 6) = 4.5, 4.5 + (9 - 4.5) / 2 = 6.75, 6.75 + (12 - 6.75) / 2 = 9.375
        assertEquals(9.375, cell.get(AlligatorCell.Channels.TEETH), EPS);
        // jaw: 3, 4.5, 4.5 + (9 - 4.5) / 3 = 6, 6 + (12 - 6) / 3 = 8
        assertEquals(8, cell.get(AlligatorCell.Channels.JAW), EPS);
        assertEquals(12, cell.get(AlligatorCell.Channels.LIPS), EPS);
        assertEquals(12, cell.last(), EPS);
    }

    @Test
    public void olderSmoothedAverageGoesOnFromItsPreviousValue() {
        // period 3: the first full window's mean 6, then 6 + (12 - 6) / 3 = 8 (not the window mean 9 plus the step)
        assertSeries(new double[] {Double.NaN, Double.NaN, 6, 8},
                feed(new SmoothedMovingAverageCell_OLD(3), 3, 6, 9, 12));
    }

    private static OHLCDataItem item(int i, double high, double low, double close, long volume) {
        return new OHLCDataItem(new Date(i * 60_000L), close, high, low, close, volume);
    }

    @Test
    public void fisherTransformGoesOnAfterAFlatWindow() {
        FisherTransformCell cell = new FisherTransformCell(2);
        // high equals low over the whole window: the bar sits mid-range, the value is 0
        assertEquals(0, cell.initToday(item(0, 5, 5, 5, 0)), EPS);
        assertEquals(0, cell.initToday(item(1, 5, 5, 5, 0)), EPS);
        // window 5..8, midpoint 7: ((7 - 5) / 3 - 0.5) * 0.66 = 0.11; half of ln(1.11 / 0.89) plus half of 0
        assertEquals(0.5 * Math.log(1.11 / 0.89), cell.initToday(item(2, 8, 6, 7, 0)), EPS);
    }

    @Test
    public void volumeTotalsOnAnUnchangedPrice() {
        // on-balance volume: a close equal to the previous one keeps the total, also when the forming bar
        // had risen first
        OBVCell obv = new OBVCell();
        assertTrue(Double.isNaN(obv.initToday(item(0, 10, 10, 10, 100))));
        assertEquals(150, obv.initToday(item(1, 11, 11, 11, 50)), EPS);
        assertEquals(180, obv.initToday(item(2, 12, 12, 12, 30)), EPS);
        assertEquals(150, obv.updateToday(item(2, 11, 11, 11, 30)), EPS);
        assertEquals(130, obv.initToday(item(3, 10, 10, 10, 20)), EPS);

        // trade volume index: a price within one tick of the previous bar keeps the previous bar's direction,
        // also when the forming bar moved the other way first
        TradeVolumeIndexCell tvi = new TradeVolumeIndexCell(CalculationSource.CLOSE, 0.01);
        tvi.initToday(item(0, 10, 10, 10, 100));
        assertEquals(50, tvi.initToday(item(1, 11, 11, 11, 50)), EPS);
        // no direction yet: the total stays where it was
        assertEquals(0, tvi.updateToday(item(1, 10.005, 10.005, 10.005, 50)), EPS);
        assertEquals(50, tvi.updateToday(item(1, 11, 11, 11, 50)), EPS);
        assertEquals(30, tvi.initToday(item(2, 10, 10, 10, 20)), EPS);
        assertEquals(80, tvi.updateToday(item(2, 11.005, 11.005, 11.005, 30)), EPS);
    }

    @Test
    public void trueRangeOfAGapUpReachesBackToThePreviousClose() {
        // period 1, 100 %: the true range itself; high 13 - previous close 9.5 beats the bar's own range of 1
        VAverageTrueRangeCell cell = new VAverageTrueRangeCell(1, 100);
        cell.initToday(item(0, 10, 9, 9.5, 0));
        assertEquals(3.5, cell.initToday(item(1, 13, 12, 12.5, 0)), EPS);
    }
}
