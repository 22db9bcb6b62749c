package com.pridevia.indicators.cells;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.api.Item;
import com.pridevia.indicators.IndicatorCell;

/**
 * The Trend Strength Index indicator, shows the general strength of the trend regardless of its
 * direction.
 * <p>
 * The absolute momentum of the source is divided by the average true range, then averaged over
 * the short period and smoothed over the long period.
 * 
 */
public class TrendStrengthIndexCell extends AbstractIndicatorItemCell {

    private MomentumCell momentumCell;
    private int shortPeriod;
    private int longPeriod;
    private CalculationSource source;
    private AverageTrueRangeCell atr;
    private AverageFactory averageFactory;
    private IndicatorCell averageATR;
    private IndicatorCell smoothing;

    /**
     * @param shortPeriod
     * @param longPeriod
     * @param avFactory
     */
    public TrendStrengthIndexCell(int shortPeriod, int longPeriod,
            AverageFactory avFactory, CalculationSource source) {
        this.shortPeriod = shortPeriod;
        this.longPeriod = longPeriod;
        this.source = source;
        this.averageFactory = avFactory;
    }

    @Override
    protected double doUpdate(Item item) {
        // Taking the absolute value makes rising and falling moves score alike.
        double m = Math.abs(momentumCell.update(source.get(item)));
        double a = atr.update(item);
        // Dividing by the average true range makes the value independent of price scale; momentum
        // 6 with a range of 2 gives 3.
        double aTR = averageATR.updateToday(m / a);
        // The second pass uses the same factory's average type over the long period.
        aTR = smoothing.updateToday(aTR);
        return aTR;
    }

    @Override
    protected void doInitInstance() {
        // Momentum, true range and the first average all use shortPeriod.
        momentumCell = registerAdvanceable(new MomentumCell(shortPeriod));
        atr = registerAdvanceable(new AverageTrueRangeCell(shortPeriod));
        averageATR = registerAdvanceable(averageFactory.newCell(shortPeriod));
        smoothing = registerAdvanceable(averageFactory.newCell(longPeriod));
    }

}
