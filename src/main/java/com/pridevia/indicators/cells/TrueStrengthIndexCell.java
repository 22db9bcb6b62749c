package com.pridevia.indicators.cells;

import com.pridevia.charting.api.StockIndicatorUtil;
import com.pridevia.charting.api.spi.ChannelResolver;
import com.pridevia.indicators.queues.SimpleBoundedQueue;

/**
 * True Strength Index (TSI) compares each value with the previous one and smooths that change
 * twice with exponential moving averages. The TSI line can be used with its signal line to find
 * crossovers.
 * <p>
 * Formula:
 * <ul>
 * <li>r = period smoothing for MTM
 * <li>s = period smoothing for EMA-MTM
 * <li>signal period
 * <li>MTM = current value - previous value
 * <li>EMA-MTM = r-period EMA of MTM
 * <li>EMA-Abs(MTM) = r-period EMA of Abs(MTM)
 * <li>Double Smoothed PC = s-period EMA of EMA-MTM
 * <li>Double Smoothed Abs(PC) = s-period EMA of EMA-Abs(MTM)
 * <li>TSI = 100 x [Double Smoothed PC / Double Smoothed Abs(PC)]
 * </ul>
 * Signal = signal-period EMA of TSI, Histogram = TSI - Signal
 * <p>
 * 
 */
public class TrueStrengthIndexCell extends AbstractMultiCell {
    /**
     * Two-slot queues that hold the TSI and histogram channel values.
     */
    private SimpleBoundedQueue res;
    private SimpleBoundedQueue histogram;

    public static enum Channels {
        TSI("TSI"), SIGNAL("Signal"), HISTOGRAM("Histogram");
        private final String displayName;

        Channels(String name) {
            this.displayName = name;
        }

        @Override
        public String toString() {
            return displayName;
        }
    };

    static {
        // Lets the StockIndicatorUtil channel constants resolve to this enum's channels.
        ChannelResolver.addAlias(StockIndicatorUtil.TrueStrengthIndexChannels.TSI, Channels.TSI);
        ChannelResolver.addAlias(StockIndicatorUtil.TrueStrengthIndexChannels.SIGNAL, Channels.SIGNAL);
        ChannelResolver.addAlias(StockIndicatorUtil.TrueStrengthIndexChannels.HISTOGRAM, Channels.HISTOGRAM);
    }

    private MomentumCell momentumCell;
    private ExponentialMovingAverageCell emaMTM;
    private ExponentialMovingAverageCell emaMTMAbs;
    private ExponentialMovingAverageCell emaEmaMTM;
    private ExponentialMovingAverageCell emaEmaMTMAbs;
    private ExponentialMovingAverageCell signalLine;
    private int periodR;
    private int periodS;
    private int signalPeriod;

    /**
     * @param periodR
     * @param periodS
     * @param signal
     */
    public TrueStrengthIndexCell(int periodR, int periodS, int signal) {
        this.periodR = periodR;
        this.periodS = periodS;
        this.signalPeriod = signal;
    }

    @Override
    protected double doUpdate(double value) {
        // Period 1 momentum is the change from the previous value.
        double mtm = momentumCell.update(value);
        // The change is smoothed twice, r-period first and then s-period; its absolute value gets
        // the same two passes below.
        double emaEmaPc = emaEmaMTM.update(emaMTM.update(mtm));
        double emaEmaPcAbs = emaEmaMTMAbs.update(emaMTMAbs.update(Math.abs(mtm)));
        // The denominator smooths |MTM| with the same periods, so |TSI| stays within 100. A steady
        // rise of 1 per bar gives 100.
        double tsi = 100 * emaEmaPc / emaEmaPcAbs;
        // Publishes the TSI value through the TSI channel.
        res.add(tsi);
        // The signal is an EMA of the TSI, and the signal cell itself serves as the SIGNAL
        // channel.
        double smoothTSI = signalLine.update(tsi);
        // TSI 40 with signal 30 gives a histogram value of 10.
        histogram.add(tsi - smoothTSI);
        return tsi;
    }

    @Override
    protected void doInitInstance() {
        momentumCell = registerAdvanceable(new MomentumCell(1));
        emaMTM = registerAdvanceable(new ExponentialMovingAverageCell(periodR));
        emaMTMAbs = registerAdvanceable(new ExponentialMovingAverageCell(periodR));
        emaEmaMTM = registerAdvanceable(new ExponentialMovingAverageCell(periodS));
        emaEmaMTMAbs = registerAdvanceable(new ExponentialMovingAverageCell(periodS));
        signalLine = registerAdvanceable(new ExponentialMovingAverageCell(signalPeriod));
        res = new SimpleBoundedQueue(2);
        histogram = new SimpleBoundedQueue(2);
        register(Channels.TSI, res);
        // SIGNAL reads the EMA cell directly, while TSI and HISTOGRAM read the queues.
        register(Channels.SIGNAL, signalLine);
        register(Channels.HISTOGRAM, histogram);
    }

}
