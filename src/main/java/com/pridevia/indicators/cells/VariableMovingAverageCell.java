/*
 * Returns an exponential moving average whose smoothing factor is reset on every input to |CMO| /
 * 100. Here the CMO is that of the same input over the same period.
 */
package com.pridevia.indicators.cells;

public class VariableMovingAverageCell extends AbstractIndicatorCell {
    private CMOCell cmoCell;
    private ExponentialMovingAverageCell expMA;
    private int period;

    public VariableMovingAverageCell(int period) {
        this.period = period;
    }

    @Override
    protected void doInitInstance() {
        cmoCell = registerAdvanceable(new CMOCell(period));
        expMA = registerAdvanceable(new ExponentialMovingAverageCell(period));
    }

    @Override
    protected double doUpdate(double value) {
        // Example: a CMO of −40 gives an alpha of 0.4, since the sign is dropped.
        double alpha = Math.abs(cmoCell.update(value)/100);
        // The factor must be set before update so that this input is smoothed with it.
        expMA.setExp(alpha);
        return expMA.update(value);
    }

}
