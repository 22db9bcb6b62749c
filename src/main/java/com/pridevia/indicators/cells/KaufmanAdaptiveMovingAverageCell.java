/*
 * Computes Kaufman's adaptive moving average. Each price updates an efficiency-ratio child cell.
 * The result blends the fast and slow smoothing constants, and the square of that blend sets how
 * far the average moves toward the new price.
 */
package com.pridevia.indicators.cells;

public class KaufmanAdaptiveMovingAverageCell extends AbstractIndicatorCell {

    private KaufmanEfficiencyRatioCell efficiencyRatio;
    private double fastestAlpha;
    private double slowestAlpha;
    private int period;

    public KaufmanAdaptiveMovingAverageCell(int period, int fastEMAPeriod, int slowEMAPeriod) {
        this.period = period;
        // With a fast period of 2 and a slow period of 30, the two alphas are 2/3 and 2/31.
        fastestAlpha = 2.0 / (fastEMAPeriod + 1);
        slowestAlpha = 2.0 / (slowEMAPeriod + 1);
    }

    @Override
    protected double doUpdate(double price) {
        // KAMA = previous KAMA + SC * (price - previous KAMA); the first value is the price itself
        double er = efficiencyRatio.update(price);
        double alpha = er * (fastestAlpha - slowestAlpha) + slowestAlpha;
        double kamaCoeff = alpha * alpha;
        double lastKama = previous();
        // While the efficiency ratio is still NaN, the squared coefficient is also NaN. In that
        // case the plain EMA constant 2/(period+1) is used, which is 2/11 for period 10.
        return !getResultQueue().isEmpty() && !Double.isNaN(lastKama)
                ? lastKama + (Double.isNaN(kamaCoeff) ? 2.0 / (period + 1) : kamaCoeff) * (price - lastKama)
                : price;
    }

    @Override
    protected void doInitInstance() {
        efficiencyRatio = registerAdvanceable(new KaufmanEfficiencyRatioCell(period));
    }

}
