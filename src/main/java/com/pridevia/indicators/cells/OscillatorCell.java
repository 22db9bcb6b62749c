/*
 * Runs two averages from the supplied factory, one for the short term and one for the long term,
 * on the same input. It combines their latest values according to the chosen result type, either
 * as a plain difference or as a percentage of the long value.
 */
package com.pridevia.indicators.cells;

/**
 * Oscillator comparing a short-term and a long-term average.
 */
public class OscillatorCell extends AbstractIndicatorCell {

    public static enum ResultType {
        ABSOLUTE {
            // The display text comes from the reflective bundle, which returns the key itself when
            // it finds no localized string.
            @Override
            public String toString() {
                return ReflectiveResourceBundle.instance.getString("RESULT_TYPE_ABSOLUTE");
            }

            @Override
            double get(double shortValue, double longValue) {
                return shortValue - longValue;
            }
        },
        PERCENT {
            @Override
            public String toString() {
                return ReflectiveResourceBundle.instance.getString("RESULT_TYPE_PERCENT");
            }

            @Override
            double get(double shortValue, double longValue) {
                // A zero long value would divide by zero, so NaN is returned instead.
                if (longValue == 0) {
                    return Double.NaN;
                }
                // Example: short 105 and long 100 give 105*100/100 - 100 = 5, so the short average
                // is 5 percent above the long one.
                return (shortValue * 100) / longValue - 100;
            }
        };

        abstract double get(double shortValue, double longValue);
    }

    private AverageFactory averageFactory;
    private int longTerm;
    private int shortTerm;
    private AbstractIndicatorCell longCell;
    private AbstractIndicatorCell shortCell;
    private ResultType resultType;

    public OscillatorCell(int shortTerm, int longTerm, AverageFactory averageFactory, boolean percent) {
        // true selects PERCENT and false selects ABSOLUTE.
        this(shortTerm, longTerm, averageFactory, percent ? ResultType.PERCENT : ResultType.ABSOLUTE);
    }

    public OscillatorCell(int shortTerm, int longTerm, AverageFactory averageFactory, ResultType resultType) {
        this.shortTerm = shortTerm;
        this.longTerm = longTerm;
        this.averageFactory = averageFactory;
        this.resultType = resultType;
    }

    @Override
    protected void doInitInstance() {
        shortCell = registerAdvanceable(averageFactory.newCell(shortTerm));
        longCell = registerAdvanceable(averageFactory.newCell(longTerm));
    }

    @Override
    protected double doUpdate(double value) {
        // Both averages take every value, so they stay aligned bar for bar.
        double shortValue = shortCell.update(value);
        double longValue = longCell.update(value);
        return resultType.get(shortValue, longValue);
    }
}
