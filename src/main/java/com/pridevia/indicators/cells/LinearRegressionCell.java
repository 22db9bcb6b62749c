/*
 * Fits a least-squares line to the last period values and publishes slope, intercept, forecast and
 * R-squared as channels. Each update pushes the value into a WeightedQueue for the y and weighted
 * sums and into a SquareQueue for the sum of squares. It then solves the normal equations with x
 * sums and a determinant that doInitInstance precomputes from period alone, using closed forms for
 * x = 1..period. The forecast is the fitted line at x = period and is also the cell's result.
 * ForecastCell wraps one instance to expose just that channel.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.StockIndicatorUtil;
import com.pridevia.charting.api.spi.ChannelResolver;
import com.pridevia.indicators.queues.BoundedQueue;
import com.pridevia.indicators.queues.SimpleBoundedQueue;
import com.pridevia.indicators.queues.SquareQueue;
import com.pridevia.indicators.queues.WeightedQueue;

public class LinearRegressionCell extends AbstractMultiCell  {

    /**
     * Scale used to round R-squared to three decimals.
     */
    private static final double PRECISION = 1000;
    /**
     * Threshold below which the R-squared numerator and denominator are treated as zero.
     */
    private static final double EPSILON = 0.000001d;

    private WeightedQueue xyQueue;
    private SquareQueue yQueue;
    private int period;
    private SimpleBoundedQueue slope;
    private SimpleBoundedQueue intercept;
    private BoundedQueue forecast;
    private SimpleBoundedQueue rsquared;
    private double sumx;
    private double sumx2;
    private double det;

    public LinearRegressionCell(int period) {
        this.period = period;
    }

    public static class ForecastCell extends  AbstractIndicatorCell {

        private int period;
        private LinearRegressionCell cell;

        public ForecastCell(int period) {
            this.period = period;
        }

        @Override
        protected double doUpdate(double val) {
            cell.update(val);
            // Returns the fitted value at the last x of the window, taken from the wrapped cell's
            // FORECAST channel.
            return cell.get(Channels.FORECAST);
        }

        @Override
        protected void doInitInstance() {
            cell = registerAdvanceable(new LinearRegressionCell(period));
        }

    }

    @Override
    protected void doInitInstance() {
        xyQueue = registerAdvanceable(new WeightedQueue(period));
        // For period 5 these give sumx = 15, sumx2 = 55 and det = 5*55 - 225 = 50.
        sumx = period * (period + 1)/ 2d;
        sumx2 = period * (period + 1) * (2 * period + 1)/ 6d;
        // For period 1, det is 1 - 1 = 0, and slope and intercept both become 0/0 = NaN.
        det = period * sumx2 - sumx * sumx;
        slope = register(Channels.SLOPE, registerAdvanceable(new SimpleBoundedQueue(2)));
        intercept = register(Channels.INTERCEPT, registerAdvanceable(new SimpleBoundedQueue(2)));
        // Forecasts go into a NanSafeBoundedQueue, so NaN forecasts do not enter its running sum.
        forecast = register(Channels.FORECAST, registerAdvanceable(new NanSafeBoundedQueue(period)));

        rsquared = register(Channels.RSQUARED, registerAdvanceable(new SimpleBoundedQueue(2)));
        yQueue = registerAdvanceable(new SquareQueue(period));
    }

    @Override
    protected double doUpdate(double val) {
        xyQueue.setLast(val);
        double ysum = xyQueue.getSum();
        double xysum = xyQueue.getWeightedSum();
        // The same numerator feeds both the slope and the R-squared formula.
        double num = (period * xysum - ysum * sumx);
        slope.setLast(num / det);
        intercept.setLast((ysum * sumx2 - xysum * sumx) / det);

        forecast.setLast(period* slope.last() + intercept.last());

        yQueue.setLast(val);
        // A NaN y sum sets R-squared to NaN directly, without evaluating the formula.
        if (Double.isNaN(ysum)) {
            rsquared.setLast(Double.NaN);
        } else {

            double rsqVal = num * num / (det * (period * yQueue.getSquareSum() - ysum * ysum));
            // For periods below 5, a window whose fit numerator and spread are both under EPSILON
            // would give about 0/0. R-squared is set to 1 in that case.
            if (period < 5 && num * num < EPSILON && det * (period * yQueue.getSquareSum() - ysum * ysum) < EPSILON) {
                rsqVal = 1;
            }
            // A value of 0.98765 becomes rint(987.65)/1000 = 0.988.
            rsquared.setLast(Math.rint(rsqVal * PRECISION) / PRECISION);
        }

        return forecast.last();
    }

    public static enum Channels {
        SLOPE, INTERCEPT, FORECAST, RSQUARED
    }

    static {
        ChannelResolver.addAlias(StockIndicatorUtil.LinearRegressionChannels.SLOPE, Channels.SLOPE);
        ChannelResolver.addAlias(StockIndicatorUtil.LinearRegressionChannels.INTERCEPT, Channels.INTERCEPT);
        ChannelResolver.addAlias(StockIndicatorUtil.LinearRegressionChannels.FORECAST, Channels.FORECAST);
        ChannelResolver.addAlias(StockIndicatorUtil.LinearRegressionChannels.RSQUARED, Channels.RSQUARED);
    }

    /**
     * When a NaN is written, the inherited sum is put back to its value from before the write.
     * This keeps the NaN out of the running sum.
     */
    static class NanSafeBoundedQueue extends BoundedQueue {

        public NanSafeBoundedQueue(int period) {
            super(period);
        }

        @Override
        protected void onChange(int index, double newVal) {
            double oldSum = sum;
            super.onChange(index, newVal);
            if (Double.isNaN(newVal)) {
                sum = oldSum;
            }
        }
    }
}
