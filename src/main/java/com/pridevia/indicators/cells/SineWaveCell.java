/*
 * Takes the cycle and period channels of an inner cycle-period cell and fits a phase over the most
 * recent cycle values, of which up to 600 are kept. It reports the sine of that phase on its
 * result channel and the sine of the phase plus pi/4 on a second channel.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.StockIndicatorUtil;
import com.pridevia.charting.api.spi.ChannelResolver;
import com.pridevia.indicators.queues.CircularDoubleList;
import com.pridevia.indicators.queues.SimpleBoundedQueue;

/**
 * It provides two channels of information: The Sine Wave itself and the LeadSin Wave which is “phase advanced” pi / 4 radians or 45 degrees.
 */
public class SineWaveCell extends AbstractMultiCell {
    static {
        // Registers aliases from the charting API's sine-wave channel names to this cell's
        // channels.
        ChannelResolver.addAlias(StockIndicatorUtil.SineWaveChannels.SINE, Channels.SINE);
        ChannelResolver.addAlias(StockIndicatorUtil.SineWaveChannels.LEAD_SINE, Channels.LEAD_SINE);
    }

    public enum Channels {
        SINE, LEAD_SINE
    }

    private static final double _2_PI = 2 * Math.PI;
    private static final double PI_2 = Math.PI / 2;
    private static final double PI_4 = Math.PI / 4;

    private double alpha; //smoothing
    private CyclePeriodCell cyclePeriod;
    private SimpleBoundedQueue leadSine;
    private SimpleBoundedQueue cycle;

    public SineWaveCell(double alpha) {
        this.alpha = alpha;
    }

    @Override
    protected void doInitInstance() {
        cyclePeriod = registerAdvanceable(new CyclePeriodCell(alpha));
        cycle = registerAdvanceable(new SimpleBoundedQueue(600));
        register(Channels.SINE, getResultQueue());
        leadSine = register(Channels.LEAD_SINE, registerAdvanceable(new SimpleBoundedQueue(2)));
    }

    /**
     * Indexes from the newest entry: ind 0 is the latest value and 1 the one before it.
     */
    private static double get(CircularDoubleList queue, int ind){
        return queue.get(queue.size() - ind - 1);
    }

    @Override
    protected double doUpdate(double price) {
        cyclePeriod.update(price);
        cycle.setLast(cyclePeriod.get(CyclePeriodCell.Channels.CYCLE));
        int period = (int) Math.floor(cyclePeriod.get(CyclePeriodCell.Channels.PERIOD));
        // With too few stored values for a full period, both channels get NaN, which keeps the
        // lead channel aligned with the result.
        if (period >= cycle.size()) {
            leadSine.setLast(Double.NaN);
            return Double.NaN;
        }

        int K = Math.min(cycle.size() - 1, period);
        double sin = 0;
        double cos = 0;
        for (int i = 0; i < K - 1; i++) {
            double L = i * _2_PI / K;
            sin += Math.sin(L) * get(cycle, i);
            cos += Math.cos(L) * get(cycle, i);
        }
        // When cos is near zero, the arctangent is replaced by plus or minus pi/2 following the
        // sign of sin, which avoids a huge ratio.
        double phi = Math.abs(cos) > 0.001 ? Math.atan(sin / cos) : PI_2 * Math.signum(sin);
        phi += Math.PI / 2;
        if (cos < 0) {
            phi += Math.PI;
        }
        // Phases above 7pi/4 are wrapped down by 2pi; for example, 6.0 becomes about -0.28.
        if (phi > 2 * Math.PI - Math.PI / 4) {
            phi -= 2 * Math.PI;
        }
        double sineWave = Math.sin(phi);
        double leadSineWave = Math.sin(phi + PI_4);
        leadSine.setLast(leadSineWave);
        return sineWave;
    }
}
