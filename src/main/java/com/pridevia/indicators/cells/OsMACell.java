/*
 * Feeds each value into an inner MACD cell, which is created and registered in doInitInstance so
 * that it advances with this cell, and reports only that cell's histogram channel.
 */
package com.pridevia.indicators.cells;

/**
 * An oscillator related to the MACD cell: the MACD histogram.
 */
public class OsMACell extends AbstractIndicatorCell {
    private MACDCell macdCell;
    private int longPeriod;
    private int shortPeriod;
    private int signal;

    public OsMACell(int shortPeriod, int longPeriod, int signal) {
        this.longPeriod = longPeriod;
        this.shortPeriod = shortPeriod;
        this.signal = signal;
    }

    @Override
    protected void doInitInstance() {
        macdCell = registerAdvanceable(new MACDCell(shortPeriod, longPeriod, signal));
    }

    @Override
    protected double doUpdate(double value) {
        macdCell.update(value);
        return macdCell.get(MACDCell.Channels.HISTOGRAM);
    }
}
